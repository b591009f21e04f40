/*
 * Stand-in for the player's stereoscopic (3D) output control: whether the player outputs 3D is
 * the setting "bluray.3d" (true/false, default false), read once at start; the graphics offset
 * is the one last set.
 */
package cn.com.rolltech.playermodel.helper;

public class BD3DControl {
	private static final BD3DControl instance = new BD3DControl();

	private final boolean enabled = Boolean.getBoolean("bluray.3d");
	private int graphicsOffset;

	public static BD3DControl getInstance() {
		return instance;
	}

	public boolean is3DEnabled() {
		return enabled;
	}

	public synchronized int getGraphicsOffset() {
		return graphicsOffset;
	}

	public synchronized void setGraphicsOffset(int offset) {
		graphicsOffset = offset;
	}
}
