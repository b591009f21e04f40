/*
 * DSMCCException that wraps its constructor arguments in a ServiceXFRReference, built either from
 * a locator and carousel id or from an NSAP address.
 */
package org.dvb.dsmcc;

import org.davic.net.Locator;

public class ServiceXFRException extends DSMCCException {
	ServiceXFRReference ref =null;
	public ServiceXFRException(Locator locator, int carouselId,
			String pathName) {
		ref = new ServiceXFRReference(locator,carouselId,pathName);
	}
	public ServiceXFRException(byte[]nsapAddress,
			String pathName) {
		ref = new ServiceXFRReference(nsapAddress,pathName);
	}
	public ServiceXFRReference getServiceXFR(){
		return ref;
	}
}
