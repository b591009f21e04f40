package org.dvb.dsmcc;

/**
 * Thrown when an object, or a service domain, is not loaded or attached.
 */
public class NotLoadedException extends DSMCCException {
	public NotLoadedException() {
	}

	public NotLoadedException(String message) {
		super(message);
	}
}
