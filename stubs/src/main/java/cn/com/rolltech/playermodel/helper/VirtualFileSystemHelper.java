/*
 * Stand-in for the player's virtual file system (the CPS package state and the clips enabled for
 * playback). The state is the setting "bluray.vfs.state" (1 stable, 2 preparing, 3 prepared,
 * 4 updating; 1 when unset); the clips disabled at start are the setting
 * "bluray.vfs.disabled.clips" (5-digit clip ids separated by commas; none when unset). An update
 * request always fails: it would have to verify the signed manifest, which this program cannot.
 */
package cn.com.rolltech.playermodel.helper;

import java.util.TreeSet;

public class VirtualFileSystemHelper {
	private static VirtualFileSystemHelper instance;

	private final TreeSet<String> disabled = new TreeSet<String>();

	private VirtualFileSystemHelper() {
		for (String id : System.getProperty("bluray.vfs.disabled.clips", "").split(",")) {
			if (isClipID(id.trim())) {
				disabled.add(id.trim());
			}
		}
	}

	public static synchronized VirtualFileSystemHelper GetInstance() {
		if (instance == null) {
			instance = new VirtualFileSystemHelper();
		}
		return instance;
	}

	private static boolean isClipID(String id) {
		return id != null && id.matches("\\d{5}");
	}

	public int GetState() {
		return Integer.getInteger("bluray.vfs.state", 1).intValue();
	}

	/** Fails (-1): the signed manifest cannot be verified here. */
	public int RequestUpdating(String manifest, String signature, boolean isUpdate) {
		return -1;
	}

	/** False for an id that is not a clip id. */
	public synchronized boolean EnableClip(String id) {
		if (!isClipID(id)) {
			return false;
		}
		disabled.remove(id);
		return true;
	}

	public synchronized boolean DisableClip(String id) {
		if (!isClipID(id)) {
			return false;
		}
		disabled.add(id);
		return true;
	}

	public synchronized boolean IsEnabledClip(String id) {
		return isClipID(id) && !disabled.contains(id);
	}

	public synchronized String[] GetDisabledClipIDs() {
		return disabled.toArray(new String[disabled.size()]);
	}
}
