package org.midebex.uhd.ui;

import org.havi.ui.HGraphicsConfiguration;
import org.havi.ui.HGraphicsDevice;

/**
 *  * HGraphicsConfigurationUHD extends from HGraphicsConfiguration. It does not define any additional
 *   * properties or methods.
 *    */
public class HGraphicsConfigurationUHD extends HGraphicsConfiguration {

  /**
   * For subclasses. It binds no device or template.
   */
  protected HGraphicsConfigurationUHD() {
  }

  /**
   *  * Creates a new graphics configuration object for the device dev, that is valid with respect to a
   *   * template tt. The application will not usually call this method, but rather call
   *   * tt.getBestConfig()
   *    *
   *     * @param dev
   *     *            The graphics device for which the configuration is valid
   *     * @param tt
   *     *            The template to which the configuration shall be valid
   *     */
  public HGraphicsConfigurationUHD(HGraphicsDevice dev, HGraphicsConfigurationTemplateUHD tt) {
    // Takes only a UHD template, so the template can hold a DYNAMIC_RANGE preference.
    super(dev, tt);
  }

  @Override
  public boolean equals(Object obj) {
    // The other object must also be a UHD graphics configuration before the base comparison runs.
    if (!(obj instanceof HGraphicsConfigurationUHD)) {
      return false;
    }
    return super.equals(obj);
  }
}
