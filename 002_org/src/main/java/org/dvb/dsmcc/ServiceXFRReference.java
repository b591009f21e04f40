/*
 * Describes where a service transfer points: a locator with a carousel id, or an NSAP address,
 * plus a path name. Fields the chosen constructor skips keep their defaults: carousel id -1 and a
 * null locator or address.
 */
package org.dvb.dsmcc;

import org.davic.net.Locator;

public class ServiceXFRReference {
	Locator locator;
	int carouselId =-1;
	String path = "";
	byte[]nsapAddress = null;
	public ServiceXFRReference(Locator locator,int carouselId, String path){
		this.locator =locator;
		this.carouselId = carouselId;
		this.path = path;
	}
	public ServiceXFRReference(byte[]nsapAddress, String path){
		this.nsapAddress = nsapAddress;
		this.path = path;
	}
	public Locator getLocator(){
		return locator;
	}
	public int getCarouselId(){
		return carouselId;
	}
	public String getPathName(){
		return path;
	}
	public byte[]getNSAPAddress(){
		return nsapAddress;
	}
}
