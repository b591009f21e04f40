package org.bluray.net;

/**
 * Thrown inside BDLocator when a locator's text cannot be parsed; the constructors turn it into
 * InvalidLocatorException.
 */
class parseFailedException extends RuntimeException {
	parseFailedException(String message) {
		super(message);
	}
}
