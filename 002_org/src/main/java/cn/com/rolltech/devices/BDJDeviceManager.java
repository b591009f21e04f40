package cn.com.rolltech.devices;

import cn.com.rolltech.playermodel.helper.BD3DControl;

import java.awt.Dimension;

/**
 * Keeps the player's current output configuration (2D, 1920x1080, 16:9, SDR, BT.709 at start),
 * hands it out as a fresh copy, and tells which configurations the player can take and which
 * planes a change touches.
 */
public class BDJDeviceManager
{
	private static final BDJDeviceManager instance = new BDJDeviceManager();

	private BDJDeviceConfig current = new BDJDeviceConfig();

	private BDJDeviceManager()
	{
	}

	public static BDJDeviceManager getInstance()
	{
		return instance;
	}

	/**
	 * A copy of the current configuration; the caller may change it freely.
	 */
	public synchronized BDJDeviceConfig getCurrentDeviceConfig()
	{
		return (BDJDeviceConfig) current.clone();
	}

	/**
	 * Makes a copy of the configuration the current one.
	 */
	public synchronized boolean setDeviceConfig(BDJDeviceConfig config)
	{
		if (config == null)
		{
			return false;
		}
		current = (BDJDeviceConfig) config.clone();
		return true;
	}

	/**
	 * Whether the player can switch to neu: a known output mode and resolution, stereoscopic
	 * output only at 1920x1080 or 1280x720 and without keep-resolution, 3840x2160 only on a player
	 * without 3D.
	 */
	public static boolean checkValidConfiguration(BDJDeviceConfig old, BDJDeviceConfig neu)
	{
		int res = neu.getScreenResolution();
		if (BDJDeviceConfig.getResolutionDimension(res) == null)
		{
			return false;
		}
		if (neu.getOutputMode() == 2)
		{
			return (res == 1 || res == 2) && !neu.isKeepResolution();
		}
		return neu.getOutputMode() == 1 && (res != 7 || !BD3DControl.getInstance().is3DEnabled());
	}

	private static boolean isPlaneChanged(BDJDeviceConfig old, BDJDeviceConfig neu, int plane)
	{
		Dimension o = BDJDeviceConfig.getResolutionDimension(old.getScreenResolution(), plane);
		Dimension n = BDJDeviceConfig.getResolutionDimension(neu.getScreenResolution(), plane);
		return old.getOutputMode() != neu.getOutputMode() || !(o == null ? n == null : o.equals(n))
				|| !BDJDeviceConfig.getPixelAspectRatioDimension(old.getScreenResolution(), old.getAspectRatio())
						.equals(BDJDeviceConfig.getPixelAspectRatioDimension(neu.getScreenResolution(), neu.getAspectRatio()));
	}

	public static boolean isBackgroundChanged(BDJDeviceConfig old, BDJDeviceConfig neu)
	{
		return isPlaneChanged(old, neu, BDJDeviceConfig.BACKGROUND_PLANE)
				|| old.getBackgroundPresentType() != neu.getBackgroundPresentType()
				|| old.getBackgroundDynamicRange() != neu.getBackgroundDynamicRange();
	}

	public static boolean isVideoChanged(BDJDeviceConfig old, BDJDeviceConfig neu)
	{
		return isPlaneChanged(old, neu, BDJDeviceConfig.VIDEO_PLANE)
				|| old.getVideoPresentType() != neu.getVideoPresentType()
				|| old.getVideoDynamicRange() != neu.getVideoDynamicRange()
				|| old.getVideoColorSpace() != neu.getVideoColorSpace()
				|| old.isKeepResolution() != neu.isKeepResolution();
	}

	public static boolean isGraphicsChanged(BDJDeviceConfig old, BDJDeviceConfig neu)
	{
		return isPlaneChanged(old, neu, BDJDeviceConfig.GRAPHICS_PLANE)
				|| old.getGraphicsPresentType() != neu.getGraphicsPresentType()
				|| old.getGraphicsDynamicRange() != neu.getGraphicsDynamicRange();
	}
}
