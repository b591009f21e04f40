package org.midebex.s3d.ui;

import cn.com.rolltech.devices.BDJDeviceConfig;
import cn.com.rolltech.devices.BDJDeviceManager;
import cn.com.rolltech.playermodel.helper.BD3DControl;

import org.havi.ui.HConfigurationException;
import org.havi.ui.HGraphicsConfiguration;
import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HPermissionDeniedException;

public class HGraphicsConfigurationS3D extends HGraphicsConfiguration {

	protected HGraphicsConfigurationS3D() {
		super();
	}

	public HGraphicsConfigurationS3D(HGraphicsDevice device,
			HGraphicsConfigTemplateS3D configTemplate) {
		super(device, configTemplate);
	}

	/**
	 * get the offset value of graphics depth from
	 * <code> BD3DControl.getInstance().getGraphicsOffset()</code>; returns 0
	 * when the output mode is not stereoscopic.
	 * 
	 * @return the offset value
	 * 
	 */
	public int getOffsetValue() {
		BDJDeviceConfig config = BDJDeviceManager.getInstance()
				.getCurrentDeviceConfig();
		// With no config or output mode 1 this reports 0, whatever offset BD3DControl holds.
		if (config == null || config.getOutputMode() == 1) {
			return 0;
		} else {
			return BD3DControl.getInstance().getGraphicsOffset();
		}
	}

	/**
	 * Set the offset value and shift the location of left and right graphics
	 * plane into different sides by passing the value to
	 * <code> BD3DControl.getInstance().setGraphicsOffset()</code>.
	 * 
	 * @param value
	 *            offset value, from -127 to 127
	 * @throws HConfigurationException
	 *             if value is larger than 127 or smaller than -127
	 * @throws HPermissionDeniedException
	 *             if graphics device is not reserved, this is not the current
	 *             configuration, or output mode is not stereoscopic
	 * 
	 */
	public void setOffsetValue(int offset) throws HPermissionDeniedException,
			HConfigurationException {
		// The range is checked first, so a bad value throws HConfigurationException even on an
		// unreserved device. -127 and 127 pass, while -128 and 128 do not.
		if (offset > 127 || offset < -127) {
			throw new HConfigurationException("invalid offset value " + offset);
		}
		if (mDevice == null || mDevice.getClient() == null) {
			throw new HPermissionDeniedException("graphics device "
					+ "is not reserved");
		}
		// Not being the current configuration is reported here as a permission error, not as
		// HConfigurationException.
		if (!this.equals(mDevice.getCurrentConfiguration())) {
			throw new HPermissionDeniedException("not current configuration");
		}
		BDJDeviceConfig config = BDJDeviceManager.getInstance()
				.getCurrentDeviceConfig();
		// A missing config or output mode 1 refuses the change. In that mode getOffsetValue would
		// report 0 anyway.
		if (config == null
				|| (config.getOutputMode() == 1)) {
			throw new HPermissionDeniedException(
					"current background device config is not in "
					+ "STEREOSCOPIC mode");
		}

		BD3DControl.getInstance().setGraphicsOffset(offset);
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof HGraphicsConfigurationS3D)) {
			return false;
		}
		return super.equals(obj);
	}

}
