/*
 * Hands out one shared manager, created as a DiscManagerImpl on the first getDiscManager call. The
 * listener and expectNextDisc methods here do nothing, and getCurrentDisc returns null.
 */
package org.bluray.ti;

import cn.com.rolltech.si.DiscManagerImpl;

public class DiscManager {
	private static DiscManager instance = null;
	
	protected DiscManager()
	{
	}
	
	public static DiscManager getDiscManager()
	{
		if (instance == null)
		{
			instance = new DiscManagerImpl();
		}
		
		return (instance);
	}
	
	public void addDiscStatusEventListener(DiscStatusListener discl)
	{
	}
	
	public void removeDiscStatusEventListener(DiscStatusListener discl)
	{
	}
	
	public Disc getCurrentDisc()
	{
		return null;
	}
	
	public void expectNextDisc(String[] id)
	{
	}
}
