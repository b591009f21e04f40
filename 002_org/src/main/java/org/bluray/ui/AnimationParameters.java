package org.bluray.ui;

/**
 * Defaults: normal thread priority, no repeat counts, scale 1, not locked to video, no timer.
 */
public class AnimationParameters {
	/**
     * The threadPriority.
     */
	public int threadPriority = Thread.NORM_PRIORITY;
	
	/**
     * The repeatCount.
     */
	public int repeatCount[]  = null;
	
	/**
     * The scaleFactor.
     */
	public int scaleFactor = 1;
	
	/**
     * The lockedToVideo.
     */
	public boolean lockedToVideo = false;
	
	/**
     * The timer.
     */
	public FrameAccurateAnimationTimer faaTimer = null;
}
