/*
 * Turns player media events into DSMCC stream events for one listener. DSMCCStreamEvent.subscribe
 * creates one of these per call and registers it with the media event dispatcher, and unsubscribe
 * finds it again by its event and listener fields.
 */
package org.dvb.dsmcc;

import cn.com.rolltech.bdj.event.MediaEventListener;
import cn.com.rolltech.bdj.event.MediaEventObject;
import cn.com.rolltech.playermodel.helper.NavHelper;

class DsmccStreamEventDispatcher implements MediaEventListener{
	TriggerEvenInfo event;
	StreamEventListener listener;
	DSMCCStreamEvent source;
	
	DsmccStreamEventDispatcher(
			TriggerEvenInfo event,
			StreamEventListener listener,
			DSMCCStreamEvent source){
		this.event = event;
		this.source = source;
		this.listener = listener;
	}

	public void receiveMediaEvent(MediaEventObject eventObject) {
		if ((event == null) || (listener == null))return;
		// 4100: playlist mark reached, param2 holds the mark id
		if (eventObject.getMsgType() == 4100){
			int currentPlaylistID = NavHelper.getInstance().GetCurrentPlayListId();
			// Only the first mark whose playlist id equals the current playlist and whose mark id
			// equals param2 is delivered, and its bytes become the event data.
			for (int i = 0; i < event.markInfoList.length; i++){
				if ((event.markInfoList[i].playlistId == currentPlaylistID)
						&& (event.markInfoList[i].markId == eventObject.getParam2())){
					StreamEvent streamEvent = new StreamEvent(
							source,
							-1L,
							event.EventName,
							event.eventId,
							event.markInfoList[i].data);
					listener.receiveStreamEvent(streamEvent);
					return;
				}
			}
		}
	}
	
}
