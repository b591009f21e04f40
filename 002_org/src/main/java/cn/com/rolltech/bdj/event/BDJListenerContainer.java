package cn.com.rolltech.bdj.event;

import cn.com.rolltech.util.LinkedList;

import java.util.EventListener;

/**
 * A set of listeners of one kind. Subclasses say how one listener is told of an event; process
 * tells every listener registered when it is called.
 */
public abstract class BDJListenerContainer
{
	private final LinkedList listeners = new LinkedList();

	public synchronized void put(EventListener l)
	{
		listeners.remove(l);
		listeners.add(l);
	}

	public synchronized void remove(EventListener l)
	{
		listeners.remove(l);
	}

	public int size()
	{
		return listeners.size();
	}

	public void process(Object event)
	{
		Object[] current = listeners.getElements();
		for (int i = 0; i < current.length; i++)
		{
			iterate((EventListener) current[i], event);
		}
	}

	public abstract void iterate(EventListener l, Object event);
}
