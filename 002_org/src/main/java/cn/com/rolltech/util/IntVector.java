/*
 * Keeps ints in insertion order in a doubling array; count marks how many slots are used, and
 * every public method locks the vector.
 */
package cn.com.rolltech.util;

/**
 * A growable array of ints.
 */
public class IntVector
{
	private int[] data = new int[8];
	private int count = 0;

	public synchronized boolean contains(int value)
	{
		return indexOf(value) >= 0;
	}

	public synchronized void addElement(int value)
	{
		if (count == data.length)
		{
			// Doubles capacity when full, so the ninth add grows the array from 8 slots to 16.
			int[] bigger = new int[count * 2];
			System.arraycopy(data, 0, bigger, 0, count);
			data = bigger;
		}
		data[count++] = value;
	}

	public synchronized boolean removeElement(int value)
	{
		int i = indexOf(value);
		if (i < 0)
		{
			return false;
		}
		// Shifts the later elements left over the first match only, so any later duplicates stay.
		System.arraycopy(data, i + 1, data, i, count - i - 1);
		count--;
		return true;
	}

	public synchronized int[] toArray()
	{
		int[] result = new int[count];
		System.arraycopy(data, 0, result, 0, count);
		return result;
	}

	private int indexOf(int value)
	{
		for (int i = 0; i < count; i++)
		{
			if (data[i] == value)
			{
				return i;
			}
		}
		return -1;
	}
}
