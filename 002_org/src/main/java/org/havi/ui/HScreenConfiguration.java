/*
 * Holds one screen configuration as five properties with defaults: full-screen area, 1x1 pixel
 * aspect ratio, 1920x1080 resolution, flicker filter on and interlace off. setHScreenConfiguration
 * overwrites these from an HScreenConfigTemplate. The getters return the stored objects
 * themselves, and getOffset turns the gap between two screen areas into pixels of this
 * configuration.
 */
package org.havi.ui;

import java.awt.Dimension;
import java.awt.Point;

public abstract class HScreenConfiguration 
{

    private HScreenRectangle screenArea = new HScreenRectangle(0.0f, 0.0f, 1.0f, 1.0f);
    private Dimension pixelAspectRatio = new Dimension(1, 1);
    private Dimension pixelResolution = new Dimension(1920, 1080);		
    private boolean flickerFilter = true;
    private boolean interlaced = false;
	
    protected HScreenConfiguration()
	{
    }


    public Point convertTo(HScreenConfiguration config, Point point)
	{
        // Returns the same Point instance, whatever config is passed.
        return point;
    }

    public boolean getFlickerFilter()
	{
        return flickerFilter;
    }

    public boolean getInterlaced()
	{
        return interlaced;		
    }

    public Dimension getOffset(HScreenConfiguration config)
	{
        Dimension thisDim = getPixelResolution();
        HScreenRectangle thisRect = getScreenArea();
        HScreenRectangle thatRect = config.getScreenArea();
		
        // The gap in normalized area position is scaled by this configuration's resolution, and
        // the int cast truncates toward zero. If this area's x is 0.5, the other's is 0.25 and the
        // width is 1920, the width offset is 480; it is negative when this area lies further left.
        return new Dimension((int)((thisRect.x - thatRect.x) * thisDim.width), (int)((thisRect.y - thatRect.y) * thisDim.height));
    }

    public Dimension getPixelAspectRatio()
	{
        // The stored Dimension is returned as is, and it may be the object taken from a template,
        // so changing it changes this configuration.
        return pixelAspectRatio;
    }

    public Dimension getPixelResolution()
	{
        return pixelResolution;
    }

    public HScreenRectangle getScreenArea()
	{
        return screenArea;
    }

    /**
     * A null template changes nothing. A priority below DONT_CARE means REQUIRED or PREFERRED. For
     * the three object preferences, DONT_CARE, PREFERRED_NOT and REQUIRED_NOT reset the field to
     * its default. In this method interlaced and flickerFilter are only ever set to true.
     */
    void setHScreenConfiguration(HScreenConfigTemplate hsct)
	{
        if (hsct == null)
            return;
        if (hsct.getPreferencePriority(HScreenConfigTemplate.INTERLACED_DISPLAY) < HScreenConfigTemplate.DONT_CARE) 
        {
            interlaced = true;
		}

        if (hsct.getPreferencePriority(HScreenConfigTemplate.FLICKER_FILTERING) < HScreenConfigTemplate.DONT_CARE) 
        {
            flickerFilter = true;
		}

        if (hsct.getPreferencePriority(HScreenConfigTemplate.PIXEL_RESOLUTION) >= HScreenConfigTemplate.DONT_CARE) 
        {
			pixelResolution = new Dimension(1920, 1080);
		} 
        else 
        {
            // The template's object is kept by reference. A null or non-Dimension object leaves
            // the earlier value in place.
            Object obj = hsct.getPreferenceObject(HScreenConfigTemplate.PIXEL_RESOLUTION);
            if (obj != null && obj instanceof Dimension)
                pixelResolution = (Dimension) obj;
		}

        if (hsct.getPreferencePriority(HScreenConfigTemplate.PIXEL_ASPECT_RATIO) >= HScreenConfigTemplate.DONT_CARE) 
        {
            pixelAspectRatio = new Dimension(1, 1);
		} 
        else 
        {
            Object obj = hsct.getPreferenceObject(HScreenConfigTemplate.PIXEL_ASPECT_RATIO);
            if (obj != null && obj instanceof Dimension)
                pixelAspectRatio = (Dimension) obj;
		}

        if (hsct.getPreferencePriority(HScreenConfigTemplate.SCREEN_RECTANGLE) >= HScreenConfigTemplate.DONT_CARE) 
        {
            screenArea = new HScreenRectangle(0.0f, 0.0f, 1.0f, 1.0f);
		} 
        else 
        {
            Object obj = hsct.getPreferenceObject(HScreenConfigTemplate.SCREEN_RECTANGLE);
            if (obj != null && obj instanceof HScreenRectangle)
                screenArea = (HScreenRectangle) obj;
		}
	}

}
