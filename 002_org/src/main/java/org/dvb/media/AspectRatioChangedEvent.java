package org.dvb.media;

/**
 * A VideoFormatEvent subclass indicating that the aspect ratio for video
 * within the Presentable being controlled has changed
 */
public class AspectRatioChangedEvent extends VideoFormatEvent
{
    private int newratio;

    /**
     * The ratio is stored unchanged with no range check, and getNewRatio returns it as given.
     */
    public AspectRatioChangedEvent(Object source, int newratio) {
	super(source);
	this.newratio = newratio;
    }

    /** Gets the new aspect ratio at the time the event is delivered */
    public int getNewRatio() {
	return newratio;
    }
}
