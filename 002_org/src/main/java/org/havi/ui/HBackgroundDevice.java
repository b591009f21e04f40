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

/**
 * Holds a fixed list of background configurations, built once in the constructor. It has thirteen
 * S3D entries when 3D is enabled and four UHD entries otherwise. The first entry is the default.
 */
public class HBackgroundDevice extends HScreenDevice
{
  protected HBackgroundConfiguration[] hBackgroundConfigurations;
  protected HBackgroundConfiguration hCurrentBackgroundConfiguration = null;

  protected HBackgroundConfiguration hDefaultBackgroundConfiguration = null;
  
  private void build3DConfigurations() {
	  // The array's runtime type is S3D, so only S3D configurations may be stored in it. Indices 0
	  // to 8 must stay the TWOD_OUTPUT entries, because getConfigurations cuts the list to nine in
	  // output mode 1.
	  this.hBackgroundConfigurations = new HBackgroundConfigurationS3D[13];
	  
	  	HBackgroundConfigTemplateS3D config0145 = new HBackgroundConfigTemplateS3D();
	  	config0145.setPreference(8, new Dimension(1920, 1080), 1);
	  	config0145.setPreference(7, new Dimension(1, 1), 1);
	  	config0145.setPreference(9, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), 1);
	  	config0145.setPreference(17, S3DProperty.TWOD_OUTPUT, 1);
	  	this.hBackgroundConfigurations[0] = new HBackgroundConfigurationS3D(this, config0145);

	  	HBackgroundConfigTemplateS3D config0146 = new HBackgroundConfigTemplateS3D();
	  	config0146.setPreference(8, new Dimension(1280, 720), 1);
	  	config0146.setPreference(7, new Dimension(1, 1), 1);
	  	config0146.setPreference(9, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), 1);
	  	config0146.setPreference(17, S3DProperty.TWOD_OUTPUT, 1);
	  	this.hBackgroundConfigurations[1] = new HBackgroundConfigurationS3D(this, config0146);

	  	HBackgroundConfigTemplateS3D config0147 = new HBackgroundConfigTemplateS3D();
	  	config0147.setPreference(8, new Dimension(960, 540), 1);
	  	config0147.setPreference(7, new Dimension(1, 1), 1);
	  	config0147.setPreference(9, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), 1);
	  	config0147.setPreference(17, S3DProperty.TWOD_OUTPUT, 1);
	  	this.hBackgroundConfigurations[2] = new HBackgroundConfigurationS3D(this, config0147);

	  	HBackgroundConfigTemplateS3D config0148 = new HBackgroundConfigTemplateS3D();
	  	config0148.setPreference(8, new Dimension(720, 576), 1);
	  	config0148.setPreference(7, new Dimension(1150, 1053), 1);
	  	config0148.setPreference(9, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), 1);
	  	config0148.setPreference(17, S3DProperty.TWOD_OUTPUT, 1);
	  	this.hBackgroundConfigurations[3] = new HBackgroundConfigurationS3D(this, config0148);

	  	HBackgroundConfigTemplateS3D config0149 = new HBackgroundConfigTemplateS3D();
	  	config0149.setPreference(8, new Dimension(720, 480), 1);
	  	config0149.setPreference(7, new Dimension(10, 11), 1);
	  	config0149.setPreference(9, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), 1);
	  	config0149.setPreference(17, S3DProperty.TWOD_OUTPUT, 1);
	  	this.hBackgroundConfigurations[4] = new HBackgroundConfigurationS3D(this, config0149);

	  	HBackgroundConfigTemplateS3D config0150 = new HBackgroundConfigTemplateS3D();
	  	config0150.setPreference(8, new Dimension(720, 576), 1);
	  	config0150.setPreference(7, new Dimension(4600, 3159), 1);
	  	config0150.setPreference(9, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), 1);
	  	config0150.setPreference(17, S3DProperty.TWOD_OUTPUT, 1);
	  	this.hBackgroundConfigurations[5] = new HBackgroundConfigurationS3D(this, config0150);

	  	HBackgroundConfigTemplateS3D config0151 = new HBackgroundConfigTemplateS3D();
	  	config0151.setPreference(8, new Dimension(720, 480), 1);
	  	config0151.setPreference(7, new Dimension(120, 99), 1);
	  	config0151.setPreference(9, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), 1);
	  	config0151.setPreference(17, S3DProperty.TWOD_OUTPUT, 1);
	  	this.hBackgroundConfigurations[6] = new HBackgroundConfigurationS3D(this, config0151);

	  	HBackgroundConfigTemplateS3D config0152 = new HBackgroundConfigTemplateS3D();
	  	config0152.setPreference(8, new Dimension(720, 576), 1);
	  	config0152.setPreference(7, new Dimension(48, 45), 1);
	  	config0152.setPreference(9, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), 1);
	  	config0152.setPreference(17, S3DProperty.TWOD_OUTPUT, 1);
	  	this.hBackgroundConfigurations[7] = new HBackgroundConfigurationS3D(this, config0152);

	  	HBackgroundConfigTemplateS3D config0153 = new HBackgroundConfigTemplateS3D();
	  	config0153.setPreference(8, new Dimension(720, 576), 1);
	  	config0153.setPreference(7, new Dimension(64, 45), 1);
	  	config0153.setPreference(9, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), 1);
	  	config0153.setPreference(17, S3DProperty.TWOD_OUTPUT, 1);
	  	this.hBackgroundConfigurations[8] = new HBackgroundConfigurationS3D(this, config0153);

	  	// Entries from here on use ONE_PLANE or TWO_PLANES, so getConfigurations leaves them out
	  	// in output mode 1.
	  	HBackgroundConfigTemplateS3D config0154 = new HBackgroundConfigTemplateS3D();
	  	config0154.setPreference(8, new Dimension(1920, 1080), 1);
	  	config0154.setPreference(7, new Dimension(1, 1), 1);
	  	config0154.setPreference(9, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), 1);
	  	config0154.setPreference(17, S3DProperty.ONE_PLANE, 1);
	  	this.hBackgroundConfigurations[9] = new HBackgroundConfigurationS3D(this, config0154);

	  	HBackgroundConfigTemplateS3D config0155 = new HBackgroundConfigTemplateS3D();
	  	config0155.setPreference(8, new Dimension(1280, 720), 1);
	  	config0155.setPreference(7, new Dimension(1, 1), 1);
	  	config0155.setPreference(9, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), 1);
	  	config0155.setPreference(17, S3DProperty.ONE_PLANE, 1);
	  	this.hBackgroundConfigurations[10] = new HBackgroundConfigurationS3D(this, config0155);

	  	HBackgroundConfigTemplateS3D config0156 = new HBackgroundConfigTemplateS3D();
	  	config0156.setPreference(8, new Dimension(1920, 1080), 1);
	  	config0156.setPreference(7, new Dimension(1, 1), 1);
	  	config0156.setPreference(9, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), 1);
	  	config0156.setPreference(17, S3DProperty.TWO_PLANES, 1);
	  	this.hBackgroundConfigurations[11] = new HBackgroundConfigurationS3D(this, config0156);

	  	HBackgroundConfigTemplateS3D config0157 = new HBackgroundConfigTemplateS3D();
	  	config0157.setPreference(8, new Dimension(1280, 720), 1);
	  	config0157.setPreference(7, new Dimension(1, 1), 1);
	  	config0157.setPreference(9, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), 1);
	  	config0157.setPreference(17, S3DProperty.TWO_PLANES, 1);
	  	this.hBackgroundConfigurations[12] = new HBackgroundConfigurationS3D(this, config0157);
  }
	  
  private void buildUHDConfigurations()
  {
    // Four UHD entries pair each of the two Dimension values with SDR and with BDMV_HDR. Index 0
    // becomes the default.
    this.hBackgroundConfigurations = new HBackgroundConfigurationUHD[4];

    HBackgroundConfigurationTemplateUHD UHDconfig0010 = new HBackgroundConfigurationTemplateUHD();
    UHDconfig0010.setPreference(8, new Dimension(1920, 1080), 
    		1);
    UHDconfig0010.setPreference(7, new Dimension(1, 1), 
    		1);
    UHDconfig0010.setPreference(9, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), 
    		1);
    UHDconfig0010.setPreference(18, DynamicRangeProperty.SDR, 
    		1);
    this.hBackgroundConfigurations[0] = new HBackgroundConfigurationUHD(this, UHDconfig0010);

    HBackgroundConfigurationTemplateUHD UHDconfig0011 = new HBackgroundConfigurationTemplateUHD();
    UHDconfig0011.setPreference(8, new Dimension(1920, 1080), 
    		1);
    UHDconfig0011.setPreference(7, new Dimension(1, 1), 
    		1);
    UHDconfig0011.setPreference(9, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), 
    		1);
    UHDconfig0011.setPreference(18, DynamicRangeProperty.BDMV_HDR, 
    		1);
    this.hBackgroundConfigurations[1] = new HBackgroundConfigurationUHD(this, UHDconfig0011);

    HBackgroundConfigurationTemplateUHD UHDconfig0021 = new HBackgroundConfigurationTemplateUHD();
    UHDconfig0021.setPreference(8, new Dimension(1280, 720), 
    		1);
    UHDconfig0021.setPreference(7, new Dimension(1, 1), 
    		1);
    UHDconfig0021.setPreference(9, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), 
    		1);
    UHDconfig0021.setPreference(18, DynamicRangeProperty.SDR, 
    		1);
    this.hBackgroundConfigurations[2] = new HBackgroundConfigurationUHD(this, UHDconfig0021);

    HBackgroundConfigurationTemplateUHD UHDconfig0031 = new HBackgroundConfigurationTemplateUHD();
    UHDconfig0031.setPreference(8, new Dimension(1280, 720), 
    		1);
    UHDconfig0031.setPreference(7, new Dimension(1, 1), 
    		1);
    UHDconfig0031.setPreference(9, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), 
    		1);
    UHDconfig0031.setPreference(18, DynamicRangeProperty.BDMV_HDR, 
    		1);
    this.hBackgroundConfigurations[3] = new HBackgroundConfigurationUHD(this, UHDconfig0031);
  }
  
  protected HBackgroundDevice()
  {
	  // The 3D flag is read once here to pick the array type. getConfigurations reads it again and
	  // copies into an array of the type it selects. If the flag changed in between,
	  // System.arraycopy would throw ArrayStoreException.
	  if(BD3DControl.getInstance().is3DEnabled())
		  build3DConfigurations();
	  else
		  buildUHDConfigurations();
		  
	  
    // Default and current both start as the first entry. In 3D mode that is a TWOD_OUTPUT entry,
    // so it stays listed in output mode 1.
    this.hDefaultBackgroundConfiguration = this.hBackgroundConfigurations[0];
    this.hCurrentBackgroundConfiguration = this.hDefaultBackgroundConfiguration;
  }
  
  void deviceReleased()
  {
  }
  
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

	  
	  // Each call returns a new array, so callers can't change this device's list. The
	  // configuration objects themselves are shared.
	  HStillImageBackgroundConfiguration[] cfgs;
	  
	  if(BD3DControl.getInstance().is3DEnabled())
		  cfgs = new HBackgroundConfigurationS3D[len];
	  else
		  cfgs = new HBackgroundConfigurationUHD[len];
	  
	  System.arraycopy(hBackgroundConfigurations, 0, cfgs, 0, cfgs.length);
	  
	  
	  
    return cfgs;
  }
  
  public HBackgroundConfiguration getDefaultConfiguration()
  {
    return this.hDefaultBackgroundConfiguration;
  }
  
  /**
   * A null template yields the default configuration here, while the array overload returns null
   * for null or empty input.
   */
  public HBackgroundConfiguration getBestConfiguration(HBackgroundConfigTemplate hbcTempl)
  {
    if (hbcTempl == null) {
      return getDefaultConfiguration();
    }
    return getBestConfiguration(new HBackgroundConfigTemplate[] { hbcTempl });
  }
  
  public HBackgroundConfiguration getBestConfiguration(HBackgroundConfigTemplate[] hbgTempls)
  {
    if ((hbgTempls == null) || (hbgTempls.length == 0))
    {
      Debug.debug("getBestConfiguration: null hbcTempls");
      return null;
    }
    
    // Templates are tried in order, and the first valid one that scores some configuration decides
    // the result. Later templates are ignored. Invalid templates are logged and skipped.
    for (int bd = 0; bd < hbgTempls.length; bd++)
    {
      if (!hbgTempls[bd].checkTemplate())
      {
        Debug.debug("hbcTempls[" + bd + "] is an invalid template : " + hbgTempls[bd]);
      }
      else
      {
        // Starting at -1 lets a score of 0 win. The strict comparison keeps the earliest entry on
        // a tie, so array order decides ties.
        int bestscore = -1;
        HBackgroundConfiguration bestconfig = null;
        for (int i = 0; i < this.hBackgroundConfigurations.length; i++)
        {
          // All entries are scored, including those getConfigurations leaves out in output mode 1.
          int testscore = hbgTempls[bd].matchScore(this.hBackgroundConfigurations[i]);
          if (testscore > bestscore)
          {
            bestconfig = this.hBackgroundConfigurations[i];
            bestscore = testscore;
          }
        }
        if (bestconfig != null)
        {
        	HBackgroundConfigTemplate hbgconf = bestconfig.getConfigTemplate();
        	if(hbgconf instanceof HBackgroundConfigTemplateS3D){
            HBackgroundConfigTemplateS3D bestConfigTemplate = (HBackgroundConfigTemplateS3D)hbgconf;
            Debug.debug("bestscore = " + bestscore + " bestConfigTemplate = " + bestConfigTemplate + ", testConfigTemplate = " + hbgTempls[bd]);
            // An exact match returns the stored entry itself. Otherwise a new configuration is
            // built from the caller's template, taking only preference 17 from the winning entry.
            if (bestConfigTemplate.equals(hbgTempls[bd])) {
              return bestconfig;
            }
            HBackgroundConfigTemplateS3D newBackgroundTemplate = HScreenConfigTemplate.convertToS3DTemplate(hbgTempls[bd]);
            newBackgroundTemplate.setPreference(17, bestConfigTemplate.getPreferenceObject(17), 1);
            

            // This object isn't added to hBackgroundConfigurations, and every call makes a new
            // one.
            return new HBackgroundConfigurationS3D(this, newBackgroundTemplate);
            
          }else if(hbgconf instanceof HBackgroundConfigurationTemplateUHD){
        	  HBackgroundConfigurationTemplateUHD bestConfigTemplate = (HBackgroundConfigurationTemplateUHD)hbgconf;
        	  Debug.debug("bestscore = " + bestscore + " bestConfigTemplate = " + bestConfigTemplate + ", testConfigTemplate = " + hbgTempls[bd]);
              if (bestConfigTemplate.equals(hbgTempls[bd])) {
                return bestconfig;
              }
              HBackgroundConfigurationTemplateUHD newBackgroundTemplate = HScreenConfigTemplate.convertToUHDTemplate(hbgTempls[bd]);
            
              newBackgroundTemplate.setPreference(18, 
                      bestConfigTemplate.getPreferenceObject(18), 1);
              return new HBackgroundConfigurationUHD(this, newBackgroundTemplate);
          }
        }
      }
    }
    // Reached when no caller template produced a configuration.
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
    // Null is rejected before the reservation check, so it throws even on an unreserved device.
    if (config == null) {
      throw new NullPointerException("null background configuration");
    }
    if (getClient() == null) {
      throw new HPermissionDeniedException("HBackgroundDevice has not been reserved!");
    }
    // An equal configuration returns true without notifying listeners.
    if (config.equals(this.hCurrentBackgroundConfiguration)) {
      return true;
    }
    BDJDeviceConfig currentConfig = HScreen.manager.getCurrentDeviceConfig();
    BDJDeviceConfig newConfig = HScreen.constructBDJDeviceConfig(config.getConfigTemplate());
    // The device config would not change, so only the current entry is swapped and listeners are
    // told.
    if (currentConfig.equals(newConfig))
    {
      this.hCurrentBackgroundConfiguration = config;
      notifyScreenConfigurationListeners(new HScreenConfigurationEvent(this));
      return true;
    }

    // A rejected transition returns false and leaves the current configuration untouched.
    if (!BDJDeviceManager.checkValidConfiguration(currentConfig, newConfig))
    {
      Debug.debug("setBackgroundConfiguration: from " + currentConfig);
      Debug.debug("setBackgroundConfiguration:   to " + newConfig);
      return false;
    }

    if (!HScreen.manager.setDeviceConfig(newConfig))
    {
      Debug.debug("setBackgroundConfiguration: failed to set new device config: " + newConfig);
      return false;
    }
    

    // The current entry is updated only after the manager accepted the new config. Listeners are
    // notified before the video and graphics devices are modified below.
    this.hCurrentBackgroundConfiguration = config;
    notifyScreenConfigurationListeners(new HScreenConfigurationEvent(this));
    
    // Video and graphics devices are modified with select false, and only when the change touches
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
   * Unlike setBackgroundConfiguration, this neither checks reservation nor changes the device
   * config. It only records the entry and notifies listeners. A null configuration returns false
   * instead of throwing.
   */
  boolean modifyBackgroundConfiguration(HBackgroundConfiguration config, boolean select)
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
