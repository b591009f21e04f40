package org.havi.ui;

import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.devices.BDJBackgroundDevice;
import cn.com.rolltech.devices.BDJDeviceConfig;
import cn.com.rolltech.devices.BDJDeviceManager;
import cn.com.rolltech.helper.DiscIDHelper;
import cn.com.rolltech.util.Constants;

import java.awt.Color;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The HStillImageBackgroundConfiguration class represents a video mode
 * for showing still image in the reserved background device.
 *
 */
public class HStillImageBackgroundConfiguration extends HBackgroundConfiguration {
	
	/**
	 * Reserve color.
	 */
	private Color mostcurrentbgColor = Color.black;

	/**
	 * Constructor
	 */
	protected HStillImageBackgroundConfiguration() {
		super();
	}

    /**
     * constructor
     * @param d  The HBackgroundDevice associated with the configuration.
     * 
     */
	protected HStillImageBackgroundConfiguration(HBackgroundDevice d,
		HBackgroundConfigTemplate t) {
		super(d, t);
	}

	/**
	 * Pump a new background image on the display immediately. When the image load fails,
	 * exception raised, and background unchange.
	 * 
	 * @param image The background image.
	 * @throws IOException When there is any IO problem during the image
     *         loading.
     * @exception HPermissionDeniedException The background device is being
     *        used by some other application.
     * @exception HConfigurationException  The configuration is not the current configuration in
     *        the device and so will not be sent to the device.
	 */
	public void displayImage(HBackgroundImage image)
		throws IOException, HPermissionDeniedException, HConfigurationException {
		// Only this overload passes a null rectangle down to the background device.
		displayImageImpl(image, null);
	}
	
	/**
	 * Pump a new background image on the display immediately. When the image load fails,
	 * exception raised, and background unchange.
	 * 
	 * @param image The background image.
	 * @param rect The end rectangle of the image.
	 * @throws IOException When there is any IO problem during the image
     *         loading.
     * @exception HPermissionDeniedException The background device is being
     *        used by some other application.
     * @exception HConfigurationException  The configuration is not the current configuration in
     *        the device and so will not be sent to the device.
	 */
	public void displayImage(HBackgroundImage image, HScreenRectangle rect)							  
		throws IOException, HPermissionDeniedException, HConfigurationException {
		// The two-argument form requires an explicit rectangle.
		if (rect == null) {
			throw new NullPointerException("null rect");			
		}
		displayImageImpl(image, rect);
	}
	
	/**
	 * Pump a new background image on the display immediately. When the image load fails, exception raised,
	 * and background unchange.
	 * 
	 * @param image The background image.
	 * @param rect The end rectangle of the image.
	 */
	private void displayImageImpl(HBackgroundImage image, HScreenRectangle rect)						 		
		throws IOException, HPermissionDeniedException, HConfigurationException {
		Debug.debug("display background Image :" + image);

		// Checks run in this order: image, reservation, current configuration, device mode. All of
		// them happen before the image is loaded, so a rejected call does no load work.
		if (image == null) {
			throw new NullPointerException("null image");			
		}

		// check the device is current reserved device and this configuration is in use
		// throw exception when not true		
		if(mDevice == null || mDevice.getClient() == null) {
			throw new HPermissionDeniedException("background device is not reserved");
		}		
		// A configuration that is not the current one is refused, except when the disc ID equals
		// Constants.GAMER_DISCID, in which case display continues.
		if (equals(mDevice.getCurrentConfiguration()) == false) {
			Debug.debug("display background Image fail, not current configuration");		
          if(!DiscIDHelper.getDiscID().equals(
                    Constants.GAMER_DISCID))
          {
			  throw new HConfigurationException("not current configuration");
		  }
		}

		// check the config mode; 2 is the TWO_PLANES present type
		BDJDeviceConfig devConf = BDJDeviceManager.getInstance().getCurrentDeviceConfig();
		// A missing device config is refused the same way as present type 2.
		if (devConf == null || devConf.getBackgroundPresentType() == 2) {
			throw new HConfigurationException("current background device config is in TWO_PLANES mode");
		}

		Debug.debug("display background Image before image.load");

		// load the background image
        int errorCode = image.loadImageImpl();
		
		Debug.debug("display background Image after image.load");
        
        // map the load error codes to exceptions
        switch (errorCode) {
        // Only load codes 2, 3 and 4 throw. Every other code falls through to display, and the
        // background stays unchanged when one of them throws.
        case 2:
        	throw new FileNotFoundException("failed to load image");
        case 3:
        	throw new IOException("failed to load image");
        case 4:
        	throw new IllegalArgumentException("failed to load image");
        }

		//set the image to background device
		BDJBackgroundDevice.getInstance().displayImage(image.getImage(), rect);
		return;
	}

	public java.awt.Color getColor() {
		// Returns the last color accepted by setColor, black until then; it is not read back from
		// the device.
		return mostcurrentbgColor;
	}

	public void setColor(java.awt.Color color)
		throws HPermissionDeniedException, HConfigurationException {
		// Reservation is checked before the color, so an unreserved device reports permission
		// denied even for a bad color.
		if (mDevice == null) {
			throw new HPermissionDeniedException();
                }
                else if (mDevice.getClient() == null) {
			throw new HPermissionDeniedException("Background device has been reserved by another application");
		}
                /* when alpha!=255, the color is invalid */
                if (color.getAlpha()!=255)
                        throw new HConfigurationException("Color has invalid Alpha value");

		BDJBackgroundDevice.getInstance().setColor(color);
		// The color is cached only after the device call returns, so a failure leaves getColor
		// unchanged.
		mostcurrentbgColor = color;
	}

}
