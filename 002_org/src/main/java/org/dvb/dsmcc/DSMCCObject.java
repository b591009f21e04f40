package org.dvb.dsmcc;

import cn.com.rolltech.application.BDJMainContext;
import cn.com.rolltech.cache.BDJAppCacheManager;
import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.util.LinkedList;
import cn.com.rolltech.util.NativeUtils;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.X509Certificate;

/**
 * The DSMCCObject class inherits from java.io.File and is used to represent a
 * DSMCC object carried in either a DSM-CC Object Carousel or a DSM-CC Data
 * Carousel.
 */

public class DSMCCObject extends File {
	public static final int FROM_CACHE = 1;

	public static final int FROM_CACHE_OR_STREAM = 2;

	public static final int FROM_STREAM_ONLY = 3;

	/**
	 * Not one of the modes setRetrievalMode accepts; passing it there throws
	 * IllegalArgumentException.
	 */
	protected static final int FORCED_STATIC_CACHING = 4;
	/**
	 * Starts as FROM_CACHE_OR_STREAM and changes only through setRetrievalMode.
	 */
	private int retrievalMode = FROM_CACHE_OR_STREAM;

	/**
	 * Only the length of this path is used. getJarName takes the five characters ending at that
	 * length, and getEntryName takes the text after the next separator. With a root of /r, the
	 * path /r/dsmcc/jar/00001/a.class gives jar 00001 and entry a.class.
	 */
	private static String mountPoint = NativeUtils.getBlucoRootPath()
			+ "/dsmcc/jar/xxxxx";

	LinkedList listenerList = new LinkedList();

	/**
	 * Set by the two load methods and cleared by unload. isObjectKindKnown and getSigners() depend
	 * on it.
	 */
	private boolean isLoad = false;

	private String m_Path = null;

	private String jarName = null;

	private String entryName = null;

	/**
	 * Creates an DSMCCObject with the given pathName.
	 * 
	 * @param pathName
	 *            The name of the pathes.
	 */
	public DSMCCObject(String pathName) {
		super(pathName);
		m_Path = pathName;

		// 使用此构造方法时，jarName取当前应用上下文的基础目录

		BDJMainContext main = BDJMainContext.getAppContext();
		// Without an application context, jarName stays null. entryName is the whole path as
		// given, not one relative to the mount point.
		if (main != null)
			jarName = main.getBaseDir();
		entryName = pathName;

	}

	/**
	 * Creates a DSMCCObject from a parent pathname string and a child pathname
	 * string. If parent is null then the name of the child is interpreted as a
	 * system-dependent pathname string, as if it were speified in a one-argument
	 * File constructor; otherwise the name of the child is interpreted as a
	 * system-dependent pathname string relative to the parent pathname.
	 * 
	 * @param parent
	 *            The parent pathname string.
	 * @param child
	 *            The child pathname string.
	 */
	public DSMCCObject(String parent, String child) {
		super(parent, child);
		// m_Path keeps only the parent, while jarName and entryName are cut from the combined
		// path, which must be longer than mountPoint.
		m_Path = parent;
		jarName = getJarName();
		entryName = getEntryName();
	}

	/**
	 * Creates an dsmccObject instance from a parent abstract pathname and a
	 * child pathname string. If parent is null then the name of the child is
	 * interpreted as a system-depend pathname string, as if it were specified in
	 * a one-argument File constructor; otherwise the name of the child is
	 * interpreted as a system-dependent pathname string relative to the parent
	 * pathname.
	 * 
	 * @param parent
	 * @param child
	 */
	public DSMCCObject(DSMCCObject parent, String child) {
		super(parent, child);
		// parent must not be null here, although File itself accepts a null parent.
		m_Path = parent.getPath();

		jarName = getJarName();
		entryName = getEntryName();

	}

	/**
	 * Method boolean isLoaded()
	 * 
	 * Check if the object is currently loaded, i.e. if it has been loaded by
	 * synchronousLoad() or asynchronousLoad() and not unloaded since.
	 */
	public boolean isLoaded() {
		return isLoad;
	}

	/**
	 * Method boolean isStream()
	 * 
	 * Checks if this object is a DSM-CC streamFile. Refer to the definition of
	 * DSMCCObject.isStream() in [MHP] or [QA].
	 * 
	 * Will only return useful information if isObjectKindKnown() returns true.
	 */
	public boolean isStream() {
		// Decided from the path and the jar cache, so it works without a prior load.
		return DSMCCStream.isDSMCCStreamObject(this);
	}

	/**
	 * Method boolean isStreamEvent()
	 * 
	 * Checks if this object is a DSM-CC StreamEvent. Refer to the definition of
	 * DSMCCObject.isStreamEvent() in [MHP] or [QA].
	 * 
	 * Will only return useful information if isObjectKindKnown() returns true.
	 */
	public boolean isStreamEvent() {
		return DSMCCStreamEvent.isDSMCCStreamEventObject(this);
	}

	public boolean isObjectKindKnown() {
		// The kind counts as known only while the object is loaded. unload makes it unknown again.
		return isLoaded();
	}

	/**
	 * Forces an object (and potentially its contents) to be loaded to the local
	 * cache. This is a synchronous on-demand loading of the object.
	 * 
	 * @exception
	 *                InvalidPathNameException if the object does not exist or
	 *                cannot be accessed
	 */
	public void synchronousLoad() throws InvalidFormatException,
			InterruptedIOException, MPEGDeliveryException,
			ServerDeliveryException, InvalidPathNameException,
			NotEntitledException, ServiceXFRException,
			InsufficientResourcesException {

		try {
			// Loading is only an existence check. A SecurityException from exists() is reported as
			// InvalidPathNameException.
			if (this.exists())
				isLoad = true;
			else
				throw new InvalidPathNameException("file not exist");
		} catch (SecurityException e) {

			throw new InvalidPathNameException("file not exists");
		}

	}

	/**
	 * Forces an object (and potentially the objects it references) to be
	 * asynchronously loaded to the local cache.
	 * 
	 * @param listener
	 *            An AsynchronousLoadingEventListener instance to handle
	 *            AsynchronousLoadingEvents
	 * 
	 * @exception
	 *                InvalidPathNameException if the object does not exist or
	 *                cannot be accessed
	 */
	public void asynchronousLoad(AsynchronousLoadingEventListener listener)
			throws InvalidPathNameException {
		try {
			if (this.exists()) {
				// Loaded before the listener hears of success. A null listener throws
				// NullPointerException.
				isLoad = true;
				listener.receiveEvent(new SuccessEvent(this));
			} else
				throw new InvalidPathNameException("file not exists");
		} catch (SecurityException e) {

			throw new InvalidPathNameException("file not exists");
		}
	}

	/**
	 * Cancels the most recent asynchronous load method. Loading completes
	 * immediately here, so there is never anything to abort.
	 * 
	 * @exception
	 *                NothingToAbortException always
	 */
	public void abort() throws NothingToAbortException {
		throw new NothingToAbortException();
	}

	/**
	 * Requests that the content identified by the path be preloaded.
	 * Preloading is not supported.
	 * 
	 * @param filename
	 *            The path of the content.
	 * @param tag
	 *            The selectTag to indicate which component to be loaded
	 * @return always false
	 */
	public static boolean prefetch(String filename, byte tag) {
		return false;
	}

	/**
	 * Requests that the content identified by the path relative to the given
	 * object be preloaded. Preloading is not supported.
	 * 
	 * @param object
	 *            The directory object the path is relative to.
	 * @param filename
	 *            The path of the content.
	 * @param tag
	 *            The selectTag to indicate which component to be loaded
	 * @return always false
	 */
	public static boolean prefetch(DSMCCObject object, String filename,
			byte tag) {
		return false;
	}

	public void unload() throws NotLoadedException {
		// A second unload without a load in between throws NotLoadedException.
		if (isLoad) {
			isLoad = false;
		} else
			throw new NotLoadedException();
	}

	public URL getURL() {
		try {
			// On MalformedURLException the trace is printed and null is returned.
			return super.toURL();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Adds an object change event listener to receive the ObjectChangeEvents for
	 * processing.
	 * 
	 * @param listener
	 *            the event listener
	 * 
	 */
	public void addObjectChangeEventListener(ObjectChangeEventListener listener)
			throws InsufficientResourcesException {
		// No duplicate check: adding the same listener twice gives two entries.
		if (listenerList != null)
			listenerList.add(listener);
	}

	/**
	 * Removes an object change event listener from the list of listeners.
	 * 
	 * @param listener
	 *            the event listener
	 */
	public void removeObjectChangeEventListener(
			ObjectChangeEventListener listener) {
		if (listenerList != null) {
			for (int i = 0; i < listenerList.size(); i++) {
				if (listenerList.get(i).equals(listener)) {
					listenerList.remove(i--);
				}

			}
		}

	}

	/**
	 * Loads information about the directory entry asynchronously, in the same
	 * way as asynchronousLoad().
	 * 
	 * @param listener
	 *            the listener for the event
	 * @throws InvalidPathNameException
	 *             if the object does not exist or cannot be accessed
	 */
	public void loadDirectoryEntry(AsynchronousLoadingEventListener listener)
			throws InvalidPathNameException {
		asynchronousLoad(listener);
	}

	/**
	 * Specifies the retrieval mode to be applied to subsequent access of the
	 * DSMCCObject.
	 * 
	 * @param mode
	 *            (FROM_CACHE, FROM_CACHE_OR_STREAM, FROM_STREAM_ONLY)
	 */
	public void setRetrievalMode(int mode) {
		// Any other value, FORCED_STATIC_CACHING included, throws and leaves the previous mode in
		// place.
		if (mode == FROM_CACHE || mode == FROM_CACHE_OR_STREAM
				|| mode == FROM_STREAM_ONLY) {
			retrievalMode = mode;
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * getSigner：获取JAR签名
	 * 
	 * @return null if the object is not loaded, otherwise the signer chains
	 */
	public X509Certificate[][] getSigners() {
		// Unloaded objects get null. Any checked exception from getSigners(false) is printed and
		// turned into an empty array.
		if (!isLoad)
			return null;

		try {
			return getSigners(false);
		} catch (InvalidFormatException e) {

			e.printStackTrace();
		} catch (MPEGDeliveryException e) {

			e.printStackTrace();
		} catch (ServerDeliveryException e) {

			e.printStackTrace();
		} catch (InvalidPathNameException e) {

			e.printStackTrace();
		} catch (NotEntitledException e) {

			e.printStackTrace();
		} catch (ServiceXFRException e) {

			e.printStackTrace();
		} catch (InsufficientResourcesException e) {

			e.printStackTrace();
		} catch (InterruptedIOException e) {

			e.printStackTrace();
		}

		return new X509Certificate[0][0];
	}

	/**
	 * 
	 * Method X509Certificate[][] getSigners(boolean verify)
	 * 
	 * Returns the certificate chains that signed the JAR containing this
	 * object. The entry is verified against its JAR first; if verification
	 * fails or no certificates are known, an empty array is returned.
	 * 
	 * @return The list of all signers of this object, or an empty array if
	 *         there are none.
	 */
	public X509Certificate[][] getSigners(boolean verify)
			throws InvalidFormatException, InterruptedIOException,
			MPEGDeliveryException, ServerDeliveryException,
			InvalidPathNameException, NotEntitledException,
			ServiceXFRException, InsufficientResourcesException {

		// Certificates come back only when the file's bytes verify against its jar, and then as a
		// single chain. A missing file, a failed check or a jar without certificates all give an
		// empty array.
		if (this.verifyJarEntry()) {
			X509Certificate cs[] = BDJAppCacheManager.getInstance()
					.getJarCertificates(this.jarName);
			if (cs != null) {
				X509Certificate certs[][] = new X509Certificate[1][];
				certs[0] = cs;
				return certs;
			}
		}

		return new X509Certificate[0][0];

	}

	private String getJarName() {

		try {
			// A path shorter than mountPoint throws StringIndexOutOfBoundsException, which the
			// IOException fallback below does not catch.
			return this.getCanonicalPath().substring(mountPoint.length() - 5,
					mountPoint.length());
		} catch (IOException e) {
			e.printStackTrace();
			return this.getPath().substring(mountPoint.length() - 5,
					mountPoint.length());
		}
	}

	private String getEntryName() {

		try {
			// The +1 skips the separator after the jar name.
			return this.getCanonicalPath().substring(mountPoint.length() + 1);
		} catch (IOException e) {
			e.printStackTrace();
			return this.getPath().substring(mountPoint.length() + 1);
		}
	}

	private boolean verifyJarEntry() {
		// The whole file is read into memory. If loading yields null, the entry counts as
		// unverified.
		byte[] data = NativeUtils.loadDataFromFile(this.getAbsolutePath());
		if (data != null) {
			BDJAppCacheManager mgr = BDJAppCacheManager.getInstance();

			Debug.debug("verifyJarEntry jarName:" + jarName + ",entryName:"
					+ entryName);
			if (mgr.verifyJarEntry(jarName, this.entryName, data)) {
				Debug.debug("success to verifyJarEntry entryName:" + entryName);
				return true;
			} else {
				Debug.debug(" failed to verify entry : " + entryName);
				return false;
			}
		}
		return false;
	}

	public boolean canRead() {
		// Also requires the object to exist.
		if (super.canRead() && this.exists())
			return true;
		return false;

	}

	public boolean canWrite() {
		try {
			if (super.canWrite() && this.exists())
				return true;
			return false;
		} catch (Exception e) {
			// Any exception, including SecurityException, reports the object as not writable.
			return false;
		}
	}

	/**
	 * Always false: directories are never created through this class.
	 */
	public boolean mkdir() {
		return false;
	}

	/**
	 * Always false: objects are never renamed through this class.
	 */
	public boolean renameTo(File file) {
		return false;
	}

}
