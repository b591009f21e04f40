package org.davic.net.tuning;

import org.davic.mpeg.TransportStream;
import org.davic.net.Locator;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

/**
 * This class controls a network interface.
 * 
 */
public class NetworkInterfaceController implements ResourceProxy 
{
	ResourceClient client;
	/**
	 * The client is stored as passed, including null.
	 */
	public NetworkInterfaceController(ResourceClient client)
	{
		this.client=client;
	}
	
	/**
	 * Alters the network's current tuning frequency such that the shared resource
	 * provides access to the service represented by the Locator.
	 * @param l
	 */
	public synchronized void tune(Locator l)
	throws NetworkInterfaceException
	{
		
	}
	/**
	 * Alters the network's current tuning frequency such that the shared resource
	 * provides access to the given transport stream.
	 * @param ts
	 */
	public synchronized void tune(TransportStream ts)
	throws NetworkInterfaceException
	{
		
	}
	
	/**
	 * Acquires a specific network interface and associates it with this
	 * NetworkInterfaceController instance.
	 */
	public synchronized void reserve(NetworkInterface ni, Object o)
	throws NetworkInterfaceException
	{
		
	}
	
	/**
	 * Acquires a specific network interface for the supplied Locator and associates
	 * it with this NetworkInterfaceController instance.
	 * @param l
	 */
	public synchronized void reserveFor(Locator l, Object o)
	throws NetworkInterfaceException
	{
		
	}
	
	/**
	 * Like tune and the reserve methods, this is synchronized on the controller, so these calls on
	 * one instance never overlap.
	 */
	public synchronized void release()
	throws NetworkInterfaceException
	{
		
	}
	

	 /**
	  * Returns the network interface associated with this controller 
	  */
	public NetworkInterface getNetworkInterface()
	{
		// Always null here, so callers have to cope with a controller that reports no interface.
		return null;
	}
	
	/**
	 * Returns the client associated with this resource, or null.
	 */
	public ResourceClient getClient()
	{
		return client;
	}
}
