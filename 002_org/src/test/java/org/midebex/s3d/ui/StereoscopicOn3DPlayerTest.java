/*
 * On a 3D player, checks the default graphics and video devices with stereoscopic templates. It
 * switches graphics to a two-plane configuration and sets the plane offset. It then draws left and
 * right images with DirectDrawS3D and reads pixels from each plane via ScreenHelper. It switches
 * back to the default configuration and checks that output mode and offset return. Stereoscopic
 * drawing fails until the two-plane configuration is current, so the steps must stay in this
 * order.
 */
package org.midebex.s3d.ui;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import cn.com.rolltech.awt.ScreenHelper;
import cn.com.rolltech.devices.BDJDeviceManager;
import cn.com.rolltech.main.XletRunner;
import cn.com.rolltech.playermodel.helper.BD3DControl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.havi.ui.HConfigurationException;
import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenConfigTemplate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Stereoscopic graphics on a 3D player (the surefire run with bluray.3d=true). */
class StereoscopicOn3DPlayerTest {
    @TempDir
    File dir;

    /**
     * A 16 by 16 block of one colour; that width sets the x spacing used in the drawing calls
     * below.
     */
    private static Image image(Color color) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 16, 16);
        g.dispose();
        return image;
    }

    @Test
    void twoPlaneGraphicsTakeAnOffsetAndStereoscopicDrawing() throws Throwable {
        // Skips the test unless BD3DControl reports 3D enabled.
        assumeTrue(BD3DControl.getInstance().is3DEnabled(), "runs on the 3D player only");
        XletRunner.run(dir, ctx -> {
            HGraphicsDevice g = HScreen.getDefaultHScreen().getDefaultHGraphicsDevice();
            assertEquals(9, g.getConfigurations().length);
            HGraphicsConfigTemplateS3D sd = new HGraphicsConfigTemplateS3D();
            sd.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(720, 480), HScreenConfigTemplate.REQUIRED);
            sd.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(10, 11), HScreenConfigTemplate.REQUIRED);
            assertEquals(new Dimension(10, 11), g.getBestConfiguration(sd).getPixelAspectRatio());
            HVideoConfigTemplateS3D sdVideo = new HVideoConfigTemplateS3D();
            sdVideo.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(720, 480), HScreenConfigTemplate.REQUIRED);
            sdVideo.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(10, 11), HScreenConfigTemplate.REQUIRED);
            assertEquals(new Dimension(10, 11), HScreen.getDefaultHScreen().getDefaultHVideoDevice().getBestConfiguration(sdVideo).getPixelAspectRatio());
            DirectDrawS3D draw = DirectDrawS3D.getInstance();
            Image red = image(Color.red), blue = image(Color.blue);
            // Stereoscopic drawing is refused while the default, non-stereoscopic configuration is
            // current.
            assertThrows(IllegalStateException.class, () -> draw.drawStereoscopic(red, 0, 0, null, blue, 0, 0, null));

            HGraphicsConfigTemplateS3D t = new HGraphicsConfigTemplateS3D();
            t.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1920, 1080), HScreenConfigTemplate.REQUIRED);
            t.setPreference(HGraphicsConfigTemplateS3D.S3D, S3DProperty.TWO_PLANES, HScreenConfigTemplate.REQUIRED);
            HGraphicsConfigurationS3D twoPlanes = (HGraphicsConfigurationS3D) g.getBestConfiguration(t);
            // The device is reserved with a client that always agrees to release, because changing
            // the configuration requires a reservation.
            g.reserveDevice(new ResourceClient() {
                public boolean requestRelease(ResourceProxy p, Object d) {
                    return true;
                }

                public void release(ResourceProxy p) {
                }

                public void notifyRelease(ResourceProxy p) {
                }
            });
            assertTrue(g.setGraphicsConfiguration(twoPlanes));
            // The device manager's output mode reads 2 in the two-plane configuration, and 1 again
            // after the switch back. The device then lists 13 configurations instead of 9.
            assertEquals(2, BDJDeviceManager.getInstance().getCurrentDeviceConfig().getOutputMode());
            assertEquals(13, g.getConfigurations().length);

            // An offset of 128 is refused and −127 accepted; the accepted value is passed on to
            // BD3DControl.
            assertThrows(HConfigurationException.class, () -> twoPlanes.setOffsetValue(128));
            twoPlanes.setOffsetValue(-127);
            assertEquals(-127, BD3DControl.getInstance().getGraphicsOffset());
            assertEquals(-127, twoPlanes.getOffsetValue());

            // Unlike the accepted call below, the left images here sit at x 0 and 8, so two
            // 16-wide images overlap by 8 pixels.
            assertThrows(IllegalArgumentException.class, () -> draw.drawStereoscopicImages(new Image[] { red, red },
                new int[] { 0, 8 }, new int[] { 0, 0 }, null, new Image[] { blue, blue }, new int[] { 0, 100 }, new int[] { 0, 0 }, null));
            draw.drawStereoscopicImages(new Image[] { red, red }, new int[] { 0, 16 }, new int[] { 0, 0 }, null,
                new Image[] { blue, blue }, new int[] { 40, 60 }, new int[] { 0, 0 }, null);
            // x 20 lies within the second red image (16 to 31) on the left plane, and x 62 within
            // the second blue one (60 to 75) on the right plane.
            assertEquals(Color.red.getRGB(), ScreenHelper.getPlane(true).getRGB(20, 8));
            assertEquals(Color.blue.getRGB(), ScreenHelper.getPlane(false).getRGB(62, 8));

            assertTrue(g.setGraphicsConfiguration(g.getDefaultConfiguration()));
            assertEquals(1, BDJDeviceManager.getInstance().getCurrentDeviceConfig().getOutputMode());
            // Returning to the default configuration resets the two-plane configuration's offset
            // to 0.
            assertEquals(0, twoPlanes.getOffsetValue());
        });
    }
}
