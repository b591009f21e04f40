package org.dvb.dsmcc;

/**
 * Thrown when an object does not exist or cannot be accessed.
 */
public class InvalidPathNameException extends DSMCCException {
	public InvalidPathNameException(String message) {
		super(message);
	}
}
