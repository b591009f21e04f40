package org.davic.net.tuning;

/**
 * The base of the exceptions of the tuning API.
 */
public class NetworkInterfaceException extends Exception {
}
