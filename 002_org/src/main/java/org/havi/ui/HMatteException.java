package org.havi.ui;

/**
 * Thrown when a matte is not supported or the current one is running.
 */
public class HMatteException extends Exception
{
	private static final long serialVersionUID = 1L;

	public HMatteException(String message)
	{
		super(message);
	}
}
