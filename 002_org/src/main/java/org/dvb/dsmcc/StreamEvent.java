package org.dvb.dsmcc;

import java.util.EventObject;

/**
 * A stream event that has happened: its name, id and data, and the NPT it was set for.
 */
public class StreamEvent extends EventObject {
	private long eventNPT;
	private String eventName;
	private int eventId;
	private byte[] eventData;

	public StreamEvent(DSMCCStreamEvent source, long npt, String name, int eventId, byte[] eventData) {
		super(source);
		this.eventNPT = npt;
		this.eventName = name;
		this.eventId = eventId;
		this.eventData = eventData;
	}

	/**
	 * The NPT the event was set for, -1 when it fires at once.
	 */
	public long getEventNPT() {
		return eventNPT;
	}

	public String getEventName() {
		return eventName;
	}

	public int getEventId() {
		return eventId;
	}

	public byte[] getEventData() {
		return eventData;
	}
}
