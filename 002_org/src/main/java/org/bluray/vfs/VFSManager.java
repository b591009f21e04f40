package org.bluray.vfs;

import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.playermodel.helper.VirtualFileSystemHelper;

/**
 * 
 * Provides access to the CPS package verification state and to enabling or
 * disabling playback of clips.
 * 
 * The CPS package verification state is one of: Stable, Preparing, Prepared,
 * Updating.
 * 
 */
public class VFSManager {

	/**
	 * All state and clip operations go to this one helper instance. This class keeps no state of
	 * its own apart from the shared manager.
	 */
	private static VirtualFileSystemHelper vfs = VirtualFileSystemHelper
			.GetInstance();

	private static VFSManager manager = null;

	public final static int STABLE = 1;

	public final static int PREPARING = 2;

	public final static int PREPARED = 3;

	public final static int UPDATING = 4;

	protected VFSManager() {

	}

	/**
	 * The permission check runs before the shared instance is created or returned, so a denied
	 * caller never gets a reference.
	 */
	public static VFSManager getInstance() throws SecurityException,
			UnsupportedOperationException {

		SecurityManager sm = System.getSecurityManager();
		if (sm != null) {
			sm.checkPermission(new VFSPermission("*"));
		}
		if (null == manager) {
			manager = new VFSManager();
		}
		return manager;
	}

	/**
	 * Returns the current CPS package verification state.
	 * 
	 * @return one of STABLE, PREPARING, PREPARED or UPDATING
	 */
	public int getState() {
		return vfs.GetState();
	}

	/**
	 * Only a negative result from the helper becomes PreparingFailedException. Zero or any
	 * positive result counts as success and is only logged.
	 */
	public void requestUpdating(String manifest, String signature,
			boolean isUpdate) throws PreparingFailedException {

		SecurityManager sm = System.getSecurityManager();
		if (sm != null) {
			sm.checkPermission(new VFSPermission("*"));
		}
		if (vfs.RequestUpdating(manifest, signature, isUpdate) < 0) {
			Debug
					.debug("VFSManager requestUpdating,manifest:" + manifest
							+ ",signature:" + signature + " failed!");
			throw new PreparingFailedException();
		}
		Debug.debug("VFSManager requestUpdating,manifest:" + manifest
				+ ",signature:" + signature + " success!");
	}

	/**
	 * Enables playback of the specified clip.
	 * 
	 * @param streamFile
	 *            the clip
	 * @return the result reported by the virtual file system
	 */
	public boolean enableClip(String streamFile) {
		SecurityManager sm = System.getSecurityManager();
		if (sm != null) {
			sm.checkPermission(new VFSPermission("*"));
		}
		// The permission check comes first, so a denied caller throws before the clip state is
		// touched.
		boolean ret = vfs.EnableClip(streamFile);
		Debug.debug("VFSManager enableClip streamfile:" + streamFile
				+ ", ret:" + ret);
		return ret;
	}

	/**
	 * Disables playback of the specified clip.
	 * 
	 * @param streamFile
	 *            the clip
	 * @return the result reported by the virtual file system
	 */
	public boolean disableClip(String streamFile) {
		SecurityManager sm = System.getSecurityManager();
		if (sm != null) {
			sm.checkPermission(new VFSPermission("*"));
		}
		boolean ret = vfs.DisableClip(streamFile);
		Debug.debug("VFSManager disableClip streamfile:" + streamFile
				+ ", ret:" + ret);
		return ret;
	}

	/**
	 * The isEnabledClip method returns true if the clip can be played and false
	 * otherwise.
	 * 
	 * @param clipID
	 *            for which the enabled status is returned.
	 */
	public boolean isEnabledClip(String clipID) {
		boolean ret = vfs.IsEnabledClip(clipID);
		Debug.debug("VFSManager isEnabledClip clipID:" + clipID + ", ret:"
				+ ret);
		return ret;
	}

	/**
	 * The getDisabledClipIDs method returns a list of ClipIDs which are
	 * disabled for playback.
	 */
	public String[] getDisabledClipIDs() {
		// The helper may return null. Null is passed straight to the caller, and only a non-null
		// array is logged entry by entry.
		String[] clipIDs = vfs.GetDisabledClipIDs();
		if (clipIDs != null) {
			for (int i = 0; i < clipIDs.length; i++) {
				Debug.debug("VFSManager getDisabledClipIDs:" + clipIDs[i]);
			}
		}
		return clipIDs;
	}
}
