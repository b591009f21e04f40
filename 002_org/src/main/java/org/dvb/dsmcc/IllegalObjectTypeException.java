package org.dvb.dsmcc;

/**
 * Thrown when an object is not of the kind asked for (stream or stream event).
 */
public class IllegalObjectTypeException extends DSMCCException {
	public IllegalObjectTypeException(String message) {
		super(message);
	}
}
