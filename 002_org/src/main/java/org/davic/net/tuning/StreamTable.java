package org.davic.net.tuning;

import cn.com.rolltech.util.LinkedList;

import org.davic.mpeg.TransportStream;
import org.davic.net.Locator;

/**
 *Provides network implementation and service configuration information for the API.
 */
public class StreamTable 
{
	static LinkedList transportStreams = new LinkedList();
	public StreamTable()
	{
	}
	
	/**
	 * Returns the current TransportStream delivering the service referenced
	 * by l. If l is not provided by any of the transport streams, null is
	 * returned.
	 * @param l
	 */
	public static TransportStream[] getTransportStreams(Locator l)
	throws NetworkInterfaceException
	{
		LinkedList ls = new LinkedList();
		for(int i=0;i<transportStreams.size();i++)
		{
			TransportStream t = (TransportStream)transportStreams.get(i);
		}
		if(ls.size()>0)
			return (TransportStream[])ls.getElements();
		// null, not an empty array, when nothing is found.
		return null;
	}
	
	/**
	 * Returns a vector of locators corresponding to the Services currently included in
	 * the received MPEG transport stream
	 */
	public static Locator[] listTransportStreams()
	{
		return null;
	}
}
