package org.havi.ui;

import java.awt.Graphics;

/**
 * A look that draws in three steps: background, content, borders.
 */
public interface HExtendedLook extends HLook
{
	public void fillBackground(Graphics g, HVisible visible, int state);

	public void renderBorders(Graphics g, HVisible visible, int state);

	public void renderVisible(Graphics g, HVisible visible, int state);
}
