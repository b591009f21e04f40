package org.havi.ui.event;

import java.awt.Component;
import java.awt.event.KeyEvent;

/**
 * A key given to a component that takes text input.
 */
public class HKeyEvent extends KeyEvent
{
	private static final long serialVersionUID = 1L;

	public HKeyEvent(Component source, int id, long when, int modifiers, int keyCode, char keyChar)
	{
		super(source, id, when, modifiers, keyCode, keyChar);
	}
}
