package org.havi.ui.event;

import java.util.EventListener;

/**
 * Listens to moves of a video component's area on the screen.
 */
public interface HScreenLocationModifiedListener extends EventListener
{
	public void report(HScreenLocationModifiedEvent e);
}
