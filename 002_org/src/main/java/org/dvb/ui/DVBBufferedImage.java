/*
 * Wraps a BufferedImage, held in the peer field, as an Image tagged TYPE_BASE or TYPE_ADVANCED,
 * and forwards size, pixel, property and graphics calls to it. New images come from the default
 * screen device as translucent compatible images. createGraphics wraps the peer's Graphics2D in a
 * DVBGraphicsImpl that carries the type. dispose flushes the peer, flushes its native peer by
 * reflection, drops the reference and requests garbage collection. After that, getters return null
 * or -1 and pixel accessors throw ArrayIndexOutOfBoundsException.
 */
package org.dvb.ui;

import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

public class DVBBufferedImage extends Image
{
	public static final int TYPE_ADVANCED = 20;
	public static final int TYPE_BASE = 21;
	
	/**
	 * Reflection handles are static, so the lookup done on the first dispose is shared by every
	 * instance.
	 */
	private static Field peerField = null;
	private static Method disposeMethod = null;
	// Set when the lookups below fail: this JVM's BufferedImage has no native peer to flush.
	private static boolean noPeer = false;
	
	private int type;
	
	private BufferedImage peer;
	
	/**
	 * The image is compatible with the default screen device's configuration, with an alpha channel
	 * (RGBA, as the device's graphics plane).
	 */
	private static BufferedImage createBufferedImage(int width, int height){
		GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		return device.getDefaultConfiguration().createCompatibleImage(width, height, java.awt.Transparency.TRANSLUCENT);		
	}
	
	/**
	 * Reflectively flushes the native peer behind the BufferedImage. The field and method lookups
	 * are cached after the first call, and any failure is printed and ignored so dispose still
	 * completes. When the lookups fail (a JVM whose BufferedImage has no native peer), nothing is
	 * printed and later calls do nothing.
	 */
	private static void disposeBufferedImage(BufferedImage image){
		try
		{
			if(noPeer)
				return;
			if(peerField==null){
				peerField = Class.forName("java.awt.image.BufferedImage").getDeclaredField("peer");
				peerField.setAccessible(true);				
				disposeMethod = Class.forName("java.awt.MWImage").getDeclaredMethod("flush",(java.lang.Class[]) null);
				disposeMethod.setAccessible(true);
			}
			
			Object pr = peerField.get(image);
			if(pr!=null)
			{
				System.out.println((new StringBuffer()).append("disposeBufferedImage: dispose image : ").append(pr).toString());
				disposeMethod.invoke(pr, (java.lang.Object[]) null);
			}
		}
		catch(Throwable e)
		{
			// If the field was found but the method lookup failed, disposeMethod is still null, so
			// noPeer is set as well.
			noPeer = disposeMethod == null;
			if(!noPeer)
			e.printStackTrace();
		}
	}
	
	/**
	 * Used by getSubimage; the type is copied from the parent and not revalidated.
	 */
	DVBBufferedImage(BufferedImage image, int type){
		this.peer = image;
		this.type = type;
	}
	
	public DVBBufferedImage(int width, int height){
		this(width, height, TYPE_BASE);		
	}
	
	/**
	 * The type is checked before any image memory is allocated.
	 */
	public DVBBufferedImage(int width, int height, int type){
		if(type!=TYPE_ADVANCED&&type!=TYPE_BASE)
		throw new IllegalArgumentException((new StringBuffer()).append("invalid image type : ").append(type).toString());
		
		this.type = type;
		peer = createBufferedImage(width, height);
	}
	
	public DVBGraphics createGraphics(){
		if(peer==null)
		return null;
		
		// The JDK's Graphics2D is wrapped in a DVBGraphics. The image type is copied so the
		// graphics reports it.
		DVBGraphics g2 = new DVBGraphicsImpl(peer.createGraphics());
		if(g2!=null)
		g2.setType(type);
	
		return g2;
	}
	
	public void flush(){
		if(peer!=null)
		peer.flush();
	}
	
	public void dispose(){
		synchronized(this)
		{
			// The lock plus the null check make a second dispose do nothing.
			if(peer!=null)
			{
				peer.flush();
				// The reflective work runs with this class's own permissions instead of the
				// caller's.
				AccessController.doPrivileged(new PrivilegedAction(){
					public Object run(){
						// peer is read here, before the next statement clears it.
						disposeBufferedImage(peer);
						return null;
					}					
				});
				peer=null;
				System.gc();
			}
		}
	}
	
	public Graphics getGraphics(){
		if(peer==null)
		return null;
		
		return peer.getGraphics();
	}
	
	public int getHeight(){
		if(peer!=null)
		return peer.getHeight();
		
		return -1;
	}
	
	public int getHeight(ImageObserver observer){
		if(peer!=null)
		return peer.getHeight(observer);
		
		return -1;
	}
	
	public int getWidth(){
		if(peer!=null)
		return peer.getWidth();
		
		return -1;
	}
	
	public int getWidth(ImageObserver observer){
		if(peer!=null)
		return peer.getWidth(observer);
		
		return -1;
	}
	
	public DVBBufferedImage getSubimage(int x, int y, int width, int height) throws DVBRasterFormatException{
		if(peer==null)
		return null;
		
		// Only the far edges are checked here; for a 100-wide image, x=90 with width=20 gives 110
		// > 100 and throws.
		if(x<0)
		  throw new DVBRasterFormatException("x is outside image");
		else if(y<0)
		  throw new DVBRasterFormatException("y is outside image");
		else if((x+width)>peer.getWidth())
		  throw new DVBRasterFormatException("(x + width) is outside image");
		else if((y+height)>peer.getHeight())
		  throw new DVBRasterFormatException("(y + height) is outside image");
		
		// BufferedImage.getSubimage shares pixel data, so writes through the sub-image show in
		// this image.
		BufferedImage image = peer.getSubimage(x, y, width, height);
		return new DVBBufferedImage(image, type);
	}
	
	/**
	 * Returns the wrapped image itself, or null after dispose.
	 */
	public java.awt.Image getImage(){
		return peer;
	}
	
	public Object getProperty(String name, ImageObserver observer){
		Object pro = null;
		if(peer!=null){
			pro = peer.getProperty(name, observer);
			// A missing property is reported as UndefinedProperty; after dispose the result is
			// null.
			if(pro==null)
			pro = Image.UndefinedProperty;
		}
			
			return pro;
	}
	
	public int getRGB(int x, int y){
		// After dispose, pixel access throws instead of returning a value.
		if(peer==null)
		throw new ArrayIndexOutOfBoundsException("DVBBufferedImage has been disposed.");
		
		return peer.getRGB(x, y);
	}
	
	public int[] getRGB(int startX, int startY, int w, int h, int[] rgbArray, int offset, int scansize) {
		if(peer==null)
		throw new ArrayIndexOutOfBoundsException("DVBBufferedImage has been disposed.");
		
		return peer.getRGB(startX, startY, w, h, rgbArray, offset, scansize);
	}
	
	public ImageProducer getSource(){
		if(peer!=null)
		return peer.getSource();
		
		return null;
	}
	
	public void setRGB(int x, int y, int rgb){
		if(peer==null)
		throw new ArrayIndexOutOfBoundsException("DVBBufferedImage has been disposed.");
		
		peer.setRGB(x, y, rgb);
	}
	
	public void setRGB(int startX, int startY, int w, int h, int[] rgbArray, int offset, int scansize){
		if(peer==null)
		throw new ArrayIndexOutOfBoundsException("DVBBufferedImage has been disposed.");
		
		peer.setRGB(startX, startY, w, h, rgbArray, offset, scansize);
	}
	
	public Image getScaledInstance(int width, int height, int hints){
		return super.getScaledInstance(width, height, hints);
	}
	
	public String toString(){
		return (new StringBuffer()).append("DVBBufferedImage: peer=").append((peer!=null)?peer.toString():"null").toString();
	}
	
}
