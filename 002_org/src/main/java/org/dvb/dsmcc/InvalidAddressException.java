package org.dvb.dsmcc;

/**
 * Thrown when an NSAP address is not valid.
 */
public class InvalidAddressException extends DSMCCException {
}
