/*
 * Builds and manages the fixed set of background configurations for one background device, and
 * switches between them. At construction the 3D switch decides whether the set holds thirteen S3D
 * configurations or four UHD ones, and the first entry becomes both default and current.
 * getBestConfiguration scores caller templates against that set and returns either a stored
 * configuration or a new one built from the caller's template. setBackgroundConfiguration needs a
 * reserved device, applies the derived platform device configuration and then updates video and
 * graphics; modifyBackgroundConfiguration only records the new current configuration.
 */
package org.havi.ui;

import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.devices.BDJDeviceConfig;
import cn.com.rolltech.devices.BDJDeviceManager;
import cn.com.rolltech.playermodel.helper.BD3DControl;

import java.awt.Dimension;

import org.midebex.s3d.ui.HBackgroundConfigTemplateS3D;
import org.midebex.s3d.ui.HBackgroundConfigurationS3D;
import org.midebex.s3d.ui.S3DProperty;
import org.midebex.uhd.ui.DynamicRangeProperty;
import org.midebex.uhd.ui.HBackgroundConfigurationTemplateUHD;
import org.midebex.uhd.ui.HBackgroundConfigurationUHD;
import org.havi.ui.event.HScreenConfigurationEvent;

public class HBackgroundDevice extends HScreenDevice
{
  /**
   * Every configuration this device offers, filled once in the constructor; its element type, S3D
   * or UHD, depends on the 3D switch at that moment. getConfigurations copies from it and
   * getBestConfiguration scores against it.
   */
  protected HBackgroundConfiguration[] hBackgroundConfigurations;
  /**
   * The configuration last accepted by setBackgroundConfiguration or
   * modifyBackgroundConfiguration. It starts as the default, and HBackgroundConfiguration.setColor
   * refuses any configuration that does not equal it.
   */
  protected HBackgroundConfiguration hCurrentBackgroundConfiguration = null;

  /**
   * Always entry 0 of hBackgroundConfigurations, set once by the constructor.
   */
  protected HBackgroundConfiguration hDefaultBackgroundConfiguration = null;
  
  /**
   * Fills the array with thirteen S3D configurations, each covering the whole screen with a
   * required resolution, pixel aspect ratio and S3D mode. Entries 0 to 8 use TWOD_OUTPUT, 9 and 10
   * use ONE_PLANE, and 11 and 12 use TWO_PLANES, so the leading nine form the 2D-output set that
   * getConfigurations trims to. Order matters: entry 0 becomes the default, and
   * getBestConfiguration keeps the first of equal scores.
   */
  private void build3DConfigurations() {
	  this.hBackgroundConfigurations = new HBackgroundConfigurationS3D[13];
	  
	  	HBackgroundConfigTemplateS3D config0145 = new HBackgroundConfigTemplateS3D();
	  	config0145.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1920, 1080), HScreenConfigTemplate.REQUIRED);
	  	config0145.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
	  	config0145.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), HScreenConfigTemplate.REQUIRED);
	  	config0145.setPreference(HBackgroundConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
	  	this.hBackgroundConfigurations[0] = new HBackgroundConfigurationS3D(this, config0145);

	  	HBackgroundConfigTemplateS3D config0146 = new HBackgroundConfigTemplateS3D();
	  	config0146.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1280, 720), HScreenConfigTemplate.REQUIRED);
	  	config0146.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
	  	config0146.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), HScreenConfigTemplate.REQUIRED);
	  	config0146.setPreference(HBackgroundConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
	  	this.hBackgroundConfigurations[1] = new HBackgroundConfigurationS3D(this, config0146);

	  	HBackgroundConfigTemplateS3D config0147 = new HBackgroundConfigTemplateS3D();
	  	config0147.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(960, 540), HScreenConfigTemplate.REQUIRED);
	  	config0147.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
	  	config0147.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), HScreenConfigTemplate.REQUIRED);
	  	config0147.setPreference(HBackgroundConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
	  	this.hBackgroundConfigurations[2] = new HBackgroundConfigurationS3D(this, config0147);

	  	HBackgroundConfigTemplateS3D config0148 = new HBackgroundConfigTemplateS3D();
	  	// Entries 3, 5, 7 and 8 all use 720x576 and differ only in pixel aspect ratio; entries 4
	  	// and 6 do the same at 720x480.
	  	config0148.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(720, 576), HScreenConfigTemplate.REQUIRED);
	  	config0148.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1150, 1053), HScreenConfigTemplate.REQUIRED);
	  	config0148.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), HScreenConfigTemplate.REQUIRED);
	  	config0148.setPreference(HBackgroundConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
	  	this.hBackgroundConfigurations[3] = new HBackgroundConfigurationS3D(this, config0148);

	  	HBackgroundConfigTemplateS3D config0149 = new HBackgroundConfigTemplateS3D();
	  	config0149.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(720, 480), HScreenConfigTemplate.REQUIRED);
	  	config0149.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(10, 11), HScreenConfigTemplate.REQUIRED);
	  	config0149.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), HScreenConfigTemplate.REQUIRED);
	  	config0149.setPreference(HBackgroundConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
	  	this.hBackgroundConfigurations[4] = new HBackgroundConfigurationS3D(this, config0149);

	  	HBackgroundConfigTemplateS3D config0150 = new HBackgroundConfigTemplateS3D();
	  	config0150.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(720, 576), HScreenConfigTemplate.REQUIRED);
	  	config0150.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(4600, 3159), HScreenConfigTemplate.REQUIRED);
	  	config0150.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), HScreenConfigTemplate.REQUIRED);
	  	config0150.setPreference(HBackgroundConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
	  	this.hBackgroundConfigurations[5] = new HBackgroundConfigurationS3D(this, config0150);

	  	HBackgroundConfigTemplateS3D config0151 = new HBackgroundConfigTemplateS3D();
	  	config0151.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(720, 480), HScreenConfigTemplate.REQUIRED);
	  	config0151.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(120, 99), HScreenConfigTemplate.REQUIRED);
	  	config0151.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), HScreenConfigTemplate.REQUIRED);
	  	config0151.setPreference(HBackgroundConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
	  	this.hBackgroundConfigurations[6] = new HBackgroundConfigurationS3D(this, config0151);

	  	HBackgroundConfigTemplateS3D config0152 = new HBackgroundConfigTemplateS3D();
	  	config0152.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(720, 576), HScreenConfigTemplate.REQUIRED);
	  	config0152.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(48, 45), HScreenConfigTemplate.REQUIRED);
	  	config0152.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), HScreenConfigTemplate.REQUIRED);
	  	config0152.setPreference(HBackgroundConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
	  	this.hBackgroundConfigurations[7] = new HBackgroundConfigurationS3D(this, config0152);

	  	HBackgroundConfigTemplateS3D config0153 = new HBackgroundConfigTemplateS3D();
	  	config0153.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(720, 576), HScreenConfigTemplate.REQUIRED);
	  	config0153.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(64, 45), HScreenConfigTemplate.REQUIRED);
	  	config0153.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), HScreenConfigTemplate.REQUIRED);
	  	config0153.setPreference(HBackgroundConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
	  	this.hBackgroundConfigurations[8] = new HBackgroundConfigurationS3D(this, config0153);

	  	HBackgroundConfigTemplateS3D config0154 = new HBackgroundConfigTemplateS3D();
	  	config0154.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1920, 1080), HScreenConfigTemplate.REQUIRED);
	  	config0154.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
	  	config0154.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), HScreenConfigTemplate.REQUIRED);
	  	// From here on the S3D mode is a plane mode rather than 2D output, and only 1920x1080 and
	  	// 1280x720 appear.
	  	config0154.setPreference(HBackgroundConfigTemplateS3D.S3D, S3DProperty.ONE_PLANE, HScreenConfigTemplate.REQUIRED);
	  	this.hBackgroundConfigurations[9] = new HBackgroundConfigurationS3D(this, config0154);

	  	HBackgroundConfigTemplateS3D config0155 = new HBackgroundConfigTemplateS3D();
	  	config0155.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1280, 720), HScreenConfigTemplate.REQUIRED);
	  	config0155.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
	  	config0155.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), HScreenConfigTemplate.REQUIRED);
	  	config0155.setPreference(HBackgroundConfigTemplateS3D.S3D, S3DProperty.ONE_PLANE, HScreenConfigTemplate.REQUIRED);
	  	this.hBackgroundConfigurations[10] = new HBackgroundConfigurationS3D(this, config0155);

	  	HBackgroundConfigTemplateS3D config0156 = new HBackgroundConfigTemplateS3D();
	  	config0156.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1920, 1080), HScreenConfigTemplate.REQUIRED);
	  	config0156.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
	  	config0156.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), HScreenConfigTemplate.REQUIRED);
	  	config0156.setPreference(HBackgroundConfigTemplateS3D.S3D, S3DProperty.TWO_PLANES, HScreenConfigTemplate.REQUIRED);
	  	this.hBackgroundConfigurations[11] = new HBackgroundConfigurationS3D(this, config0156);

	  	HBackgroundConfigTemplateS3D config0157 = new HBackgroundConfigTemplateS3D();
	  	config0157.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1280, 720), HScreenConfigTemplate.REQUIRED);
	  	config0157.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
	  	config0157.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), HScreenConfigTemplate.REQUIRED);
	  	config0157.setPreference(HBackgroundConfigTemplateS3D.S3D, S3DProperty.TWO_PLANES, HScreenConfigTemplate.REQUIRED);
	  	this.hBackgroundConfigurations[12] = new HBackgroundConfigurationS3D(this, config0157);
  }
	  
  /**
   * Fills the array with four UHD configurations: 1920x1080 and 1280x720, each once as SDR and
   * once as BDMV_HDR, all with square pixels over the full screen. Entry 0, 1920x1080 SDR, becomes
   * the default.
   */
  private void buildUHDConfigurations()
  {
    this.hBackgroundConfigurations = new HBackgroundConfigurationUHD[4];

    HBackgroundConfigurationTemplateUHD UHDconfig0010 = new HBackgroundConfigurationTemplateUHD();
    UHDconfig0010.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1920, 1080), 
    		HScreenConfigTemplate.REQUIRED);
    UHDconfig0010.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), 
    		HScreenConfigTemplate.REQUIRED);
    UHDconfig0010.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), 
    		HScreenConfigTemplate.REQUIRED);
    UHDconfig0010.setPreference(HBackgroundConfigurationTemplateUHD.DYNAMIC_RANGE, DynamicRangeProperty.SDR, 
    		HScreenConfigTemplate.REQUIRED);
    this.hBackgroundConfigurations[0] = new HBackgroundConfigurationUHD(this, UHDconfig0010);

    HBackgroundConfigurationTemplateUHD UHDconfig0011 = new HBackgroundConfigurationTemplateUHD();
    UHDconfig0011.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1920, 1080), 
    		HScreenConfigTemplate.REQUIRED);
    UHDconfig0011.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), 
    		HScreenConfigTemplate.REQUIRED);
    UHDconfig0011.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), 
    		HScreenConfigTemplate.REQUIRED);
    UHDconfig0011.setPreference(HBackgroundConfigurationTemplateUHD.DYNAMIC_RANGE, DynamicRangeProperty.BDMV_HDR, 
    		HScreenConfigTemplate.REQUIRED);
    this.hBackgroundConfigurations[1] = new HBackgroundConfigurationUHD(this, UHDconfig0011);

    HBackgroundConfigurationTemplateUHD UHDconfig0021 = new HBackgroundConfigurationTemplateUHD();
    UHDconfig0021.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1280, 720), 
    		HScreenConfigTemplate.REQUIRED);
    UHDconfig0021.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), 
    		HScreenConfigTemplate.REQUIRED);
    UHDconfig0021.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), 
    		HScreenConfigTemplate.REQUIRED);
    UHDconfig0021.setPreference(HBackgroundConfigurationTemplateUHD.DYNAMIC_RANGE, DynamicRangeProperty.SDR, 
    		HScreenConfigTemplate.REQUIRED);
    this.hBackgroundConfigurations[2] = new HBackgroundConfigurationUHD(this, UHDconfig0021);

    HBackgroundConfigurationTemplateUHD UHDconfig0031 = new HBackgroundConfigurationTemplateUHD();
    UHDconfig0031.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1280, 720), 
    		HScreenConfigTemplate.REQUIRED);
    UHDconfig0031.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(1, 1), 
    		HScreenConfigTemplate.REQUIRED);
    UHDconfig0031.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), 
    		HScreenConfigTemplate.REQUIRED);
    UHDconfig0031.setPreference(HBackgroundConfigurationTemplateUHD.DYNAMIC_RANGE, DynamicRangeProperty.BDMV_HDR, 
    		HScreenConfigTemplate.REQUIRED);
    this.hBackgroundConfigurations[3] = new HBackgroundConfigurationUHD(this, UHDconfig0031);
  }
  
  protected HBackgroundDevice()
  {
	  // The 3D switch is read here only once to build the stored set. getConfigurations and
	  // HBackgroundConfiguration.getConfigTemplate read it again on every call.
	  if(BD3DControl.getInstance().is3DEnabled())
		  build3DConfigurations();
	  else
		  buildUHDConfigurations();
		  
	  
    // Default and current start as the same object, so a first setBackgroundConfiguration with an
    // equal configuration returns true without touching the device.
    this.hDefaultBackgroundConfiguration = this.hBackgroundConfigurations[0];
    this.hCurrentBackgroundConfiguration = this.hDefaultBackgroundConfiguration;
  }
  
  void deviceReleased()
  {
  }
  
  /**
   * Returns a new array each time, so callers can overwrite its slots without affecting the stored
   * set; the configuration objects themselves are shared. Its length is 9 in 3D output mode 1, and
   * otherwise the stored length, for example 13 after build3DConfigurations or 4 after
   * buildUHDConfigurations.
   */
  public HBackgroundConfiguration[] getConfigurations()
  {
	  int len;
	  // in output mode 1 only the first nine (2D output) configurations are offered
	  if( (BD3DControl.getInstance().is3DEnabled()) && (BDJDeviceManager.getInstance().getCurrentDeviceConfig().getOutputMode() == 1)){
		  len = 9;
	  }
	  else{
		  len = hBackgroundConfigurations.length;
	  }

	  
	  HStillImageBackgroundConfiguration[] cfgs;
	  
	  if(BD3DControl.getInstance().is3DEnabled())
		  cfgs = new HBackgroundConfigurationS3D[len];
	  else
		  cfgs = new HBackgroundConfigurationUHD[len];
	  
	  // Copies only the leading cfgs.length references, which in output mode 1 means entries 0 to
	  // 8.
	  System.arraycopy(hBackgroundConfigurations, 0, cfgs, 0, cfgs.length);
	  
	  
	  
    return cfgs;
  }
  
  public HBackgroundConfiguration getDefaultConfiguration()
  {
    return this.hDefaultBackgroundConfiguration;
  }
  
  public HBackgroundConfiguration getBestConfiguration(HBackgroundConfigTemplate hbcTempl)
  {
    // A null template falls back to the default configuration instead of a search; a non-null one
    // is searched as a one-element array.
    if (hbcTempl == null) {
      return getDefaultConfiguration();
    }
    return getBestConfiguration(new HBackgroundConfigTemplate[] { hbcTempl });
  }
  
  public HBackgroundConfiguration getBestConfiguration(HBackgroundConfigTemplate[] hbgTempls)
  {
    // Null or empty input returns null at once. Otherwise the templates are tried in order, and
    // the first valid one that yields a usable match decides the result.
    if ((hbgTempls == null) || (hbgTempls.length == 0))
    {
      Debug.debug("getBestConfiguration: null hbcTempls");
      return null;
    }
    
    for (int bd = 0; bd < hbgTempls.length; bd++)
    {
      // Invalid templates are logged and skipped rather than failing the whole call.
      if (!hbgTempls[bd].checkTemplate())
      {
        Debug.debug("hbcTempls[" + bd + "] is an invalid template : " + hbgTempls[bd]);
      }
      else
      {
        // Starting at -1 lets a score of 0 win. Only a strictly higher score replaces the best, so
        // ties keep the earliest entry; for example, scores 5, 7, 7 pick index 1. If every score
        // is below 0, bestconfig stays null and the next template is tried.
        int bestscore = -1;
        HBackgroundConfiguration bestconfig = null;
        // The whole stored array is scored, including the entries that getConfigurations leaves
        // out in output mode 1.
        for (int i = 0; i < this.hBackgroundConfigurations.length; i++)
        {
          int testscore = hbgTempls[bd].matchScore(this.hBackgroundConfigurations[i]);
          if (testscore > bestscore)
          {
            bestconfig = this.hBackgroundConfigurations[i];
            bestscore = testscore;
          }
        }
        if (bestconfig != null)
        {
        	// The best match's template comes through getConfigTemplate, so its type follows the
        	// 3D switch at call time. A template of neither type falls through to the next caller
        	// template.
        	HBackgroundConfigTemplate hbgconf = bestconfig.getConfigTemplate();
        	if(hbgconf instanceof HBackgroundConfigTemplateS3D){
            HBackgroundConfigTemplateS3D bestConfigTemplate = (HBackgroundConfigTemplateS3D)hbgconf;
            Debug.debug("bestscore = " + bestscore + " bestConfigTemplate = " + bestConfigTemplate + ", testConfigTemplate = " + hbgTempls[bd]);
            // An exact match returns the stored configuration itself. Otherwise a new
            // configuration is built from the caller's template converted to S3D form, with the
            // best match's S3D mode carried over as required.
            if (bestConfigTemplate.equals(hbgTempls[bd])) {
              return bestconfig;
            }
            HBackgroundConfigTemplateS3D newBackgroundTemplate = HScreenConfigTemplate.convertToS3DTemplate(hbgTempls[bd]);
            newBackgroundTemplate.setPreference(HBackgroundConfigTemplateS3D.S3D, bestConfigTemplate.getPreferenceObject(HBackgroundConfigTemplateS3D.S3D), HScreenConfigTemplate.REQUIRED);
            

            return new HBackgroundConfigurationS3D(this, newBackgroundTemplate);
            
          }else if(hbgconf instanceof HBackgroundConfigurationTemplateUHD){
        	  HBackgroundConfigurationTemplateUHD bestConfigTemplate = (HBackgroundConfigurationTemplateUHD)hbgconf;
        	  Debug.debug("bestscore = " + bestscore + " bestConfigTemplate = " + bestConfigTemplate + ", testConfigTemplate = " + hbgTempls[bd]);
              // Same rule as the S3D branch, except that the dynamic range of the best match is
              // carried over instead of the S3D mode.
              if (bestConfigTemplate.equals(hbgTempls[bd])) {
                return bestconfig;
              }
              HBackgroundConfigurationTemplateUHD newBackgroundTemplate = HScreenConfigTemplate.convertToUHDTemplate(hbgTempls[bd]);
            
              newBackgroundTemplate.setPreference(HBackgroundConfigurationTemplateUHD.DYNAMIC_RANGE, 
                      bestConfigTemplate.getPreferenceObject(HBackgroundConfigurationTemplateUHD.DYNAMIC_RANGE), HScreenConfigTemplate.REQUIRED);
              return new HBackgroundConfigurationUHD(this, newBackgroundTemplate);
          }
        }
      }
    }
    // Reached when no template yields a usable match; the caller gets null after every template is
    // logged.
    Debug.debug("getBestConfigurations : failed to get matched configurations for " + hbgTempls);
    for (int bd = 0; bd < hbgTempls.length; bd++) {
      Debug.debug("getBestConfigurations : hgcTempls[" + bd + "] = " + hbgTempls[bd]);
    }
    return null;
  }
  
  public HBackgroundConfiguration getCurrentConfiguration()
  {
    return this.hCurrentBackgroundConfiguration;
  }
  
  public boolean setBackgroundConfiguration(HBackgroundConfiguration config)
    throws SecurityException, HPermissionDeniedException, HConfigurationException
  {
    // The checks run in a fixed order: a null config throws NullPointerException, then an
    // unreserved device with no client throws HPermissionDeniedException, before any comparison is
    // made.
    if (config == null) {
      throw new NullPointerException("null background configuration");
    }
    if (getClient() == null) {
      throw new HPermissionDeniedException("HBackgroundDevice has not been reserved!");
    }
    // An equal configuration is a no-op that still reports success and sends no event.
    if (config.equals(this.hCurrentBackgroundConfiguration)) {
      return true;
    }
    // The template is turned into a platform device configuration. When that equals the current
    // one, nothing is applied; only the recorded configuration changes and listeners are notified.
    BDJDeviceConfig currentConfig = HScreen.manager.getCurrentDeviceConfig();
    BDJDeviceConfig newConfig = HScreen.constructBDJDeviceConfig(config.getConfigTemplate());
    if (currentConfig.equals(newConfig))
    {
      this.hCurrentBackgroundConfiguration = config;
      notifyScreenConfigurationListeners(new HScreenConfigurationEvent(this));
      return true;
    }

    // If the device manager rejects the transition, false is returned with both ends logged, and
    // the current configuration and the device stay as they were.
    if (!BDJDeviceManager.checkValidConfiguration(currentConfig, newConfig))
    {
      Debug.debug("setBackgroundConfiguration: from " + currentConfig);
      Debug.debug("setBackgroundConfiguration:   to " + newConfig);
      return false;
    }

    // If applying fails, false is returned and hCurrentBackgroundConfiguration keeps its old
    // value, so it stays in step with the device.
    if (!HScreen.manager.setDeviceConfig(newConfig))
    {
      Debug.debug("setBackgroundConfiguration: failed to set new device config: " + newConfig);
      return false;
    }
    

    // The new configuration is recorded and announced only after the device config has been
    // applied.
    this.hCurrentBackgroundConfiguration = config;
    notifyScreenConfigurationListeners(new HScreenConfigurationEvent(this));
    
    // Video and graphics devices are modified with bSynchronized false, and only when the change touches
    // them. A null constructed configuration leaves that device as it is.
    if (BDJDeviceManager.isVideoChanged(currentConfig, newConfig))
    {

      HVideoConfiguration newVConfig = HScreen.constructVideoConfig(newConfig);
      if (newVConfig != null) {
        HScreen.getDefaultHScreen().getDefaultHVideoDevice().modifyVideoConfiguration(newVConfig, false);
      }
    }
    
    if (BDJDeviceManager.isGraphicsChanged(currentConfig, newConfig))
    {
    	
      HGraphicsConfiguration newGConfig = HScreen.constructGraphicsConfig(newConfig);
      if (newGConfig != null) {
        HScreen.getDefaultHScreen().getDefaultHGraphicsDevice().modifyGraphicsConfiguration(newGConfig, false);
      }
    }
    
    return true;
  }
  
  /**
   * Changes only the recorded current configuration and notifies listeners, without checking
   * reservation or applying any device configuration. Null returns false; an equal configuration
   * returns true without an event.
   */
  boolean modifyBackgroundConfiguration(HBackgroundConfiguration config, boolean bSynchronized)
    throws SecurityException, HPermissionDeniedException, HConfigurationException
  {
    if (config == null) {
      return false;
    }
    if (config.equals(this.hCurrentBackgroundConfiguration)) {
      return true;
    }
    this.hCurrentBackgroundConfiguration = config;
    notifyScreenConfigurationListeners(new HScreenConfigurationEvent(this));
    return true;
  }
}
