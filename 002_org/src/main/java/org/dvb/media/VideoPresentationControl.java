package org.dvb.media;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.media.Control;

import org.havi.ui.HScreenRectangle;

/**
 * A Control that can manipulate the presentation of video: clipping, positioning
 * and scaling of the decoded video on the screen.
 */
 
public interface VideoPresentationControl extends Control
{
    /** Full positioning capability */
    public static final byte POS_CAP_FULL = 0;
    /** Full positioning capability while the entire video remains on screen */
    public static final byte POS_CAP_FULL_IF_ENTIRE_VIDEO_ON_SCREEN = 1;
    /** Full positioning capability restricted to even lines */
    public static final byte POS_CAP_FULL_EVEN_LINES = 2;
    /** Full positioning capability restricted to even lines, while the entire video remains on screen */
    public static final byte POS_CAP_FULL_EVEN_LINES_IF_ENTIRE_VIDEO_ON_SCREEN = 3;

    /** Other positioning capability */
    public static final byte POS_CAP_OTHER = -1;

    /**
     * Determine if clipping is supported
     * 
     * @return true if clipping is supported in setClipRegion, false otherwise
     */
     boolean supportsClipping();
        
    /**
     * Select the clipping rectangle of the video.
     * 
     * @param rect the clipping bounds
     *  
     * @return the clipping rectangle that is actually applied
     */
     Rectangle setClipRegion(Rectangle rect);

    /**
     * Returns the current clipping rectangle
     *
     * @return Rectangle with the current clipping rectangle
     */
     Rectangle getClipRegion();

    /** Gets the positioning capability, one of the POS_CAP_* constants */
     byte getPositioningCapability();

    /**
     * Returns the horizontal scaling factors that are supported.
     *
     * @return the supported horizontal scaling factors
     * @see #supportsArbitraryHorizontalScaling 
     */
    float[] getHorizontalScalingFactors();

    /**
     * Returns the vertical scaling factors that are supported.
     *
     * @return the supported vertical scaling factors
     * @see #supportsArbitraryVerticalScaling  
     */
     float[] getVerticalScalingFactors();

    /**
     * Returns the area of the video which is active.
     * 
     * @return active video area
     */
     HScreenRectangle getActiveVideoArea();

    /**
     * Returns the part of the active video area that is visible on the screen.
     * 
     * @return active video area on the screen
     */
     HScreenRectangle getActiveVideoAreaOnScreen();

    /** Gets the total video area, whether on or off the screen.
     * @return total video area
     */
     HScreenRectangle getTotalVideoArea();
     
     /**
      * Returns the part of the total video area that is visible on the screen.
      * 
      * @return total video area on the screen
      */
      HScreenRectangle getTotalVideoAreaOnScreen();

    /**
     * Returns the size of the video after scaling and clipping are applied.
     * 
     * @return size of the presented video
     */
     Dimension getVideoSize();

    /** Gets the size of the input video as it comes out of the decoder.
     * 
     * @return size of the incoming video
     */
     Dimension getInputVideoSize();

    /**
     * Returns the range of arbitrary horizontal scaling that is supported.
     * 
     * @return the supported range of horizontal scaling factors
     */
     float[] supportsArbitraryHorizontalScaling();

    /**
     * Returns the range of arbitrary vertical scaling that is supported.
     * 
     * @return the supported range of vertical scaling factors
     */
     float[] supportsArbitraryVerticalScaling();
}
