package org.davic.net;

/**
 * Thrown when a locator is malformed or names ids out of range.
 */
public class InvalidLocatorException extends Exception {
	public InvalidLocatorException() {
	}

	public InvalidLocatorException(String message) {
		super(message);
	}
}
