package cn.com.rolltech.util;

/**
 * A block of data held in the engine's cache: the handle that names it to the native player and
 * its size in bytes.
 */
public class BDJNativeCacheData
{
	private final int pointer;
	private final int size;

	public BDJNativeCacheData(int pointer, int size)
	{
		this.pointer = pointer;
		this.size = size;
	}

	public int getNativeCachePointer()
	{
		return pointer;
	}

	public int getNativeCacheSize()
	{
		return size;
	}
}
