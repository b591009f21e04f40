package org.dvb.dsmcc;

import java.util.EventListener;

/**
 * Receives the stream events subscribed to through DSMCCStreamEvent.subscribe.
 */
public interface StreamEventListener extends EventListener {
	void receiveStreamEvent(StreamEvent e);
}
