package org.dvb.media;

import javax.media.Controller;
import javax.media.MediaLocator;
import javax.media.StopEvent;

/**
 * A StopEvent subclass indicating that a JMF Controller has stopped because the service
 * being presented was removed.
 */
public class ServiceRemovedEvent extends StopEvent
{

    public ServiceRemovedEvent(Controller from)
        {
        // The short form passes zero for all three states and leaves the stream null.
        super(from, 0, 0, 0, null);
    }

    public ServiceRemovedEvent(Controller from, int previousState, int currentState, int
            targetState, MediaLocator currentStream)
        {

        // StopEvent gets a null media time. The stream is kept only in this class.
        super(from, previousState, currentState, targetState, null);
        this.currentStream = currentStream;
    }

    MediaLocator currentStream;

    /**
     * Get the stream that caused the event
     */
    public MediaLocator getStream() {
        
        return currentStream;
    }
}
