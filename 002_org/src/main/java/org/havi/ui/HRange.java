/*
 * A focusable range: value handling comes from HStaticRange, and every HNavigable method is passed
 * to one NavigatorHelper made for this instance. The default look is held in a static
 * XletLocalLook and read back through getDefaultLook and getInitialLook.
 */
package org.havi.ui;

import org.havi.ui.event.HFocusEvent;
import org.havi.ui.event.HFocusListener;

/**
 * A range that can have the focus; the arguments are those of HStaticRange (orientation, minimum,
 * maximum, value, then bounds).
 */
public class HRange extends HStaticRange implements HNavigable
{
	private static final long serialVersionUID = 1L;

	/**
	 * initialValue builds an HRangeLook, and setDefaultLook takes only HRangeLook, so every value
	 * stored here is one, which keeps the cast in getDefaultLook valid.
	 */
	private static XletLocalLook defLook = new XletLocalLook()
	{
		protected Object initialValue()
		{
			return new HRangeLook();
		}
	};

	/**
	 * Made with this at field initialisation, so each range has its own helper for focus moves,
	 * sounds and listeners.
	 */
	NavigatorHelper navHelper = new NavigatorHelper(this);

	public HRange()
	{
	}

	public HRange(int orientation, int minimum, int maximum, int value)
	{
		super(orientation, minimum, maximum, value);
	}

	public HRange(int orientation, int minimum, int maximum, int value, int x, int y, int width, int height)
	{
		super(orientation, minimum, maximum, value, x, y, width, height);
	}

	HLook getInitialLook()
	{
		// Returns the default look object itself, not a copy.
		return getDefaultLook();
	}

	public static void setDefaultLook(HRangeLook look)
	{
		defLook.set(look);
	}

	public static HRangeLook getDefaultLook()
	{
		return (HRangeLook) defLook.get();
	}

	public void setMove(int keyCode, HNavigable target)
	{
		navHelper.setMove(keyCode, target);
	}

	public HNavigable getMove(int keyCode)
	{
		return navHelper.getMove(keyCode);
	}

	public void setFocusTraversal(HNavigable up, HNavigable down, HNavigable left, HNavigable right)
	{
		navHelper.setFocusTraversal(up, down, left, right);
	}

	public boolean isSelected()
	{
		return navHelper.isSelected();
	}

	public void setGainFocusSound(HSound sound)
	{
		navHelper.setGainFocusSound(sound);
	}

	public void setLoseFocusSound(HSound sound)
	{
		navHelper.setLoseFocusSound(sound);
	}

	public HSound getGainFocusSound()
	{
		return navHelper.getGainFocusSound();
	}

	public HSound getLoseFocusSound()
	{
		return navHelper.getLoseFocusSound();
	}

	public void addHFocusListener(HFocusListener l)
	{
		navHelper.addHFocusListener(l);
	}

	public void removeHFocusListener(HFocusListener l)
	{
		navHelper.removeHFocusListener(l);
	}

	public int[] getNavigationKeys()
	{
		return navHelper.getNavigationKeys();
	}

	public void processHFocusEvent(HFocusEvent evt)
	{
		navHelper.processHFocusEvent(evt);
	}
}
