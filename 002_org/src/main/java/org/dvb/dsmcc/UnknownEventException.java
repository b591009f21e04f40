package org.dvb.dsmcc;

/**
 * Thrown when a stream event is not described in its stream event object.
 */
public class UnknownEventException extends DSMCCException {
	public UnknownEventException(String message) {
		super(message);
	}
}
