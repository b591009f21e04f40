package org.dvb.dsmcc;

import java.util.EventObject;

/**
 * The base of the events that end an asynchronous load; the source is the DSMCCObject.
 */
public abstract class AsynchronousLoadingEvent extends EventObject {
	public AsynchronousLoadingEvent(DSMCCObject o) {
		super(o);
	}
}
