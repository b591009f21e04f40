package org.dvb.ui;

/**
 * A component that tells whether it paints every pixel of its area opaquely.
 */
public interface TestOpacity
{
	public boolean isOpaque();
}
