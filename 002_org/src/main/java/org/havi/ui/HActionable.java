package org.havi.ui;

import org.havi.ui.event.HActionListener;

/**
 * A navigable component that fires action events to its listeners.
 */
public interface HActionable extends HNavigable, HActionInputPreferred
{
	public void addHActionListener(HActionListener l);

	public void removeHActionListener(HActionListener l);

	public void setActionCommand(String command);

	public void setActionSound(HSound sound);

	public HSound getActionSound();
}
