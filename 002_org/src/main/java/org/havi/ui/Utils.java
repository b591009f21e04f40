package org.havi.ui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

/**
 * a simple utils for generated widget
 * 
 */
final class Utils {

    public static final Insets NULL_BORDER = new Insets(0, 0, 0, 0);

    public static final Insets NORMAL_BORDER = new Insets(2, 2, 2, 2);

    public static final Color FOCUS_BORDER_COLOR = new Color(0xFF, 0x80, 0x00);

    public static final Color DISABLE_BORDER_COLOR = Color.gray;

    public static final Color TRANSPARENCY = new Color(0, 0, 0, 0);

    public static final long DEFAULT_ACTION_ANIMATION_TIME = 300L;

    public static final String ANIMATE_LOOK_DATA_KEY = "ANIMATE_LOOK_DATA_KEY"; //$NON-NLS-1$

    public static final Color ANIMATE_LOOK_DEFAULT_BACKGROUND = new Color(24,
            93, 184);

    public static final int ANIMATE_LOOK_DEFAULT_INSET_WIDTH = 2;

    public static final int ANIMATE_LOOK_DEFAULT_MIN_WIDTH = 1;

    public static final int ANIMATE_LOOK_DEFAULT_MIN_HEIGHT = 1;

    public static final int GRAPHIC_LOOK_DEFAULT_MIN_WIDTH = 1;

    public static final int GRAPHIC_LOOK_DEFAULT_MIN_HEIGHT = 1;

    public static final String LISTGROUP_LOOK_DATA_KEY = "ListGroupData"; //$NON-NLS-1$

    public static final int  LISTGROUP_LOOK_MIN_ELEMENT_SIZE = 32;

    public static final String MULTIENTRY_LOOK_RENDER_KEY = "MultilineEntryRender"; //$NON-NLS-1$


    public static final int RANGE_LOOK_DEFAULT_THUMB_WIDTH = 12;

    public static final int RANGE_LOOK_DEFAULT_THUMB_HEIGHT = 12;

    public static final Dimension RANGE_LOOK_DEFAULT_HMIN_SIZE = new Dimension(
            26, 11);

    public static final Dimension RANGE_LOOK_DEFAULT_VMIN_SIZE = new Dimension(
            11, 26);

    public static final Font DEFAULT_FONT = new Font("SansSerif", Font.PLAIN, //$NON-NLS-1$
            12);

    public static final String SINGLELINEENTRY_LOOK_DATA_KEY = "SinglelineEntryData"; //$NON-NLS-1$
    
    public static final int DEFAULT_CARET_WIDTH = 2;

    public static final HTextLayoutManager DEFAULT_TEXT_LAYOUT_MANAGER = new HDefaultTextLayoutManager();

    /**
     * Paints the border of the given component and the given rectangle. If the
     * border state is FOCUSED will render Orange, normal is foreground color,
     * DISABLED will render gray.
     * 
     * @param g
     * @param visible
     * @param borders
     * @param state
     * @param plain    
     */
    public static final void renderBorder(Graphics g, HVisible visible,
            Insets borders, int state, boolean plain) {

        boolean raised = true;
        Color fill = null;

        // Colour precedence is bit 1, then bit 4, then the foreground. Bit 2 only chooses sunken
        // over raised.
        if ((state & HState.FOCUSED_STATE_BIT) == HState.FOCUSED_STATE_BIT) { // focused
            fill = FOCUS_BORDER_COLOR;
        } else if ((state & HState.DISABLED_STATE_BIT) == HState.DISABLED_STATE_BIT) { // disabled
            fill = DISABLE_BORDER_COLOR;
        } else {
            fill = visible.getForeground();
        }

        if (borders == null || fill == null || borders.equals(NULL_BORDER)) { // no
                                                                                // border
                                                                                // draw.
            return;
        }

        if ((state & HState.ACTIONED_STATE_BIT) == HState.ACTIONED_STATE_BIT) { // actioned
            raised = false;
        }

        int gwidth = visible.getWidth();
        int gheight = visible.getHeight();

        if (plain) {

            g.setColor(fill);

            // The top strip stops before the right border, and the right strip spans the full
            // height, so the corners are not painted twice. For example, 2 px borders on 100x40
            // give a top of 0..98 and a right of 98..100 over all 40 rows.
            if (borders.top > 0) {
                g.fillRect(0, 0, gwidth - borders.right, borders.top);
            }
            if (borders.left > 0) {
                g.fillRect(0, borders.top, borders.left, gheight - borders.top);
            }
            if (borders.right > 0) {
                g.fillRect(gwidth - borders.right, 0, borders.right, gheight);
            }
            if (borders.bottom > 0) {
                g.fillRect(borders.left, gheight - borders.bottom, gwidth
                        - borders.right - borders.left, borders.bottom);
            }

        } else {
            Color lighter = fill.brighter();
            Color darker = fill.darker();

            // A raised border is lighter on top and left and darker on right and bottom; sunken
            // swaps them.
            g.setColor(raised ? lighter : darker);

            // fill top
            if (borders.top > 0) {
                g.fillRect(0, 0, gwidth - borders.right, borders.top);
            }
            // fill left
            if (borders.left > 0) {
                g.fillRect(0, borders.top, borders.left, gheight - borders.top);
            }

            g.setColor(raised ? darker : lighter);

            // fill right
            if (borders.right > 0) {
                g.fillRect(gwidth - borders.right, 0, borders.right, gheight);
            }
            // fill bottom
            if (borders.bottom > 0) {
                g.fillRect(borders.left, gheight - borders.bottom, gwidth
                        - borders.right - borders.left, borders.bottom);
            }

        }

    }

    /**
     * fill the visible's background
     * @param g
     * @param visible
     * @param state
     */

    public static void fillBackground(Graphics g, HVisible visible, int state) {

        if (visible.getBackgroundMode() == HVisible.NO_BACKGROUND_FILL) {
            return;
        }

        Color background = visible.getBackground();

        if (background != null) {
            // Only the client area inside the look's insets is filled, never the border.
            Rectangle rect = getClientRect(visible);
            g.setColor(background);
            g.fillRect(rect.x, rect.y, rect.width, rect.height);
        }

    }

    /**
     * get client rect for the visible component
     * 
     * @param visible
     * @return
     */
    public static Rectangle getClientRect(HVisible visible) {

        HLook look = visible.getLook();

        // The rectangle is component-relative and starts at 0,0. For example, 100x40 with 2 px
        // insets gives (2, 2, 96, 36). Large insets can make the width or height negative.
        Rectangle bounds = new Rectangle(0, 0, visible.getWidth(), visible
                .getHeight());

        if (look != null) {
            Insets borders = null;

            if ((borders = look.getInsets(visible)) != null) {
                bounds.x += borders.left;
                bounds.y += borders.top;
                bounds.width -= borders.left + borders.right;
                bounds.height -= borders.top + borders.bottom;
            }
        }

        return bounds;
    }

    /**
     * get insets for the visible componet
     * 
     * @param visible
     * @return
     */
    public static Insets getInsets(HVisible visible) {

        Insets insets;

        if (visible.getBordersEnabled()) {
            // A new Insets is made per call, so callers may change it without affecting the shared
            // constants.
            insets = new Insets(2, 2, 2, 2);
        } else {
            insets = new Insets(0, 0, 0, 0);
        }

        return insets;

    }

    /**
     * get the opaque for the visible. if the background mode is FILL, and the
     * background transparent is OPAQUE, return true, otherwise false.
     * 
     * @param visible
     * @return
     */
    public static boolean isOpaque(HVisible visible) {

        // only the background mode is FILL and transparent is OPAQUE will return true
        if (visible.getBackgroundMode() == HVisible.BACKGROUND_FILL) {

            Color background = visible.getBackground();

            if (background != null
                    && background.getTransparency() == Color.OPAQUE) {
                return true;
            }

        }

        return false;

    }

    /**
     * return true if the visible or extends the HOrientable component is
     * horizontal
     * 
     * @param orientable
     * @return
     */
    public static boolean isHorizontal(HOrientable orientable) {
        return orientable.getOrientation() == HOrientable.ORIENT_LEFT_TO_RIGHT
                || orientable.getOrientation() == HOrientable.ORIENT_RIGHT_TO_LEFT;
    }

    /**
     * return true if the visible or extends the HOrientable component is
     * reversed (orientation 1 or 3).
     * 
     * @param orientable
     * @return
     */
    public static boolean isReversed(HOrientable orientable) {
        return orientable.getOrientation() == HOrientable.ORIENT_BOTTOM_TO_TOP
                || orientable.getOrientation() == HOrientable.ORIENT_RIGHT_TO_LEFT;
    }

    /**
     * according the current height size will return the generated visible
     * start.
     */
    public static int getVOffset(int current, int range, int step, int bias) {
        int result;
        // Any bias other than 0 or 8 centres. For example, current 10, range 100 and step 20 give
        // 10 with 0, 90 with 8 and 50 otherwise.
        switch (bias) {
        case HVisible.VALIGN_TOP:
            result = current;
            break;
        case HVisible.VALIGN_BOTTOM:
            result = current + range - step;
            break;
        default:
            result = current + (range - step) / 2;
            break;
        }
        return result;
    }

    /**
     * according the current width size will return the generated visible start.
     * 
     * @param current
     * @param range
     * @param step
     * @param bias
     * @return
     */
    public static int getHOffset(int current, int range, int step, int bias) {
        int result;
        switch (bias) {
        case HVisible.HALIGN_LEFT:
            result = current;
            break;
        case HVisible.HALIGN_RIGHT:
            result = current + range - step;
            break;
        default:
            result = current + (range - step) / 2;
            break;
        }
        return result;
    }

    public static boolean isKeyPressed(AWTEvent event) {
        // Only KEY_PRESSED counts; typed and released events return false.
        return (event instanceof KeyEvent)
                && event.getID() == KeyEvent.KEY_PRESSED;
    }

    public static Dimension getDefaultSize(HVisible visible) {
        // A copy is returned, so callers can change it without touching the visible's value.
        return new Dimension(visible.getDefaultSize());
    }

    /**
     * split the string.
     * 
     * @param original
     * @param splitChar
     * @return
     */
    public static String[] splitString(String original, char splitChar) {
        int length = original.length();
        int count = 0;

        // count the char
        for (int i = 0; i < length; i++) {
            if (original.charAt(i) == splitChar)
                count++;
        }

        // A trailing separator adds no empty last item, an empty string gives an empty array, and
        // adjacent separators give "". For example, "a,,b," gives ["a", "", "b"].
        if (length != 0 && original.charAt(length - 1) != splitChar)
            count++;
        String[] result = new String[count];

        int resultIndex = 0;
        int index = 0;

        for (int i = 0; i < length; i++) {
            if (original.charAt(i) == splitChar) {
                result[resultIndex++] = original.substring(index, i);
                index = i + 1;
            }
        }

        if (index != length)
            result[resultIndex] = original.substring(index, length);

        return result;
    }

}
