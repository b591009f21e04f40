/*
 * Holds one background image source (a path, a URL or raw bytes) and loads it on demand through
 * the AWT toolkit, blocking on a MediaTracker until decoding ends. loadImageImpl returns a status
 * code: 1 when loaded or already loaded, 2 when there is no source or the source is missing or
 * empty, 3 on an I/O error and 4 on any other failure. load hands that code to a listener as
 * either a loaded or a failed event. Width and height read -1 until a load succeeds, and flush
 * discards the image so that the next load reads the source again.
 */
package org.havi.ui;

import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.devices.BDJBackgroundDevice;

import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.havi.ui.event.HBackgroundImageEvent;
import org.havi.ui.event.HBackgroundImageListener;

public class HBackgroundImage {
	/**
	 * Stays null until loadImageImpl succeeds and again after flush; the synchronized methods all
	 * guard it.
	 */
	private java.awt.Image image = null;
	private String strPath = null;
	private URL urlPath = null;
	private byte[] imageData;
	
	public HBackgroundImage(String path) {
		strPath =path;
	}
	
	public HBackgroundImage(URL path) {
		// A file URL is reduced to its decoded path so that it loads through the path branch and
		// gets the file-existence check on error. A '+' in a URL path is a plain '+'.
		if ("file".equalsIgnoreCase(path.getProtocol()))
			strPath = URLDecoder.decode(path.getPath().replace("+", "%2B"), StandardCharsets.UTF_8);
		else
			urlPath = path;
	}
	
	
	public HBackgroundImage(byte[] bytes) {
		imageData = bytes;
	}
	
	
	protected synchronized int  loadImageImpl() {
		
		// A repeat load after success does no work and still reports success.
		if (image != null) {
			Debug.debug("HBackgroundImage.loadImageImpl: image already loaded: " + image);
			return 1;
		}
		
		Debug.debug("HBackgroundImage.loadImageImpl: strPath = " + strPath + ", url = " + urlPath + ", data = " + imageData);
		if (strPath == null && urlPath == null && imageData == null){
			Debug.debug("HBackgroundImage.loadImageImpl: strPath and urlPath and data imageData is null"); 
			return 2;
		}
		try {
			java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit();
			java.awt.Image tmpimage = null;
			Debug.debug("HBackgroundImage.loadImageImpl: strPath: " + strPath+",urlPath:"+urlPath); 
			// Each constructor sets exactly one source, so this order only picks the one present.
			if (strPath != null)
				tmpimage = toolkit.getImage(strPath);
			else if (urlPath != null)
				tmpimage = toolkit.getImage(urlPath);
			else
				tmpimage = toolkit.createImage(imageData);
			// MediaTracker needs a component to attach to, and this empty Container serves only
			// that role. An interrupt during waitForAll lands in the generic catch as code 4.
			java.awt.MediaTracker	mediaTracker 	= new java.awt.MediaTracker(new Container());
			mediaTracker.addImage(tmpimage,0);
			mediaTracker.waitForAll();
			if (mediaTracker.isErrorAny()) {
				Debug.debug("HBackgroundImage.loadImageImpl failed to load image : " + tmpimage);
				// Separates a missing source (2) from data that exists but does not decode (4).
				// For example, a nonexistent path gives 2, while an existing non-image file gives
				// 4. An IOException from openConnection here gives 3.
				if ( (strPath != null && (!new File(strPath).exists()))
					|| (urlPath != null && !canOpen(urlPath.openConnection()))
					|| (imageData !=null && imageData.length == 0))
					return 2;
				else
					return 4;
			}
			Debug.debug("HBackgroundImage.loadImageImpl end: heigth="+tmpimage.getHeight(null)+" width = "+tmpimage.getWidth(null));
			// Stored only after tracking finished without error, so getImage never returns a
			// failed image.
			image = tmpimage;
		} catch (IOException iOException) {
			Debug.debug(iOException);
			return 3;
		} catch (Exception e) {
			Debug.debug(e);
			return 4;
		}
		return 1;
	}
	
	/** Whether the connection's resource can be opened, that is, whether it exists. */
	private static boolean canOpen(URLConnection connection) {
		try {
			connection.getInputStream().close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
	
	protected java.awt.Image getImage() {
		return image;
	}
	
	public void load(HBackgroundImageListener listener) {
		Debug.debug("HBackgroudImage.load : "+listener);
		// Loading runs synchronously on the caller's thread, and the listener is called before
		// load returns.
		int ret = loadImageImpl();
		if (ret == 1) {
			listener.imageLoaded(new HBackgroundImageEvent(this, ret));
		}
		else {
			listener.imageLoadFailed(new HBackgroundImageEvent(this, ret));
		}	
	}

	
	public synchronized int getHeight() {
		if (image != null)
			return image.getHeight(null);
		return -1;
	}
	
	public synchronized int getWidth() {
		if (image != null)
			return image.getWidth(null);
		return -1;
	}
	
	public synchronized void flush() {
		Debug.debug("HBackgroundImage.flush : "+image);
		if (image != null) {
			image.flush();
			// The image is cleared only after the device is told, so a later load rebuilds it from
			// the source.
			BDJBackgroundDevice.getInstance().flushImage(image);
			image = null;
		}
	}
}
