package cn.com.rolltech.devices;

import java.awt.Dimension;

/**
 * One configuration of the player's output: output mode (1 2D, 2 stereoscopic), screen
 * resolution (the org.bluray.ui.DeviceConfigurations ids: 1 1920x1080, 2 1280x720, 4 720x576,
 * 5 720x480, 6 QHD 960x540 graphics on 1920x1080, 7 3840x2160 video on 1920x1080 graphics),
 * aspect ratio (2 4:3, 3 16:9), the present type of each plane (1 one plane, 2 two planes), the
 * dynamic range of each plane (0 SDR, 1 BDMV HDR), the video colour space (709 or 2020) and
 * keep-resolution.
 */
public class BDJDeviceConfig implements Cloneable
{
	/** Planes, as given to getResolutionDimension */
	public static final int BACKGROUND_PLANE = 1;
	public static final int VIDEO_PLANE = 2;
	public static final int GRAPHICS_PLANE = 4;

	private static final int[][] RESOLUTIONS = { { 1, 1920, 1080 }, { 2, 1280, 720 }, { 4, 720, 576 },
			{ 5, 720, 480 }, { 6, 960, 540 }, { 7, 3840, 2160 } };

	private int outputMode = 1;
	private int screenResolution = 1;
	private int aspectRatio = 3;
	private int backgroundPresentType = 1;
	private int videoPresentType = 2;
	private int graphicsPresentType = 1;
	private int backgroundDynamicRange = 0;
	private int videoDynamicRange = 0;
	private int graphicsDynamicRange = 0;
	private int videoColorSpace = 709;
	private boolean keepResolution = false;

	/**
	 * The resolution id of a size, or -1 for a size no id names.
	 */
	public static int getResolutionType(Dimension d)
	{
		for (int i = 0; i < RESOLUTIONS.length; i++)
		{
			if (d != null && d.width == RESOLUTIONS[i][1] && d.height == RESOLUTIONS[i][2])
			{
				return RESOLUTIONS[i][0];
			}
		}
		return -1;
	}

	/**
	 * The size the resolution id names (960x540 for 6, 3840x2160 for 7), or null.
	 */
	public static Dimension getResolutionDimension(int type)
	{
		for (int i = 0; i < RESOLUTIONS.length; i++)
		{
			if (RESOLUTIONS[i][0] == type)
			{
				return new Dimension(RESOLUTIONS[i][1], RESOLUTIONS[i][2]);
			}
		}
		return null;
	}

	/**
	 * The size of one plane under the resolution id: QHD (6) has only its graphics at 960x540 and
	 * UHD (7) only its video at 3840x2160; the other planes are then 1920x1080.
	 */
	public static Dimension getResolutionDimension(int type, int plane)
	{
		if ((type == 6 && plane != GRAPHICS_PLANE) || (type == 7 && plane != VIDEO_PLANE))
		{
			return new Dimension(1920, 1080);
		}
		return getResolutionDimension(type);
	}

	/**
	 * The pixel aspect ratio of the resolution id under the aspect ratio: square pixels for HD,
	 * the 4:3 or 16:9 ratio for 720x576 and 720x480.
	 */
	public static Dimension getPixelAspectRatioDimension(int type, int aspectRatio)
	{
		boolean wide = aspectRatio != 2;
		if (type == 4)
		{
			return wide ? new Dimension(4600, 3159) : new Dimension(1150, 1053);
		}
		if (type == 5)
		{
			return wide ? new Dimension(120, 99) : new Dimension(10, 11);
		}
		return new Dimension(1, 1);
	}

	public int getOutputMode()
	{
		return outputMode;
	}

	public void setOutputMode(int outputMode)
	{
		this.outputMode = outputMode;
	}

	public int getScreenResolution()
	{
		return screenResolution;
	}

	public void setScreenResolution(int screenResolution)
	{
		this.screenResolution = screenResolution;
	}

	public int getAspectRatio()
	{
		return aspectRatio;
	}

	public int getBackgroundPresentType()
	{
		return backgroundPresentType;
	}

	public void setBackgroundPresentType(int type)
	{
		backgroundPresentType = type;
	}

	public int getVideoPresentType()
	{
		return videoPresentType;
	}

	public void setVideoPresentType(int type)
	{
		videoPresentType = type;
	}

	public int getGraphicsPresentType()
	{
		return graphicsPresentType;
	}

	public void setGraphicsPresentType(int type)
	{
		graphicsPresentType = type;
	}

	int getBackgroundDynamicRange()
	{
		return backgroundDynamicRange;
	}

	public void setBackgroundDynamicRange(int range)
	{
		backgroundDynamicRange = range;
	}

	int getVideoDynamicRange()
	{
		return videoDynamicRange;
	}

	public void setVideoDynamicRange(int range)
	{
		videoDynamicRange = range;
	}

	int getGraphicsDynamicRange()
	{
		return graphicsDynamicRange;
	}

	public void setGraphicsDynamicRange(int range)
	{
		graphicsDynamicRange = range;
	}

	int getVideoColorSpace()
	{
		return videoColorSpace;
	}

	public void setVideoColorSpace(int colorSpace)
	{
		videoColorSpace = colorSpace;
	}

	public boolean isKeepResolution()
	{
		return keepResolution;
	}

	public void setKeepResolution(boolean keep)
	{
		keepResolution = keep;
	}

	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError(e.toString());
		}
	}

	private int[] values()
	{
		return new int[] { outputMode, screenResolution, aspectRatio, backgroundPresentType, videoPresentType,
				graphicsPresentType, backgroundDynamicRange, videoDynamicRange, graphicsDynamicRange, videoColorSpace,
				keepResolution ? 1 : 0 };
	}

	public boolean equals(Object obj)
	{
		return obj instanceof BDJDeviceConfig && java.util.Arrays.equals(values(), ((BDJDeviceConfig) obj).values());
	}

	public int hashCode()
	{
		return java.util.Arrays.hashCode(values());
	}

	public String toString()
	{
		return "BDJDeviceConfig[outputMode=" + outputMode + ", resolution=" + screenResolution + ", aspectRatio="
				+ aspectRatio + ", present=" + backgroundPresentType + "/" + videoPresentType + "/" + graphicsPresentType
				+ ", dynamicRange=" + backgroundDynamicRange + "/" + videoDynamicRange + "/" + graphicsDynamicRange
				+ ", colorSpace=" + videoColorSpace + ", keepResolution=" + keepResolution + "]";
	}
}
