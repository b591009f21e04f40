package cn.com.rolltech.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class TextRendererTest {
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 20);

    private static TextRenderer renderer(boolean wrap, int h, int v, int corner) {
        return new TextRenderer(null, null, wrap, false, true, false, false, h, v, corner, null, null, Integer.MAX_VALUE);
    }

    /** Paints text in a 200x100 box and returns the box of the ink. */
    private static Rectangle ink(TextRenderer r, String text) {
        BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setFont(FONT);
        g.setColor(Color.white);
        r.setTextData(text);
        r.setSize(200, 100);
        r.paint(g);
        g.dispose();
        Rectangle box = null;
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 200; x++) {
                if (img.getRGB(x, y) != 0) {
                    box = box == null ? new Rectangle(x, y, 1, 1) : box.union(new Rectangle(x, y, 1, 1));
                }
            }
        }
        return box;
    }

    @Test
    void wrapsAtWordsAndMeasuresTheBlock() {
        FontMetrics fm = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(FONT);
        int cell = fm.charWidth('m');
        TextRenderer r = renderer(true, 0, 0, 0);
        assertNull(r.getPreferredSize());
        ink(r, "aaaa bbbb cccc dddd eeee\nf");
        assertEquals(new Dimension(14 * cell, 2 * fm.getHeight() + fm.getAscent() + fm.getDescent()), r.getPreferredSize());
        ink(r, "x".repeat(40));
        assertEquals(2 * fm.getHeight() + fm.getAscent() + fm.getDescent(), r.getPreferredSize().height);

        TextRenderer one = renderer(false, 0, 0, 0);
        one.setLetterSpace(3);
        one.setTabSpace(50);
        ink(one, "ab\tc\n\tdd");
        assertEquals(new Dimension(50 + 2 * cell + 3, fm.getHeight() + fm.getAscent() + fm.getDescent()), one.getPreferredSize());
        one.setDefLineSpace(40);
        ink(one, "a\nb\nc");
        assertEquals(80 + fm.getAscent() + fm.getDescent(), one.getPreferredSize().height);
    }

    @Test
    void alignsLinesAndBlockToTheSidesAndCorners() {
        Rectangle start = ink(renderer(true, 0, 0, 0), "ab");
        assertTrue(start.x < 5 && start.y < 10, start.toString());
        Rectangle end = ink(renderer(true, 1, 1, 0), "ab");
        assertTrue(end.x + end.width > 190 && end.y + end.height > 90, end.toString());
        Rectangle centre = ink(renderer(true, 2, 2, 0), "ab");
        assertTrue(Math.abs(centre.x + centre.width / 2 - 100) < 5 && Math.abs(centre.y + centre.height / 2 - 50) < 10, centre.toString());

        Rectangle lowerRight = ink(renderer(true, 0, 0, 3), "ab\nc");
        Rectangle firstLine = ink(renderer(true, 0, 0, 3), "ab\n");
        assertTrue(lowerRight.x + lowerRight.width > 190 && lowerRight.y + lowerRight.height > 90, lowerRight.toString());
        assertTrue(firstLine.y > 60, "the first line is the lowest: " + firstLine);
    }
}
