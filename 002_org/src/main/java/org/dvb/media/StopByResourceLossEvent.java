package org.dvb.media;

import javax.media.Controller;
import javax.media.MediaLocator;
import javax.media.StopEvent;

/**
 * A StopEvent subclass indicating that decoding has ceased because of loss of a resource required
 * for decoding of the MediaLocator
 */
public class StopByResourceLossEvent extends StopEvent
{
    public StopByResourceLossEvent(Controller from, int previous, int current,
            int target, MediaLocator mediastream) {
	    // StopEvent gets a null media time. getStream returns the locator exactly as passed,
	    // possibly null.
	    super(from, previous, current, target, null);
        this.mediastream = mediastream;
    }

    MediaLocator mediastream;

    /** Get the stream which caused the event */
    public MediaLocator getStream() {
	    return mediastream;
    }
}
