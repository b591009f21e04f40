package org.davic.net.tuning;

import cn.com.rolltech.util.LinkedList;

import org.davic.mpeg.TransportStream;
import org.davic.resources.ResourceServer;
import org.davic.resources.ResourceStatusListener;

public class NetworkInterfaceManager implements ResourceServer
{
	private static NetworkInterfaceManager instance = null;
	private LinkedList listeners = new LinkedList();
	private NetworkInterface[] interfaces;
	
	/**
	 * Package-private, so outside code gets the manager through getInstance. It always holds
	 * exactly one interface.
	 */
	NetworkInterfaceManager()
	{
		interfaces = new NetworkInterface[1];
		interfaces[0]=new NetworkInterface();
	}
	
	/**
	 * Created on the first call and returned unchanged afterwards.
	 */
	public static NetworkInterfaceManager getInstance()
	{
		if(instance == null)
			instance = new NetworkInterfaceManager();
		return instance;
	}
	
	/**
	 * Returns an array of NetworkInterface objects available as shared
	 * resources.
	 */
	public NetworkInterface[] getNetworkInterfaces()
	{
		// Returns the internal array, not a copy, so a caller's writes to it are seen by every
		// caller.
		return interfaces;
	}
	
	/**
	 * Returns a NetworkInterface object corresponding to the given
	 * TransportStream.
	 * @param ts
	 */
	public NetworkInterface getNetworkInterface(TransportStream ts)
	{
		// Every transport stream, null included, maps to the single interface.
		return interfaces[0];
	}
	
	/**
	 * Adds a ResourceStatusListener to this object in order to receive
	 * ResourceStatusEvents related to this particular server.
	 */
	public void addResourceStatusEventListener(ResourceStatusListener l)
	{
		listeners.add(l);
	}
	
	/**
	 * Removes a ResourceStatusEvent listener previously added to this
	 * object via addResourceStatusEventListener().
	 */
	public void removeResourceStatusEventListener(ResourceStatusListener l)
	{
		listeners.remove(l);
	}
	
}
