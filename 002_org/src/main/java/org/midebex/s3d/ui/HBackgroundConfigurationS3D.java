package org.midebex.s3d.ui;

import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.devices.BDJBackgroundDevice;
import cn.com.rolltech.devices.BDJDeviceConfig;
import cn.com.rolltech.devices.BDJDeviceManager;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.havi.ui.HBackgroundDevice;
import org.havi.ui.HBackgroundImage;
import org.havi.ui.HConfigurationException;
import org.havi.ui.HPermissionDeniedException;
import org.havi.ui.HScreenRectangle;
import org.havi.ui.HStillImageBackgroundConfiguration;
import org.havi.ui.HVAIInternalInterface;

public class HBackgroundConfigurationS3D extends
		HStillImageBackgroundConfiguration {

	protected HBackgroundConfigurationS3D() {
		super();
	}

	public HBackgroundConfigurationS3D(HBackgroundDevice device,
			HBackgroundConfigTemplateS3D configTemplate) {
		super(device, configTemplate);
	}
	
	/**
	 * display a pair of left and right images on the screen.
     * @param imgL Image object for left plane.
     * @param imgR Image object for right plane
     * @throws NullPointerException null left or right image
     * @throws FileNotFoundException an image could not be found
     * @throws IOException an image could not be loaded
     * @throws IllegalArgumentException an image could not be loaded, or <code>imgL</code> is not same size as <code>imgR</code>
     * @throws HPermissionDeniedException the background device is not reserved.
     * @throws HConfigurationException this is not the current configuration,
     *         or the background device config is not in two planes mode.
	 */
	public void displayImage(HBackgroundImage imgL, HBackgroundImage imgR)
			throws IOException, HPermissionDeniedException,
			HConfigurationException {
		// Passes null rectangles to select the whole-image form. The four-argument overload never
		// passes null.
		displayImageImpl(imgL, imgR, null, null);
	}
	
	/**
	 * display a pair of left and right rectangular areaes on the screen.
     * @param imgL Image object for left plane.
     * @param imgR Image object for right plane
     * @param rL rectangular area in left plane to display
     * @param rR rectangular area in right plane to display
     * @throws NullPointerException null left or right image, or "rL" or "rR" is null
     * @throws FileNotFoundException an image could not be found
     * @throws IOException an image could not be loaded
     * @throws IllegalArgumentException an image could not be loaded, <code>imgL</code> is not same size as <code>imgR</code><br>
     * or "rL" and "rR" differ in y, width or height
     * @throws HPermissionDeniedException the background device is not reserved.
     * @throws HConfigurationException this is not the current configuration,
     *         or the background device config is not in two planes mode.
	 */
	public void displayImage(HBackgroundImage imgL, HBackgroundImage imgR, HScreenRectangle rL, HScreenRectangle rR)
			throws IOException, HPermissionDeniedException,
			HConfigurationException {
		// Both rectangles must be non-null and agree in y, width and height. Only x may differ,
		// e.g. x 0.1 on the left and 0.2 on the right.
		if(rL != null && rR != null){
			if(rL.y == rR.y && rL.width == rR.width && rL.height == rR.height){
				displayImageImpl(imgL, imgR, rL, rR);
			}
			else{
				throw new IllegalArgumentException("rL is not same size as rR in {y, width, height}");
			}
		}
		else{
			throw new NullPointerException("null rL or rR");
		}
	}
	
	private void displayImageImpl(HBackgroundImage imgL, HBackgroundImage imgR, HScreenRectangle rL, HScreenRectangle rR)
	throws IOException, HPermissionDeniedException,
	HConfigurationException {
		// The checks run in order: images, reservation, current configuration, device mode. Images
		// are loaded only after all of them pass.
		if (imgL == null || imgR == null) {
			throw new NullPointerException("null imageL or imageR");
		}
		if (mDevice == null || mDevice.getClient() == null) {
			throw new HPermissionDeniedException(
					"background device is not reserved");
		}
		if (!this.equals(mDevice.getCurrentConfiguration())) {
			throw new HConfigurationException("not current configuration");
		}
		BDJDeviceConfig config = BDJDeviceManager.getInstance()
				.getCurrentDeviceConfig();
		// The background needs a present type of exactly 2, not merely something other than 1 as
		// the graphics checks accept.
		if (config == null
				|| (config.getOutputMode() == 1)
				|| (config.getBackgroundPresentType() != 2)) {
			throw new HConfigurationException(
					"current background device config is not in "
							+ "TWO_PLANES mode");
		}
		Debug.debug("display background Image before image.load");
		// Load codes 2, 3 and 4 map to FileNotFoundException, IOException and
		// IllegalArgumentException. Any other code continues. The left image is loaded before the
		// right.
		switch (HVAIInternalInterface.loadImageImpl(imgL)) {
		case 2:
			throw new FileNotFoundException("failed to load left image");
		case 3:
			throw new IOException("failed to load left image");
		case 4:
			throw new IllegalArgumentException("failed to load left image");
		}
		switch (HVAIInternalInterface.loadImageImpl(imgR)) {
		case 2:
			throw new FileNotFoundException("failed to load right image");
		case 3:
			throw new IOException("failed to load right image");
		case 4:
			throw new IllegalArgumentException("failed to load right image");
		}
		Debug.debug("display background Image after image.load");
		int lw = imgL.getWidth();
		int lh = imgL.getHeight();
		int rw = imgR.getWidth();
		int rh = imgR.getHeight();
		Debug.debug("imageL (" + lw + ", " + lh + "), ("
				+ rw + ", " + rh + ")");
		// The sizes are compared after both loads succeed and must match exactly, so 1920x1080
		// against 1920x1088 throws.
		if (lw
				!= rw
				|| lh != rh) {
			throw new IllegalArgumentException(
					"imageL is not same size as imageR");
		}
		
		BDJBackgroundDevice.getInstance()
				.displayImage(HVAIInternalInterface.getBackgroundImage(imgL),
						rL, HVAIInternalInterface
								.getBackgroundImage(imgR), rR);
	}
	
	/**
	 * Only another HBackgroundConfigurationS3D can be equal. The current-configuration check in
	 * displayImageImpl depends on this.
	 */
	public boolean equals(Object obj){
		if(!(obj instanceof HBackgroundConfigurationS3D)){
			return false;
		}
		return super.equals(obj);
	}
}
