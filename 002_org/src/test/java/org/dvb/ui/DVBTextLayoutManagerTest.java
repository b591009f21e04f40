/*
 * Renders an HStaticText laid out by a DVBTextLayoutManager into an offscreen image and measures
 * where the white text ink falls. It checks end-aligned, vertically centred placement, and that
 * the overflow listener fires only once the text no longer fits.
 */
package org.dvb.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.havi.ui.HState;
import org.havi.ui.HStaticText;
import org.junit.jupiter.api.Test;

class DVBTextLayoutManagerTest {
    /** Paints the text and returns the box of its white ink, inside the look's borders. */
    private static Rectangle ink(HStaticText t) {
        BufferedImage img = new BufferedImage(t.getWidth(), t.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        t.paint(g);
        g.dispose();
        Rectangle box = null;
        // The loops skip 6 pixels on each side so the border is not counted as ink; a null result
        // means no white pixel was found.
        for (int y = 6; y < img.getHeight() - 6; y++) {
            for (int x = 6; x < img.getWidth() - 6; x++) {
                if ((img.getRGB(x, y) & 0xffffff) == 0xffffff) {
                    box = box == null ? new Rectangle(x, y, 1, 1) : box.union(new Rectangle(x, y, 1, 1));
                }
            }
        }
        return box;
    }

    @Test
    void staticTextRendersWithTheLayoutSetAndTellsOverflow() {
        DVBTextLayoutManager m = new DVBTextLayoutManager(DVBTextLayoutManager.HORIZONTAL_END_ALIGN,
                DVBTextLayoutManager.VERTICAL_CENTER, DVBTextLayoutManager.LINE_ORIENTATION_HORIZONTAL,
                DVBTextLayoutManager.START_CORNER_UPPER_LEFT, true, -1, 0, 56);
        List<String> overflows = new ArrayList<>();
        m.addTextOverflowListener((text, v, across, down) -> overflows.add(text + ":" + across + ":" + down));
        HStaticText t = new HStaticText("ab", 0, 0, 200, 100, new Font(Font.MONOSPACED, Font.PLAIN, 20), Color.white,
                Color.black, m);
        Rectangle ab = ink(t);
        // In a 200x100 box, end alignment puts the ink's right edge past x 185, and vertical
        // centring keeps its middle within 6 pixels of y 50.
        assertTrue(ab.x + ab.width > 185 && Math.abs(ab.y + ab.height / 2 - 50) < 6, ab.toString());
        assertEquals(List.of(), overflows);

        String text = "aaaa bbbb cccc dddd eeee ffff gggg hhhh iiii jjjj kkkk llll mmmm nnnn";
        t.setTextContent(text, HState.NORMAL_STATE);
        assertTrue(ink(t).height > 60);
        // With wrapping on, the long text breaks into more lines than the height holds, so the
        // listener reports overflow downward but not across; the short text before it reported
        // nothing.
        assertEquals(List.of(text + ":false:true"), overflows);
    }
}
