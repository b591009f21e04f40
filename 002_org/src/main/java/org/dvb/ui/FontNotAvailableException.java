package org.dvb.ui;

/**
 * No font with the requested name, style and size.
 */
public class FontNotAvailableException extends Exception {

	public FontNotAvailableException(String reason) {
		super(reason);
	}
}
