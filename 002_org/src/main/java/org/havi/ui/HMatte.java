package org.havi.ui;

/**
 * Marks a matte: the transparency applied when a component is drawn.
 */
public interface HMatte
{
}
