package org.havi.ui;

/**
 * Thrown when a device is used without holding its reservation.
 */
public class HPermissionDeniedException extends Exception
{
	private static final long serialVersionUID = 1L;

	public HPermissionDeniedException()
	{
	}

	public HPermissionDeniedException(String message)
	{
		super(message);
	}
}
