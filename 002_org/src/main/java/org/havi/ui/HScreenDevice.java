/*
 * Makes a screen device a DAVIC resource that one client holds at a time. Reserving while another
 * client holds it first asks that client to give it up and then takes the device from it.
 * DeviceOwner records the client and the app context together, and every path that releases the
 * device clears both. Resource status listeners get a reserved or released event on each change. A
 * disposer registered with the app context frees the device if that app ends while still holding
 * it, and screen configuration listeners are fired through notifyScreenConfigurationListeners.
 */
package org.havi.ui;

import cn.com.rolltech.application.BDJMainContext;
import cn.com.rolltech.bdj.event.BDJListenerContainer;
import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.util.ReleaseObject;

import java.awt.Dimension;
import java.util.EventListener;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.davic.resources.ResourceServer;
import org.davic.resources.ResourceStatusEvent;
import org.davic.resources.ResourceStatusListener;
import org.havi.ui.event.HScreenConfigurationEvent;
import org.havi.ui.event.HScreenConfigurationListener;
import org.havi.ui.event.HScreenDeviceReleasedEvent;
import org.havi.ui.event.HScreenDeviceReservedEvent;

public class HScreenDevice implements ResourceProxy, 
                                      ResourceServer
{
    /**
     * A null mClient means the device is free. reserveDevice and forceReleaseDevice change this
     * state inside synchronized methods.
     */
    private DeviceOwner mOwner = new DeviceOwner();
    private BDJScreenConfigurationListener mScreenConfigurationListener = new BDJScreenConfigurationListener();
    private BDJResourceStatusListener mResourceStatusListener = new BDJResourceStatusListener();

    protected HScreenDevice()
	{
    }
	
    public void addResourceStatusEventListener(ResourceStatusListener l)
	{
        mResourceStatusListener.put(l);
    }

    public void removeResourceStatusEventListener(ResourceStatusListener l)
	{
        mResourceStatusListener.remove(l);
    }

    public void addScreenConfigurationListener(HScreenConfigurationListener l)
	{
        mScreenConfigurationListener.put(l);
    }

    /**
     * The template is ignored, so this listener receives every configuration event.
     */
    public void addScreenConfigurationListener(HScreenConfigurationListener l,HScreenConfigTemplate template)
	{
        addScreenConfigurationListener(l);
    }

    public void removeScreenConfigurationListener(HScreenConfigurationListener l)
	{
        mScreenConfigurationListener.remove(l);
    }

    public ResourceClient getClient()
	{
        return this.mOwner.mClient;
    }

    public String getIDstring()
	{
		return "this is not a unique HScreenDevice ID string";
    }

    public Dimension getScreenAspectRatio()
	{
		// An aspect ratio value of 2 from the current device config gives 4:3, and any other value
		// gives 16:9.
		return HScreen.manager.getCurrentDeviceConfig().getAspectRatio() == 2 ? new Dimension(4, 3) : new Dimension(16, 9);
    }

    /**
     * An empty hook that runs after ownership is cleared, both on a forced release and on the
     * disposer path.
     */
    void deviceReleased()
	{
	}

    public void releaseDevice()
	{
        // Only the app context that made the reservation can release the device this way. A call
        // from any other context logs a warning and changes nothing.
        if (BDJMainContext.getAppContext() != mOwner.mContext) 
        {
			Debug.warning(getClass().getName() + ": device is not reserved by current xlet");
                return;
		}
		forceReleaseDevice();
    }

    /**
     * If the client refuses requestRelease, its release method is called. In either case
     * forceReleaseDevice follows, so the previous holder always loses the device.
     */
    synchronized void requestReleaseDevice()
    {
		ResourceClient c = mOwner.mClient;
        if (c != null)
	    {
		    if ((c.requestRelease(this, null)) == false) 
			{
                c.release(this);
			}
		    forceReleaseDevice();
	    }
    }
	
    synchronized void forceReleaseDevice()
	{
        if (mOwner.mClient != null) 
        {
            try
            {
		        ResourceClient c = mOwner.mClient;
                // The owner is cleared before notifyStatusChanged so that listeners receive the
                // released event. If a listener throws, ownership is already gone, but
                // deviceReleased and notifyRelease are skipped.
                mOwner.mClient = null;
                mOwner.mContext = null;
		        notifyStatusChanged();
                deviceReleased();
                c.notifyRelease(this);
			} 
            catch (Exception e) 
            {
                Debug.debug(e);
			}
		}
	}

    void notifyStatusChanged()
	{
        // No event object is built when there are no listeners.
        if (mResourceStatusListener.size() > 0)
        {
            // The device is the source: a reserved event while a client holds it, a released
            // event once it is free.
            ResourceStatusEvent event = mOwner.mClient != null ? new HScreenDeviceReservedEvent(this)
                : new HScreenDeviceReleasedEvent(this);
			mResourceStatusListener.process(event);
		}
	}

    public synchronized boolean reserveDevice(ResourceClient client)
	{
        // A repeat reservation by the current holder returns true without firing any event.
        if (mOwner.mClient == client)
        { 
            Debug.debug(getClass().getName() + ": device already been reserved by current client");
            return true;
        }
        // if another client owns this device
        if (mOwner.mClient != null)
        {
            //then try to release the device first
            requestReleaseDevice();
        }
        // After requestReleaseDevice the owner is null, because that method ends with a forced
        // release. This check then succeeds and the new client takes the device.
        if (mOwner.mClient == null)
        {
			mOwner.mClient = client;
			// This context is what releaseDevice later compares the caller's context against.
			mOwner.mContext = BDJMainContext.getAppContext();	
			registerResource(client, mOwner.mContext);
			notifyStatusChanged();
			Debug.debug(getClass().getName() + ": successed to reserve device.");
			return true;
		}
		Debug.debug(getClass().getName() + ": failed to reserve device.");
		return false;
	}

    /**
     * With a null context the device is still reserved, but nothing frees it when the app ends.
     */
    private void registerResource(final ResourceClient client, BDJMainContext context)
	{
	    // register a resource client, so it could be release after xlet exit
	    if (context != null)
        {
		    final HScreenDevice exDevice = this;
		    ReleaseObject target = new ReleaseObject()
		    {
                public void release()
                {
                    // The device is freed only if the same client still holds it, so a later
                    // reservation by someone else is left alone. Unlike forceReleaseDevice, this
                    // path notifies neither the listeners nor the client.
                    if (exDevice.mOwner.mClient == client)
	                {
                        Debug.warning(exDevice.getClass().getName() + ": xlet haven't release device");
                        // release device automatically
                        exDevice.mOwner.mClient = null;
                        exDevice.mOwner.mContext = null;
                        exDevice.deviceReleased();
                    }
                }
            };
		    context.putDisposerTarget(this, target);
            Debug.debug(getClass().getName() + ": register a resource client to be release after exlet exit");
	    }
		else
		{
            Debug.debug(getClass().getName() + ": unable to get AppContext");
		}
	}

	void notifyScreenConfigurationListeners(HScreenConfigurationEvent event)
	{
		mScreenConfigurationListener.process(event);
	}	

	/**
	 * Both containers pass each event to their listeners by casting the listener and the event to
	 * the expected types.
	 */
	private static class BDJScreenConfigurationListener extends BDJListenerContainer 
	{
		public void iterate(EventListener l, Object evt) 
		{
			((HScreenConfigurationListener) l).report((HScreenConfigurationEvent)evt);
		}
	}

	private static class BDJResourceStatusListener extends BDJListenerContainer
	{
		public void iterate(EventListener l, Object evt) 
		{
			((ResourceStatusListener) l).statusChanged((ResourceStatusEvent) evt);
		}	
	}

	private static class DeviceOwner
	{
		ResourceClient mClient;
		BDJMainContext mContext;
	}
}
