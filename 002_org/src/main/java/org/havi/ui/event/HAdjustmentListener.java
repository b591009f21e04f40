package org.havi.ui.event;

import java.util.EventListener;

/**
 * Listens to the changes of an adjustable value.
 */
public interface HAdjustmentListener extends EventListener
{
	public void valueChanged(HAdjustmentEvent e);
}
