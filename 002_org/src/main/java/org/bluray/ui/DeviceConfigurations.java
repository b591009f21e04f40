package org.bluray.ui;

/**
 * The <code>DeviceConfigurations</code> class is used for specifying unique
 * <code>HVideoConfiguration</code> ids.
 *  
 */
public abstract class DeviceConfigurations
{
	/**
	 * The private constructor and the abstract modifier together stop this class from being
	 * created or subclassed elsewhere. It only holds the configuration ids, which are the distinct
	 * values 1 to 7.
	 */
	private DeviceConfigurations()
    {
        super();
    }

    /**
     * <code>HD_1920_1080 = 1</code>
     * used for 1920x1080 resolution
     */
    public static final int HD_1920_1080 = 1;

    /**
     * <code>HD_1280_720 = 2</code>
     * used for 1280x720 resolution
     */
    public static final int HD_1280_720 = 2;

    /**
     * <code>SD = 3</code>
     * used for standard definition resolution
     */
    public static final int SD = 3;

    /**
     * <code>SD_50HZ_720_576 = 4</code>
     * used for 720x576 resolution
     */
    public static final int SD_50HZ_720_576 = 4;

    /**
     * <code>SD_60HZ_720_480 = 5</code>
     * used for 720x480 resolution
     */
    public static final int SD_60HZ_720_480 = 5;

    /**
     * <code>QHD_960_540 = 6</code>
     * used for 960x540 resolution
     */
    public static final int QHD_960_540 = 6;

    /**
     * <code>UHD_3840_2160 = 7</code>
     * used for 3840X2160 resolution
     */
    public static final int UHD_3840_2160 = 7;
}
