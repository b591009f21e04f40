package org.dvb.ui;

import java.awt.Color;

/**
 * A colour with an alpha value (0 transparent to 255 opaque).
 */
public class DVBColor extends Color {

	public DVBColor(int r, int g, int b, int a) {
		super(r, g, b, a);
	}
}
