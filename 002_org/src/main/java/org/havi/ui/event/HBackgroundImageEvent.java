package org.havi.ui.event;

import java.util.EventObject;

/**
 * The result of loading a background image (the source): 1 loaded, 2 file not found, 3 I/O
 * error, 4 invalid image.
 */
public class HBackgroundImageEvent extends EventObject
{
	private static final long serialVersionUID = 1L;

	private final int id;

	public HBackgroundImageEvent(Object source, int id)
	{
		super(source);
		this.id = id;
	}

	public int getID()
	{
		return id;
	}
}
