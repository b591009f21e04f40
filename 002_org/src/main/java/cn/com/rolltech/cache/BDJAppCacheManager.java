package cn.com.rolltech.cache;

import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.util.Constants;
import cn.com.rolltech.util.PathUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Mounts the disc's JAR files: JAR "nnnnn" is <disc>/BDMV/JAR/nnnnn.jar, unpacked under
 * Constants.VitualPath + "nnnnn/". Mounts are counted; the last unmount removes the folder.
 */
public class BDJAppCacheManager
{
	private static final BDJAppCacheManager instance = new BDJAppCacheManager();

	private final Hashtable mountCounts = new Hashtable();

	private BDJAppCacheManager()
	{
	}

	public static BDJAppCacheManager getInstance()
	{
		return instance;
	}

	static File getDiscJar(String jarName)
	{
		return new File(PathUtils.getVFSRoot(), "BDMV" + File.separator + "JAR" + File.separator + jarName + ".jar");
	}

	public synchronized boolean mountJar(String jarName)
	{
		Integer count = (Integer) mountCounts.get(jarName);
		if (count != null)
		{
			mountCounts.put(jarName, Integer.valueOf(count.intValue() + 1));
			return true;
		}
		File dir = new File(Constants.VitualPath + jarName);
		try (JarFile jar = new JarFile(getDiscJar(jarName)))
		{
			deleteTree(dir);
			dir.mkdirs();
			for (Enumeration e = jar.entries(); e.hasMoreElements();)
			{
				JarEntry entry = (JarEntry) e.nextElement();
				File f = new File(dir, entry.getName());
				if (entry.isDirectory())
				{
					f.mkdirs();
					continue;
				}
				f.getParentFile().mkdirs();
				try (InputStream in = jar.getInputStream(entry))
				{
					Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		catch (IOException e)
		{
			Debug.error("mountJar " + jarName + ": " + e);
			deleteTree(dir);
			return false;
		}
		mountCounts.put(jarName, Integer.valueOf(1));
		return true;
	}

	public synchronized boolean umountJar(String jarName)
	{
		Integer count = (Integer) mountCounts.get(jarName);
		if (count == null)
		{
			return false;
		}
		if (count.intValue() > 1)
		{
			mountCounts.put(jarName, Integer.valueOf(count.intValue() - 1));
		}
		else
		{
			mountCounts.remove(jarName);
			deleteTree(new File(Constants.VitualPath + jarName));
		}
		return true;
	}

	private static void deleteTree(File f)
	{
		File[] children = f.listFiles();
		if (children != null)
		{
			for (int i = 0; i < children.length; i++)
			{
				deleteTree(children[i]);
			}
		}
		f.delete();
	}
}
