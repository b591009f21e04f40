package org.dvb.ui;

/**
 * A drawing operation the graphics context cannot do.
 */
public class UnsupportedDrawingOperationException extends Exception {

	public UnsupportedDrawingOperationException(String reason) {
		super(reason);
	}
}
