/*
 * Stand-in for the native engine's JMF player of a playlist: a media clock with no picture or
 * sound. realize and prefetch complete at once; while Started, the media time runs with the
 * system time base at the player's rate from the time last set, and stops at the duration given
 * to the constructor. Controls, components, listeners and slaved controllers are not kept.
 */
package cn.com.rolltech.media;

import java.awt.Component;

import javax.media.ClockStoppedException;
import javax.media.Control;
import javax.media.Controller;
import javax.media.ControllerListener;
import javax.media.GainControl;
import javax.media.Player;
import javax.media.SystemTimeBase;
import javax.media.Time;
import javax.media.TimeBase;
import javax.media.protocol.DataSource;

public class BDJMFPlayer implements Player {
	private final Time duration;
	private TimeBase timeBase = new SystemTimeBase();
	private int state = Unrealized;
	private float rate = 1.0f;
	/** The media time when the clock was last set, started or stopped. */
	private long mediaAtMark;
	/** The time base's time at that moment. */
	private long baseAtMark;
	private Time stopTime = RESET;

	public BDJMFPlayer(Time duration) {
		this.duration = duration;
	}

	public synchronized int getState() {
		return state;
	}

	public synchronized int getTargetState() {
		return state;
	}

	public synchronized void realize() {
		if (state < Realized) {
			state = Realized;
		}
	}

	public synchronized void prefetch() {
		if (state < Prefetched) {
			state = Prefetched;
		}
	}

	public synchronized void deallocate() {
		if (state == Prefetched) {
			state = Realized;
		}
	}

	public synchronized void close() {
		stop();
		state = Unrealized;
	}

	public void start() {
		syncStart(timeBase.getTime());
	}

	public synchronized void syncStart(Time at) {
		if (state != Started) {
			prefetch();
			mark();
			baseAtMark = at.getNanoseconds();
			state = Started;
		}
	}

	public synchronized void stop() {
		if (state == Started) {
			mark();
			state = Prefetched;
		}
	}

	private void mark() {
		mediaAtMark = getMediaNanoseconds();
		baseAtMark = timeBase.getNanoseconds();
	}

	public synchronized long getMediaNanoseconds() {
		long media = mediaAtMark;
		if (state == Started) {
			media += (long) ((timeBase.getNanoseconds() - baseAtMark) * rate);
		}
		if (duration != DURATION_UNKNOWN && duration != DURATION_UNBOUNDED) {
			media = Math.min(media, duration.getNanoseconds());
		}
		return Math.max(media, 0);
	}

	public Time getMediaTime() {
		return new Time(getMediaNanoseconds());
	}

	public synchronized void setMediaTime(Time now) {
		mediaAtMark = now.getNanoseconds();
		baseAtMark = timeBase.getNanoseconds();
	}

	public Time getDuration() {
		return duration;
	}

	public synchronized float getRate() {
		return rate;
	}

	public synchronized float setRate(float factor) {
		mark();
		rate = factor;
		return rate;
	}

	public synchronized Time getSyncTime() {
		return getMediaTime();
	}

	public synchronized Time mapToTimeBase(Time t) throws ClockStoppedException {
		if (state != Started) {
			throw new ClockStoppedException();
		}
		return new Time(baseAtMark + (long) ((t.getNanoseconds() - mediaAtMark) / rate));
	}

	public synchronized void setTimeBase(TimeBase master) {
		timeBase = master;
	}

	public synchronized TimeBase getTimeBase() {
		return timeBase;
	}

	public synchronized void setStopTime(Time t) {
		stopTime = t;
	}

	public synchronized Time getStopTime() {
		return stopTime;
	}

	public Time getStartLatency() {
		return LATENCY_UNKNOWN;
	}

	public Control[] getControls() {
		return new Control[0];
	}

	public Control getControl(String forName) {
		return null;
	}

	public void addControllerListener(ControllerListener listener) {
	}

	public void removeControllerListener(ControllerListener listener) {
	}

	public void setSource(DataSource source) {
	}

	public Component getVisualComponent() {
		return null;
	}

	public GainControl getGainControl() {
		return null;
	}

	public Component getControlPanelComponent() {
		return null;
	}

	public void addController(Controller newController) {
	}

	public void removeController(Controller oldController) {
	}
}
