package org.havi.ui;

/**
 * Thrown when a look cannot draw the widget it is given to.
 */
public class HInvalidLookException extends Exception
{
	private static final long serialVersionUID = 1L;

	public HInvalidLookException(String message)
	{
		super(message);
	}
}
