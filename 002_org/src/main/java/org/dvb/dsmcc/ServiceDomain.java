/*
 * Mounts a disc JAR through the cache manager and tracks it as this domain's mount point. attach
 * checks the locator, detaches any JAR already held, mounts the new one under its padded JAR id
 * and records the domain in a map shared by all instances; detach unmounts it and clears that
 * entry. The static getURL uses the map to turn a JAR locator into the URL of a file under the
 * matching mount point, so it works only while a domain for that JAR is attached.
 */
package org.dvb.dsmcc;

import cn.com.rolltech.cache.BDJAppCacheManager;
import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.playermodel.helper.NavHelper;
import cn.com.rolltech.util.Constants;
import cn.com.rolltech.util.StringHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InterruptedIOException;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashMap;

import org.bluray.net.BDLocator;
import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;

public class ServiceDomain {

	private final static String jarfs_root = Constants.VitualPath;

	/**
	 * Maps padded JAR names to the attached domain. detach stores null instead of removing the
	 * key, so getURL treats both cases as NotLoadedException.
	 */
	private static HashMap attachedServiceDomain = new HashMap();
	private String jarName;
	private DSMCCObject mountPoint;

	private boolean attached = false;

	/**
	 * The mount runs inside doPrivileged, so it uses this class's permissions rather than those of
	 * the calling code.
	 */
	private boolean mountJar(final String jarName) {
		Boolean b = (Boolean) AccessController
				.doPrivileged(new PrivilegedAction() {
					public Object run() {
						return new Boolean(BDJAppCacheManager.getInstance()
								.mountJar(jarName));
					}
				});
		if (b != null) {
			return b.booleanValue();
		}
		return false;
	}
	
	private boolean umountJar(final String jarName) {
		Boolean b = (Boolean) AccessController
				.doPrivileged(new PrivilegedAction() {
					public Object run() {
						return new Boolean(BDJAppCacheManager.getInstance()
								.umountJar(jarName));
					}
				});
		if (b != null) {
			return b.booleanValue();
		}
		return false;
	}

	/**
	 * Checks run before any detach, so a rejected locator leaves a current attachment in place.
	 * Example: a locator for title 2 while title 1 plays throws MPEGDeliveryException and the old
	 * JAR stays mounted.
	 */
	public void attach(Locator locator, int id) throws InterruptedIOException,
			ServiceXFRException, MPEGDeliveryException {
		if (locator instanceof BDLocator) {
			BDLocator bdLocator = (BDLocator) locator;
			int titleNumber = bdLocator.getTitleNumber();
			if(titleNumber <= -1){
				throw new ServiceXFRException(locator,id,"titleNum <=-1");
			}
			if(titleNumber != NavHelper.getInstance().GetCurrentTitleNumber()){
				Debug.debug("ServiceDomain: The specified locator does not refer the current running title"); 
				throw new MPEGDeliveryException("The specified m_Locator does not refer the current running title");
			}
			if (bdLocator.isJarFileItem()){
				if(bdLocator.getJarFileId() != id){
					throw new ServiceXFRException(locator, id, "");
				}	
			}
			// An attached domain lets go of its JAR first.
			if (attached) {
				try {
					detach();
				} catch (NotLoadedException e) {
					// not reached: attached was just checked
				}
			}
			// Uses the same padding call as getURL, so the map key here matches the key getURL
			// derives from a locator's JAR file id.
			jarName = StringHelper.convertIntToPadString(id, 5);
			if (mountJar(jarName) == true) {
				attached = true;
				mountPoint = new DSMCCObject(jarfs_root + jarName);
				attachedServiceDomain.put(jarName, this);
			} else {
				throw new ServiceXFRException(locator, id, "");
			}
		} else {
			throw new ServiceXFRException(locator, id, "");
		}
	}
	/**
	 * Unlike the overload above, this one skips the title checks and takes the JAR id from the
	 * locator itself. Because detach comes before mounting, a failed mount leaves the domain
	 * detached.
	 */
	public void attach(Locator locator) throws DSMCCException,
	InterruptedIOException, MPEGDeliveryException {
		if(locator instanceof BDLocator){
			BDLocator bdLocator =(BDLocator)locator;
			if(bdLocator.isJarFileItem()){
				if (attached)
					detach();
				jarName = StringHelper.convertIntToPadString(bdLocator.getJarFileId(), 5);
			}else{
				throw new DSMCCException(locator+"Locator not indicate a JAR file");
			}
			if (mountJar(jarName) == true) {
				attached = true;
				mountPoint = new DSMCCObject(jarfs_root + jarName);
				attachedServiceDomain.put(jarName, this);
			} else {
				throw new DSMCCException(
						"ServiceDomain: failed to mount jar " + jarName);
			}
		}else{
			throw new DSMCCException(locator+" : Locator type not right");
		}
	}

	public void attach(byte[] nsapAddress) throws DSMCCException,
			InterruptedIOException, InvalidAddressException,
			MPEGDeliveryException {
		// ServiceDomain does not yet support
		Debug.debug("ServiceDomain.attach : NOT_SUPPORT");
	}

	/**
	 * The unmount result is ignored, so the domain is marked detached even if unmounting fails.
	 */
	public void detach() throws NotLoadedException {
		if (attached == false) {
			throw new NotLoadedException("serivceDomain is not Loaded");
		} else {
			umountJar(jarName);
			attachedServiceDomain.put(jarName, null);
			attached = false;
			mountPoint = null;
		}
	}

	public byte[] getNSAPAddress() throws NotLoadedException {
		// ServiceDomain does not yet support
		// Always null.
		return null;
	}

	/**
	 * Resolves the file as mount point, separator, then the locator's path segments, and throws
	 * FileNotFoundException if it does not exist.
	 */
	public static URL getURL(Locator locator) throws NotLoadedException,
			InvalidLocatorException, FileNotFoundException {
		ServiceDomain serviceDomain = null;
		BDLocator bdLocator = null;
		if (locator instanceof BDLocator) {
			bdLocator = ((BDLocator) locator);
			if (bdLocator.isJarFileItem()) {
				String _jarName = StringHelper.convertIntToPadString(bdLocator
						.getJarFileId(), 5);
				serviceDomain = (ServiceDomain) attachedServiceDomain
						.get(_jarName);
				if (serviceDomain == null) {
					throw new NotLoadedException("serviceDomain not loaded");
				}
			} else {
				throw new InvalidLocatorException("not a jar m_Locator ");
			}
		} else {
			throw new InvalidLocatorException("unknow m_Locator type");
		}
		DSMCCObject fileObject = new DSMCCObject(serviceDomain.getMountPoint()
				+ File.separator + bdLocator.getPathSegments());
		if (fileObject.exists() == false) {
			throw new FileNotFoundException(serviceDomain.getMountPoint()
					+ File.separator + bdLocator.getPathSegments());
		}
		return fileObject.getURL();
	}

	public DSMCCObject getMountPoint() {
		return mountPoint;
	}

	public boolean isNetworkConnectionAvailable() {
		return attached;
	}
	public boolean isAttached(){
		return attached;
	}
	/**
	 * jarName is not cleared by detach, so after a detach this still names the last JAR; it
	 * returns null if BDLocator rejects the string.
	 */
	public Locator getLocator(){
		try {
			return new BDLocator("bd://JAR:"+jarName);
		} catch (InvalidLocatorException e) {
			Debug.debug(e);
			return null;
		}
	}
}
