/*
 * Adds interactive adjustment to a range: a mode flag, unit and block step sizes, an optional
 * sound and a multicast listener chain. processHAdjustmentEvent is the entry point. A start event
 * switches adjust mode on, step events move the value only while that mode is on, and an end event
 * switches it off. adjustValue applies each step and reports only real changes. The default look
 * is held in a static XletLocalLook whose initialValue supplies an HRangeLook.
 */
package org.havi.ui;

import org.havi.ui.event.HAdjustmentEvent;
import org.havi.ui.event.HAdjustmentListener;

public class HRangeValue extends HRange
	implements HAdjustmentValue
{

	private static final long serialVersionUID = 1963259148064571226L;
	private HAdjustmentListener adjustListener;
	private static XletLocalLook defLook = new XletLocalLook()
	{
		protected Object initialValue()
		{
			return new HRangeLook();
		}
	};
	private HSound adjustSound;
	private boolean editMode = false;
	private int unitInc = 1;
	private int blockInc = 1;
	
	/**
	 * The initial look is the shared default look, so a later setDefaultLook only affects
	 * instances created after it.
	 */
	HLook getInitialLook()
	{
		return getDefaultLook();
	}
	
	public HRangeValue() {}
	
	public HRangeValue(int orientation, int minimum, int maximum, int value, int x, int y, int width, int height)
	{
		super(orientation, minimum, maximum, value, x, y, width, height);
	}
	public HRangeValue(int orientation, int minimum, int maximum, int value)
	{
		super(orientation, minimum, maximum, value);
	}
	
	public static void setDefaultLook(HRangeLook look)
	{
		defLook.set(look);
	}
	
	public static HRangeLook getDefaultLook()
	{
		return (HRangeLook) defLook.get();
	}
	
	/**
	 * Values below 1 are raised to 1. For example, 0 or -5 both store 1, so a step never stands
	 * still or reverses.
	 */
	public void setUnitIncrement(int increment)
	{
		this.unitInc = Math.max(1, increment);
	}
	
	
	public int getUnitIncrement()
	{
		return this.unitInc;
	}
	
	public void setBlockIncrement(int increment)
	{
		this.blockInc = Math.max(1, increment);
	}
	
	public int getBlockIncrement()
	{
		return this.blockInc;
	}
	
	public void addAdjustmentListener(HAdjustmentListener listener)
	{
		// The multicaster chain lets several listeners be held in this single field.
		this.adjustListener = HEventMulticaster.add(this.adjustListener, listener);
	}
	
	public void removeAdjustmentListener(HAdjustmentListener listener)
	{
		this.adjustListener = HEventMulticaster.remove(this.adjustListener, listener);
	}
	
	public void setAdjustmentSound(HSound sound)
	{
		// The sound held so far is disposed before another one replaces it.
		if (this.adjustSound != null && this.adjustSound != sound) {
			this.adjustSound.dispose();
		}
		this.adjustSound = sound;
	}
	
	public HSound getAdjustmentSound()
	{
		return this.adjustSound;
	}
	
	public boolean getAdjustMode()
	{
		return this.editMode;
	}
	
	/**
	 * The mode changes only when it actually differs and the component is enabled. genChange is
	 * given the previous mode as a Boolean.
	 */
	public void setAdjustMode(boolean adjustMode)
	{
		if ((this.editMode != adjustMode) && (isEnabled()))
		{
			Boolean oldMode = new Boolean(this.editMode);
			this.editMode = adjustMode;
			genChange(7, oldMode);
		}
	}
	
	public void processHAdjustmentEvent(HAdjustmentEvent event)
	{
		// A disabled component ignores every adjustment event, including end events.
		if (!isEnabled()) {
			return;
		}
		switch (event.getID())
		{
		// A repeated start event while already in adjust mode does nothing and sends no second
		// notification.
		case HAdjustmentEvent.ADJUST_START_CHANGE: 
			if (!this.editMode)
			{
				setAdjustMode(true);
				if (this.adjustListener != null) {
					this.adjustListener.valueChanged(event);
				}
			}
			break;
		case HAdjustmentEvent.ADJUST_LESS: 
			if (this.editMode) {
				adjustValue(-this.unitInc, event);
			}
			break;
		case HAdjustmentEvent.ADJUST_MORE: 
			if (this.editMode) {
				adjustValue(this.unitInc, event);
			}
			break;
		case HAdjustmentEvent.ADJUST_PAGE_LESS: 
			if (this.editMode) {
				adjustValue(-this.blockInc, event);
			}
			break;
		case HAdjustmentEvent.ADJUST_PAGE_MORE: 
			if (this.editMode) {
				adjustValue(this.blockInc, event);
			}
			break;
		case HAdjustmentEvent.ADJUST_END_CHANGE: 
			if (this.editMode)
			{
				setAdjustMode(false);
				if (this.adjustListener != null) {
					this.adjustListener.valueChanged(event);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * The value is read back after setValue. The sound plays and listeners hear of the step only
	 * when that value differs from the old one. The return value says whether the value moved.
	 */
	private boolean adjustValue(int delta, HAdjustmentEvent event)
	{
		int oldValue = getValue();
		setValue(oldValue + delta);
		boolean changed;
		if (getValue() != oldValue)
		{
			if (this.adjustSound != null) {
				this.adjustSound.play();
			}
			if ((event != null) && (this.adjustListener != null)) {
				this.adjustListener.valueChanged(event);
			}
			
			changed = true;
		}
		else
		{
			changed = false;
		}
		return changed;
	}
}
