package cn.com.rolltech.util;

/**
 * Paths of the disc being played.
 */
public class PathUtils
{
	/**
	 * The root of the virtual file system: the disc folder that holds BDMV, named by the
	 * system property "bluray.vfs.root" (the start sets it).
	 */
	public static String getVFSRoot()
	{
		return System.getProperty("bluray.vfs.root");
	}
}
