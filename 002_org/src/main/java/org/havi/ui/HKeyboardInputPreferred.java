package org.havi.ui;

import org.havi.ui.event.HKeyEvent;
import org.havi.ui.event.HTextEvent;

/**
 * A component that takes text from the keys; getType gives the accepted input as bits (1 digits,
 * 2 letters, 4 any character, 8 the characters of getValidInput).
 */
public interface HKeyboardInputPreferred
{
	public boolean getEditMode();

	public void setEditMode(boolean edit);

	public int getType();

	public char[] getValidInput();

	public void processHTextEvent(HTextEvent evt);

	public void processHKeyEvent(HKeyEvent evt);
}
