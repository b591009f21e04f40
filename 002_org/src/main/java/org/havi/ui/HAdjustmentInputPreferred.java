package org.havi.ui;

import org.havi.ui.event.HAdjustmentEvent;

/**
 * A component whose value is adjusted with the keys.
 */
public interface HAdjustmentInputPreferred extends HOrientable
{
	public boolean getAdjustMode();

	public void setAdjustMode(boolean adjust);

	public void processHAdjustmentEvent(HAdjustmentEvent evt);
}
