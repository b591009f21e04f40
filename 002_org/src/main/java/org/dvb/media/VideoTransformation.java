package org.dvb.media;

import cn.com.rolltech.debug.Debug;

import java.awt.Rectangle;

import org.havi.ui.HScreenPoint;

/**
 * Encapsulates the definition of a transformation on input video. A VideoTransformation consists of 
 * {@link #setScalingFactors horizontal and vertical scaling factors}, {@link  #setClipRegion a clipping rectangle} 
 * and an {@link #setVideoPosition output video position}.
 */
 
public class VideoTransformation
{
    float scaleX = 1;
    float scaleY = 1;
    /**
     * The default clip is 1920 by 1080 at position 0,0, with unit scale at screen position 0,0.
     */
    Rectangle clipping = new Rectangle(1920,1080);
    HScreenPoint location = new HScreenPoint(0f, 0f);

/**
 *  Creates a new VideoTransformation, providing default values. These values 
 *  are a scaling factor of (1.0,1.0), a 1920x1080 clipping rectangle and a video location of (0.0,0.0).
 */
    public VideoTransformation() {
    }
/**
 *  Creates a new VideoTransformation with the given clipping rectangle, scaling factors
 *  and video location.
@param clipping clipping rectangle for input video
@param scaleX scaling factor for the x direction
@param scaleY scaling factor for the y direction
@param location position where the top-left corner of the video should be placed.
 */
    public VideoTransformation(Rectangle clipping, float scaleX, float scaleY, HScreenPoint
            location) {
    	// The rectangle and point are stored, not copied, so later changes to them by the caller
    	// show up here. The same holds for the setters.
    	this.clipping = clipping;
    	this.scaleX = scaleX;
    	this.scaleY = scaleY;
        this.location = location;
    }
/**
 * Return the clipping rectangle.
 */
    public Rectangle getClipRegion() {
    	return this.clipping;
    }
    
/**
 * {@link #setScalingFactors setScalingFactors}.
 *
 */
    public float[] getScalingFactors() {
		// A new two-element array is made on each call: index 0 is horizontal and index 1 is
		// vertical.
		return new float[] {scaleX, scaleY};
    }
    
/**
* {@link #setVideoPosition setVideoPosition}.
*
*/
    public HScreenPoint getVideoPosition() {
		return location;
    }
    
    /**
    * Pan and scan is not supported; always returns false.
    **/
    public boolean isPanAndScan(){return false; }

/**
 * Set the clipping rectangle of the video.
 * 
 * @param rect the clipping rectangle
 */
    public void setClipRegion(Rectangle rect) {
    	clipping = rect;
    }
    
    /**
     * Set the scaling factors (e.g., 0.5 is half the width or height).
     * 
     * @param scaleX horizontal scaling factor
     * @param scaleY vertical scaling factor
     */
    public void setScalingFactors(float scaleX, float scaleY) {
    	this.scaleX = scaleX;
    	this.scaleY = scaleY;
    }
    
    /**
     * Set the video position.
     * @param location the screen position of the video
     */
    public void setVideoPosition(HScreenPoint location) {
    	
    	// location must not be null, since its x and y are read for the debug message before it is
    	// stored.
    	Debug.debug("VideoTransformation, setVideoPosition to x:"+location.x+",y:"+location.y);
    	this.location = location;
    }
    
    /**
     * Return a String representation of this VideoTransformation.
     */
    public String toString() {
    	// For example, the defaults give " x: 0.0 y: 0.0 xscale: 1.0 yscale: 1.0". The clipping
    	// rectangle is not included.
    	String s = "";
    	
    	String ts = " x: ";
    	s += ts;
    	s += location.x;
    	ts = " y: ";
    	s += ts;
    	s += location.y;
    	ts = " xscale: ";
    	s += ts;
    	s += scaleX;
    	ts = " yscale: ";
    	s += ts;
    	s += scaleY;
    	
    	return s;
    }
    
    /**
	 * Compare two VideoTransformations for equality.
	 *
	 * @param obj the object for comparison
	 * @return true if the argument is a VideoTransformation and its values are equal, false otherwise
	 */
    public boolean equals (Object obj) {
	
	if (obj == this) {			// same object
	    return true;
	}
	
	if (!( obj instanceof VideoTransformation )) {
	    return false;
	}
	
	VideoTransformation other = (VideoTransformation)obj;

	// a null clipping rectangle equals only a null one
	if ( ( other.clipping == null ? clipping == null : other.clipping.equals(clipping) ) && 
			 ( other.location.equals(location) &&
			 ( other.scaleX == scaleX &&
			 ( other.scaleY == scaleY))))
	 {
	 	return true;
		}
	else
		return false;
	}
	
	/**
	 * Get the hashcode for the VideoTransformation.
	 *
	 * @return the hashcode for the VideoTransformation
	 */
    public int hashCode() {
		int hash = 17;
		
		// Adds the parts together starting from 17; a null clipping adds 0. A null location
		// throws NullPointerException here.
		hash += clipping == null ? 0 : clipping.hashCode();
		hash += location.hashCode();
		hash += Float.floatToIntBits(scaleX);
		hash += Float.floatToIntBits(scaleY);
			
		return hash;
    }
}
