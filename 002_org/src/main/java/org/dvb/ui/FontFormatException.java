package org.dvb.ui;

/**
 * A font index or font file that is not in a valid format.
 */
public class FontFormatException extends Exception {

	public FontFormatException(String reason) {
		super(reason);
	}
}
