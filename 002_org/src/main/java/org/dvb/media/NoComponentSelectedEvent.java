package org.dvb.media;

import javax.media.Controller;
import javax.media.MediaLocator;
import javax.media.StopEvent;

/**
 * A StopEvent subclass indicating that no components would be included
 * in the presentable if an attempt had been made to start presentation.
 */
public class NoComponentSelectedEvent extends StopEvent
{

    public NoComponentSelectedEvent(Controller from, int previous, int current,
            int target, MediaLocator mediastream) {
	    // StopEvent gets a null media time. The locator is held only here, and getStream returns
	    // it, even if it is null.
	    super(from, previous, current, target, null);
        this.mediastream = mediastream;
    }

    MediaLocator mediastream;

    public MediaLocator getStream() {
	    return mediastream;
    }

}
