/*
 * Represents one background configuration: a template, the device it belongs to, and the last
 * colour that was successfully set. The constructor binds the device and routes the template
 * through setHScreenConfiguration, which accepts only background templates. setColor acts only
 * while this configuration equals the device's current one. equals and hashCode both rest on the
 * template and the device.
 */
package org.havi.ui;

import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.devices.BDJBackgroundDevice;
import cn.com.rolltech.playermodel.helper.BD3DControl;

import java.awt.Color;

public class HBackgroundConfiguration extends HScreenConfiguration
{
  protected HBackgroundConfigTemplate mTemplate = null;
  protected HBackgroundDevice mDevice = null;
  private Color currentColor = Color.black;
  
  protected HBackgroundConfiguration()
  {
  }
  
  protected HBackgroundConfiguration(HBackgroundDevice dev, HBackgroundConfigTemplate config)
  {

    Debug.doAssert(dev != null, "device must not be null");
    this.mDevice = dev;
    this.mTemplate = config;
    setHScreenConfiguration(config);
  }
  
  protected void setHScreenConfiguration(HScreenConfigTemplate config)
  {
    // Null fails this test as well, so a null template throws IllegalArgumentException.
    if (!(config instanceof HBackgroundConfigTemplate))
    {
      throw new IllegalArgumentException();
    }
    this.mTemplate = ((HBackgroundConfigTemplate)config);
    super.setHScreenConfiguration(this.mTemplate);
  }
  
  public Color getColor()
  {
    return this.currentColor;
  }
  
  public HBackgroundConfigTemplate getConfigTemplate()
  {
    if (this.mTemplate == null) {
      return null;
    }
    // The template is rebuilt by the S3D helper when 3D is enabled and by the UHD helper
    // otherwise, so the stored mTemplate is never returned directly.
    if (BD3DControl.getInstance().is3DEnabled()) {
      return HVAIInternalInterface.cloneS3DBGTemplate(this.mTemplate);
    }
    return HVAIInternalInterface.cloneUHDBGTemplate(this.mTemplate);
  }
  
  public HBackgroundDevice getDevice()
  {
    return this.mDevice;
  }
  
  public void setColor(Color color)
    throws HPermissionDeniedException, HConfigurationException
  {
    if (this.mDevice == null) {
      throw new HPermissionDeniedException("Background device has not been reserved by this application");
    }
    // The check uses equals, not identity, so a distinct object with an equal template and the
    // same device still passes.
    if (equals(this.mDevice.getCurrentConfiguration()) == false) {
      throw new HPermissionDeniedException();
    }
    BDJBackgroundDevice.getInstance().setColor(color);
    // Stored only once applied, so a refused call leaves getColor unchanged.
    this.currentColor = color;
  }
  
  public int hashCode()
  {
    int res = 17;
    if (this.mTemplate != null) {
      res = res * 37 + this.mTemplate.hashCode();
    }
    if (this.mDevice != null) {
      res = res * 37 + this.mDevice.hashCode();
    }
    return res;
  }
  
  public boolean equals(Object obj)
  {
    if (!(obj instanceof HBackgroundConfiguration)) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    HBackgroundConfiguration bgobj = (HBackgroundConfiguration)obj;
    
    // The device is compared by reference and the template by equals. When mTemplate is null, only
    // the very same object counts as equal.
    return (this.mTemplate != null) && (this.mTemplate.equals(bgobj.mTemplate) == true) && (this.mDevice == bgobj.mDevice);
  }
  
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(getClass().getName()).append(" [").append(this.mTemplate).append(", ").append(this.mDevice).append("]");
    
    return sb.toString();
  }
}
