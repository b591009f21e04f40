package cn.com.rolltech.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Engine file access: the engine's root folder and whole-file reads.
 */
public class NativeUtils
{
	/**
	 * The canonical path of the folder named by the system property "bluco.root", or of
	 * "bluco" in the temporary folder when the property is unset.
	 */
	public static String getBlucoRootPath()
	{
		String root = System.getProperty("bluco.root");
		if (root == null)
		{
			root = System.getProperty("java.io.tmpdir") + File.separator + "bluco";
		}
		File f = new File(root);
		try
		{
			return f.getCanonicalPath();
		}
		catch (IOException e)
		{
			return f.getAbsolutePath();
		}
	}

	/**
	 * The file's bytes, or null when it cannot be read.
	 */
	public static byte[] loadDataFromFile(String path)
	{
		try
		{
			return Files.readAllBytes(new File(path).toPath());
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
