package org.havi.ui;

/********************************************************************
 * [PURPOSE]
 * Graphics device that emulates another graphics configuration.
********************************************************************/
public abstract class HEmulatedGraphicsDevice extends HGraphicsDevice
{
  /**
   * Stays null until setGraphicsConfiguration is called.
   */
  HEmulatedGraphicsConfiguration configuration;

  /********************************************************************
   * [USAGE INFORMATION]
   * Constructs an HEmulatedGraphicsDevice instance with no
   * configuration set.
   * <p>
  ********************************************************************/
  protected HEmulatedGraphicsDevice()
  {
	configuration = null;
  }



  /********************************************************************
   * [USAGE INFORMATION]
   * This routine is used to configure the instance of the graphics
   * device. The given configuration is recorded.
   * <p>
   * @param configuration
   *   The configuration determining the context of the graphics device.
   * @return Always true.
   * @exception SecurityException if configure is not permitted.
   * @exception HPermissionDeniedException if the configuration cannot be
   *   chosen at this time.
   * @exception HConfigurationException if the configuration cannot be
   *   accomplished.
  ********************************************************************/
  public boolean setGraphicsConfiguration(HEmulatedGraphicsConfiguration configuration)  throws SecurityException, HPermissionDeniedException, HConfigurationException
  {
  	// Stored without checks; null is accepted. The method always returns true, and none of the
  	// declared exceptions is thrown here.
  	this.configuration = configuration;
	return true;
  }

}
