/*
 * Stores objects under int keys by boxing each key to an Integer in one Hashtable; put, get and
 * remove pass straight through.
 */
package cn.com.rolltech.util;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * A table from int keys to objects.
 */
public class IntHash
{
	private final Hashtable table = new Hashtable();

	public Object put(int key, Object value)
	{
		return table.put(Integer.valueOf(key), value);
	}

	public Object get(int key)
	{
		return table.get(Integer.valueOf(key));
	}

	public Object remove(int key)
	{
		return table.remove(Integer.valueOf(key));
	}

	public synchronized int[] keys()
	{
		// Sized from table.size() and filled in the table's own key order, which follows no sort.
		int[] keys = new int[table.size()];
		int i = 0;
		for (Iterator it = table.keySet().iterator(); it.hasNext();)
		{
			keys[i++] = ((Integer) it.next()).intValue();
		}
		return keys;
	}
}
