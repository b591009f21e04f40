package org.havi.ui;

/**
 * A graphics configuration emulated on top of another one.
 */
public abstract class HEmulatedGraphicsConfiguration extends HGraphicsConfiguration
{
	protected HEmulatedGraphicsConfiguration()
	{
	}
}
