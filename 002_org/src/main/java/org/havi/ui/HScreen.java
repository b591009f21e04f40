/*
 * Keeps one screen with one background, one video and one graphics device, and converts between
 * device-manager settings (BDJDeviceConfig) and HAVi configuration templates in both directions.
 * initialize must run before the device getters return anything but null, and destroy clears the
 * devices again. setCoherentScreenConfigurations checks that every device is reserved, folds the
 * templates into one BDJDeviceConfig to test coherence, and only then applies each configuration
 * in array order. modifyAllDeviceConfigurations goes the other way: it rewrites each device's
 * current template from a BDJDeviceConfig and applies the best match. The static construct helpers
 * work through the singleton, so they also depend on initialize having run.
 */
package org.havi.ui;

import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.devices.BDJDeviceConfig;
import cn.com.rolltech.devices.BDJDeviceManager;

import java.awt.Dimension;

import org.bluray.ui.BDVideoConfigTemplate;
import org.bluray.ui.DeviceConfigurations;
import org.midebex.s3d.ui.HBackgroundConfigTemplateS3D;
import org.midebex.s3d.ui.HGraphicsConfigTemplateS3D;
import org.midebex.s3d.ui.HVideoConfigTemplateS3D;
import org.midebex.s3d.ui.S3DProperty;
import org.midebex.uhd.ui.ColorSpaceProperty;
import org.midebex.uhd.ui.DynamicRangeProperty;
import org.midebex.uhd.ui.HBackgroundConfigurationTemplateUHD;
import org.midebex.uhd.ui.HGraphicsConfigurationTemplateUHD;
import org.midebex.uhd.ui.HVideoConfigurationTemplateUHD;

public class HScreen {

	/**
	 * Declared before s_instance, so class initialization assigns it first; the one-argument
	 * constructBDJDeviceConfig starts from this manager's current device config.
	 */
	static BDJDeviceManager manager = BDJDeviceManager.getInstance();

	/**
	 * The only HScreen; getDefaultHScreen and getHScreens both hand out this object, and its
	 * devices stay null until initialize is called.
	 */
	static HScreen s_instance = new HScreen();

	private HBackgroundDevice mBackgroundDevice;

	private HVideoDevice mVideoDevice;

	private HGraphicsDevice mGraphicsDevice;

	private HScreen() {
	}

	/**
	 * Each call replaces all three devices with new objects, so configurations or references
	 * obtained earlier still point at the old devices.
	 */
	protected void initialize() {

		mBackgroundDevice = new HBackgroundDevice();

		mVideoDevice = new HVideoDevice();

		mGraphicsDevice = new HGraphicsDevice();
	}

	/**
	 * After this, the device getters return null, and any method here that calls through a device
	 * throws NullPointerException.
	 */
	protected void destroy() {
		mBackgroundDevice = null;

		mVideoDevice = null;

		mGraphicsDevice = null;
	}

	/**
	 * Planes are handled in the order background, video, graphics; a null best configuration skips
	 * just that plane, but an exception aborts the remaining planes. For example, if the
	 * background step throws, neither video nor graphics is changed.
	 */
	protected void modifyAllDeviceConfigurations(BDJDeviceConfig config,
			boolean bSynchronized) {
		try {
			HBackgroundConfiguration backgroundConfig = constructBackgroundConfig(config);
			if (null != backgroundConfig)
				mBackgroundDevice.modifyBackgroundConfiguration(backgroundConfig,
						bSynchronized);
			
			HVideoConfiguration videoConfig = constructVideoConfig(config);
			if (null != videoConfig)
				mVideoDevice.modifyVideoConfiguration(videoConfig,
						bSynchronized);
			
			HGraphicsConfiguration graphicsConfig = constructGraphicsConfig(config);
			if (null != graphicsConfig)
				mGraphicsDevice.modifyGraphicsConfiguration(graphicsConfig,
						bSynchronized);
		} catch (Exception e) {
			// The exception is only logged and not rethrown, so the caller cannot tell that some
			// planes were not updated.
			Debug.debug(e);
		}

	}

	public static HScreen getDefaultHScreen() {
		return s_instance;
	}

	/**
	 * A new one-element array is returned on each call, so a caller changing it does not affect
	 * later results.
	 */
	public static HScreen[] getHScreens() {
		return new HScreen[] { s_instance };
	}

	public HVideoDevice getDefaultHVideoDevice() {
		return mVideoDevice;
	}

	public HVideoDevice[] getHVideoDevices() {
		return new HVideoDevice[] { mVideoDevice };
	}

	public HGraphicsDevice getDefaultHGraphicsDevice() {
		return mGraphicsDevice;
	}

	public HGraphicsDevice[] getHGraphicsDevices() {
		return new HGraphicsDevice[] { mGraphicsDevice };
	}

	public HBackgroundDevice getDefaultHBackgroundDevice() {
		return mBackgroundDevice;
	}

	public HBackgroundDevice[] getHBackgroundDevices() {
		return new HBackgroundDevice[] { mBackgroundDevice };
	}

	/**
	 * Overload resolution uses the static array type; each of the three overloads delegates to the
	 * matching device with no checks of its own.
	 */
	public HBackgroundConfiguration getBestConfiguration(HBackgroundConfigTemplate templates[]) {
		return mBackgroundDevice.getBestConfiguration(templates);
	}

	public HVideoConfiguration getBestConfiguration(HVideoConfigTemplate templates[]) {
		return mVideoDevice.getBestConfiguration(templates);
	}

	public HGraphicsConfiguration getBestConfiguration(HGraphicsConfigTemplate templates[]) {
		return mGraphicsDevice.getBestConfiguration(templates);
	}

	/**
	 * Returns an array parallel to templates, or null if any template fails checkTemplate or a
	 * second template of the same plane kind appears. For example, [video, graphics, video]
	 * returns null on reaching the third entry. A slot stays null when its template is none of the
	 * three kinds or the device finds no match.
	 */
	public HScreenConfiguration[] getCoherentScreenConfigurations(
			HScreenConfigTemplate templates[]) {
		int videoNum = 0;
		int graphicsNum = 0;
		int bgNum = 0;
		if (templates == null || templates.length == 0) {
			throw new IllegalArgumentException("HScreenConfigTemplate[]==null");
		}
		HScreenConfiguration screenConfigs[] = new HScreenConfiguration[templates.length];
		for (int i = 0; i < templates.length; i++) {
			// Validity is checked before the kind, so an invalid template yields null even where
			// it would also be a duplicate.
			if (!templates[i].checkTemplate()) {
				return null;
			}
			if (templates[i] instanceof HBackgroundConfigTemplate){
				if (bgNum > 0) {
					return null;
				} else {
					screenConfigs[i] = mBackgroundDevice
							.getBestConfiguration((HBackgroundConfigTemplate) templates[i]);
					bgNum++;
				}
			}
			else if (templates[i] instanceof HGraphicsConfigTemplate){
				if (graphicsNum > 0) {
					return null;
				} else {
					screenConfigs[i] = mGraphicsDevice
							.getBestConfiguration((HGraphicsConfigTemplate) templates[i]);
					graphicsNum++;
				}
			}
			else if (templates[i] instanceof HVideoConfigTemplate){
				if (videoNum > 0) {
					return null;
				} else {
					screenConfigs[i] = mVideoDevice
							.getBestConfiguration((HVideoConfigTemplate) templates[i]);
					videoNum++;
				}
			}
		}
		return screenConfigs;
	}

	/**
	 * Runs three passes: reservation check, coherence check, then application. The first two
	 * finish before any device is changed, so a rejected set leaves all devices untouched. A
	 * failure in the third pass leaves earlier entries already applied. Null elements match no
	 * instanceof test and are skipped by every pass.
	 */
	public boolean setCoherentScreenConfigurations(
			HScreenConfiguration screenConfigurations[]) throws SecurityException,
			HPermissionDeniedException, HConfigurationException {
		if (screenConfigurations == null || screenConfigurations.length == 0) {
			throw new IllegalArgumentException();
		} else {
			for (int i = 0; i < screenConfigurations.length; i++) {
				if (screenConfigurations[i] instanceof HBackgroundConfiguration) {
					HBackgroundDevice hbd = ((HBackgroundConfiguration)screenConfigurations[i]).getDevice();
					// A device with no client counts as unreserved and rejects the whole call
					// before anything is set.
					if (hbd == null || hbd.getClient() == null)
						throw new HPermissionDeniedException("HBackgroundDevice has not been reserved");
				}
				else if (screenConfigurations[i] instanceof HVideoConfiguration) {
					HVideoDevice hvd = ((HVideoConfiguration)screenConfigurations[i]).getDevice();
					if (hvd == null || hvd.getClient() == null)
						throw new HPermissionDeniedException("HVideoConfiguration has not been reserved");
				}
				else if (screenConfigurations[i] instanceof HGraphicsConfiguration) {
					HGraphicsDevice hgd = ((HGraphicsConfiguration)screenConfigurations[i]).getDevice();
					if (hgd == null || hgd.getClient() == null)
						throw new HPermissionDeniedException("HGraphicsConfiguration has not been reserved");
				}
			}//check the reserved status
			// Holds the config built from the first template that is not null; it is never
			// reassigned afterwards, so every later template is compared against that first
			// result, not against its predecessor.
			BDJDeviceConfig lastDeviceConfig = null;
			for (int i = 0; i < screenConfigurations.length; i++) {
				HScreenConfigTemplate template = null;
				if (screenConfigurations[i] instanceof HBackgroundConfiguration) {
					template = ((HBackgroundConfiguration)screenConfigurations[i]).getConfigTemplate();
				}
				else if (screenConfigurations[i] instanceof HVideoConfiguration) {
					template = ((HVideoConfiguration)screenConfigurations[i]).getConfigTemplate();
				}
				else if (screenConfigurations[i] instanceof HGraphicsConfiguration){
					template = ((HGraphicsConfiguration)screenConfigurations[i]).getConfigTemplate();
				}
				if (template != null) {
					if (lastDeviceConfig == null) {
						lastDeviceConfig = constructBDJDeviceConfig(template);
					}
					else {
						// The clone lets the current template's settings be layered on the first
						// result without changing the baseline used for later comparisons.
						BDJDeviceConfig currentDeviceConfig = constructBDJDeviceConfig(
								(BDJDeviceConfig) lastDeviceConfig.clone(), template);
						// Output mode and aspect ratio must match exactly; any difference makes
						// the set incoherent.
						if (lastDeviceConfig.getOutputMode() != currentDeviceConfig
								.getOutputMode()
								|| lastDeviceConfig.getAspectRatio() != currentDeviceConfig
										.getAspectRatio()) {
							Debug
									.debug("setCoherentScreenConfigurations: the configurations are not coherent, first = "
											+ lastDeviceConfig
											+ " current = "
											+ currentDeviceConfig);
							return false;
						}
						else if (lastDeviceConfig.getScreenResolution() != currentDeviceConfig
								.getScreenResolution()) {
							// Differing resolutions are allowed only when the pair is HD_1920_1080
							// and QHD_960_540 in either order. Example: first HD and current QHD
							// makes both bracketed parts false, so the check passes; first HD and
							// current any other value returns false.
							if((lastDeviceConfig.getScreenResolution() != DeviceConfigurations.HD_1920_1080 ||
							     currentDeviceConfig.getScreenResolution() != DeviceConfigurations.QHD_960_540) &&
							    (currentDeviceConfig.getScreenResolution() != DeviceConfigurations.HD_1920_1080 ||
							     lastDeviceConfig.getScreenResolution() != DeviceConfigurations.QHD_960_540)) {
							    Debug.debug("setCoherentScreenConfigurations: the configurations are not coherent, first = "
							                + lastDeviceConfig
							                + " current = "
							                + currentDeviceConfig);
							    return false;
							}
						}
					}
				}
			}//finish construct BDJDeviceConfig and check coherency

			for (int i = 0; i < screenConfigurations.length; i++) {
				// Defaults to true so entries of no known configuration type count as success.
				boolean setres = true;
				if (screenConfigurations[i] instanceof HBackgroundConfiguration) {
					HBackgroundDevice hbd = ((HBackgroundConfiguration)screenConfigurations[i]).getDevice();
					Debug.debug("setCoherentScreenConfigurations: setBackgroundConfiguration "+ screenConfigurations[i]);
					// The device is not null here because the reservation pass already rejected
					// null devices.
					setres = hbd.setBackgroundConfiguration((HBackgroundConfiguration)screenConfigurations[i]);
				}
				else if (screenConfigurations[i] instanceof HVideoConfiguration) {
					HVideoDevice hvd = ((HVideoConfiguration)screenConfigurations[i]).getDevice();
					Debug.debug("setCoherentScreenConfigurations: setVideoConfiguration "+ screenConfigurations[i]);
					setres = hvd.setVideoConfiguration((HVideoConfiguration)screenConfigurations[i]);
				}
				else if (screenConfigurations[i] instanceof HGraphicsConfiguration) {
					HGraphicsDevice hgd = ((HGraphicsConfiguration)screenConfigurations[i]).getDevice();
					Debug.debug("setCoherentScreenConfigurations: setGraphicsConfiguration "+ screenConfigurations[i]);
					setres = hgd.setGraphicsConfiguration((HGraphicsConfiguration)screenConfigurations[i]);
				}
				if (!setres) {
					Debug.debug("setCoherentScreenConfigurations: failed to set configuration "+ screenConfigurations[i]);
					// Stops at the first device that refuses its configuration; entries before it
					// remain applied.
					return setres;
				}
			}//set the screen configurations 
		}
		return true;
	}

	static BDJDeviceConfig constructBDJDeviceConfig(HScreenConfigTemplate template) {
		return constructBDJDeviceConfig(manager.getCurrentDeviceConfig(), template);
	}

	/**
	 * Modifies and returns the config that is passed in. Each setting is applied only when the
	 * template marks it REQUIRED, except keep-resolution, which is also reset when not required.
	 * Settings for planes other than the template's own are left alone, except under 2D output.
	 */
	static BDJDeviceConfig constructBDJDeviceConfig(BDJDeviceConfig currentDeviceConfig, HScreenConfigTemplate template) {
		Debug.debug("BDJDeviceConfig constructBDJDeviceConfig setDeviceConfig");
		if (template instanceof HBackgroundConfigTemplateS3D
				|| template instanceof HVideoConfigTemplateS3D
				|| template instanceof HGraphicsConfigTemplateS3D) {
			// The background class's S3D key is used for every S3D template kind.
			S3DProperty s3dProperty = (S3DProperty) template
					.getPreferenceObject(HBackgroundConfigTemplateS3D.S3D);

			if (s3dProperty != null
					&& template
							.getPreferencePriority(HBackgroundConfigTemplateS3D.S3D) == HScreenConfigTemplate.REQUIRED) {
				// 2D output sets the mode and all three present types whatever plane the template
				// is for: background and graphics get 1 and video gets 2.
				if (s3dProperty == S3DProperty.TWOD_OUTPUT) {
					currentDeviceConfig
							.setOutputMode(1);
					currentDeviceConfig
							.setBackgroundPresentType(1);
				    currentDeviceConfig
							.setVideoPresentType(2);
					currentDeviceConfig
							.setGraphicsPresentType(1);
				} else if (s3dProperty == S3DProperty.ONE_PLANE) {
					currentDeviceConfig
							.setOutputMode(2);
					if (template instanceof HBackgroundConfigTemplateS3D)
						currentDeviceConfig
								.setBackgroundPresentType(1);
					if (template instanceof HVideoConfigTemplateS3D)
						currentDeviceConfig
								.setVideoPresentType(1);
					if (template instanceof HGraphicsConfigTemplateS3D)
						currentDeviceConfig
								.setGraphicsPresentType(1);
				} else if (s3dProperty == S3DProperty.TWO_PLANES) {
					currentDeviceConfig
							.setOutputMode(2);
					if (template instanceof HBackgroundConfigTemplateS3D)
						currentDeviceConfig
								.setBackgroundPresentType(2);
					if (template instanceof HVideoConfigTemplateS3D)
						currentDeviceConfig
								.setVideoPresentType(2);
					if (template instanceof HGraphicsConfigTemplateS3D)
						currentDeviceConfig
								.setGraphicsPresentType(2);
				}
			}
		}
		
		if (template instanceof HBackgroundConfigurationTemplateUHD
				|| template instanceof HVideoConfigurationTemplateUHD
				|| template instanceof HGraphicsConfigurationTemplateUHD) {
			DynamicRangeProperty dr = (DynamicRangeProperty) template
					.getPreferenceObject(HBackgroundConfigurationTemplateUHD.DYNAMIC_RANGE);
			Debug.debug("BDJDeviceConfig setDeviceConfig DynamicRangeProperty dr "+dr);
			if (dr != null
					&& template
							.getPreferencePriority(HBackgroundConfigurationTemplateUHD.DYNAMIC_RANGE) == HScreenConfigTemplate.REQUIRED) {
				// SDR maps to 0 and BDMV_HDR to 1 for the template's own plane; any other value
				// leaves the dynamic range unchanged.
				if (dr == DynamicRangeProperty.SDR) {
					if (template instanceof HBackgroundConfigurationTemplateUHD)
						currentDeviceConfig
								.setBackgroundDynamicRange(0);
					if (template instanceof HVideoConfigurationTemplateUHD)
						currentDeviceConfig
								.setVideoDynamicRange(0);
					if (template instanceof HGraphicsConfigurationTemplateUHD)
						currentDeviceConfig
								.setGraphicsDynamicRange(0);
				} else if (dr == DynamicRangeProperty.BDMV_HDR) {
					if (template instanceof HBackgroundConfigurationTemplateUHD)
						currentDeviceConfig
								.setBackgroundDynamicRange(1);
					if (template instanceof HVideoConfigurationTemplateUHD)
						currentDeviceConfig
								.setVideoDynamicRange(1);
					if (template instanceof HGraphicsConfigurationTemplateUHD)
						currentDeviceConfig
								.setGraphicsDynamicRange(1);
				}
			}
			
			// Only video UHD templates carry a colour space: BT709 becomes 709 and BT2020 becomes
			// 2020, and any other value leaves it unchanged.
			if (template instanceof HVideoConfigurationTemplateUHD) {
				ColorSpaceProperty colorSpace = (ColorSpaceProperty) template
						.getPreferenceObject(HVideoConfigurationTemplateUHD.COLOR_SPACE);
				
				if (colorSpace != null && template
						.getPreferencePriority(HVideoConfigurationTemplateUHD.COLOR_SPACE) == HScreenConfigTemplate.REQUIRED) {
					if (colorSpace == ColorSpaceProperty.BT709) {
						if (template instanceof HVideoConfigurationTemplateUHD)
							currentDeviceConfig
									.setVideoColorSpace(709);
					} else if (colorSpace == ColorSpaceProperty.BT2020) {
						if (template instanceof HVideoConfigurationTemplateUHD)
							currentDeviceConfig
									.setVideoColorSpace(2020);
					}
				}
			}
		}
		
		if (template instanceof BDVideoConfigTemplate) {
			int keepResolution = template
					.getPreferencePriority(BDVideoConfigTemplate.KEEP_RESOLUTION);
			// Keep-resolution is true only for REQUIRED; any other priority, including no
			// preference at all, clears it.
			currentDeviceConfig.setKeepResolution(keepResolution == HScreenConfigTemplate.REQUIRED);
		}

		Dimension resolution = (Dimension) template
				.getPreferenceObject(HScreenConfigTemplate.PIXEL_RESOLUTION);
		if (resolution != null
				&& template
						.getPreferencePriority(HScreenConfigTemplate.PIXEL_RESOLUTION) == HScreenConfigTemplate.REQUIRED) {
			int screenResolution = BDJDeviceConfig.getResolutionType(resolution);
			// Keeps a QHD_960_540 config at QHD when a non-graphics template asks for
			// HD_1920_1080. For example, a video template requesting 1920x1080 leaves QHD in
			// place, while a graphics template with the same request sets HD.
			if (!(template instanceof HGraphicsConfigTemplate)
				&& currentDeviceConfig.getScreenResolution() == DeviceConfigurations.QHD_960_540
				&& screenResolution == DeviceConfigurations.HD_1920_1080) {
				// the requested resolution is only applied for graphics templates here
				Debug.debug("constructBDJDeviceConfig: QHD_960_540");
			}
			else
				currentDeviceConfig.setScreenResolution(screenResolution);
		}
		return currentDeviceConfig;
	}

	/**
	 * Takes the background device's current template, overwrites its S3D, pixel-resolution and
	 * pixel-aspect-ratio preferences as REQUIRED, and returns the device's best match. This is the
	 * inverse of the S3D mapping above: output mode 1 gives TWOD_OUTPUT, otherwise present type 1
	 * gives ONE_PLANE and any other value gives TWO_PLANES.
	 */
	static HBackgroundConfiguration constructBackgroundConfig(BDJDeviceConfig config) {
		HScreen defaultScreen = HScreen.getDefaultHScreen();
		HBackgroundDevice backDevice = defaultScreen.getDefaultHBackgroundDevice();
		HBackgroundConfiguration currentConfig = backDevice.getCurrentConfiguration();
		HBackgroundConfigTemplate template= currentConfig.getConfigTemplate();
		if (template instanceof HBackgroundConfigTemplateS3D) {
			if (config.getOutputMode() == 1) {
				template.setPreference(
						HBackgroundConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
			} else
				if (config.getBackgroundPresentType() == 1)
					template.setPreference(
							HBackgroundConfigTemplateS3D.S3D, S3DProperty.ONE_PLANE, HScreenConfigTemplate.REQUIRED);
				else
					template.setPreference(
							HBackgroundConfigTemplateS3D.S3D, S3DProperty.TWO_PLANES, HScreenConfigTemplate.REQUIRED); 
		}

		// The pixel size is looked up for the background plane specifically, while the pixel
		// aspect ratio depends only on the screen resolution and aspect ratio.
		Dimension resolution = BDJDeviceConfig.getResolutionDimension(config
				.getScreenResolution(), BDJDeviceConfig.BACKGROUND_PLANE);
		Dimension pixelAspectRatio = BDJDeviceConfig.getPixelAspectRatioDimension(config
				.getScreenResolution(), config.getAspectRatio());
		template.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION,
				resolution, HScreenConfigTemplate.REQUIRED);
		template.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO,
				pixelAspectRatio, HScreenConfigTemplate.REQUIRED);

		return backDevice.getBestConfiguration(template);
	}

	/**
	 * Follows the same steps as the background helper, using the graphics present type and the
	 * graphics-plane pixel size.
	 */
	static HGraphicsConfiguration constructGraphicsConfig(BDJDeviceConfig config) {
		HScreen defaultScreen = HScreen.getDefaultHScreen();
		HGraphicsDevice graphicsDevice = defaultScreen.getDefaultHGraphicsDevice();
		HGraphicsConfiguration currentConfig = graphicsDevice
				.getCurrentConfiguration();
		HGraphicsConfigTemplate template = currentConfig.getConfigTemplate();
		if (template instanceof HGraphicsConfigTemplateS3D) {
			if (config.getOutputMode() == 1) {
				template.setPreference(
						HGraphicsConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
			} else
				if (config.getGraphicsPresentType() == 1)
					template.setPreference(
							HGraphicsConfigTemplateS3D.S3D, S3DProperty.ONE_PLANE, HScreenConfigTemplate.REQUIRED);
				else
					template.setPreference(
							HGraphicsConfigTemplateS3D.S3D, S3DProperty.TWO_PLANES, HScreenConfigTemplate.REQUIRED); 
		}

		Dimension resolution = BDJDeviceConfig.getResolutionDimension(config
				.getScreenResolution(), BDJDeviceConfig.GRAPHICS_PLANE);
		Dimension pixelAspectRatio = BDJDeviceConfig.getPixelAspectRatioDimension(config
				.getScreenResolution(), config.getAspectRatio());
		template.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, resolution,
				HScreenConfigTemplate.REQUIRED);
		template.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO,
				pixelAspectRatio, HScreenConfigTemplate.REQUIRED);
		return graphicsDevice.getBestConfiguration(template);
	}

	/**
	 * Follows the same steps as the background helper, using the video present type and the
	 * video-plane size, and also writes the keep-resolution preference.
	 */
	static HVideoConfiguration constructVideoConfig(BDJDeviceConfig config) {
		HScreen defaultScreen = HScreen.getDefaultHScreen();
		HVideoDevice videoDevice = defaultScreen.getDefaultHVideoDevice();
		HVideoConfiguration currentConfig = videoDevice.getCurrentConfiguration();
		HVideoConfigTemplate template = currentConfig.getConfigTemplate();
		if (template instanceof HVideoConfigTemplateS3D) {
		
			if (config.getOutputMode() == 1) {
				template.setPreference(
						HVideoConfigTemplateS3D.S3D, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
			} else
				if (config.getVideoPresentType() == 1)
					template.setPreference(
							HVideoConfigTemplateS3D.S3D, S3DProperty.ONE_PLANE, HScreenConfigTemplate.REQUIRED);
				else
					template.setPreference(
							HVideoConfigTemplateS3D.S3D, S3DProperty.TWO_PLANES, HScreenConfigTemplate.REQUIRED); 
		}
		// Keep-resolution is always written with a null value, so only its priority carries
		// meaning: REQUIRED when set and REQUIRED_NOT otherwise, never left at an earlier
		// priority.
		if (config.isKeepResolution())
			template.setPreference(BDVideoConfigTemplate.KEEP_RESOLUTION, null,
					HScreenConfigTemplate.REQUIRED);
		else
			template.setPreference(BDVideoConfigTemplate.KEEP_RESOLUTION, null,
					HScreenConfigTemplate.REQUIRED_NOT);

		Dimension resolution = BDJDeviceConfig.getResolutionDimension(config
				.getScreenResolution(), BDJDeviceConfig.VIDEO_PLANE);
		Dimension pixelAspectRatio = BDJDeviceConfig.getPixelAspectRatioDimension(config
				.getScreenResolution(), config.getAspectRatio());
		template.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, resolution,
				HScreenConfigTemplate.REQUIRED);
		template.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO,
				pixelAspectRatio, HScreenConfigTemplate.REQUIRED);
		
		// Returns whatever the video device picks for the rewritten template, which may be null;
		// modifyAllDeviceConfigurations then skips the video plane.
		return videoDevice.getBestConfiguration(template);
	}
}
