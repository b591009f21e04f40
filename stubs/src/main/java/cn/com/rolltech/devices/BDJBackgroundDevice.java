/*
 * Stand-in for the player's background plane: it keeps what it is told to show, a solid colour
 * or one image (two for stereoscopic output), each with its area on the screen (an
 * org.havi.ui.HScreenRectangle; null for the whole plane).
 */
package cn.com.rolltech.devices;

import java.awt.Color;
import java.awt.Image;

public class BDJBackgroundDevice {
	private static final BDJBackgroundDevice instance = new BDJBackgroundDevice();

	private Color color = Color.black;
	private Image[] images = new Image[0];
	private Object[] areas = new Object[0];

	public static BDJBackgroundDevice getInstance() {
		return instance;
	}

	/** The plane shows the colour and no image. */
	public synchronized void setColor(Color c) {
		color = c;
		images = new Image[0];
		areas = new Object[0];
	}

	public synchronized void displayImage(Image image, Object area) {
		images = new Image[] { image };
		areas = new Object[] { area };
	}

	public synchronized void displayImage(Image left, Object leftArea, Image right, Object rightArea) {
		images = new Image[] { left, right };
		areas = new Object[] { leftArea, rightArea };
	}

	/** An image flushed by its owner is no longer shown. */
	public synchronized void flushImage(Image image) {
		for (int i = 0; i < images.length; i++) {
			if (images[i] == image) {
				images = new Image[0];
				areas = new Object[0];
			}
		}
	}

	public synchronized Color getColor() {
		return color;
	}

	/** The images shown (left first), none while only the colour is shown. */
	public synchronized Image[] getImages() {
		return images.clone();
	}

	public synchronized Object[] getAreas() {
		return areas.clone();
	}
}
