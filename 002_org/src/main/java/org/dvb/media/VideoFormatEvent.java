package org.dvb.media;

import java.util.EventObject;

/**
 * The base of the events that tell of a change in the format of the video.
 */
public abstract class VideoFormatEvent extends EventObject {
	public VideoFormatEvent(Object source) {
		super(source);
	}
}
