/*
 * Runs a live xlet with XletRunner and checks the default HScreen's graphics, video and background
 * devices on a player without 3D. The first test picks configurations from templates and maps a
 * component to screen-relative coordinates. The second records reservation, release and
 * configuration-change events in the shared seen list and compares their order. The third sets the
 * background colour and shows still images, then checks what reaches the BDJBackgroundDevice
 * plane. Each test records into seen from listeners or resource clients and then compares it with
 * one expected list.
 */
package org.havi.ui;

import static org.junit.jupiter.api.Assertions.*;

import cn.com.rolltech.devices.BDJBackgroundDevice;
import cn.com.rolltech.devices.BDJDeviceManager;
import cn.com.rolltech.main.XletRunner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.havi.ui.event.HBackgroundImageEvent;
import org.havi.ui.event.HBackgroundImageListener;
import org.havi.ui.event.HScreenDeviceReleasedEvent;
import org.havi.ui.event.HScreenDeviceReservedEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.midebex.uhd.ui.DynamicRangeProperty;
import org.midebex.uhd.ui.HGraphicsConfigurationTemplateUHD;
import org.midebex.uhd.ui.HVideoConfigurationTemplateUHD;

/** The screen and its devices on a player without 3D (UHD tables), inside a running xlet. */
class ScreenDevicesTest {
    /**
     * Passed to XletRunner.run as the xlet's directory; the background test also writes its image
     * files here before the xlet runs.
     */
    @TempDir
    File dir;

    /**
     * Synchronized because listeners and resource clients may add to it from threads other than
     * the one that later compares it.
     */
    private final List<Object> seen = Collections.synchronizedList(new ArrayList<>());

    /** Gives the device up when asked if willing; records what it is told. */
    private ResourceClient client(String name, boolean willing) {
        // Records calls as "<name> asked", "<name> forced" or "<name> released", so a test can
        // read how a device was taken away. With willing false, requestRelease refuses and the
        // device then calls release instead.
        return new ResourceClient() {
            public boolean requestRelease(ResourceProxy proxy, Object data) {
                seen.add(name + " asked");
                return willing;
            }

            public void release(ResourceProxy proxy) {
                seen.add(name + " forced");
            }

            public void notifyRelease(ResourceProxy proxy) {
                seen.add(name + " released");
            }
        };
    }

    /**
     * Makes PIXEL_RESOLUTION REQUIRED, so getBestConfiguration returns null instead of a near
     * match when no configuration has exactly w by h.
     */
    private static HGraphicsConfigurationTemplateUHD graphics(int w, int h) {
        HGraphicsConfigurationTemplateUHD t = new HGraphicsConfigurationTemplateUHD();
        t.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(w, h), HScreenConfigTemplate.REQUIRED);
        return t;
    }

    @Test
    void theScreenOffersItsDevicesAndTheirBestConfigurations() throws Throwable {
        XletRunner.run(dir, ctx -> {
            HScreen screen = HScreen.getDefaultHScreen();
            HGraphicsDevice g = screen.getDefaultHGraphicsDevice();
            assertEquals(4, g.getConfigurations().length);
            assertEquals(7, screen.getDefaultHVideoDevice().getConfigurations().length);
            assertEquals(4, screen.getDefaultHBackgroundDevice().getConfigurations().length);
            // A null template gets the default configuration itself, not an equal copy.
            assertSame(g.getDefaultConfiguration(), g.getBestConfiguration((HGraphicsConfigTemplate) null));

            HGraphicsConfigurationTemplateUHD hdr = graphics(1280, 720);
            hdr.setPreference(HGraphicsConfigurationTemplateUHD.DYNAMIC_RANGE, DynamicRangeProperty.BDMV_HDR, HScreenConfigTemplate.REQUIRED);
            HGraphicsConfiguration c = g.getBestConfiguration(hdr);
            assertEquals(new Dimension(1280, 720), c.getPixelResolution());
            // The chosen configuration's own template must still carry the HDR value that the
            // request required.
            assertSame(DynamicRangeProperty.BDMV_HDR, c.getConfigTemplate().getPreferenceObject(18));
            assertTrue(hdr.isConfigSupported(c));
            // No graphics configuration is 800 by 600, and the resolution is REQUIRED, so there is
            // no best match.
            assertNull(g.getBestConfiguration(graphics(800, 600)));

            HVideoConfigurationTemplateUHD uhd = new HVideoConfigurationTemplateUHD();
            uhd.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(3840, 2160), HScreenConfigTemplate.REQUIRED);
            // Results come back in template order: graphics first, then video. Two graphics
            // templates asking for different resolutions cannot both be met at once, so that
            // request gives null.
            HScreenConfiguration[] coherent = screen.getCoherentScreenConfigurations(new HScreenConfigTemplate[] { graphics(1920, 1080), uhd });
            assertEquals(new Dimension(1920, 1080), coherent[0].getPixelResolution());
            assertEquals(new Dimension(3840, 2160), coherent[1].getPixelResolution());
            assertNull(screen.getCoherentScreenConfigurations(new HScreenConfigTemplate[] { graphics(1920, 1080), graphics(1280, 720) }));

            HScene scene = Ui.scene();
            HText text = new HText("t", 480, 270, 960, 540);
            scene.add(text);
            HScreenRectangle r = g.getCurrentConfiguration().getComponentHScreenRectangle(text);
            // The scene must span 1920 by 1080 for these fractions to hold: 480/1920 = 0.25 and
            // 960/1920 = 0.5 across, and 270/1080 = 0.25 and 540/1080 = 0.5 down. The next line
            // maps the rectangle back to the same pixels.
            assertEquals(new HScreenRectangle(0.25f, 0.25f, 0.5f, 0.5f), r);
            assertEquals(new Rectangle(480, 270, 960, 540), g.getCurrentConfiguration().getPixelCoordinatesHScreenRectangle(r, scene));
            // A 50 percent punch-through gives alpha 127, which is 255 × 50 / 100 = 127.5 with the
            // fraction dropped. The second call keeps red's RGB and applies the same alpha.
            assertEquals(new Color(0, 0, 0, 127), g.getCurrentConfiguration().getPunchThroughToBackgroundColor(50));
            assertEquals(new Color(255, 0, 0, 127), g.getCurrentConfiguration().getPunchThroughToBackgroundColor(Color.red, 50));

            HBackgroundDevice background = screen.getDefaultHBackgroundDevice();
            HBackgroundConfigTemplate stillImage = new HBackgroundConfigTemplate();
            stillImage.setPreference(HBackgroundConfigTemplate.STILL_IMAGE, HScreenConfigTemplate.REQUIRED);
            assertTrue(stillImage.isConfigSupported(background.getCurrentConfiguration()));
            // A plain HBackgroundConfiguration built from the current template does not count as a
            // still-image configuration, even though the current one (a
            // HStillImageBackgroundConfiguration) does.
            assertFalse(stillImage.isConfigSupported(new HBackgroundConfiguration(background, background.getCurrentConfiguration().getConfigTemplate())));
        });
    }

    @Test
    void reservedDevicesChangeConfigurationAndCarryTheChangeOn() throws Throwable {
        HScreen screen = HScreen.getDefaultHScreen();
        XletRunner.run(dir, ctx -> {
            HGraphicsDevice g = screen.getDefaultHGraphicsDevice();
            HBackgroundDevice background = screen.getDefaultHBackgroundDevice();
            // Entries look like "HScreenDeviceReservedEventtrue", where the suffix tells whether
            // the event came from g.
            g.addResourceStatusEventListener(e -> seen.add(e.getClass().getSimpleName() + (e.getSource() == g)));
            // A change from any other source is recorded as the event itself, so it would fail the
            // list comparison.
            g.addScreenConfigurationListener(e -> seen.add(e.getSource() == g ? "graphics changed" : e));
            background.addScreenConfigurationListener(e -> seen.add(e.getSource() == background ? "background changed" : e));
            HGraphicsConfiguration c720 = g.getBestConfiguration(graphics(1280, 720));
            // Without a reservation, the configuration may not be changed.
            assertThrows(HPermissionDeniedException.class, () -> g.setGraphicsConfiguration(c720));

            ResourceClient first = client("first", true);
            assertTrue(g.reserveDevice(first));
            assertTrue(g.setGraphicsConfiguration(c720));
            assertEquals(2, BDJDeviceManager.getInstance().getCurrentDeviceConfig().getScreenResolution());
            assertSame(c720, g.getCurrentConfiguration());
            // The background follows the graphics change to 1280 by 720 and fires its own change
            // event.
            assertEquals(new Dimension(1280, 720), background.getCurrentConfiguration().getPixelResolution());
            assertTrue(g.reserveDevice(client("second", false)));
            // The second reservation asks "first", which is willing, to release. The device
            // reports the release, tells "first", and then reports the new reservation.
            assertEquals(List.of(HScreenDeviceReservedEvent.class.getSimpleName() + true, "graphics changed", "background changed",
                "first asked", HScreenDeviceReleasedEvent.class.getSimpleName() + true, "first released",
                HScreenDeviceReservedEvent.class.getSimpleName() + true), seen);

            seen.clear();
            // "second" refuses to give up, so it is forced through release before "first" gets the
            // device back. That is why "second forced" precedes the release event below.
            assertTrue(g.reserveDevice(first));
            assertTrue(g.setGraphicsConfiguration(g.getDefaultConfiguration()));
            assertEquals(1, BDJDeviceManager.getInstance().getCurrentDeviceConfig().getScreenResolution());
            g.releaseDevice();
            assertNull(g.getClient());
            // Nothing about the background reservation appears in seen, because only g has a
            // resource status listener.
            assertTrue(background.reserveDevice(first));
            assertEquals(List.of("second asked", "second forced", HScreenDeviceReleasedEvent.class.getSimpleName() + true,
                "second released", HScreenDeviceReservedEvent.class.getSimpleName() + true, "graphics changed", "background changed",
                HScreenDeviceReleasedEvent.class.getSimpleName() + true, "first released"), seen);
        });
        // Once the xlet has finished running, the background device no longer has a client,
        // although no releaseDevice call was made for it.
        assertNull(screen.getDefaultHBackgroundDevice().getClient());
    }

    @Test
    void theBackgroundShowsAnOpaqueColourOrAStillImage() throws Throwable {
        File png = new File(dir, "bg.png");
        ImageIO.write(Ui.image(Color.blue, 16, 8), "png", png);
        File text = new File(dir, "bad.png");
        Files.writeString(text.toPath(), "not an image");
        HBackgroundImageListener listener = new HBackgroundImageListener() {
            public void imageLoaded(HBackgroundImageEvent e) {
                seen.add("loaded " + e.getID());
            }

            public void imageLoadFailed(HBackgroundImageEvent e) {
                seen.add("failed " + e.getID());
            }
        };
        BDJBackgroundDevice plane = BDJBackgroundDevice.getInstance();
        XletRunner.run(dir, ctx -> {
            HBackgroundDevice device = HScreen.getDefaultHScreen().getDefaultHBackgroundDevice();
            HStillImageBackgroundConfiguration still = (HStillImageBackgroundConfiguration) device.getCurrentConfiguration();
            // Setting the colour needs a reservation, as changing a configuration does.
            assertThrows(HPermissionDeniedException.class, () -> still.setColor(Color.red));
            device.reserveDevice(client("xlet", true));
            still.setColor(Color.red);
            assertEquals(Color.red, plane.getColor());
            assertEquals(Color.red, still.getColor());
            // Only opaque colours are accepted; alpha 128 is refused.
            assertThrows(HConfigurationException.class, () -> still.setColor(new Color(1, 2, 3, 128)));

            HBackgroundImage image = new HBackgroundImage(png.getPath());
            // The size is already known right after load returns, so loading has finished by then.
            image.load(listener);
            assertEquals(16, image.getWidth());
            assertEquals(8, image.getHeight());
            still.displayImage(image);
            assertEquals(16, plane.getImages()[0].getWidth(null));
            // Showing an image with no area leaves a null area on the plane; the next call passes
            // the given rectangle through unchanged.
            assertNull(plane.getAreas()[0]);
            HScreenRectangle half = new HScreenRectangle(0, 0, 0.5f, 0.5f);
            still.displayImage(image, half);
            assertSame(half, plane.getAreas()[0]);
            image.flush();
            // After flush, the image reports width -1 and the plane holds no images.
            assertEquals(-1, image.getWidth());
            assertEquals(0, plane.getImages().length);

            // Both a missing file and a file that is not an image report imageLoadFailed.
            // Displaying a missing image fails with FileNotFoundException instead of an event.
            new HBackgroundImage(new File(dir, "none.png").getPath()).load(listener);
            new HBackgroundImage(text.getPath()).load(listener);
            assertThrows(FileNotFoundException.class, () -> still.displayImage(new HBackgroundImage(new File(dir, "none.png").getPath())));
        });
        // One success followed by two failures, each entry with the event ID the listener
        // received.
        assertEquals(List.of("loaded 1", "failed 2", "failed 4"), seen);
    }
}
