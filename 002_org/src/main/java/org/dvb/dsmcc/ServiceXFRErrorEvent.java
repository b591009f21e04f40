/*
 * Loading event that pairs its DSMCCObject source with the ServiceXFRReference given at
 * construction, returned by getServiceXFR.
 */
package org.dvb.dsmcc;

public class ServiceXFRErrorEvent extends AsynchronousLoadingEvent {
	ServiceXFRReference reference;
	public ServiceXFRErrorEvent(DSMCCObject source,ServiceXFRReference reference) {
		super(source);
		this.reference=reference;
	}
	public  Object getSource(){
		return super.getSource();
	}
	public ServiceXFRReference getServiceXFR(){
		return reference;
	}

}
