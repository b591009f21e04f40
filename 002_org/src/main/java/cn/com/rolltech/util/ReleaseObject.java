package cn.com.rolltech.util;

/**
 * A resource that the application context releases when its xlet exits.
 */
public interface ReleaseObject
{
	void release();
}
