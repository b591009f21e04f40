/*
 * Stand-in for the native playback control. SetMediaEventPosition(1, ms) asks the engine to post
 * a position event (0x1011, param1 1, param2 ms, through the media event dispatcher) when the
 * playlist's media time passes ms; SetMediaEventPosition(4, any) cancels every position asked
 * for. This stand-in has no media clock: it keeps the positions asked for, in order, for whoever
 * feeds the position events.
 */
package cn.com.rolltech.playermodel.helper;

import java.util.ArrayList;
import java.util.List;

public class BasePlaybackControlHelper {
	private static final BasePlaybackControlHelper instance = new BasePlaybackControlHelper();

	private final List<Long> positions = new ArrayList<Long>();

	public static BasePlaybackControlHelper GetInstance() {
		return instance;
	}

	public synchronized void SetMediaEventPosition(int type, long ms) {
		if (type == 1) {
			positions.add(ms);
		} else if (type == 4) {
			positions.clear();
		}
	}

	/** The positions (ms) asked for and not cancelled, in the order asked. */
	public synchronized long[] GetMediaEventPositions() {
		long[] result = new long[positions.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = positions.get(i);
		}
		return result;
	}
}
