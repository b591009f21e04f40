/*
 * Stand-in for the native presentation engine's video plane: the frame rate of the video it
 * presents is the setting "bluray.video.frame.rate" (frames per second), 23.976 by default.
 */
package cn.com.rolltech.playermodel.helper;

public class PresentationEngineVHelper {
	private static final PresentationEngineVHelper instance = new PresentationEngineVHelper();

	public static PresentationEngineVHelper getInstance() {
		return instance;
	}

	public float GetVideoFrameRate() {
		return Float.parseFloat(System.getProperty("bluray.video.frame.rate", "23.976"));
	}
}
