package org.havi.ui;

import org.havi.ui.event.HScreenLocationModifiedListener;

/**
 * Represents a <code>HComponent</code> is used as target to render
 * HAVi audio/video streams.
 */
public class HVideoComponent extends HComponent
{
	private static final long serialVersionUID = -1336089638073425289L;

	/**
	 * Starts null; add and remove replace it with whatever HEventMulticaster returns.
	 */
	HScreenLocationModifiedListener listeners;

	/**
	 * Protected, so instances come only from subclasses or from this package.
	 */
	protected HVideoComponent() 
	{
	}
	/**
	 * Retrives the <code>HVideoDevice</code> associated to this
	 * instance 
	 * @return always null
	 */
    public HVideoDevice getVideoDevice()
    {
    
        // No device is ever associated, so callers must handle null.
        return null;
    }
    /**
     *  Adds a listener to receive events whenever the x-axis or y-axis
     * of the <code>HVideoComponent</code> changes on the <code>HScreen</code>
     * determined by the units of the coordinates of the display to which
     * this <code>HScreen</code> belongs.
     * @param l - listener receive events whenever the x-axis or y-axis
     *	        changes on the <code>HScreen</code>
     */
    public void addOnScreenLocationModifiedListener(HScreenLocationModifiedListener l)
    {
        listeners=HEventMulticaster.add(listeners,l);
    }
    /**
     * Removes the listener to receive events whenever the x-axis or y-axis
     * of the <code>HVideoComponent</code> changes on the <code>HScreen</code>
     * determined by the units of the coordinates of the display to which
     * this <code>HScreen</code> belongs.
     * @param l the listener to be removed
     */
    public void removeOnScreenLocationModifiedListener(HScreenLocationModifiedListener l)
    {
        listeners=HEventMulticaster.remove(listeners,l);
    }
}
