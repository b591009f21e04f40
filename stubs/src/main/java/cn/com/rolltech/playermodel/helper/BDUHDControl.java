/*
 * Stand-in for the player's UHD output control: whether the player outputs 3840x2160 is the
 * setting "bluray.uhd" (true/false, default false), read once at start.
 */
package cn.com.rolltech.playermodel.helper;

public class BDUHDControl {
	private static final BDUHDControl instance = new BDUHDControl();

	private final boolean enabled = Boolean.getBoolean("bluray.uhd");

	public static BDUHDControl getInstance() {
		return instance;
	}

	public boolean isUHDEnabled() {
		return enabled;
	}
}
