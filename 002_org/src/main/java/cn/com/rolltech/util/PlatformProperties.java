package cn.com.rolltech.util;

import java.util.Hashtable;

/**
 * Properties that the engine sets for the disc being played, such as "bluray.org.id".
 */
public class PlatformProperties
{
	private static final PlatformProperties instance = new PlatformProperties();

	private final Hashtable properties = new Hashtable();

	private PlatformProperties()
	{
	}

	public static PlatformProperties getInstance()
	{
		return instance;
	}

	public String getProperties(String key)
	{
		return (String) properties.get(key);
	}

	public void setProperties(String key, String value)
	{
		properties.put(key, value);
	}
}
