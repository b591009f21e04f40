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
}
