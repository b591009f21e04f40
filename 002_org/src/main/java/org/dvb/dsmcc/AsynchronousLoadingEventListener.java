package org.dvb.dsmcc;

import java.util.EventListener;

/**
 * Receives the event that ends an asynchronous load.
 */
public interface AsynchronousLoadingEventListener extends EventListener {
	void receiveEvent(AsynchronousLoadingEvent e);
}
