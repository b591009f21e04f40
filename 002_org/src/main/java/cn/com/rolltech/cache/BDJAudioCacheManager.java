package cn.com.rolltech.cache;

import cn.com.rolltech.util.BDJNativeCacheData;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;

/**
 * Holds the sound data of the running xlets for the player's interactive audio: each load keeps
 * the bytes under a new handle until they are unloaded.
 */
public class BDJAudioCacheManager
{
	private static final BDJAudioCacheManager instance = new BDJAudioCacheManager();

	private final Hashtable cache = new Hashtable();
	private int nextHandle = 1;

	private BDJAudioCacheManager()
	{
	}

	public static BDJAudioCacheManager getInstance()
	{
		return instance;
	}

	/**
	 * Loads a sound from a file path, a URL or a byte array; null when the source is of another
	 * kind or holds no data.
	 */
	public synchronized BDJNativeCacheData loadAudioData(Object source) throws IOException
	{
		byte[] data;
		if (source instanceof byte[])
		{
			data = ((byte[]) source).clone();
		}
		else if (source instanceof String)
		{
			data = Files.readAllBytes(Paths.get((String) source));
		}
		else if (source instanceof URL)
		{
			try (InputStream in = ((URL) source).openStream())
			{
				data = in.readAllBytes();
			}
		}
		else
		{
			return null;
		}
		if (data.length == 0)
		{
			return null;
		}
		int handle = nextHandle++;
		cache.put(Integer.valueOf(handle), data);
		return new BDJNativeCacheData(handle, data.length);
	}

	public synchronized void unloadAudioData(BDJNativeCacheData data)
	{
		cache.remove(Integer.valueOf(data.getNativeCachePointer()));
	}
}
