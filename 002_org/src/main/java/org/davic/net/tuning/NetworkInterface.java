package org.davic.net.tuning;

/**
 * A network interface (tuner) of the receiver. NetworkInterfaceManager makes them.
 */
public class NetworkInterface {
	NetworkInterface() {
	}
}
