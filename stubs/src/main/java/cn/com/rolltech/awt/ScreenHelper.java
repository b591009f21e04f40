/*
 * Stand-in for the player's stereoscopic graphics renderer: it draws into a left and a right
 * plane of the size set by "bluray.graphics.width" and "bluray.graphics.height" (default
 * 1920x1080). Update areas are relative to their image's position; without them the whole
 * image is drawn.
 */
package cn.com.rolltech.awt;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class ScreenHelper {
	private static final BufferedImage LEFT = plane();
	private static final BufferedImage RIGHT = plane();

	private static BufferedImage plane() {
		return new BufferedImage(Integer.getInteger("bluray.graphics.width", 1920),
			Integer.getInteger("bluray.graphics.height", 1080), BufferedImage.TYPE_INT_ARGB);
	}

	public static synchronized void drawStereoscopicImage(Image imgL, int xL, int yL, Rectangle[] areasL,
			Image imgR, int xR, int yR, Rectangle[] areasR) {
		draw(LEFT, imgL, xL, yL, areasL);
		draw(RIGHT, imgR, xR, yR, areasR);
	}

	public static synchronized void drawStereoscopicImages(Image[] imgsL, int[] xsL, int[] ysL, Rectangle[] areasL,
			Image[] imgsR, int[] xsR, int[] ysR, Rectangle[] areasR) {
		for (int i = 0; i < imgsL.length; i++) {
			draw(LEFT, imgsL[i], xsL[i], ysL[i], areasL == null ? null : new Rectangle[] { areasL[i] });
			draw(RIGHT, imgsR[i], xsR[i], ysR[i], areasR == null ? null : new Rectangle[] { areasR[i] });
		}
	}

	private static void draw(BufferedImage plane, Image img, int x, int y, Rectangle[] areas) {
		Graphics2D g = plane.createGraphics();
		if (areas == null) {
			g.drawImage(img, x, y, null);
		} else {
			for (Rectangle r : areas) {
				g.setClip(x + r.x, y + r.y, r.width, r.height);
				g.drawImage(img, x, y, null);
			}
		}
		g.dispose();
	}

	/** The left or the right plane as drawn so far. */
	public static BufferedImage getPlane(boolean left) {
		return left ? LEFT : RIGHT;
	}
}
