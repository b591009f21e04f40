package org.havi.ui.event;

import java.awt.event.KeyListener;

/**
 * Listens to the keys a text component takes.
 */
public interface HKeyListener extends KeyListener
{
}
