/*
 * Draws into a 20x10 DVBBufferedImage through its DVBGraphics under the SRC, SRC_OVER and CLEAR
 * rules, then checks that a subimage shares the parent's pixels, that drawing one image into
 * another copies them, and that a disposed image reports width -1, gives no graphics and fails
 * pixel reads.
 */
package org.dvb.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DVBBufferedImageTest {
    @Test
    void offScreenImageDrawsWithDvbColoursAndComposites() throws Exception {
        DVBBufferedImage img = new DVBBufferedImage(20, 10);
        DVBGraphics g = img.createGraphics();
        assertEquals(DVBBufferedImage.TYPE_BASE, g.getType());
        g.setDVBComposite(DVBAlphaComposite.getInstance(DVBAlphaComposite.SRC));
        g.setColor(new DVBColor(0, 0, 255, 128));
        g.fillRect(0, 0, 20, 10);
        // SRC replaces the pixel outright, so the blue keeps its alpha of 128 (0x80).
        assertEquals(0x800000ff, img.getRGB(1, 1));
        assertEquals(128, g.getColor().getAlpha());

        g.setDVBComposite(DVBAlphaComposite.getInstance(DVBAlphaComposite.SRC_OVER, 0.5f));
        g.setColor(new DVBColor(255, 0, 0, 255));
        g.fillRect(0, 0, 10, 10);
        // SRC_OVER at 0.5 makes the opaque red half transparent; over the half-transparent blue
        // the alpha becomes 0.5 + 0.5 × 0.5 ≈ 0.75 (0xc0), red 0.5/0.75 of 255 ≈ 0xaa and blue
        // 0.25/0.75 of 255 ≈ 0x55.
        assertEquals(0xc0aa0055, img.getRGB(1, 1));
        assertEquals(0.5f, g.getDVBComposite().getAlpha());
        g.setDVBComposite(DVBAlphaComposite.getInstance(DVBAlphaComposite.CLEAR));
        g.fillRect(0, 0, 2, 2);
        assertEquals(0, img.getRGB(1, 1));
        assertEquals(DVBAlphaComposite.CLEAR, g.getDVBComposite().getRule());

        DVBBufferedImage sub = img.getSubimage(10, 5, 10, 5);
        sub.setRGB(9, 4, 0x12345678);
        // The subimage starts at (10, 5), so its (9, 4) is the parent's (19, 9).
        assertEquals(0x12345678, img.getRGB(19, 9));
        // A region starting at x 15 with width 10 runs past the 20-pixel width.
        assertThrows(DVBRasterFormatException.class, () -> img.getSubimage(15, 0, 10, 10));
        DVBBufferedImage copy = new DVBBufferedImage(20, 10);
        DVBGraphics cg = copy.createGraphics();
        cg.setDVBComposite(DVBAlphaComposite.getInstance(DVBAlphaComposite.SRC));
        assertTrue(cg.drawImage(img, 0, 0, null));
        assertEquals(0x12345678, copy.getRGB(19, 9));

        img.dispose();
        assertEquals(-1, img.getWidth());
        assertNull(img.createGraphics());
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> img.getRGB(0, 0));
    }
}
