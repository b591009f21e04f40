package org.havi.ui.event;

import java.util.EventListener;

/**
 * Listens to configuration changes of a screen device.
 */
public interface HScreenConfigurationListener extends EventListener
{
	public void report(HScreenConfigurationEvent e);
}
