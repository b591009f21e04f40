/*
 * Loading event whose getSource returns the DSMCCObject it was built with, kept in its own field.
 */
package org.dvb.dsmcc;

public class InsufficientResourcesEvent extends AsynchronousLoadingEvent {
	 private DSMCCObject dObject;
	public InsufficientResourcesEvent(DSMCCObject source) {
		super(source);
		dObject=source;
	}
	
	public  Object getSource(){
		return dObject;
	}
	private static final long serialVersionUID = 3475935973212148057L;
}
