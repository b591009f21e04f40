package org.havi.ui.event;

import java.awt.event.ActionListener;

/**
 * Listens to the HActionEvents of actionable components.
 */
public interface HActionListener extends ActionListener
{
}
