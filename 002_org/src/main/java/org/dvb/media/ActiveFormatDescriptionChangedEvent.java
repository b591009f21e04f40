package org.dvb.media;

/**
 * A VideoFormatEvent subclass indicating that the Active Format Description for video
 * within the Presentable being controlled has changed
 */
public class ActiveFormatDescriptionChangedEvent extends VideoFormatEvent
{
    private int newformat;

    /**
     * The AFD value is stored unchanged with no range check, and getNewFormat returns it as given.
     */
    public ActiveFormatDescriptionChangedEvent(Object source, int newformat) {
	super(source);
	this.newformat = newformat;
    }

    /** Gets the new AFD at the time the event is delivered */
    public int getNewFormat() {
	return newformat;
    }
}
