package org.midebex.uhd.ui;

/**
 * The dynamic range of a plane (preference 18 of the UHD templates).
 */
public class DynamicRangeProperty
{
	public static final DynamicRangeProperty SDR = new DynamicRangeProperty("SDR");
	public static final DynamicRangeProperty BDMV_HDR = new DynamicRangeProperty("BDMV_HDR");

	private final String name;

	private DynamicRangeProperty(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}
