/*
 * Graphics configuration that pairs a device with a template, chosen as the 3D or UHD clone
 * depending on the player mode. Its main work converts between normalized screen rectangles and
 * pixel rectangles using the pixel resolution and the screen area, and builds punch-through colors
 * by scaling alpha. Equality and hashing depend on the template and the device.
 */
package org.havi.ui;

import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.playermodel.helper.BD3DControl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;

public class HGraphicsConfiguration extends HScreenConfiguration {

    protected HGraphicsConfiguration() {}

    /**
     * The device must be non-null. mTemplate keeps the mode-specific clone, so later changes to the
     * passed template do not reach this configuration.
     */
    protected HGraphicsConfiguration(HGraphicsDevice hgraphicsdevice, HGraphicsConfigTemplate hgraphicsconfigtemplate) {
        Debug.doAssert(hgraphicsdevice != null, "device must not be null");
        mDevice = hgraphicsdevice;
        // The 3D mode is read at construction, so the stored clone matches the mode at that
        // moment.
        if (BD3DControl.getInstance().is3DEnabled()) {
            mTemplate = HVAIInternalInterface.cloneS3DGraphicsTemplate(hgraphicsconfigtemplate);
        } else {
            mTemplate = HVAIInternalInterface.cloneUHDGraphicsTemplate(hgraphicsconfigtemplate);
        }
        // This goes through the overriding setter below, which checks the type again and forwards
        // the template to the superclass.
        setHScreenConfiguration(mTemplate);
    }

    public void dispose(Color color) { 
    }

    public Font[] getAllFonts() {
        String fontNames[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        Font fonts[] = new Font[fontNames.length];
        for (int i = 0; i < fontNames.length; i++)
            fonts[i] = new Font(fontNames[i], Font.PLAIN, 24);
        return fonts;
    }

    public HGraphicsDevice getDevice() {
        return mDevice;
    }

    /**
     * A fresh clone is returned on each call, so callers cannot change the stored template. The
     * mode is checked per call and may differ from the one at construction, and a null template
     * stays null.
     */
    public HGraphicsConfigTemplate getConfigTemplate() {
        if (mTemplate != null) {
            if (BD3DControl.getInstance().is3DEnabled()) {
                return HVAIInternalInterface.cloneS3DGraphicsTemplate(mTemplate);
            } else {
                return HVAIInternalInterface.cloneUHDGraphicsTemplate(mTemplate);
            }
        } else {
            return mTemplate;
        }
    }

    protected void setHScreenConfiguration(HScreenConfigTemplate hscreenconfigtemplate) {
        // A null or non-graphics template throws IllegalArgumentException before anything is
        // stored.
        if (!(hscreenconfigtemplate instanceof HGraphicsConfigTemplate)) {
            throw new IllegalArgumentException();
        } else {
            mTemplate = (HGraphicsConfigTemplate) hscreenconfigtemplate;
            super.setHScreenConfiguration(mTemplate);
            return;
        }
    }

    public HScreenRectangle getComponentHScreenRectangle(Component component) {
        // Only components placed directly in the default HScene get a rectangle, and all others
        // yield null.
        if (!(component.getParent() == HSceneFactory.getInstance().getDefaultHScene()))
        {
        	return null;
        }
        else {
            Rectangle rectangle = component.getBounds();
            Dimension dimension = getPixelResolution();
            // The bounds are divided by the resolution, so x 960 on a 1920-wide resolution gives
            // 0.5.
            return new HScreenRectangle((float) rectangle.x / dimension.width, (float) rectangle.y / dimension.height, (float) rectangle.width / dimension.width, (float) rectangle.height / dimension.height);
        }
    }

    public Rectangle getPixelCoordinatesHScreenRectangle(HScreenRectangle hscreenrectangle, Container container) {
        HScreenRectangle screenArea = getScreenArea();
        Dimension dimension = getPixelResolution();
        // This is the inverse mapping, relative to the screen area and then to the container. For
        // x 0.5, screenArea.x 0, width 1920 and container x 100, the result is 860, with fractions
        // truncated by the int casts.
        return new Rectangle((int) ((hscreenrectangle.x - screenArea.x) * dimension.width) - container.getX(), (int) ((hscreenrectangle.y - screenArea.y) * dimension.height) - container.getY(), (int) (hscreenrectangle.width * dimension.width), (int) (hscreenrectangle.height * dimension.height));
    }

    public Image getCompatibleImage(Image image, HImageHints himagehints) {
        // The hints are ignored and the same image is returned.
        return image;
    }

    public Color getPunchThroughToBackgroundColor(int percentage) {
        // alpha is 255 * percentage / 100, so 100 gives 255 and 0 gives 0.
        return new Color(0, 0, 0, 255 * percentage / 100);
    }

    public Color getPunchThroughToBackgroundColor(int percentage, HVideoDevice hvideodevice) {
        return getPunchThroughToBackgroundColor(percentage);
    }

    public Color getPunchThroughToBackgroundColor(Color color, int percentage) {
        // The existing alpha is scaled, so alpha 200 at 50 gives 100. Percentages outside 0..100
        // can yield an alpha outside 0..255, which Color rejects.
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha() * percentage / 100);
    }

    public Color getPunchThroughToBackgroundColor(Color color, int percentage, HVideoDevice hvideodevice) {
        return getPunchThroughToBackgroundColor(color, percentage);
    }

    public int hashCode() {
        int i = 17;
        // The template and the device are folded in only when non-null, matching the fields equals
        // inspects.
        if (mTemplate != null) i = i * 37 + mTemplate.hashCode();
        if (mDevice != null) i = i * 37 + mDevice.hashCode();
        return i;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof HGraphicsConfiguration)) return false;
        if (obj == this) return true;
        HGraphicsConfiguration hgraphicsconfiguration = (HGraphicsConfiguration) obj;
        // This needs an equal, non-null template and the very same device instance, so an unset
        // template never equals another configuration.
        return mTemplate != null && mTemplate.equals(hgraphicsconfiguration.mTemplate) && mDevice == hgraphicsconfiguration.mDevice;
    }

    public String toString() {
        return (new StringBuffer()).append(getClass().getName()).append(" [").append(mTemplate).append(", ").append(mDevice).append("]").toString();
    }

    protected HGraphicsConfigTemplate mTemplate;
    protected HGraphicsDevice mDevice;
}
