package org.dvb.media;

/**
 * A VideoFormatEvent subclass indicating that the Decoder Format Conversion for video
 * within the Presentable being controlled has changed
 */
public class DFCChangedEvent extends VideoFormatEvent
{
    private int newdfc;

    /**
     * The DFC value is stored unchanged with no range check, and getNewDFC returns it as given.
     */
    public DFCChangedEvent(Object source, int newdfc) {
	super(source);
	this.newdfc = newdfc;
    }

    /** Gets the new DFC at the time the event is delivered */
    public int getNewDFC() {
	return newdfc;
    }
}
