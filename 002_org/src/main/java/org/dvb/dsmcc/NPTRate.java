package org.dvb.dsmcc;

/**
 * The rate at which a stream's normal play time (NPT) advances.
 */
public class NPTRate {
	NPTRate() {
	}
}
