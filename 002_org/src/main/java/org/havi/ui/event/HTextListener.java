package org.havi.ui.event;

import java.util.EventListener;

/**
 * Listens to the text and caret changes of a text component.
 */
public interface HTextListener extends EventListener
{
	public void textChanged(HTextEvent e);

	public void caretMoved(HTextEvent e);
}
