/*
 * Event pairing a DSMCCObject source with the version number given at construction, which
 * getNewVersionNumber returns unchanged.
 */
package org.dvb.dsmcc;

import java.util.EventObject;

public class ObjectChangeEvent extends EventObject{
	int		versionnumber = -1;

	public ObjectChangeEvent(DSMCCObject source, int versionnumber) {
		super(source);
		this.versionnumber = versionnumber;
	}

	public	int getNewVersionNumber(){
		return versionnumber;
	}
	
	public  Object getSource(){
		return super.getSource();
	}

}
