package org.dvb.media;

import javax.media.Controller;
import javax.media.MediaLocator;
import javax.media.StopEvent;
import javax.media.Time;

/**
 * A StopEvent subclass indicating that decoding of the component identified by the MediaLocator
 * has been stopped due to CA-specific issues.
 */
public class CAStopEvent extends StopEvent
{

    /**
     * Construct a CAStopEvent without a stream
     */
    public CAStopEvent(Controller from)
    {
        // With no stream, fixed state codes 300, 300 and 100 are passed and getStream returns
        // null.
        super(from, Controller.Realized, Controller.Realized, Controller.Unrealized, null);        
    }


    public CAStopEvent(Controller from, int previousState, int currentState, int
            targetState, MediaLocator mediaLocator){


        // The locator is kept in this class. StopEvent is given a null media time.
        super(from, previousState, currentState, targetState, null);
	    this.locator = mediaLocator; 

    }


    private MediaLocator locator;

    public MediaLocator getStream() {
	    return locator; 
    }

    private Time currentTime() {
        return new Time(System.currentTimeMillis()/1000);
    }
}
