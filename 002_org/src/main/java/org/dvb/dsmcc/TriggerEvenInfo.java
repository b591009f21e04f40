/*
 * One event read by DSMCCStreamEvent: its name, its id and its playlist marks.
 */
package org.dvb.dsmcc;

class TriggerEvenInfo{
	String EventName;
	int eventId;
	markInfo[] markInfoList;
}
