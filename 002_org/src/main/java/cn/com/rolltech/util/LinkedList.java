package cn.com.rolltech.util;

import java.util.ArrayList;

/**
 * A synchronized list of objects, kept in the order they were added.
 */
public class LinkedList
{
	private final ArrayList elements = new ArrayList();

	public synchronized void add(Object o)
	{
		elements.add(o);
	}

	public synchronized boolean remove(Object o)
	{
		return elements.remove(o);
	}

	public synchronized Object remove(int index)
	{
		return elements.remove(index);
	}

	public synchronized Object get(int index)
	{
		return elements.get(index);
	}

	public synchronized int size()
	{
		return elements.size();
	}

	/**
	 * A copy of the elements, in order.
	 */
	public synchronized Object[] getElements()
	{
		return elements.toArray();
	}
}
