package cn.com.rolltech.bdj.event;

import java.util.EventListener;

/**
 * Receives the media events that the player engine posts through MediaEventDispatcher.
 */
public interface MediaEventListener extends EventListener
{
	void receiveMediaEvent(MediaEventObject event);
}
