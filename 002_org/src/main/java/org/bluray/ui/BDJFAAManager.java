/*
 * Keeps a pool of slots, each pairing a frame-accurate animation with the BDJFAAnimator allocated
 * for it. The allocation methods reuse the first slot whose animator is null before appending a
 * new one. releaseSystemResource destroys an animator and clears its slot. destroy asks every
 * animation still holding a slot to destroy itself, and then asserts that the slot was cleared.
 * Static helpers copy animation parameters, find a started playlist player, hold the default frame
 * rate and create screen-compatible images.
 */
package org.bluray.ui;

import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.media.BDJMFPlayer;
import cn.com.rolltech.media.BDJMFPlayerManager;

import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.LinkedList;

import javax.media.Controller;
import javax.media.Player;

public class BDJFAAManager {
	private static BDJFAAManager s_instance = null;
	private static float defaultFrameRate = FrameAccurateAnimation.FRAME_RATE_29_97;
	/**
	 * Slots are cleared but never removed, so the list length equals the peak number of animations
	 * held at once.
	 */
	private final LinkedList systemResource = new LinkedList();

	private BDJFAAManager() {
	}

	public static synchronized BDJFAAManager getInstance() {
		if (s_instance == null) {
			s_instance = new BDJFAAManager();
		}
		return s_instance;
	}

	/**
	 * First-fit reuse: with slots [A, free, B], the middle slot is taken and the list stays at 3.
	 * If the BDJFAAnimator constructor throws, the slot's animator stays null, so the slot remains
	 * free. faaObject and its animationParam must be non-null.
	 */
	synchronized BDJFAAnimator allocImageFAASystemResource(
			ImageFrameAccurateAnimation faaObject, int x, int y, int width,
			int height) throws Exception {
		for (Iterator it = systemResource.iterator(); it.hasNext();) {
			FAASystemResourceInfo info = (FAASystemResourceInfo) it.next();
			if (info.faaAnimator == null) {
				info.faaAnimator = new BDJFAAnimator(x, y, width, height,
						faaObject.animationParam.lockedToVideo);
				info.faaObject = faaObject;
				return info.faaAnimator;
			}
		}

		FAASystemResourceInfo info = new FAASystemResourceInfo();
		info.faaAnimator = new BDJFAAnimator(x, y, width, height,
				faaObject.animationParam.lockedToVideo);
		info.faaObject = faaObject;
		systemResource.addLast(info);
		return info.faaAnimator;
	}

	/**
	 * Same first-fit pooling as the image variant, but it builds the animator from a buffer count
	 * and passes no lockedToVideo flag.
	 */
	synchronized BDJFAAnimator allocSyncFAASystemResource(
			SyncFrameAccurateAnimation faaObject, int bufferCount, int x, int y,
			int width, int height) throws Exception {
		for (Iterator it = systemResource.iterator(); it.hasNext();) {
			FAASystemResourceInfo info = (FAASystemResourceInfo) it.next();
			if (info.faaAnimator == null) {
				info.faaAnimator = new BDJFAAnimator(bufferCount, x, y, width,
						height);
				info.faaObject = faaObject;
				return info.faaAnimator;
			}
		}

		FAASystemResourceInfo info = new FAASystemResourceInfo();
		info.faaAnimator = new BDJFAAnimator(bufferCount, x, y, width,
				height);
		info.faaObject = faaObject;
		systemResource.addLast(info);
		return info.faaAnimator;
	}

	/**
	 * Matches slots by identity and scans every slot. An animator found in no slot is not
	 * destroyed.
	 */
	synchronized void releaseSystemResource(BDJFAAnimator animator) {
		for (Iterator it = systemResource.iterator(); it.hasNext();) {
			FAASystemResourceInfo info = (FAASystemResourceInfo) it.next();
			if (info.faaAnimator == animator) {
				animator.destroyFAAnimator();
				info.faaAnimator = null;
				info.faaObject = null;
			}
		}
	}

	/**
	 * Assumes faaObject.destroy clears its slot, presumably through releaseSystemResource. That
	 * reentrant call works because Java monitors are reentrant, and it changes only slot fields,
	 * not the list, so the iterator stays valid.
	 */
	public synchronized void destroy() {
		for (Iterator it = systemResource.iterator(); it.hasNext();) {
			FAASystemResourceInfo info = (FAASystemResourceInfo) it.next();
			if (info.faaObject != null) {
				Debug.trace("to destroy FrameAccurateAnimation : "
						+ info.faaObject);
				info.faaObject.destroy();
				Debug.doAssert(info.faaAnimator == null
						&& info.faaObject == null,
						"FrameAccurateAnimation is not destroyed");
			}
		}
	}

	/**
	 * Gets a new timer from getInstance with the same start and stop times and clones the repeat
	 * array, so later edits to the copy leave the input untouched. input must be non-null.
	 */
	static AnimationParameters cloneAnimationParameters(
			AnimationParameters input) {
		AnimationParameters output = new AnimationParameters();
		if (input.faaTimer != null) {
			output.faaTimer = FrameAccurateAnimationTimer.getInstance(
					input.faaTimer.getStartTime(), input.faaTimer.getStopTime());
		}
		output.lockedToVideo = input.lockedToVideo;
		if (input.repeatCount != null) {
			output.repeatCount = input.repeatCount.clone();
		}
		output.scaleFactor = input.scaleFactor;
		output.threadPriority = input.threadPriority;

		return output;
	}

	/**
	 * Returns the playlist player only while it is Started. Otherwise it returns null, logging the
	 * state if a player exists.
	 */
	static Player getActivePlayer() {
		Player activePlayer = null;
		BDJMFPlayer activeMediaPlayer = BDJMFPlayerManager.getInstance()
				.getActivePlaylistPlayer();
		if (activeMediaPlayer != null
				&& activeMediaPlayer.getState() == Controller.Started) {
			activePlayer = activeMediaPlayer;
		} else if (activeMediaPlayer != null) {
			Debug.debug("getActivePlayer: active playlist player is not in started status : "
					+ activeMediaPlayer.getState());
		}
		return activePlayer;
	}

	static void setDefaultFrameRate(float defaultFrameRate) {
		BDJFAAManager.defaultFrameRate = defaultFrameRate;
	}

	static float getDefaultFrameRate() {
		return defaultFrameRate;
	}

	static BufferedImage createBufferedImage(int width, int height) {
		Debug.debug("createBufferedImage: width = " + width + " height = "
				+ height);
		return GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getDefaultScreenDevice().getDefaultConfiguration()
				.createCompatibleImage(width, height);
	}

	/**
	 * A slot counts as free when faaAnimator is null.
	 */
	private static final class FAASystemResourceInfo {
		public FrameAccurateAnimation faaObject = null;
		public BDJFAAnimator faaAnimator = null;
	}
}
