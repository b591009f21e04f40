package cn.com.rolltech.system;

import java.io.File;

import org.bluray.storage.DataAreaInfo;

/**
 * The space of the file system that holds a data area's root folder. When the folder does not
 * exist yet, its nearest existing parent tells the file system; a null root is no data area and
 * has no space.
 */
public class DataAreaInfoImpl implements DataAreaInfo
{
	private final File root;

	public DataAreaInfoImpl(String rootPath)
	{
		File f = rootPath == null ? null : new File(rootPath).getAbsoluteFile();
		while (f != null && !f.exists())
		{
			f = f.getParentFile();
		}
		root = f;
	}

	public long getFreeSpace()
	{
		return root == null ? 0 : root.getUsableSpace();
	}

	public long getTotalSpace()
	{
		return root == null ? 0 : root.getTotalSpace();
	}
}
