package org.havi.ui;

import org.havi.ui.event.HFocusEvent;

/**
 * A component that takes focus and moves it on with navigation keys.
 */
public interface HNavigationInputPreferred
{
	public int[] getNavigationKeys();

	public void processHFocusEvent(HFocusEvent evt);
}
