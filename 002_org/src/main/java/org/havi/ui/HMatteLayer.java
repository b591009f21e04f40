package org.havi.ui;

/**
 * A component or container that takes a matte.
 */
public interface HMatteLayer
{
	public void setMatte(HMatte m) throws HMatteException;

	public HMatte getMatte();
}
