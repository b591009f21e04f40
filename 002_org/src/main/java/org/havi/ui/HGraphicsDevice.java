/*
 * Builds and manages the graphics configurations this screen device offers, then selects and
 * applies them. The constructor fills one table with either thirteen stereoscopic (S3D)
 * configurations or four UHD ones, depending on whether 3D is enabled. That table is used three
 * ways: getConfigurations returns a typed copy of it, getBestConfiguration scores it against
 * caller templates, and index 0 becomes both the default and the initial current configuration.
 * setGraphicsConfiguration turns a chosen configuration into a device config for the device
 * manager and commits it only if the manager accepts it. It then notifies screen listeners and
 * reconfigures background and video where the device config changed.
 */
package org.havi.ui;

import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.devices.BDJDeviceConfig;
import cn.com.rolltech.devices.BDJDeviceManager;
import cn.com.rolltech.playermodel.helper.BD3DControl;

import java.awt.Dimension;

import org.midebex.s3d.ui.HGraphicsConfigTemplateS3D;
import org.midebex.s3d.ui.HGraphicsConfigurationS3D;
import org.midebex.s3d.ui.S3DProperty;
import org.midebex.uhd.ui.DynamicRangeProperty;
import org.midebex.uhd.ui.HGraphicsConfigurationTemplateUHD;
import org.midebex.uhd.ui.HGraphicsConfigurationUHD;
import org.havi.ui.event.HScreenConfigurationEvent;

public class HGraphicsDevice extends HScreenDevice {
    /**
     * Table filled once by the constructor and never reassigned afterwards. It holds thirteen S3D
     * entries or four UHD entries, and its runtime element type matches that family.
     * getBestConfiguration scans every entry, and getConfigurations copies a prefix of it.
     */
    private HGraphicsConfiguration[] hGraphicsConfigurations;
    /**
     * Starts as entry 0 of the table. Only setGraphicsConfiguration and
     * modifyGraphicsConfiguration change it, and either may install an object that is not in the
     * table.
     */
    private HGraphicsConfiguration hCurrentGraphicsConfiguration;
    /**
     * Fixed to entry 0 of the table at construction and not reassigned in this class. It is
     * returned for a null single template.
     */
    private HGraphicsConfiguration hDefaultGraphicsConfiguration;
    
    // Preference 17 holds the S3D output mode.
    private void build3DConfigurations() {
	// The entry order matters. Indices 0–8 are 2D output, 9–10 one plane and 11–12 two planes.
	// getConfigurations truncates to the first 9 in output mode 1, index 0 becomes the default,
	// and ties in getBestConfiguration go to the lowest index. Every entry marks all of its
	// preferences REQUIRED and uses the full-screen rectangle.
	hGraphicsConfigurations = new HGraphicsConfigurationS3D[13];
    
	// 1920x1080, 2D output
	HGraphicsConfigTemplateS3D hgct = new HGraphicsConfigTemplateS3D();    
	Dimension dimension1 = new Dimension(1920, 1080); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, 
	    dimension1, HScreenConfigTemplate.REQUIRED);
	Dimension dimension2 = new Dimension(1, 1); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, 
	    dimension2, HScreenConfigTemplate.REQUIRED);
	// The rectangle (0,0)-(1,1) in normalised screen coordinates covers the whole screen, and
	// every entry below uses it.
	HScreenRectangle rectangle = 
	    new HScreenRectangle(0.0f, 0.0f, 1.0f, 1.0f);
	hgct.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE,
	    rectangle, HScreenConfigTemplate.REQUIRED);
	hgct.setPreference(HGraphicsConfigTemplateS3D.S3D,
	    S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
	// Each configuration is bound to this device and built from its own template object.
	hGraphicsConfigurations[0] = new HGraphicsConfigurationS3D(this, hgct);
	
	// 1280x720, 2D output
	hgct = new HGraphicsConfigTemplateS3D();   
	dimension1 = new Dimension(1280, 720); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, 
	    dimension1, HScreenConfigTemplate.REQUIRED);
	dimension2 = new Dimension(1, 1); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, 
	    dimension2, HScreenConfigTemplate.REQUIRED);
	rectangle = new HScreenRectangle(0.0f, 0.0f, 1.0f, 1.0f);
	hgct.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE,
	    rectangle, HScreenConfigTemplate.REQUIRED);
	hgct.setPreference(HGraphicsConfigTemplateS3D.S3D,
	    S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
	hGraphicsConfigurations[1] = new HGraphicsConfigurationS3D(this, hgct);
	
	// 960x540, 2D output
	hgct = new HGraphicsConfigTemplateS3D();   
	dimension1 = new Dimension(960, 540); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, 
	    dimension1, HScreenConfigTemplate.REQUIRED);
	dimension2 = new Dimension(1, 1); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, 
	    dimension2, HScreenConfigTemplate.REQUIRED);
	rectangle = new HScreenRectangle(0.0f, 0.0f, 1.0f, 1.0f);
	hgct.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE,
	    rectangle, HScreenConfigTemplate.REQUIRED);
	hgct.setPreference(HGraphicsConfigTemplateS3D.S3D,
	    S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
	hGraphicsConfigurations[2] = new HGraphicsConfigurationS3D(this, hgct);
	
	// 720x576, 2D output
	hgct = new HGraphicsConfigTemplateS3D();   
	dimension1 = new Dimension(720, 576); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, 
	    dimension1, HScreenConfigTemplate.REQUIRED);
	// Four 720x576 entries (indices 3, 5, 7 and 8) differ only in pixel aspect ratio. A template
	// that does not constrain aspect ratio may therefore score several of them equally, and the
	// lowest index wins the tie.
	dimension2 = new Dimension(1150, 1053); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, 
	    dimension2, HScreenConfigTemplate.REQUIRED);
	rectangle = new HScreenRectangle(0.0f, 0.0f, 1.0f, 1.0f);
	hgct.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE,
	    rectangle, HScreenConfigTemplate.REQUIRED);
	hgct.setPreference(HGraphicsConfigTemplateS3D.S3D,
	    S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
	hGraphicsConfigurations[3] = new HGraphicsConfigurationS3D(this, hgct);
	
	// 720x480, 2D output
	hgct = new HGraphicsConfigTemplateS3D();   
	dimension1 = new Dimension(720, 480); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, 
	    dimension1, HScreenConfigTemplate.REQUIRED);
	// The two 720x480 entries (indices 4 and 6) likewise differ only in pixel aspect ratio.
	dimension2 = new Dimension(10, 11); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, 
	    dimension2, HScreenConfigTemplate.REQUIRED);
	rectangle = new HScreenRectangle(0.0f, 0.0f, 1.0f, 1.0f);
	hgct.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE,
	    rectangle, HScreenConfigTemplate.REQUIRED);
	hgct.setPreference(HGraphicsConfigTemplateS3D.S3D,
	    S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
	hGraphicsConfigurations[4] = new HGraphicsConfigurationS3D(this, hgct);
	
	// 720x576, 2D output
	hgct = new HGraphicsConfigTemplateS3D();   
	dimension1 = new Dimension(720, 576); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, 
	    dimension1, HScreenConfigTemplate.REQUIRED);
	dimension2 = new Dimension(4600, 3159); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, 
	    dimension2, HScreenConfigTemplate.REQUIRED);
	rectangle = new HScreenRectangle(0.0f, 0.0f, 1.0f, 1.0f);
	hgct.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE,
	    rectangle, HScreenConfigTemplate.REQUIRED);
	hgct.setPreference(HGraphicsConfigTemplateS3D.S3D,
	    S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
	hGraphicsConfigurations[5] = new HGraphicsConfigurationS3D(this, hgct);
	
	// 720x480, 2D output
	hgct = new HGraphicsConfigTemplateS3D();   
	dimension1 = new Dimension(720, 480); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, 
	    dimension1, HScreenConfigTemplate.REQUIRED);
	dimension2 = new Dimension(120, 99); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, 
	    dimension2, HScreenConfigTemplate.REQUIRED);
	rectangle = new HScreenRectangle(0.0f, 0.0f, 1.0f, 1.0f);
	hgct.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE,
	    rectangle, HScreenConfigTemplate.REQUIRED);
	hgct.setPreference(HGraphicsConfigTemplateS3D.S3D,
	    S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
	hGraphicsConfigurations[6] = new HGraphicsConfigurationS3D(this, hgct);
	
	// 720x576, 2D output
	hgct = new HGraphicsConfigTemplateS3D();   
	dimension1 = new Dimension(720, 576); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, 
	    dimension1, HScreenConfigTemplate.REQUIRED);
	dimension2 = new Dimension(48, 45); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, 
	    dimension2, HScreenConfigTemplate.REQUIRED);
	rectangle = new HScreenRectangle(0.0f, 0.0f, 1.0f, 1.0f);
	hgct.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE,
	    rectangle, HScreenConfigTemplate.REQUIRED);
	hgct.setPreference(HGraphicsConfigTemplateS3D.S3D,
	    S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
	hGraphicsConfigurations[7] = new HGraphicsConfigurationS3D(this, hgct);
	
	// 720x576, 2D output
	hgct = new HGraphicsConfigTemplateS3D();   
	dimension1 = new Dimension(720, 576); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, 
	    dimension1, HScreenConfigTemplate.REQUIRED);
	dimension2 = new Dimension(64, 45); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, 
	    dimension2, HScreenConfigTemplate.REQUIRED);
	rectangle = new HScreenRectangle(0.0f, 0.0f, 1.0f, 1.0f);
	hgct.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE,
	    rectangle, HScreenConfigTemplate.REQUIRED);
	hgct.setPreference(HGraphicsConfigTemplateS3D.S3D,
	    S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
	hGraphicsConfigurations[8] = new HGraphicsConfigurationS3D(this, hgct);
	
	// 1920x1080, one plane
	hgct = new HGraphicsConfigTemplateS3D();    
	dimension1 = new Dimension(1920, 1080); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, 
	    dimension1, HScreenConfigTemplate.REQUIRED);
	dimension2 = new Dimension(1, 1); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, 
	    dimension2, HScreenConfigTemplate.REQUIRED);
	rectangle = new HScreenRectangle(0.0f, 0.0f, 1.0f, 1.0f);
	hgct.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE,
	    rectangle, HScreenConfigTemplate.REQUIRED);
	// From index 9 onward the resolutions repeat, but the S3D preference selects a stereoscopic
	// mode instead of 2D output.
	hgct.setPreference(HGraphicsConfigTemplateS3D.S3D,
	    S3DProperty.ONE_PLANE, HScreenConfigTemplate.REQUIRED);
	hGraphicsConfigurations[9] = new HGraphicsConfigurationS3D(this, hgct);
	
	// 1280x720, one plane
	hgct = new HGraphicsConfigTemplateS3D();   
	dimension1 = new Dimension(1280, 720); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, 
	    dimension1, HScreenConfigTemplate.REQUIRED);
	dimension2 = new Dimension(1, 1); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, 
	    dimension2, HScreenConfigTemplate.REQUIRED);
	rectangle = new HScreenRectangle(0.0f, 0.0f, 1.0f, 1.0f);
	hgct.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE,
	    rectangle, HScreenConfigTemplate.REQUIRED);
	hgct.setPreference(HGraphicsConfigTemplateS3D.S3D,
	    S3DProperty.ONE_PLANE, HScreenConfigTemplate.REQUIRED);
	hGraphicsConfigurations[10] = new HGraphicsConfigurationS3D(this, hgct);
	
    	// 1920x1080, two planes
    	hgct = new HGraphicsConfigTemplateS3D();    
    	dimension1 = new Dimension(1920, 1080); 
    	hgct.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, 
    	    dimension1, HScreenConfigTemplate.REQUIRED);
    	dimension2 = new Dimension(1, 1); 
    	hgct.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, 
    	    dimension2, HScreenConfigTemplate.REQUIRED);
    	rectangle = new HScreenRectangle(0.0f, 0.0f, 1.0f, 1.0f);
    	hgct.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE,
    	    rectangle, HScreenConfigTemplate.REQUIRED);
        // Indices 11 and 12 are the two-plane variants of the 1920x1080 and 1280x720 entries.
        hgct.setPreference(HGraphicsConfigTemplateS3D.S3D,
    	    S3DProperty.TWO_PLANES, HScreenConfigTemplate.REQUIRED);
    	hGraphicsConfigurations[11] = new HGraphicsConfigurationS3D(this, hgct);
    	
    	// 1280x720, two planes
    	hgct = new HGraphicsConfigTemplateS3D();   
    	dimension1 = new Dimension(1280, 720); 
    	hgct.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, 
    	    dimension1, HScreenConfigTemplate.REQUIRED);
    	dimension2 = new Dimension(1, 1); 
    	hgct.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, 
    	    dimension2, HScreenConfigTemplate.REQUIRED);
    	rectangle = new HScreenRectangle(0.0f, 0.0f, 1.0f, 1.0f);
    	hgct.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE,
    	    rectangle, HScreenConfigTemplate.REQUIRED);
        hgct.setPreference(HGraphicsConfigTemplateS3D.S3D,
    	    S3DProperty.TWO_PLANES, HScreenConfigTemplate.REQUIRED);
    	hGraphicsConfigurations[12] = new HGraphicsConfigurationS3D(this, hgct);

    }

    // Preference 18 holds the dynamic range.
    private void buildUHDConfigurations() {
	// Four entries alternate SDR and HDR at 1920x1080 (indices 0–1) and 1280x720 (indices 2–3).
	// Index 0, 1920x1080 SDR, therefore becomes the default.
	hGraphicsConfigurations = new HGraphicsConfigurationUHD[4];
	
	// 1920x1080 SDR
	HGraphicsConfigurationTemplateUHD hgct = new HGraphicsConfigurationTemplateUHD();    
	Dimension dimension1 = new Dimension(1920, 1080); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, 
	    dimension1, HScreenConfigTemplate.REQUIRED);
	Dimension dimension2 = new Dimension(1, 1); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, 
	    dimension2, HScreenConfigTemplate.REQUIRED);
	HScreenRectangle rectangle = 
	    new HScreenRectangle(0.0f, 0.0f, 1.0f, 1.0f);
	hgct.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE,
	    rectangle, HScreenConfigTemplate.REQUIRED);
	hgct.setPreference(HGraphicsConfigurationTemplateUHD.DYNAMIC_RANGE,
	    DynamicRangeProperty.SDR, HScreenConfigTemplate.REQUIRED);
	hGraphicsConfigurations[0] = new HGraphicsConfigurationUHD(this, hgct);
	
	// 1920x1080 HDR
	hgct = new HGraphicsConfigurationTemplateUHD();    
	dimension1 = new Dimension(1920, 1080); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, 
	    dimension1, HScreenConfigTemplate.REQUIRED);
	dimension2 = new Dimension(1, 1); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, 
	    dimension2, HScreenConfigTemplate.REQUIRED);
	rectangle = new HScreenRectangle(0.0f, 0.0f, 1.0f, 1.0f);
	hgct.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE,
	    rectangle, HScreenConfigTemplate.REQUIRED);
	// The HDR entries differ from their SDR neighbours only in this dynamic-range preference.
	hgct.setPreference(HGraphicsConfigurationTemplateUHD.DYNAMIC_RANGE,
	    DynamicRangeProperty.BDMV_HDR, HScreenConfigTemplate.REQUIRED);
	hGraphicsConfigurations[1] = new HGraphicsConfigurationUHD(this, hgct);
	
	// 1280x720 SDR
	hgct = new HGraphicsConfigurationTemplateUHD();   
	dimension1 = new Dimension(1280, 720); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, 
	    dimension1, HScreenConfigTemplate.REQUIRED);
	dimension2 = new Dimension(1, 1); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, 
	    dimension2, HScreenConfigTemplate.REQUIRED);
	rectangle = new HScreenRectangle(0.0f, 0.0f, 1.0f, 1.0f);
	hgct.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE,
	    rectangle, HScreenConfigTemplate.REQUIRED);
	hgct.setPreference(HGraphicsConfigurationTemplateUHD.DYNAMIC_RANGE,
	    DynamicRangeProperty.SDR, HScreenConfigTemplate.REQUIRED);
	hGraphicsConfigurations[2] = new HGraphicsConfigurationUHD(this, hgct);
	
	// 1280x720 HDR
	hgct = new HGraphicsConfigurationTemplateUHD();   
	dimension1 = new Dimension(1280, 720); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, 
	    dimension1, HScreenConfigTemplate.REQUIRED);
	dimension2 = new Dimension(1, 1); 
	hgct.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, 
	    dimension2, HScreenConfigTemplate.REQUIRED);
	rectangle = new HScreenRectangle(0.0f, 0.0f, 1.0f, 1.0f);
	hgct.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE,
	    rectangle, HScreenConfigTemplate.REQUIRED);
	hgct.setPreference(HGraphicsConfigurationTemplateUHD.DYNAMIC_RANGE,
	    DynamicRangeProperty.BDMV_HDR, HScreenConfigTemplate.REQUIRED);
	hGraphicsConfigurations[3] = new HGraphicsConfigurationUHD(this, hgct);
    }
    
    /**
     * Protected constructor.  Create a graphics device.
     */
    protected HGraphicsDevice() {
	// The family is chosen once, here. getConfigurations repeats the same is3DEnabled check to
	// pick the element type of its copy, so it depends on the answer staying the same as at
	// construction.
	if (BD3DControl.getInstance().is3DEnabled()) {
	    build3DConfigurations();
	} else {
	    buildUHDConfigurations();
	}
	
	// This must follow the build step because it reads entry 0. Default and current start as the
	// same object: 1920x1080 2D output in 3D mode, or 1920x1080 SDR otherwise.
	hCurrentGraphicsConfiguration = hGraphicsConfigurations[0];
	hDefaultGraphicsConfiguration = hGraphicsConfigurations[0];
    }
    
    /**
     * Returns a string identifying this HGraphicsDevice.
     *
     * @return a String identifying this HGraphicsDevice
     */
    public String getIDstring() {
	return "rolltech Graphics Device.";
    }
    
    /**
     * Returns an array of HGraphicsConfiguration objects that are available 
     * for this HGraphicsDevice.
     *
     * @see HGraphicsConfiguration
     */
    public HGraphicsConfiguration[] getConfigurations() {
	// The full table length is the default count: 13 in 3D mode or 4 in UHD mode.
	int numConfigs = hGraphicsConfigurations.length; 
	if (BD3DControl.getInstance().is3DEnabled()) {
	    BDJDeviceConfig curConfig = 
		BDJDeviceManager.getInstance().getCurrentDeviceConfig();
	    // output mode 1 only offers the 2D configurations
	    if (curConfig.getOutputMode() == 1) {
		// 9 keeps indices 0–8, the entries built with TWOD_OUTPUT. Example: in 3D mode with output
		// mode 1 the caller gets 9 of the 13 configurations.
		numConfigs = 9;
	    }
	}
	
	// Only one of these arrays is allocated. The returned array thus has the subclass element type
	// that matches the family.
	HGraphicsConfigurationS3D [] hgcsArrayS3D = null;
	HGraphicsConfigurationUHD [] hgcsArrayUHD = null;
	
	if (BD3DControl.getInstance().is3DEnabled()) {
	    hgcsArrayS3D = new HGraphicsConfigurationS3D[numConfigs];
	} else {
	    hgcsArrayUHD = new HGraphicsConfigurationUHD[numConfigs];
	}
	
	// This copies references to the first numConfigs entries. Callers get the same configuration
	// objects, but reordering or overwriting the returned array leaves the device's table
	// untouched.
	System.arraycopy(hGraphicsConfigurations, 0, 
	    (BD3DControl.getInstance().is3DEnabled() ?  hgcsArrayS3D : hgcsArrayUHD), 0, 
	    (BD3DControl.getInstance().is3DEnabled() ? hgcsArrayS3D.length : hgcsArrayUHD.length));
	
	return (BD3DControl.getInstance().is3DEnabled() ? hgcsArrayS3D : hgcsArrayUHD);
    }
    
    /**
     * Returns the default graphics configuration for this HGraphicsDevice. 
     * Any application that does not have a predefined HGraphicsConfiguration 
     * the application can use this to get a default HgraphicsConfiguration.
     *
     * @see HGraphicsConfiguration
     */
    public HGraphicsConfiguration getDefaultConfiguration() {
	return hDefaultGraphicsConfiguration;
    }


    /**
     * Returns the best available graphics configuration for this 
     * HGraphicsDevice, given the particular HGraphicsConfigTemplate object 
     * passed.
     * 
     * @param template the HGraphicsConfigTemplate to use to get the HGraphicsConfiguration
     */
    public HGraphicsConfiguration
	getBestConfiguration(HGraphicsConfigTemplate template) {
	// A null single template yields the default configuration. The array overload instead returns
	// null for a null or empty array.
	if (template == null) {
	    return hDefaultGraphicsConfiguration;
	}
	
	// The single template is wrapped in a one-element array so that both overloads share the
	// scoring logic.
	HGraphicsConfigTemplate[] hgcTempls = new HGraphicsConfigTemplate[1];
	hgcTempls[0] = template;
	return getBestConfiguration(hgcTempls);
    }

    /**
     * Returns the best available graphics configuration for this 
     * HGraphicsDevice, given the array of configuration templates passed.
     *
     * @param hgcTempls the HGraphicsConfigTemplates to use to get the HGraphicsConfiguration
     */
    public HGraphicsConfiguration
	getBestConfiguration(HGraphicsConfigTemplate[] hgcTempls) {
	
	// A null or empty array returns null, and the default configuration is not substituted.
	if(hgcTempls == null || hgcTempls.length == 0) {
	    Debug.debug("getBestConfiguration: null hgcTempls");
	    return null;
	}

	// Templates are tried in array order. The first valid template that produces any match ends
	// the search, so later templates are not consulted even if they would score higher.
	for(int i = 0; i < hgcTempls.length; i++) {
	    // A template that fails its own validity check is skipped, not treated as an error. An
	    // element that is null would throw NullPointerException here.
	    if(hgcTempls[i].checkTemplate() == false) {
		Debug.debug("hgcTempls["+i+"] is an invalid template : " + hgcTempls[i]);
		continue;
	    }
	    	    
	    // Starting at -1 lets a score of 0 still select a configuration, while negative scores
	    // never do.
	    int bestscore = -1;
	    HGraphicsConfiguration bestgc = null;
	    for(int j = 0; j < hGraphicsConfigurations.length; j++) {
		int score = hgcTempls[i].matchScore(hGraphicsConfigurations[j]);
		// The strict comparison keeps the earliest of equal scores. Example: scores 3, 5, 5 for
		// entries 0–2 select entry 1.
		if(score > bestscore) {
		    bestscore = score;
		    bestgc = hGraphicsConfigurations[j];
		}
	    }
	    
	    // bestgc stays null only if no entry scored 0 or more, in which case the loop moves on to
	    // the next template.
	    if(bestgc != null) {
		HGraphicsConfigTemplate bestConfigTemplate = bestgc.getConfigTemplate();
		// The branch follows the type of the matched entry's template, not the type of the
		// caller's template.
		if (bestConfigTemplate instanceof HGraphicsConfigTemplateS3D) {
		    HGraphicsConfigTemplateS3D bestTemplate3D = (HGraphicsConfigTemplateS3D) bestConfigTemplate;
		    Debug.debug("bestscore = " + bestscore + 
			    " bestConfigTemplate = " + bestTemplate3D +
			    ", testConfigTemplate = " + hgcTempls[i]);
		    // An exact template match returns the shared table entry itself.
		    if (bestTemplate3D.equals(hgcTempls[i])) {
			return bestgc;
		    } else {
			// keep the requested template, taking the output mode from the best match
			HGraphicsConfigTemplateS3D testTemplate3D =  HScreenConfigTemplate.convertToS3DTemplate(hgcTempls[i]);
			// The result is a new configuration, not a table entry. It is built from a converted
			// copy of the caller's template whose S3D mode is forced to the best match's value and
			// marked REQUIRED.
			Object valueObj = bestTemplate3D.getPreferenceObject(HGraphicsConfigTemplateS3D.S3D);
			testTemplate3D.setPreference(HGraphicsConfigTemplateS3D.S3D, valueObj , HScreenConfigTemplate.REQUIRED);
			return new HGraphicsConfigurationS3D(this, testTemplate3D);
		    }
		} else {
		    // Every non-S3D entry in the table was built from a UHD template, so this cast holds
		    // for the table's contents.
		    HGraphicsConfigurationTemplateUHD bestTemplateUHD = (HGraphicsConfigurationTemplateUHD) bestConfigTemplate;
		    Debug.debug("bestscore = " + bestscore + 
			    " bestConfigTemplate = " + bestTemplateUHD +
			    ", testConfigTemplate = " + hgcTempls[i]);
		    if (bestTemplateUHD.equals(hgcTempls[i])) {
			return bestgc;
		    } else {
			// keep the requested template, taking the dynamic range from the best match
			HGraphicsConfigurationTemplateUHD testTemplateUHD =  HScreenConfigTemplate.convertToUHDTemplate(hgcTempls[i]);
			// As in the S3D branch, the result is a new configuration carrying the caller's
			// preferences plus the best match's dynamic range, marked REQUIRED.
			Object valueObj = bestTemplateUHD.getPreferenceObject(HGraphicsConfigurationTemplateUHD.DYNAMIC_RANGE);
			testTemplateUHD.setPreference(HGraphicsConfigurationTemplateUHD.DYNAMIC_RANGE, valueObj , HScreenConfigTemplate.REQUIRED);
			return new HGraphicsConfigurationUHD(this, testTemplateUHD);
		    }
		}
	    }
	}

	// This is reached when every template was invalid or no entry scored 0 or more for any of
	// them. Concatenating the array prints only its identity, so the loop below logs each template
	// separately.
	Debug.debug("getBestConfigurations : failed to get matched configurations for "
		+ hgcTempls);
	for(int i = 0; i < hgcTempls.length; i++) {
	    Debug.debug("getBestConfigurations : hgcTempls["+i+"] = " + hgcTempls[i]);
	}
	return null;
    }


	/**
     * Returns the HGraphicsConfiguration that is currently used by the HScreen. 
     * @return the current HGraphicsConfiguration
     */
    public HGraphicsConfiguration getCurrentConfiguration() {
	return hCurrentGraphicsConfiguration;
    }

    /**
     * Sets the HGraphicsConfiguration that is currently used by the HScreen. 
     * This method returns true if the requested HGraphicsConfiguration is 
     * already installed, or if it is successfully installed. 
     * This call may fail for various reasons, including the following: the device 
     * has not been reserved; 
     * or the new configuration is not compatible with the existing HScreenDevice.
     * @param hgc the new graphics configuration
     */
    public boolean setGraphicsConfiguration(
	    HGraphicsConfiguration hgc) throws
	SecurityException, HPermissionDeniedException, HConfigurationException {
    	
    	// Null is rejected with an exception before any state is read.
    	if(hgc == null)
    	    throw new NullPointerException("null graphics configuration");
    	
    	// The device must be reserved (getClient non-null) before its configuration can change.
    	// Otherwise nothing is modified.
    	if(getClient() == null) {
    	    throw new HPermissionDeniedException("HGraphicsDevice has not been reserved!");
    	}
    	
    	// Re-selecting the current configuration succeeds with no device change and no listener
    	// event.
    	if(hgc.equals(hCurrentGraphicsConfiguration)) {
    		//do nothing
    	    return true;
    	}
    	
    	// build new BDJDeviceConfig according to the graphics configuration
    	BDJDeviceManager deviceManager = HScreen.manager;
    	// The old device config is captured before anything changes. It is used for the equality
    	// test, the validity check and the background and video change tests.
    	BDJDeviceConfig old = deviceManager.getCurrentDeviceConfig();
    	// The target device config is derived entirely from the chosen configuration's template.
    	BDJDeviceConfig config = HScreen.constructBDJDeviceConfig(
    	    hgc.getConfigTemplate());
    	
    	// If the device config would not change, only the current configuration is swapped and
    	// listeners are notified. The device manager, background and video are left alone.
    	if (old.equals(config)) {
    	    hCurrentGraphicsConfiguration = hgc;
    	    notifyScreenConfigurationListeners(new HScreenConfigurationEvent(this));
    	    return true;
    	}
    	
    	// The transition from the old to the new device config is validated before it is applied.
    	// On failure false is returned and the current configuration is unchanged.
    	if(!BDJDeviceManager.checkValidConfiguration(old, config)) {
    	    Debug.debug("setGraphicsConfiguration: from " + old);
    	    Debug.debug("setGraphicsConfiguration:   to " + config + 
    		" failed due to the new configuration is not valid !");
    	    return false;
    	}
    	
    	// set new BDJDeviceConfig to BDJDeviceManager
    	if(deviceManager.setDeviceConfig(config) == false) {
    	    // If the device manager rejects the config, false is returned and the current
    	    // configuration stays as it was.
    	    Debug.debug("setGraphicsConfiguration: failed to set new device config :" + config);
    	    return false;
    	}

    	// The current configuration is updated only after the device manager has accepted the new
    	// config.
    	hCurrentGraphicsConfiguration = hgc;
    	// Listeners are notified before background and video are reconfigured below. A listener
    	// therefore runs while those devices still hold their old configurations.
    	notifyScreenConfigurationListeners(new HScreenConfigurationEvent(this));
    	
    	// Background and video are rebuilt only when their part of the device config changed, and
    	// always with bSynchronized false.
    	if(BDJDeviceManager.isBackgroundChanged(old, config)) {
    	    // The background is rebuilt only when the background part of the device config differs
    	    // between old and new.
    	    HBackgroundConfiguration recon = HScreen.constructBackgroundConfig(config);
    	    HBackgroundDevice backgroundDevice = 
    		HScreen.getDefaultHScreen().getDefaultHBackgroundDevice();
    	    backgroundDevice.modifyBackgroundConfiguration(recon, false);
    	}
    	
    	if(BDJDeviceManager.isVideoChanged(old, config)) {
    	    // Video is rebuilt only when the video part of the device config changed, using a
    	    // configuration derived from the new device config.
    	    HVideoConfiguration vconfig = HScreen.constructVideoConfig(config);
    	    HScreen.getDefaultHScreen().getDefaultHVideoDevice().modifyVideoConfiguration(
    		vconfig, false);
    	}

    	// True here means the device config was applied. The background and video modify calls
    	// above do not affect the result.
    	return true;
    }
    
    /**
     * Package-private path that changes only the recorded current configuration. It checks no
     * reservation and makes no device-manager call. A null configuration returns false instead of
     * throwing, and a real change still notifies screen listeners.
     */
    boolean modifyGraphicsConfiguration(
	    HGraphicsConfiguration hgc, boolean bSynchronized) {
	if(hgc == null) return false;
	if(hgc.equals(hCurrentGraphicsConfiguration)) {
	    return true;
	}
	hCurrentGraphicsConfiguration = hgc;
	notifyScreenConfigurationListeners(new HScreenConfigurationEvent(this));
	return true;
    }
}
