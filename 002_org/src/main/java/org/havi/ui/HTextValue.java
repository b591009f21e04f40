package org.havi.ui;

import org.havi.ui.event.HKeyListener;
import org.havi.ui.event.HTextListener;

/**
 * A navigable component holding editable text.
 */
public interface HTextValue extends HNavigable, HKeyboardInputPreferred
{
	public void addHKeyListener(HKeyListener l);

	public void removeHKeyListener(HKeyListener l);

	public void addHTextListener(HTextListener l);

	public void removeHTextListener(HTextListener l);
}
