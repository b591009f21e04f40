/*
 * Renders a visible's per-state images: it fills the background, draws the image chosen for the
 * state and then draws the borders on top. The image is placed according to the resize mode and
 * alignment inside the insets. The size methods derive minimum, preferred and maximum sizes from
 * the images stored under the eight states 128..135 (k + 64 for k in 64..71), from the default
 * size and from the insets.
 */
package org.havi.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

public class HGraphicLook implements HExtendedLook, Cloneable {
    boolean hasGraphicsContent(HVisible hvisible) {
        for (int i = 64; i <= 71; i++)
            if (hvisible.getGraphicContent(i + 64) != null) return true;
        return false;
    }
    /**
     * Widths or heights of -1 (not yet known) are skipped, so if no size is known the result stays
     * at 32767 by 32767.
     */
    Dimension getMinSize(HVisible hvisible) {
        int minWidth = 0x7fff;
        int minHeight = 0x7fff;
        for (int k = 64; k <= 71; k++) {
            Image image = hvisible.getGraphicContent(k + 64);
            if (image != null) {
                int width = image.getWidth(hvisible);
                int height = image.getHeight(hvisible);
                if (width != -1) minWidth = Math.min(minWidth, width);
                if (height != -1) minHeight = Math.min(minHeight, height);
            }
        }
        return new Dimension(minWidth, minHeight);
    }
    Dimension getMaxSize(HVisible hvisible) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int k = 64; k <= 71; k++) {
            Image image = hvisible.getGraphicContent(k + 64);
            if (image != null) {
                maxWidth = Math.max(maxWidth, image.getWidth(hvisible));
                maxHeight = Math.max(maxHeight, image.getHeight(hvisible));
            }
        }
        return new Dimension(maxWidth, maxHeight);
    }
    public void fillBackground(Graphics g, HVisible hvisible, int state) {
        Utils.fillBackground(g, hvisible, state);
    }
    public void renderBorders(Graphics g, HVisible hvisible, int state) {
        Utils.renderBorder(g, hvisible, getInsets(hvisible), state, !(hvisible instanceof HGraphicButton));
    }
    public void renderVisible(Graphics g, HVisible hvisible, int state) {
        Image image = null;
        int[] transTable = HVisible.TRANSTABLE;
        // fall back through the state table until a state with content is found
        do {
            image = hvisible.getGraphicContent(state);
            // Each step maps the state through TRANSTABLE, indexed from NORMAL_STATE, and a -1
            // entry ends the fallback with whatever was found.
            state = transTable[state - HVisible.NORMAL_STATE];
        } while (image == null && state != -1);
        int resizeMode = hvisible.getResizeMode();
        Insets insets = getInsets(hvisible);
        // Missing insets are treated as an empty border.
        if (insets == null) insets = Utils.NULL_BORDER;
        int availWidth = hvisible.getWidth() - insets.left - insets.right;
        int availHeight = hvisible.getHeight() - insets.top - insets.bottom;
        int imgWidth;
        int imgHeight;
        // Nothing is drawn unless the image has a known positive size and the area inside the
        // insets is positive.
        if (image != null && (imgWidth = image.getWidth(hvisible)) > 0 && (imgHeight = image.getHeight(hvisible)) > 0 && availWidth > 0 && availHeight > 0) if (resizeMode == HVisible.RESIZE_NONE) {
            int drawWidth = Math.min(imgWidth, availWidth);
            int drawHeight = Math.min(imgHeight, availHeight);
            int drawX;
            switch (hvisible.getHorizontalAlignment()) {
            case HVisible.HALIGN_CENTER:
            case HVisible.HALIGN_JUSTIFY:
                // Centering splits the spare space, so availWidth 100 and drawWidth 40 give drawX
                // = insets.left + 30.
                drawX = insets.left + (availWidth - drawWidth) / 2;
                break;

            case HVisible.HALIGN_RIGHT:
                drawX = insets.left + (availWidth - drawWidth);
                break;

            default:
                drawX = insets.left;
                break;
            }
            int drawY;
            switch (hvisible.getVerticalAlignment()) {
            case HVisible.VALIGN_CENTER:
            case HVisible.VALIGN_JUSTIFY:
                drawY = insets.top + (availHeight - drawHeight) / 2;
                break;

            case HVisible.VALIGN_BOTTOM:
                drawY = insets.top + availHeight - drawHeight;
                break;

            default:
                drawY = insets.top;
                break;
            }
            // The source rectangle starts at the image origin, so an image larger than the area is
            // cropped from its top-left corner.
            g.drawImage(image, drawX, drawY, drawX + drawWidth - 1, drawY + drawHeight - 1, 0, 0, drawWidth - 1, drawHeight - 1, hvisible);
        } else
        if (resizeMode == HVisible.RESIZE_ARBITRARY) {
            // The whole image is stretched to fill the inner area regardless of its proportions.
            g.drawImage(image, insets.left, insets.top, (insets.left + availWidth) - 1, (insets.top + availHeight) - 1, 0, 0, imgWidth - 1, imgHeight - 1, hvisible);
        } else
        if (resizeMode == HVisible.RESIZE_PRESERVE_ASPECT) {
            int drawWidth;
            int drawHeight;
            int drawX;
            int drawY;
            // The aspect ratios are compared by cross-multiplying in integers. For an image of
            // 200x100 in a 100x100 area, 20000 > 10000, so the width fills: drawHeight =
            // 100*100/200 = 50 and drawY = insets.top + 25.
            if (imgWidth * availHeight <= imgHeight * availWidth) {
                drawWidth = (imgWidth * availHeight) / imgHeight;
                drawHeight = availHeight;
                drawX = insets.left + (availWidth - drawWidth) / 2;
                drawY = insets.top;
            } else {
                drawWidth = availWidth;
                drawHeight = (imgHeight * availWidth) / imgWidth;
                drawX = insets.left;
                drawY = insets.top + (availHeight - drawHeight) / 2;
            }
            g.drawImage(image, drawX, drawY, drawX + drawWidth - 1, drawY + drawHeight - 1, 0, 0, imgWidth - 1, imgHeight - 1, hvisible);
        }
    }
    public void showLook(Graphics g, HVisible hvisible, int state) {
        fillBackground(g, hvisible, state);
        renderVisible(g, hvisible, state);
        renderBorders(g, hvisible, state);
    }
    public void widgetChanged(HVisible hvisible, HChangeData ahchangedata[]) {
        hvisible.repaint();
    }
    public Dimension getMinimumSize(HVisible hvisible) {
        Dimension dimension;
        // With RESIZE_NONE the images are never scaled, so the largest image is the minimum.
        // Otherwise the smallest image is used. With no content, the default size is used with
        // unset -1 dimensions replaced by 1. The insets are added in every case.
        if (hasGraphicsContent(hvisible)) if (hvisible.getResizeMode() == HVisible.RESIZE_NONE) dimension = getMaxSize(hvisible); else
            dimension = getMinSize(hvisible); else {
            dimension = Utils.getDefaultSize(hvisible);
            if (dimension.width == -1) dimension.width = 1;
            if (dimension.height == -1) dimension.height = 1;
        }
        Insets insets = getInsets(hvisible);
        dimension.width += insets.left + insets.right;
        dimension.height += insets.top + insets.bottom;
        return dimension;
    }
    public Dimension getPreferredSize(HVisible hvisible) {
        Insets insets = Utils.getInsets(hvisible);
        Dimension dimension = Utils.getDefaultSize(hvisible);
        Dimension dimension1;
        if (dimension.width == -1 || dimension.height == -1) if (hasGraphicsContent(hvisible)) {
            if (hvisible.getResizeMode() == HVisible.RESIZE_NONE) dimension1 = getMaxSize(hvisible); else
                dimension1 = hvisible.getSize();
            dimension1.width += insets.left + insets.right;
            dimension1.height += insets.top + insets.bottom;
        } else {
            dimension1 = hvisible.getSize();
        } else
        dimension1 = dimension;
        if (dimension.width != -1) dimension1.width = dimension.width + insets.left + insets.right;
        if (dimension.height != -1) dimension1.height = dimension.height + insets.top + insets.bottom;
        return dimension1;
    }
    public Dimension getMaximumSize(HVisible hvisible) {
        Dimension dimension;
        if (hasGraphicsContent(hvisible)) {
            Insets insets = getInsets(hvisible);
            if (hvisible.getResizeMode() == HVisible.RESIZE_NONE) dimension = getMaxSize(hvisible); else
                dimension = hvisible.getSize();
            dimension.width += insets.left + insets.right;
            dimension.height += insets.top + insets.bottom;
        } else {
            // Without graphic content the maximum is effectively unbounded at 32767 by 32767.
            dimension = new Dimension(0x7fff, 0x7fff);
        }
        return dimension;
    }
    public boolean isOpaque(HVisible hvisible) {
        return Utils.isOpaque(hvisible);
    }
    public Insets getInsets(HVisible hvisible) {
        return Utils.getInsets(hvisible);
    }
}
