package org.havi.ui;

import org.havi.ui.event.HItemEvent;

/**
 * A component whose items are selected with the keys.
 */
public interface HSelectionInputPreferred extends HOrientable
{
	public void setSelectionMode(boolean edit);

	public void processHItemEvent(HItemEvent evt);
}
