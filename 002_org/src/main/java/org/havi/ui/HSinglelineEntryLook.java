package org.havi.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * The HSinglelineEntryLook is used to render HSinglelineEntry (single line text input) components.
 *
 *
 */

public class HSinglelineEntryLook implements HExtendedLook {
    /**
     * Look data is created on first use and stored under a fixed key. It is then recomputed here
     * if it was marked invalid.
     */
    static SinglelineEntryData getLookData(HSinglelineEntry hse) {

        SinglelineEntryData lookData = (SinglelineEntryData)hse.getLookData(Utils.SINGLELINEENTRY_LOOK_DATA_KEY);
        if (lookData == null) {
            lookData = new SinglelineEntryData();
            hse.setLookData(Utils.SINGLELINEENTRY_LOOK_DATA_KEY, lookData);
        }

        valid(hse, lookData);

        return lookData;
    }

    /**
     * Control and unassigned characters count as unprintable and are drawn as spaces.
     */
    static boolean isPrint(char ch) {
        int type = Character.getType(ch);
        return type != Character.CONTROL && type != Character.UNASSIGNED;
    }

    /**
     * The result always has one character per content character, so caret indices map directly
     * onto displayText.
     */
    static char[] displayText(HSinglelineEntry hse) {
        char echoChar = hse.getEchoChar();
        char[] contentText = new char[hse.getStringBufferContent().length()];
        if(echoChar == 0) { //no echo char is set
            hse.getStringBufferContent().getChars(0, contentText.length, contentText, 0);
            for(int i=0;i<contentText.length;i++) {
                if(!isPrint(contentText[i])) {
                    //if has control char, then replace it with space
                    contentText[i] = ' ';
                }
            }
        } else {
            //replace all of the chars with echoChar
            if(!isPrint(echoChar)) {
                // An unprintable echo character falls back to a space, so masked text still keeps
                // its width.
                echoChar = ' ';
            }
            for(int i=0;i<contentText.length;i++) {
                contentText[i] = echoChar;
            }
        }

        return contentText;
    }

    /**
     * Does nothing unless invalid is set, so caching holds until widgetChanged or the first call.
     */
    static void valid(HSinglelineEntry hse, SinglelineEntryData data) {
        if(data.invalid) {
            Font font = (hse.getFont() == null) ? Utils.DEFAULT_FONT : hse.getFont();
            FontMetrics fm = hse.getFontMetrics(font);
            int caretPos = hse.getCaretCharPosition();
            Rectangle client = Utils.getClientRect(hse);

            char[] displayText = displayText(hse);
            data.displayText = displayText;
            data.client = client;
            data.font = font;
            data.fm = fm;

            int textWidth = fm.charsWidth(displayText, 0, displayText.length);
            // The extra 2 pixels leave room for the caret block after the last character.
            data.textSize = new Dimension(textWidth + 2, fm.getHeight());
            // x is the width of the text before the caret. The block sits at the bottom of the
            // client area.
            data.caretBlock = new Rectangle(fm.charsWidth(displayText, 0, caretPos), client.y + client.height - fm.getHeight(),
                                            Utils.DEFAULT_CARET_WIDTH, fm.getHeight());

            //keep the caret block visible
            if(data.textSize.width <= client.width) {
                // all displayed
                data.hscroll = 0;
            } else {
                // Scrolls just far enough to show the caret. With a client width of 100, a text
                // width of 300, the caret at x 150 and hscroll 0, 100 < 152 gives hscroll 52. A
                // later caret at x 40 gives hscroll 40.
                if(data.hscroll + data.client.width < data.caretBlock.x + 2) {
                    //caret is after the visible region
                    data.hscroll = data.caretBlock.x - data.client.width + 2 /* +2 for caret block */;
                } else if(data.hscroll > data.caretBlock.x) {
                    //caret is before the visible region
                    data.hscroll = data.caretBlock.x;
                }
            }

            data.invalid = false;
        }
    }

    /**
     * Only marks the data stale; the work is deferred to the next valid call.
     */
    static void invalid(HSinglelineEntry hse, SinglelineEntryData data) {
        data.invalid = true;
    }

    /**
     * Fill the rectangular area of the scene which is covered by the
     * visible with a uniform color from its background color (as returned
     * by <code>{@link java.awt.Component#getBackground()}</code>). The rectangle that will be filled is vis's
     * bounds. The visible's assumed coordinate system is used. To avoid
     * overwriting a previously drawn background, this method should only
     * be called if <code>isOpaque()</code> returns true.
     * @param g the Graphics object used to paint the visible
     * @param vis the visible to be rendered 
     * @param state the state of the visible
     *
     *
     */

    public void fillBackground(java.awt.Graphics g, HVisible vis, int state) {
        Utils.fillBackground(g, vis, state);
    }

    /**
     * Render a visible's borders.
     * @param g the Graphics object to be used to render the
     * borders
     * @param vis the visible to be rendered
     * @param state the state of the visible
     *
     *
     */

    public void renderBorders(java.awt.Graphics g, HVisible vis, int state) {
        Utils.renderBorder(g, vis, getInsets(vis), state, true);
    }

    /**
     * Render a visible's <code>HLook</code>: the display text and,
     * in edit mode, the caret block.
     *
     * @param g the Graphics object to be rendered
     * @param vis the visible to be rendered
     * @param state the state of the visible
     *
     *
     */

    public void renderVisible(java.awt.Graphics g, HVisible vis, int state) {
        // The cast fails for any visible that is not an HSinglelineEntry.
        final HSinglelineEntry hse = (HSinglelineEntry)vis;
        final SinglelineEntryData data = getLookData(hse);

        // Negate client offset but adjust for hscrolled.
        g.translate(-(data.hscroll - data.client.x), 0);

        if(data.displayText != null) {
            // The baseline is placed one descent above the client bottom, so descenders stay
            // inside the client area.
            int textBase = data.client.y + data.client.height - data.fm.getDescent();

            // set the source color
            g.setColor(vis.getForeground());

            // draw the string
            g.drawChars(data.displayText, 0, data.displayText.length, 0, textBase);
        }

        // The caret is filled in the current color, which is the foreground color set for the
        // text.
        Rectangle block = data.caretBlock;
        if (hse.getEditMode() && block != null) {
            g.fillRect(block.x, block.y, block.width, block.height);
        }

        //restore the translation
        g.translate(data.hscroll - data.client.x, 0);
    }

    /**
     *
     * Renders the look: fills the background, renders the visible
     * and then its borders.
     *
     * @param g the <code>Graphics</code> object used to paint the visible.
     * @param vis the visible to be rendered.
     * @param state the state of the visible.
     *
     *
     */

    public void showLook(java.awt.Graphics g, HVisible vis, int state) {
        // Borders are drawn last so the text and caret, shifted by scrolling, cannot paint over
        // them.
        fillBackground(g, vis, state);
        renderVisible(g, vis, state);
        renderBorders(g, vis, state);
    }

    /**
     * Invoke with a <code>HChangeData</code> object indicating the
     * appearance of the widget changed. Marks the cached look data
     * invalid for the relevant changes and repaints the widget.
     * 
     * @param w the visible to be rendered
     * @param changeList an array of <code>HChangeData</code> objects
     * describing the changes.
     *
     *
     */

    public void widgetChanged(HVisible w, HChangeData[] changeList) {
        HSinglelineEntry hse = (HSinglelineEntry)w;
        SinglelineEntryData data = (SinglelineEntryData)hse.getLookData(Utils.SINGLELINEENTRY_LOOK_DATA_KEY);
        // Without look data nothing is cached yet, so it returns without repainting.
        if(data == null) {
            return;
        }

        for (int i = 0; i < changeList.length; i++) {
            // Hints 0, 5 and 6 are the ones HSinglelineEntry sends for content, caret and echo
            // changes. Other hints only trigger the repaint.
            switch(changeList[i].hint) {
            case HVisible.TEXT_CONTENT_CHANGE:
            case 5:
            case 6:
            case 11:
            case HVisible.SIZE_CHANGE:
            case HVisible.BORDER_CHANGE:
            case HVisible.UNKNOWN_CHANGE:
                invalid(hse, data);
                break;
            default:
                break;
            }
        }
        hse.repaint();
    }


    /**
     *
     * Gets the minimum size for the visible when rendered using this
     * look.
     *
     *
     */

    public Dimension getMinimumSize(HVisible vis) {
        return getPreferredSize(vis);
    }

    /**
     *
     * Gets the preferred size for the visible when rendered using this
     * look.
     *
     *
     */

    public Dimension getPreferredSize(HVisible vis) {
        Insets ins = Utils.getInsets(vis);
        Dimension dim;
        Dimension defaultSize = Utils.getDefaultSize(vis);

        // -1 marks a dimension with no default size.
        if (defaultSize.width == -1 || defaultSize.height == -1) {
            // Empty content (a null result) keeps the current size; otherwise the cached text size
            // is used.
            if (vis.getTextContent(HState.NORMAL_STATE) != null) {
                synchronized(vis.LOCK) {
                    SinglelineEntryData data = getLookData((HSinglelineEntry)vis);
                    dim = new Dimension(data.textSize);
                    dim.width += ins.left + ins.right;
                    dim.height += ins.top + ins.bottom;
                }
            } else {
                dim = vis.getSize();
            }
        } else {
            dim = defaultSize;
        }

        // An explicit default dimension overrides the text size, with insets added. For example, a
        // width of 200 and insets of 5 on each side give 210.
        if (defaultSize.width != -1) {
            dim.width = defaultSize.width + ins.left + ins.right;
        }
        if (defaultSize.height != -1) {
            dim.height = defaultSize.height + ins.top + ins.bottom;
        }

        return dim;
    }

    /**
     *
     * Gets the maximum size for the visible when rendered using this
     * look.
     *
     *
     */

    public Dimension getMaximumSize(HVisible vis) {
        // Effectively unbounded, since the look does not limit growth.
        return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
    }

    /**
     *
     * Determines whether this visible's look paints all pixels
     * within its own bounds.
     *
     *
     */

    public boolean isOpaque(HVisible vis) {
        return Utils.isOpaque(vis);
    }

    /**
     * <p>Get the insets object describing the borders of the visible.
     *
     *
     */
    public Insets getInsets(HVisible vis)
    {
		return Utils.getInsets(vis);
    }

    final static class SinglelineEntryData {
        Font font;
        FontMetrics fm;
        boolean invalid = true;

        Rectangle client;
        char[] displayText;
        int hscroll;
        Rectangle caretBlock;
        Dimension textSize;
    }
}
