package org.midebex.s3d.ui;

import cn.com.rolltech.awt.ScreenHelper;
import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.devices.BDJDeviceConfig;
import cn.com.rolltech.devices.BDJDeviceManager;
import cn.com.rolltech.playermodel.helper.BD3DControl;

import java.awt.Image;
import java.awt.Rectangle;

/**
 * Draws images onto the left and right graphics surfaces at the same time.
 * 
 * Only available on a 3D enabled player; {@link #getInstance()} returns null
 * otherwise.
 * 
 */
public class DirectDrawS3D {

	private static DirectDrawS3D s_instance;

	protected DirectDrawS3D() {

	}

	/**
	 * Allow an Image to be drawn into the left and right surfaces at the same
	 * time.
	 * 
	 * @param imgL
	 *            the left Image
	 * @param xL
	 *            dest x coordinate on the left plane
	 * @param yL
	 *            dest y coordinate on the left plane
	 * @param lrL
	 *            an array of left update areas
	 * @param imgR
	 *            the right Image
	 * @param xR
	 *            dest x coordinate on the right plane
	 * @param yR
	 *            dest y coordinate on the right plane
	 * @param lrR
	 *            an array of right update areas
	 * @throws NullPointerException
	 *             one or both image is null
	 * @throws IllegalArgumentException
	 *             if lrL and lrR are not both null or of the same length
	 * @throws IllegalStateException
	 *             if output mode is not stereoscopic or presentation type is
	 *             single plane
	 */
	public void drawStereoscopic(Image imgL, int xL, int yL,
			Rectangle[] lrL, 
			Image imgR, int xR, int yR, 
			Rectangle[] lrR) {
		
		if (imgL == null || imgR == null) {
			throw new NullPointerException("left or right image is null");
		}

		// A null array counts as length -1. So both null passes, one null fails, and two arrays
		// must match in length: 2 areas against 3 throws.
		if ((lrL == null ? -1 : lrL.length) != (lrR == null ? -1 : lrR.length)) {
			throw new IllegalArgumentException(
					"leftUpdateAreas and RightUpdateAreas"
							+ " must be null or same length");
		}

		BDJDeviceConfig config = BDJDeviceManager.getInstance()
				.getCurrentDeviceConfig();
		// The device state is checked only after the arguments, so bad arguments throw first. A
		// missing config, output mode 1 or presentation type 1 rejects the draw.
		if (config == null
				|| (config.getOutputMode() == 1)
				|| (config.getGraphicsPresentType() == 1)) {
			throw new IllegalStateException("Graphics Plane is not in "
					+ "TWO_PLANES mode");
		}
		ScreenHelper.drawStereoscopicImage(imgL, xL, yL, lrL, imgR, xR, yR, lrR);
	}

	/**
	 * Allow for multiple local images to be placed on the left and right device
	 * planes simultaneously.
	 * 
	 * @param imgsL
	 *            the left Image array
	 * @param xsL
	 *            an array of dest x coordinate on the left plane
	 * @param ysL
	 *            an array of dest y coordinate on the left plane
	 * @param lrsL
	 *            an array of left update areas
	 * @param imgsR
	 *            the right Image array
	 * @param xsR
	 *            dest x coordinate on the right plane
	 * @param ysR
	 *            dest y coordinate on the right plane
	 * @param lrsR
	 *            an array of right update areas, <br>
	 *            the size of imgsL, xsL, ysL, imgsR, xsR, ysR 
	 *            should be equal and should be array of loaded image
	 * @throws NullPointerException
	 *             one or more params is null, or an image is null or not loaded
	 * @throws IllegalArgumentException
	 *             if the array lengths differ, or two left update areas or
	 *             two right update areas are overlapped
	 * @throws IllegalStateException
	 *             if output mode is not stereoscopic or presentation type is
	 *             single plane
	 */
	public void drawStereoscopicImages(Image[] imgsL, int[] xsL, int[] ysL,
			Rectangle[] lrsL, Image[] imgsR, int[] xsR,
			int[] ysR, Rectangle[] lrsR) {

		if (imgsL == null || xsL == null || ysL == null 
				|| imgsR == null || xsR == null || ysR == null) {
			throw new NullPointerException("left or right image or x y is null");
		}
		
		// This chained comparison forces all six image and coordinate arrays to one length. The
		// update-area arrays are checked separately because they may be null.
		if (imgsL.length != xsL.length
				|| xsL.length != ysL.length
				|| ysL.length != imgsR.length
				|| imgsR.length != xsR.length
				|| xsR.length != ysR.length) {
			throw new IllegalArgumentException(
					"left or right image or x y must be same length");
		}

		// Only lrsL is compared with the image count here. lrsR is covered by the next check,
		// which requires it to match lrsL.
		if (lrsL != null && lrsL.length != imgsL.length) {
			throw new IllegalArgumentException(
					"leftUpdateAreas must be same length with other params");
		}

		if ((lrsL == null ? -1 : lrsL.length) != (lrsR == null ? -1 : lrsR.length)) {
			throw new IllegalArgumentException(
					"leftUpdateAreas and RightUpdateAreas"
							+ " must be null or same length");
		}

		// Each image's target area on the left plane is its update area shifted by the image
		// position, or the whole image when no areas are given. For example, position (100, 50)
		// with area (10, 10, 40, 20) gives (110, 60, 40, 20).
		Rectangle[] ll = new Rectangle[imgsL.length];
		for(int i = 0; i < imgsL.length; i++){
			// A width or height of -1 means the image is not loaded yet. This is reported as
			// NullPointerException, the same as a null entry.
			if(imgsL[i] == null || imgsL[i].getWidth(null) == -1 || imgsL[i].getHeight(null) == -1){
				throw new NullPointerException("leftImages[" + i + "] is null or not loaded");
			}
			ll[i] = new Rectangle(); //x,y,width,height
			if(lrsL != null){
				ll[i].x = xsL[i] + lrsL[i].x;
				ll[i].y = ysL[i] + lrsL[i].y;
				ll[i].width = lrsL[i].width;
				ll[i].height = lrsL[i].height;
			}else{
				ll[i].x = xsL[i];
				ll[i].y = ysL[i];
				ll[i].width = imgsL[i].getWidth(null);
				ll[i].height = imgsL[i].getHeight(null);
			}
		}
		// Every pair is compared, so n areas take n*(n-1)/2 tests. Areas that only share an edge,
		// or have zero width or height, do not intersect and are allowed.
		for(int i = 0; i < ll.length; i++){
			for(int j = i + 1; j < ll.length; j++){
				if(ll[i].intersects(ll[j])){
					throw new IllegalArgumentException(
							"left plane update area " + i + " and " + j + " is overlapped");
				}
			}
		}
		
		// The right plane uses the same construction and overlap rule. The two planes are checked
		// independently, so a left area may coincide with a right one.
		Rectangle[] lr = new Rectangle[imgsR.length];
		for(int i = 0; i < imgsR.length; i++){
			if(imgsR[i] == null || imgsR[i].getWidth(null) == -1 || imgsR[i].getHeight(null) == -1){
				throw new NullPointerException("rightImages[" + i + "] is null or not loaded");
			}
			lr[i] = new Rectangle(); //x,y,width,height
			if(lrsR != null){
				lr[i].x = xsR[i] + lrsR[i].x;
				lr[i].y = ysR[i] + lrsR[i].y;
				lr[i].width = lrsR[i].width;
				lr[i].height = lrsR[i].height;
			}else{
				lr[i].x = xsR[i];
				lr[i].y = ysR[i];
				lr[i].width = imgsR[i].getWidth(null);
				lr[i].height = imgsR[i].getHeight(null);
			}
		}
		for(int i = 0; i < lr.length; i++){
			for(int j = i + 1; j < lr.length; j++){
				if(lr[i].intersects(lr[j])){
					throw new IllegalArgumentException(
							"right plane update area " + i + " and " + j + " is overlapped");
				}
			}
		}
		
		BDJDeviceConfig config = BDJDeviceManager.getInstance()
				.getCurrentDeviceConfig();
		if (config == null
				|| (config.getOutputMode() == 1)
				|| (config.getGraphicsPresentType() == 1)) {
			throw new IllegalStateException("Graphics Plane is not in "
					+ "TWO_PLANES mode");
		}
		// The caller's arrays are passed on as given. The computed areas serve only the overlap
		// check.
		ScreenHelper.drawStereoscopicImages(imgsL, xsL, ysL, lrsL,
				imgsR, xsR, ysR,lrsR);
	}

	/**
	 * Returns the DirectDrawS3D object.
	 * @return the DirectDrawS3D object, or null if 3D is not enabled
	 */
	public static DirectDrawS3D getInstance() {
		// On a non-3D player this returns null rather than throwing, so callers must test the
		// result.
		if(!BD3DControl.getInstance().is3DEnabled()){
			Debug.debug("this is not 3D Player, DirectDrawS3D getInstance() return null");
			return null;
		}
		if (s_instance == null) {
			s_instance = new DirectDrawS3D();
		}
		return s_instance;
	}

}
