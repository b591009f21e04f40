package org.midebex.uhd.ui;

import org.havi.ui.HBackgroundDevice;
import org.havi.ui.HStillImageBackgroundConfiguration;

/**
 *  * HBackgroundConfigurationUHD extends from HStillImageBackgroundConfiguration. It does not define any
 *   * additional properties or methods.
 *    */
public class HBackgroundConfigurationUHD extends HStillImageBackgroundConfiguration {

  /**
   * For subclasses. It binds no device or template.
   */
  protected HBackgroundConfigurationUHD() {
  }

  /**
   *  * Creates a new background configuration object for the device dev, that is valid with respect
   *   * to a template tt. The application will not usually call this method, but rather call
   *   * tt.getBestConfig()
   *    *
   *     * @param dev
   *     *            The graphics device for which the configuration is valid
   *     * @param tt
   *     *            The template to which the configuration shall be valid
   *     */
  public HBackgroundConfigurationUHD(HBackgroundDevice dev, HBackgroundConfigurationTemplateUHD tt) {
    // Takes only a UHD template, so the configuration's template can hold a DYNAMIC_RANGE
    // preference for matchScore to compare.
    super(dev, tt);
  }

  @Override
  public boolean equals(Object obj) {
    // The other object must also be a UHD background configuration. The rest of the comparison is
    // the base class's.
    if (!(obj instanceof HBackgroundConfigurationUHD)) {
      return false;
    }
    return super.equals(obj);
  }
}
