package org.davic.mpeg.sections;

import java.util.EventObject;

/**
 * The base of the events a section filter sends to its listeners.
 */
public class SectionFilterEvent extends EventObject {
	private Object appData;

	public SectionFilterEvent(SectionFilter f, Object appData) {
		super(f);
		this.appData = appData;
	}

	/**
	 * The application data given when filtering was started.
	 */
	public Object getAppData() {
		return appData;
	}
}
