/*
 * Adds step sizes, adjustment listeners and an adjustment sound to a component that can be
 * navigated to and adjusted with keys.
 */
package org.havi.ui;

import org.havi.ui.event.HAdjustmentListener;

/**
 * A navigable component holding an adjustable value.
 */
public interface HAdjustmentValue extends HNavigable, HAdjustmentInputPreferred
{
	public void setUnitIncrement(int increment);

	public int getUnitIncrement();

	public void setBlockIncrement(int increment);

	public int getBlockIncrement();

	public void addAdjustmentListener(HAdjustmentListener l);

	public void removeAdjustmentListener(HAdjustmentListener l);

	public void setAdjustmentSound(HSound sound);

	public HSound getAdjustmentSound();
}
