package org.midebex.uhd.ui;

/**
 * The colour space of the video (preference 19 of the UHD video template).
 */
public class ColorSpaceProperty
{
	public static final ColorSpaceProperty BT709 = new ColorSpaceProperty("BT709");
	public static final ColorSpaceProperty BT2020 = new ColorSpaceProperty("BT2020");

	private final String name;

	private ColorSpaceProperty(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}
