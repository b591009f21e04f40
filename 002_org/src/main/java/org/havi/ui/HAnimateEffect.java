package org.havi.ui;

/**
 * A sequence of frames played in steps of a delay (in tenths of a second), repeating or
 * alternating, a number of times or forever (-1).
 */
public interface HAnimateEffect
{
	public static final int PLAY_REPEATING = 1;
	public static final int PLAY_ALTERNATING = 2;

	public void start();

	public void stop();

	public boolean isAnimated();

	public void setPosition(int position);

	public int getPosition();

	public void setRepeatCount(int count);

	public int getRepeatCount();

	public void setDelay(int count);

	public int getDelay();

	public void setPlayMode(int mode);

	public int getPlayMode();
}
