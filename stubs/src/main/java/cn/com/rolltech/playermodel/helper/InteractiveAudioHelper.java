/*
 * Stand-in for the player's interactive-audio mixer. Each sound gets a handle; a handle takes an
 * LPCM buffer (the engine's cache handle and its size) and plays it once or in a loop until
 * stopped. At most "bluray.ia.channels" handles (default 32) are open at once.
 */
package cn.com.rolltech.playermodel.helper;

import java.util.HashMap;
import java.util.Map;

public class InteractiveAudioHelper {
	private static final InteractiveAudioHelper instance = new InteractiveAudioHelper();
	private static final int CHANNELS = Integer.getInteger("bluray.ia.channels", 32);

	/** Per open handle: { buffer handle, buffer size, 0 stopped / 1 playing / 2 looping } */
	private final Map<Long, int[]> channels = new HashMap<>();
	private long nextHandle = 1;

	public static InteractiveAudioHelper GetInstance() {
		return instance;
	}

	/** A new handle, or -1 when every channel is taken. */
	public synchronized long InitialInteractiveAudio() {
		if (channels.size() >= CHANNELS) {
			return -1;
		}
		channels.put(nextHandle, new int[3]);
		return nextHandle++;
	}

	/** 0 when the handle is open and the buffer { handle, size } holds data, -1 otherwise. */
	public synchronized int SetIAAudioLPCMBuffer(long handle, int[] buffer) {
		int[] c = channels.get(handle);
		if (c == null || buffer == null || buffer.length < 2 || buffer[1] <= 0) {
			return -1;
		}
		c[0] = buffer[0];
		c[1] = buffer[1];
		return 0;
	}

	public synchronized void PlayIAAudioSound(long handle, boolean loop, int soundId) {
		int[] c = channels.get(handle);
		if (c != null) {
			c[2] = loop ? 2 : 1;
		}
	}

	public synchronized void StopIAAudioSound(long handle) {
		int[] c = channels.get(handle);
		if (c != null) {
			c[2] = 0;
		}
	}

	public synchronized void DestroyInteractiveAudio(long handle) {
		channels.remove(handle);
	}

	/** How many handles are open. */
	public synchronized int getOpenCount() {
		return channels.size();
	}

	/** How many handles are playing, counting only looping ones when loop is true. */
	public synchronized int getPlayingCount(boolean loop) {
		int n = 0;
		for (int[] c : channels.values()) {
			if (c[2] == 2 || (c[2] == 1 && !loop)) {
				n++;
			}
		}
		return n;
	}
}
