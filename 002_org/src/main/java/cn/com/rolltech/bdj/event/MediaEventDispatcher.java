package cn.com.rolltech.bdj.event;

import cn.com.rolltech.util.LinkedList;

/**
 * Hands the player engine's media events to the registered listeners. A listener is registered
 * once however often it is added, and may remove itself, or others, while an event is handed on.
 */
public class MediaEventDispatcher
{
	private static final MediaEventDispatcher instance = new MediaEventDispatcher();

	private final LinkedList listeners = new LinkedList();

	private MediaEventDispatcher()
	{
	}

	public static MediaEventDispatcher getInstance()
	{
		return instance;
	}

	public synchronized void addListener(MediaEventListener l)
	{
		listeners.remove(l);
		listeners.add(l);
	}

	public synchronized void removeListener(MediaEventListener l)
	{
		listeners.remove(l);
	}

	private synchronized boolean isListening(Object l)
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			if (listeners.get(i) == l)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The engine's entry point: each listener registered now, and still registered when its turn
	 * comes, receives the event on the calling thread.
	 */
	public void postEvent(MediaEventObject event)
	{
		Object[] current = listeners.getElements();
		for (int i = 0; i < current.length; i++)
		{
			if (isListening(current[i]))
			{
				((MediaEventListener) current[i]).receiveMediaEvent(event);
			}
		}
	}
}
