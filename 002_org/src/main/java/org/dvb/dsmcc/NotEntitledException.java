package org.dvb.dsmcc;

/**
 * Thrown when the receiver is not entitled to the object.
 */
public class NotEntitledException extends DSMCCException {
}
