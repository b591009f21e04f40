package org.bluray.ui;

import javax.media.Time;

/**
 * The media-time window of a frame-accurate animation: it animates from the start time to the
 * stop time of the playing video.
 */
public class FrameAccurateAnimationTimer {
	private final Time startTime;
	private final Time stopTime;

	private FrameAccurateAnimationTimer(Time startTime, Time stopTime) {
		this.startTime = startTime;
		this.stopTime = stopTime;
	}

	public static FrameAccurateAnimationTimer getInstance(Time startTime, Time stopTime) {
		return new FrameAccurateAnimationTimer(startTime, stopTime);
	}

	public Time getStartTime() {
		return startTime;
	}

	public Time getStopTime() {
		return stopTime;
	}
}
