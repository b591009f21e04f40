package org.dvb.dsmcc;

/**
 * Thrown when the MPEG delivery of an object fails, for example a locator that does not name the title playing now.
 */
public class MPEGDeliveryException extends DSMCCException {
	public MPEGDeliveryException(String message) {
		super(message);
	}
}
