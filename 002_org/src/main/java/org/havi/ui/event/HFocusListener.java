package org.havi.ui.event;

import java.awt.event.FocusListener;

/**
 * Listens to the focus changes of navigable components (given as HFocusEvents).
 */
public interface HFocusListener extends FocusListener
{
}
