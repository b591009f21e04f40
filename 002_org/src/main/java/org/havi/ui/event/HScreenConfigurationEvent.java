package org.havi.ui.event;

import java.util.EventObject;

/**
 * Tells that the configuration of a screen device (the source) has changed.
 */
public class HScreenConfigurationEvent extends EventObject
{
	private static final long serialVersionUID = 1L;

	public HScreenConfigurationEvent(Object source)
	{
		super(source);
	}
}
