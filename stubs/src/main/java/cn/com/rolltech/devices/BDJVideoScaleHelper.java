/*
 * Stand-in for the player's video scaler: it keeps the screen area (an
 * org.havi.ui.HScreenRectangle) the video is scaled to.
 */
package cn.com.rolltech.devices;

public class BDJVideoScaleHelper {
	private static final BDJVideoScaleHelper instance = new BDJVideoScaleHelper();

	private Object area;

	public static BDJVideoScaleHelper getInstance() {
		return instance;
	}

	public synchronized void setVideoScreenArea(Object screenArea) {
		area = screenArea;
	}

	public synchronized Object getVideoScreenArea() {
		return area;
	}
}
