package org.dvb.dsmcc;

/**
 * Thrown when there are not enough resources to load an object.
 */
public class InsufficientResourcesException extends DSMCCException {
}
