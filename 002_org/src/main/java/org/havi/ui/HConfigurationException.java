package org.havi.ui;

/**
 * Thrown when a device configuration cannot take the requested setting.
 */
public class HConfigurationException extends Exception
{
	private static final long serialVersionUID = 1L;

	public HConfigurationException(String message)
	{
		super(message);
	}
}
