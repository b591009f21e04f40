package org.havi.ui;

import org.havi.ui.event.HFocusListener;

/**
 * A component that can have the focus: the components each key moves it to, its focus sounds
 * and its focus listeners.
 */
public interface HNavigable extends HNavigationInputPreferred
{
	public void setMove(int keyCode, HNavigable target);

	public HNavigable getMove(int keyCode);

	public void setFocusTraversal(HNavigable up, HNavigable down, HNavigable left, HNavigable right);

	public boolean isSelected();

	public void setGainFocusSound(HSound sound);

	public void setLoseFocusSound(HSound sound);

	public HSound getGainFocusSound();

	public HSound getLoseFocusSound();

	public void addHFocusListener(HFocusListener l);

	public void removeHFocusListener(HFocusListener l);
}
