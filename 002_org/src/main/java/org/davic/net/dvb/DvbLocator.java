/*
 * Holds the original network, transport stream, service and event identifiers of a DVB locator and
 * returns them through getters, toString and equals. Only the four-int constructor builds a
 * locator URL for the superclass and stores its arguments. The three-int constructor reaches it
 * with event -1, and the String constructor sets fixed identifiers.
 */
package org.davic.net.dvb;

import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;

public class DvbLocator extends Locator
{
	int TS_ID=0;
	int S_ID=0;
	int ON_ID=0;
	/**
	 * Defaults to -1; the three-id constructor passes -1 explicitly.
	 */
	int event_id=-1;
	
	private DvbLocator()
	{
		super(null);
	}
	public DvbLocator(String locator) 
		throws InvalidLocatorException
	{
		super(null);
		
		// the locator string is not parsed; fixed identifiers are used
		TS_ID=2;
		S_ID=8438;
		ON_ID=8438;
		
	}
	
	public DvbLocator(int onID, int tsID)
	throws InvalidLocatorException
	{
		super(null);
	}
	
	public DvbLocator(int onID, int tsID, int sID)
	throws InvalidLocatorException
	{
		this(onID,tsID,sID,-1);
	}
	public DvbLocator(int onID, int tsID, int sID, int eventID)
	throws InvalidLocatorException
	{
		super("dvb://"+onID+"."+tsID+"."+sID+":"+eventID);
		ON_ID=onID;
		TS_ID=tsID;
		S_ID=sID;
		event_id=eventID;
		
	}
	public DvbLocator(int onID, int tsID, int sID, int eventID, int componentTag)
	throws InvalidLocatorException
	{
		super(null);
	}
	public DvbLocator(int onID, int tsID, int sID, int eventID, int[] componentTags)
	throws InvalidLocatorException
	{
		super(null);
	}
	public DvbLocator(int onID, int tsID, int sID, int eventID, int[] componentTags, String filePath)
	throws InvalidLocatorException
	{
		super(null);
	}
	
	public int getOriginalNetworkId()
	{
		return ON_ID;
	}
	
	public int getTransportStreamId()
	{
		return TS_ID;
	}
	
	public int getServiceId()
	{
		return S_ID;
	}
	
	public int[] getComponentTags()
	{
		return null;
	}
	
	public int getEventId()
	{
		return event_id;
	}
	
	public String getFilePath()
	{
		return null;
	}
	
	public String getTextualServiceIdentifier()
	{
		return null;
	}
	
	public String toString()
	{
		// The event id is left out, so locators differing only in event print alike.
		return new String(ON_ID+"."+TS_ID+"."+S_ID);
	}
	
	/**
	 * Compares network, stream and service ids only, ignoring the event id; a null argument throws
	 * NullPointerException.
	 */
	public boolean equals(DvbLocator obj)
	{
		if(this.ON_ID==obj.ON_ID&&this.TS_ID==obj.TS_ID&&this.S_ID==obj.S_ID)
			return true;
		return false;
	}
}
