package cn.com.rolltech.util;

/**
 * Engine constants.
 */
public class Constants
{
	/**
	 * The folder under which disc JARs are mounted, one sub-folder per five-digit JAR id.
	 */
	public static final String VitualPath = NativeUtils.getBlucoRootPath() + "/dsmcc/jar/";

	/**
	 * The disc id whose background images may be shown through a configuration that is not the
	 * current one: the setting "bluray.gamer.discid", none when unset.
	 */
	public static final String GAMER_DISCID = System.getProperty("bluray.gamer.discid", "");
}
