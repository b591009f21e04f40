package org.dvb.media;

import javax.media.Controller;
import javax.media.ControllerEvent;
import javax.media.MediaLocator;

/**
 * A ControllerEvent subclass indicating that the streams being presented or decoded has changed
 * due to some error.
 */
public class PresentationChangedEvent extends ControllerEvent
{

    /** Stream becomes unavailable */
    public static final int STREAM_UNAVAILABLE = 0;
    /** CA Failure-mode entered */
    public static final int CA_FAILURE = 1;
   /** CA Failure-mode exited */
    public static final int CA_RETURNED = 2;

    private int eventreason;

    /**
     * Construct a PresentationChangedEvent
     */
    public PresentationChangedEvent(Controller from, MediaLocator mediastream, int errorreason)
    {
	// The reason is stored without checking it against STREAM_UNAVAILABLE, CA_FAILURE or
	// CA_RETURNED. getReason returns whatever int was passed, and the stream may be null.
	super(from);
	this.mediastream = mediastream;
	this.eventreason = errorreason;
    }

    private MediaLocator mediastream;


    public MediaLocator getStream() {
	return mediastream;
    }

    /** Gets the PresentationChanged Reason at the time the event is delivered */
    public int getReason() {
	return eventreason;
    }
}
