package org.dvb.dsmcc;

/**
 * Thrown by abort when no loading is in progress.
 */
public class NothingToAbortException extends DSMCCException {
	public NothingToAbortException() {
	}
}
