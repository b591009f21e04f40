package org.dvb.dsmcc;

/**
 * Sent when an asynchronous load has completed.
 */
public class SuccessEvent extends AsynchronousLoadingEvent {
	public SuccessEvent(DSMCCObject o) {
		super(o);
	}
}
