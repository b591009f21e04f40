package org.dvb.ui;

/**
 * A raster request that does not fit the image.
 */
public class DVBRasterFormatException extends Exception {

	public DVBRasterFormatException(String reason) {
		super(reason);
	}
}
