/*
 * Builds a fixed table of video configurations when the device is created: thirteen 3D-capable
 * entries when 3D is enabled, otherwise seven UHD entries, with entry 0 as both current and
 * default. getConfigurations exposes a prefix of that table sized by the device output mode.
 * getBestConfiguration scores request templates against the table and returns either the exact
 * matching entry or a new configuration that merges the request with the best entry's 3D or
 * dynamic-range settings. setVideoConfiguration turns a configuration's template into a device
 * config, applies it through the device manager when it differs, then updates the video screen
 * area, notifies listeners and passes background and graphics changes to their devices.
 * getVideoController finds the first playlist player whose video has started, and getVideoSource
 * and isPlaying build on it.
 */
package org.havi.ui;

import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.devices.BDJDeviceConfig;
import cn.com.rolltech.devices.BDJDeviceManager;
import cn.com.rolltech.devices.BDJVideoScaleHelper;
import cn.com.rolltech.media.BDJPlaylistPlayer;
import cn.com.rolltech.playermodel.helper.BD3DControl;
import cn.com.rolltech.ti.selection.BDJServiceContextFactoryImpl;

import java.awt.Dimension;

import javax.media.Player;
import javax.tv.service.selection.ServiceContentHandler;
import javax.tv.service.selection.ServiceContextFactory;

import org.bluray.media.PlayListChangeControl;
import org.midebex.s3d.ui.HVideoConfigTemplateS3D;
import org.midebex.s3d.ui.S3DProperty;
import org.midebex.uhd.ui.ColorSpaceProperty;
import org.midebex.uhd.ui.DynamicRangeProperty;
import org.midebex.uhd.ui.HVideoConfigurationTemplateUHD;
import org.havi.ui.event.HScreenConfigurationEvent;

/**
 * This class represents a logical video device.
 *
 */

public class HVideoDevice extends HScreenDevice {

    /**
     * Flag indicating that a video source is not to be contributed
     * to any defined composite output.
     */
    public static final HVideoConfiguration NOT_CONTRIBUTING = null;

    /**
     * Creates the video device with either the 3D or the UHD set of configurations.
     */
    protected HVideoDevice() {
    
    	// The 3D check runs only here, and the table is filled only by the two build methods
    	// called from this constructor, so it is never rebuilt if the 3D state changes later.
    	if (BD3DControl.getInstance().is3DEnabled())
    		build3DConfigurations();
    	else
    		buildUHDConfigurations();
        // the first configuration is both current and default
    	hCurrentVideoConfiguration = hVideoConfigurations[0];
		// Both build methods fill slot 0, so current and default start non-null: 1920x1080 SDR
		// BT.709 in the UHD table, or 1920x1080 2D output in the 3D table.
		hDefaultVideoConfiguration = hVideoConfigurations[0];
    }

    /**
     * Holds 7 or 13 entries. Their order matters: getConfigurations exposes a leading prefix, and
     * getBestConfiguration keeps the earliest entry when scores tie.
     */
    private HVideoConfiguration[] hVideoConfigurations;

    /**
     * May hold a configuration that is not in the table, because setVideoConfiguration accepts any
     * configuration, including one newly built by getBestConfiguration.
     */
    private HVideoConfiguration hCurrentVideoConfiguration;
    /**
     * Set only in the constructor, so the default stays table entry 0 for the life of the device.
     */
    private HVideoConfiguration hDefaultVideoConfiguration;

    /**
     * Fills seven entries from the 1920x1080 and 3840x2160 resolutions, SDR or BDMV_HDR dynamic
     * range, and BT709 or BT2020 colour space. Every entry requires square pixels and the full
     * screen rectangle.
     */
    private void buildUHDConfigurations() {
    	// The size must equal the number of slots filled below, because getBestConfiguration
    	// passes every element to matchScore and an unfilled slot would be null.
    	hVideoConfigurations = new HVideoConfiguration[7];
    	
        // The variable is reused, but each entry gets a fresh template object, so later
        // setPreference calls never change an entry already stored.
        HVideoConfigurationTemplateUHD uhdTemplate;
    	
		// create 1080p/sdr/bt709
		uhdTemplate = new HVideoConfigurationTemplateUHD();
		uhdTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1920, 1080), HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0, 0, 1, 1), HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HVideoConfigurationTemplateUHD.DYNAMIC_RANGE, DynamicRangeProperty.SDR, HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HVideoConfigurationTemplateUHD.COLOR_SPACE, ColorSpaceProperty.BT709, HScreenConfigTemplate.REQUIRED);
		// The configuration keeps this device and its template; getBestConfiguration reads the
		// template back through getConfigTemplate to compare it and copy values from it.
		hVideoConfigurations[0] = new HVideoConfiguration(this, uhdTemplate);		
		
		
		// create 1080p/sdr/bt2020
		uhdTemplate = new HVideoConfigurationTemplateUHD();
		uhdTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1920, 1080), HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0, 0, 1, 1), HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HVideoConfigurationTemplateUHD.DYNAMIC_RANGE, DynamicRangeProperty.SDR, HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HVideoConfigurationTemplateUHD.COLOR_SPACE, ColorSpaceProperty.BT2020, HScreenConfigTemplate.REQUIRED);
		hVideoConfigurations[1] = new HVideoConfiguration(this, uhdTemplate);		
		

		// create 1080p/hdr/bt2020
		uhdTemplate = new HVideoConfigurationTemplateUHD();
		uhdTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1920, 1080), HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0, 0, 1, 1), HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HVideoConfigurationTemplateUHD.DYNAMIC_RANGE, DynamicRangeProperty.BDMV_HDR, HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HVideoConfigurationTemplateUHD.COLOR_SPACE, ColorSpaceProperty.BT2020, HScreenConfigTemplate.REQUIRED);
		hVideoConfigurations[2] = new HVideoConfiguration(this, uhdTemplate);	
		

		// create 2160p/sdr/bt2020
		uhdTemplate = new HVideoConfigurationTemplateUHD();
		uhdTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(3840, 2160), HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0, 0, 1, 1), HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HVideoConfigurationTemplateUHD.DYNAMIC_RANGE, DynamicRangeProperty.SDR, HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HVideoConfigurationTemplateUHD.COLOR_SPACE, ColorSpaceProperty.BT2020, HScreenConfigTemplate.REQUIRED);
		hVideoConfigurations[3] = new HVideoConfiguration(this, uhdTemplate);		
		

		// create 2160p/sdr/bt709
		uhdTemplate = new HVideoConfigurationTemplateUHD();
		uhdTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(3840, 2160), HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0, 0, 1, 1), HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HVideoConfigurationTemplateUHD.DYNAMIC_RANGE, DynamicRangeProperty.SDR, HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HVideoConfigurationTemplateUHD.COLOR_SPACE, ColorSpaceProperty.BT709, HScreenConfigTemplate.REQUIRED);
		hVideoConfigurations[4] = new HVideoConfiguration(this, uhdTemplate);	

		// create 2160p/hdr/bt2020
		uhdTemplate = new HVideoConfigurationTemplateUHD();
		uhdTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(3840, 2160), HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0, 0, 1, 1), HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HVideoConfigurationTemplateUHD.DYNAMIC_RANGE, DynamicRangeProperty.BDMV_HDR, HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HVideoConfigurationTemplateUHD.COLOR_SPACE, ColorSpaceProperty.BT2020, HScreenConfigTemplate.REQUIRED);
		hVideoConfigurations[5] = new HVideoConfiguration(this, uhdTemplate);		

		// create 2160p/hdr/bt709
		uhdTemplate = new HVideoConfigurationTemplateUHD();
		uhdTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(3840, 2160), HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0, 0, 1, 1), HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HVideoConfigurationTemplateUHD.DYNAMIC_RANGE, DynamicRangeProperty.BDMV_HDR, HScreenConfigTemplate.REQUIRED);
		uhdTemplate.setPreference(HVideoConfigurationTemplateUHD.COLOR_SPACE, ColorSpaceProperty.BT709, HScreenConfigTemplate.REQUIRED);
		hVideoConfigurations[6] = new HVideoConfiguration(this, uhdTemplate);		
		
	}

    // preference 16 is the player compatibility
    private void build3DConfigurations() {
    	// Fills 2D-output entries at several resolutions in slots 0 to 8, then one-plane and
    	// two-plane 3D output at 1920x1080 and 1280x720 in slots 9 to 12.
    	hVideoConfigurations = new HVideoConfiguration[13];
    	
        HVideoConfigTemplateS3D s3dTemplate;
    	
		//create 1920x1080, 2D output
		s3dTemplate = new HVideoConfigTemplateS3D();
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1920, 1080), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0, 0, 1, 1), HScreenConfigTemplate.REQUIRED);
		// Compatibility priority is DONT_CARE here. Slot 2 uses REQUIRED, the 3D slots use
		// REQUIRED_NOT, and slots 5 to 8 leave it unset. getBestConfiguration copies this priority
		// into any template it builds from a best match.
		s3dTemplate.setPreference(16, null, HScreenConfigTemplate.DONT_CARE);
		s3dTemplate.setPreference(HVideoConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
		hVideoConfigurations[0] = new HVideoConfiguration(this, s3dTemplate);

		//create 1280x720, 2D output
		s3dTemplate = new HVideoConfigTemplateS3D();
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1280, 720), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0, 0, 1, 1), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(16, null, HScreenConfigTemplate.DONT_CARE);
		s3dTemplate.setPreference(HVideoConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
		hVideoConfigurations[1] = new HVideoConfiguration(this, s3dTemplate);

		//create 1920x1080, 2D output, compatibility required
		s3dTemplate = new HVideoConfigTemplateS3D();
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1920, 1080), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0, 0, 1, 1), HScreenConfigTemplate.REQUIRED);
		// This entry differs from slot 0 only in requiring the compatibility preference.
		s3dTemplate.setPreference(16, null, HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HVideoConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
		hVideoConfigurations[2] = new HVideoConfiguration(this, s3dTemplate);

		//create 720x576, 2D output
		s3dTemplate = new HVideoConfigTemplateS3D();
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(720, 576), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1150, 1053), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0, 0, 1, 1), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(16, null, HScreenConfigTemplate.DONT_CARE);
		s3dTemplate.setPreference(HVideoConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
		hVideoConfigurations[3] = new HVideoConfiguration(this, s3dTemplate);

		//create 720x480, 2D output
		s3dTemplate = new HVideoConfigTemplateS3D();
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(720, 480), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(10, 11), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0, 0, 1, 1), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(16, null, HScreenConfigTemplate.DONT_CARE);
		s3dTemplate.setPreference(HVideoConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
		hVideoConfigurations[4] = new HVideoConfiguration(this, s3dTemplate);

		//create 720x576 without compatibility preference, 2D output
		s3dTemplate = new HVideoConfigTemplateS3D();
		// Slots 5 to 8 never set preference 16, so they keep whatever the new template holds by
		// default for it.
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(720, 576), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(4600, 3159), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0, 0, 1, 1), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HVideoConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
		hVideoConfigurations[5] = new HVideoConfiguration(this, s3dTemplate);	

		//create 720x480 without compatibility preference, 2D output
		s3dTemplate = new HVideoConfigTemplateS3D();
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(720, 480), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(120, 99), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0, 0, 1, 1), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HVideoConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
		hVideoConfigurations[6] = new HVideoConfiguration(this, s3dTemplate);	
		
		//create 720x576 without compatibility preference, 2D output
		s3dTemplate = new HVideoConfigTemplateS3D();
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(720, 576), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(48, 45), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0, 0, 1, 1), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HVideoConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
		hVideoConfigurations[7] = new HVideoConfiguration(this, s3dTemplate);	
		
		//create 720x576 without compatibility preference, 2D output
		s3dTemplate = new HVideoConfigTemplateS3D();
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(720, 576), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(64, 45), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0, 0, 1, 1), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HVideoConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
		hVideoConfigurations[8] = new HVideoConfiguration(this, s3dTemplate);	

		//create 1920x1080, one-plane 3D output
		s3dTemplate = new HVideoConfigTemplateS3D();
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1920, 1080), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0, 0, 1, 1), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(16, null, HScreenConfigTemplate.REQUIRED_NOT);
		// The 3D entries pair ONE_PLANE or TWO_PLANES output with compatibility REQUIRED_NOT,
		// while every 2D entry uses TWOD_OUTPUT.
		s3dTemplate.setPreference(HVideoConfigTemplateS3D.S3D, S3DProperty.ONE_PLANE, HScreenConfigTemplate.REQUIRED);
		hVideoConfigurations[9] = new HVideoConfiguration(this, s3dTemplate);

		//create 1280x720, one-plane 3D output
		s3dTemplate = new HVideoConfigTemplateS3D();
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1280, 720), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0, 0, 1, 1), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(16, null, HScreenConfigTemplate.REQUIRED_NOT);
		s3dTemplate.setPreference(HVideoConfigTemplateS3D.S3D, S3DProperty.ONE_PLANE, HScreenConfigTemplate.REQUIRED);
		hVideoConfigurations[10] = new HVideoConfiguration(this, s3dTemplate);

		//create 1920x1080, two-plane 3D output
		s3dTemplate = new HVideoConfigTemplateS3D();
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1920, 1080), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0, 0, 1, 1), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(16, null, HScreenConfigTemplate.REQUIRED_NOT);
		s3dTemplate.setPreference(HVideoConfigTemplateS3D.S3D, S3DProperty.TWO_PLANES, HScreenConfigTemplate.REQUIRED);
		hVideoConfigurations[11] = new HVideoConfiguration(this, s3dTemplate);

		//create 1280x720, two-plane 3D output
		s3dTemplate = new HVideoConfigTemplateS3D();
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1280, 720), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0, 0, 1, 1), HScreenConfigTemplate.REQUIRED);
		s3dTemplate.setPreference(16, null, HScreenConfigTemplate.REQUIRED_NOT);
		s3dTemplate.setPreference(HVideoConfigTemplateS3D.S3D, S3DProperty.TWO_PLANES, HScreenConfigTemplate.REQUIRED);
		hVideoConfigurations[12] = new HVideoConfiguration(this, s3dTemplate);

	}
	
    /**
     * Returns a fixed identifier whatever the current configuration or mode.
     */
    public String getIDstring() {
        return "bluco Video Device.";
    }

    
    /**
     * Return an array of the configurations supported by this device.
     * <p><code>Configuration[] configs = myVideoDevice.getConfigurations();</code>
     * @return an array of configurations
     */
    public HVideoConfiguration[] getConfigurations() {
    	// Worked sizes: with the 3D table, output mode 1 gives 9 entries (slots 0 to 8, all 2D
    	// output) and any other mode gives 13. With the 7-entry UHD table, both modes are clamped
    	// to 7 below.
    	HVideoConfiguration[] temp;    		
    	
    	// output mode 1 exposes only the first 9 configurations
    	if (BDJDeviceManager.getInstance().getCurrentDeviceConfig().getOutputMode()== 1){
    		temp = new HVideoConfiguration[9];
    	}
    	else{    		
    		temp = new HVideoConfiguration[13];    			
    	}

    	// Without this clamp, arraycopy would read past the end of the 7-entry UHD table and throw
    	// IndexOutOfBoundsException.
    	if (temp.length > hVideoConfigurations.length) {
    		temp = new HVideoConfiguration[hVideoConfigurations.length];
    	}

    	// Each call returns a new array, so callers may reorder or overwrite it without affecting
    	// the table, though the configuration objects themselves are shared.
    	System.arraycopy(hVideoConfigurations, 0, temp, 0, temp.length);
    	  
    	return temp;
    }

    
    /**
     * Returns the default configuration for this video device.
     * @return the default configuration.
     */
    public HVideoConfiguration getDefaultConfiguration() {
        return hDefaultVideoConfiguration;
    }

    /**
     * A null single template yields the default configuration, whereas the array form returns null
     * for a null or empty array.
     */
    public HVideoConfiguration getBestConfiguration(HVideoConfigTemplate hvcTempl) {
    	if (hvcTempl == null) return hDefaultVideoConfiguration;
    	else
    		return getBestConfiguration(new HVideoConfigTemplate[] { hvcTempl });
    }
    
    /**
     * Tries templates in order and skips any that fails checkTemplate. For each valid one it scans
     * the whole table for the highest matchScore. The first template whose best entry has an S3D
     * or UHD template decides the result; otherwise the next template is tried.
     */
    public HVideoConfiguration getBestConfiguration(HVideoConfigTemplate[] hvcTempls) {
    	if (hvcTempls != null && hvcTempls.length != 0) {
            for (int i = 0; i < hvcTempls.length; ++i) {
                if (!hvcTempls[i].checkTemplate()) {
                	Debug.debug("hvcTempls[" + i + "] is an invalid template : " + hvcTempls[i]);
                    continue;
                }
                // Starting at -1 lets a score of 0 win. If every entry scores below 0, retConfig
                // stays null and the loop moves to the next template.
                int bestscore = -1;
                HVideoConfiguration retConfig = null;
                for (int j = 0; j < hVideoConfigurations.length; ++j) {
                    int score = hvcTempls[i].matchScore(hVideoConfigurations[j]);
                    // The strict comparison keeps the earlier entry on a tie: if slots 0 and 2
                    // both score 5, slot 0 is chosen.
                    if (score > bestscore) {
                        bestscore = score;
                        retConfig = hVideoConfigurations[j];
                    }
                }
                if (retConfig != null) {
                	HVideoConfigTemplate bestConfigTemplate = retConfig.getConfigTemplate();
                	if (bestConfigTemplate instanceof HVideoConfigTemplateS3D) {
                    	HVideoConfigTemplateS3D bestS3DTemplate = (HVideoConfigTemplateS3D) bestConfigTemplate;
                    	
                    	// S3D case: an exact template match returns the table's own instance.
                    	// Otherwise the request is converted to an S3D template, keeps all its own
                    	// settings, and takes two values from the best entry: the compatibility
                    	// priority and the S3D output format, the latter as REQUIRED. A new
                    	// configuration is built from it on every call.
                    	Debug.debug("bestscore = " + bestscore + " bestConfigTemplate = " + bestS3DTemplate + ", testConfigTemplate = " + hvcTempls[i]);
                    	
                    	if (retConfig.getConfigTemplate().equals(hvcTempls[i])) {
                    		return retConfig;
                    	}
                    	else {
                    		// use HScreenConfigTemplate's converter	
                    		// use the test config, but use bestscore's Compatibility and Format 
                    		
                    		HVideoConfigTemplateS3D n3dConfigTemplateS3D = HScreenConfigTemplate.convertToS3DTemplate(hvcTempls[i]); 
    		    
                    	    //Set the player compatibility to the same value as the best match
                    		n3dConfigTemplateS3D.setPreference(16, 
                    				null, bestS3DTemplate.getPreferencePriority(16));	
                    	    
                    	    //Set the output format to the one of the best match
                    		n3dConfigTemplateS3D.setPreference(HVideoConfigTemplateS3D.S3D, 
                    				bestS3DTemplate.getPreferenceObject(HVideoConfigTemplateS3D.S3D), HScreenConfigTemplate.REQUIRED);	
                    		
                    		// all other setting, just use the test config's 
                    		return new HVideoConfiguration(this, n3dConfigTemplateS3D);    	
                    	}
                	} else if (bestConfigTemplate instanceof HVideoConfigurationTemplateUHD) {
                		HVideoConfigurationTemplateUHD bestUHDTemplate = (HVideoConfigurationTemplateUHD) bestConfigTemplate;
                		
                    	Debug.debug("bestscore = " + bestscore + " bestConfigTemplate = " + bestUHDTemplate + ", testConfigTemplate = " + hvcTempls[i]);
                    	
                		// UHD case: an exact match returns the table entry. Otherwise the
                		// converted request keeps its resolution, colour space and other settings,
                		// but its dynamic range is replaced. For example, if the best entry
                		// carries BDMV_HDR, the result requires BDMV_HDR whatever the request
                		// asked for.
                		if (bestUHDTemplate.equals(hvcTempls[i])) {
                			return retConfig;
                		}else {
	                		// use test's, but use bestscore's Dynamic Range
                			HVideoConfigurationTemplateUHD newUHDTemplate = HScreenConfigTemplate.convertToUHDTemplate(hvcTempls[i]);
                			// The new configuration is not added to the table, so
                			// getConfigurations never lists it, and equality with table entries
                			// depends on HVideoConfiguration.equals.
                			newUHDTemplate.setPreference(HVideoConfigurationTemplateUHD.DYNAMIC_RANGE, bestUHDTemplate.getPreferenceObject(HVideoConfigurationTemplateUHD.DYNAMIC_RANGE), HScreenConfigTemplate.REQUIRED);
                			return new HVideoConfiguration(this, newUHDTemplate);
                		}
                		
                		
                	}
                }
            }
    	
    		// Reached when every template was invalid or produced no usable match. The array
    		// concatenated here prints only its type and identity, so each element is logged
    		// separately below.
    		Debug.debug("getBestConfigurations : failed to get matched configurations for " + hvcTempls);
    	
    		for (int i = 0; i < hvcTempls.length; ++i) {
    			Debug.debug("getBestConfigurations : hgcTempls[" + i + "] = " + hvcTempls[i]);
    		}
        
    		return null;    	
    	}

    	// A null or empty array returns null without consulting the default configuration.
    	Debug.debug("getBestConfiguration: null hvcTempls");
    	return null;
    }
    
    /**
     * Returns the current configuration for this video device.
     * @return the current configuration
     */
    public HVideoConfiguration getCurrentConfiguration() {
        return hCurrentVideoConfiguration;
    }

    /**
     * Sets the current video configuration for this video device.
     * @param config The new configuration.
     * @return <code>true</code> if the configuration change succeeded,
     *         <code>false</code> otherwise
     * @throws HPermissionDeniedException if the caller does not have
     *         permission to change the video configuration
     * @throws HConfigurationException if the configuration change failed
     * @throws java.lang.SecurityException if the caller does not have
     *         permission to change the video configuration
     */
    public boolean setVideoConfiguration(HVideoConfiguration config)
	throws SecurityException, HPermissionDeniedException, HConfigurationException {
    	boolean bRet = false;
    	
    	// A null configuration returns false without throwing and without changing any state.
    	if (config == null) {
    		return bRet;
    	}
    	
    	// Re-selecting the current configuration returns true at once, with no device change, no
    	// screen-area update and no listener event.
    	if (config.equals(hCurrentVideoConfiguration)) {
    		return true;
    	}
    	
    	HVideoConfigTemplate template = config.getConfigTemplate();
    	
    	BDJDeviceConfig oldDeviceConfig = HScreen.manager.getCurrentDeviceConfig();
		// The requested template is mapped to a device config, which is compared with the device
		// manager's active config to decide between the three paths below.
		BDJDeviceConfig newDeviceConfig = HScreen.constructBDJDeviceConfig(template);
	
		// When both map to the same device config, the device manager is not called: only the
		// stored configuration and the video screen area change before listeners are told.
		if (oldDeviceConfig.equals(newDeviceConfig)) {
			hCurrentVideoConfiguration = config;

			Debug.debug("setVideoConfiguration setVideoScreenArea");
			BDJVideoScaleHelper.getInstance().setVideoScreenArea(config.getScreenArea());
			notifyScreenConfigurationListeners(new HScreenConfigurationEvent(this));
			bRet = true;
		}		
		else if (BDJDeviceManager.checkValidConfiguration(oldDeviceConfig, newDeviceConfig)) {
			// The device config is applied first, and the stored configuration changes only if
			// that succeeds, so a failed apply keeps the old current configuration and returns
			// false.
			if (HScreen.manager.setDeviceConfig(newDeviceConfig)) {
				hCurrentVideoConfiguration = config;

				Debug.debug("setVideoConfiguration setVideoScreenArea called");
				
				// The stored configuration is updated before listeners are notified, so a listener
				// calling getCurrentConfiguration sees the new value.
				BDJVideoScaleHelper.getInstance().setVideoScreenArea(config.getScreenArea());		
				
	            notifyScreenConfigurationListeners(new HScreenConfigurationEvent(this));
		            
	            //trigger Background change event
	            if (BDJDeviceManager.isBackgroundChanged(oldDeviceConfig, newDeviceConfig)){
	            	HBackgroundConfiguration backgroundconfig = HScreen.constructBackgroundConfig(newDeviceConfig);
	            	HScreen.getDefaultHScreen().getDefaultHBackgroundDevice().modifyBackgroundConfiguration(backgroundconfig, false);
	            }
	            
	            //trigger Graphics change event
	            if (BDJDeviceManager.isGraphicsChanged(oldDeviceConfig, newDeviceConfig)){
	            	HGraphicsConfiguration graphicsconfig = HScreen.constructGraphicsConfig(newDeviceConfig);
	            	HScreen.getDefaultHScreen().getDefaultHGraphicsDevice().modifyGraphicsConfiguration(graphicsconfig, false);
	            }		       
	            bRet = true;

			}
			else {
				Debug.debug("setVideoConfiguration: failed to set new device config :" + newDeviceConfig);
			}
		}
		else {

			// The rejected transition is logged as a pair so the old and new device configs can be
			// compared.
			Debug.debug("setVideoConfiguration: from " + oldDeviceConfig);
			Debug.debug("setVideoConfiguration:   to " + newDeviceConfig);
		}
		
		 return bRet;
    }
    
    /**
     * Sets the current video configuration for this video device without
     * changing the device config, and notifies the listeners.
     * @param config The new configuration.
     * @param bSynchronized not used
     * @return <code>true</code> if the configuration was set,
     *         <code>false</code> if it was <code>null</code>
     * @throws HPermissionDeniedException if the caller does not have
     *         permission to change the video configuration
     * @throws HConfigurationException if the configuration change failed
     * @throws java.lang.SecurityException if the caller does not have
     *         permission to change the video configuration
     */
    boolean modifyVideoConfiguration(HVideoConfiguration config, boolean bSynchronized)
	throws SecurityException, HPermissionDeniedException, HConfigurationException {
    	boolean bRet = false;
    	
    	if (config == null) { 
    		return bRet;
    	}
    	
    	// As in setVideoConfiguration, the current configuration returns true with no listener
    	// event, and null returns false.
    	if (config.equals(hCurrentVideoConfiguration)) { 
    		return true;
    	}

    	// Unlike setVideoConfiguration, this neither validates nor applies a device config. Only
    	// the stored configuration and the screen area change. bSynchronized is not read.
    	hCurrentVideoConfiguration = config;

    	Debug.debug("modifyVideoConfiguration setVideoScreenArea");
    	
    	// The screen area follows the new configuration even though the device config is left as
    	// it was.
    	BDJVideoScaleHelper.getInstance().setVideoScreenArea(config.getScreenArea());    		
    	
    	notifyScreenConfigurationListeners(new HScreenConfigurationEvent(this));
    	
    	bRet = true;
    	
    	return bRet;
    }    
    
    /**
     * Returns the play list which is currently providing video output.
     * @return the current play list of the active player, or <code>null</code>
     *         if no player is currently providing video output
     * @throws java.lang.SecurityException if the caller does not have
     *         permission to get information about the video in progress 
     */
    public Object getVideoSource() throws SecurityException, HPermissionDeniedException {
    	// Depends on getVideoController, so it returns null when no playlist player has started
    	// video. Otherwise it asks that player for its playlist-change control by fully qualified
    	// class name and returns the current playlist.
    	final Player player = (Player)getVideoController();
    	Object ret = null;
		if (player != null) {			
			PlayListChangeControl plc = (PlayListChangeControl)player.getControl("org.bluray.media.PlayListChangeControl");
			//play list returned in this type
			ret = plc.getCurrentPlayList();
		}
		return ret;
    }
    
    /**
     * Returns the object which is currently controlling the presentation
     * of video output.
     * @return the <code>Player</code> controlling the currently presented
     *         video output, or <code>null</code> if no video is being
     *         presented
     * @throws java.lang.SecurityException if the caller does not have
     *         permission to get information about the video in progress
     */
    public Object getVideoController() throws SecurityException, HPermissionDeniedException {
    	// The current service context's content handlers are read on every call; the factory must
    	// be the implementation class, or the cast throws ClassCastException.
    	final BDJServiceContextFactoryImpl factory = (BDJServiceContextFactoryImpl)ServiceContextFactory.getInstance();
    	final ServiceContentHandler[] handler = factory.getCurrentServiceContext().getServiceContentHandlers();
    	Player player = null;    	
		
    	// A null handler array yields null. Only playlist players whose video has started count,
    	// so one that is loaded but not started is passed over and the scan continues.
    	if (handler != null) {
    		for (int i = 0; i < handler.length; ++i) { 
    			if (handler[i] instanceof BDJPlaylistPlayer) {
    				if (((BDJPlaylistPlayer)handler[i]).isVideoStarted()){
     					player = (Player) handler[i];
    					Debug.debug("getVideoController ,find the player");
    					break;
    				}
  				
    			}
    		}
    	}
		
		return player;
    }

    /**
     * @return true if a player with started video is present
     */
    protected boolean isPlaying()
    {
    	// Both exceptions map to false, so callers cannot tell a permission failure from the
    	// absence of a started player.
    	try {
			return getVideoController() != null;
		} catch (SecurityException e) {
			return false;
		} catch (HPermissionDeniedException e) {
			return false;
		}
    }
}
