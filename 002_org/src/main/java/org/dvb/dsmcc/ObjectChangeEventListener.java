package org.dvb.dsmcc;

import java.util.EventListener;

/**
 * Receives the events telling that a DSMCCObject has a new version.
 */
public interface ObjectChangeEventListener extends EventListener {
	void receiveObjectChangeEvent(ObjectChangeEvent e);
}
