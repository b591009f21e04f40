package org.havi.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Vector;

/**
 * Lays out the entry's text as lines that fit the client width and tracks the caret row, column
 * and rectangle. A layout is rebuilt only when the invalid flag is set.
 */
class MultilineEntryRender {

    /**
     * One laid-out line. text is the whole shared display array, not a copy; index is the line's
     * first char in it, lineLength its char count and lineWidth its width in pixels. A line never
     * includes its terminating newline.
     */
    static class Line {
        public int lineWidth;
        public int lineLength;
        public int index;
        public char[] text;

        public Line(char[] text, int index, int lineLength, int lineWidth) {
            this.text = text;
            this.index = index;
            this.lineLength = lineLength;
            this.lineWidth = lineWidth;
        }
    }

    private static final Font DEFAULTFONT = Utils.DEFAULT_FONT;
    private static final String WRAPPERS = "-&/+*=\u00ad"; //$NON-NLS-1$
    private boolean invalid; // layout needs to be rebuilt
    private HMultilineEntry entry; // inner entry

    private char[] displayText; // display char string
    private Font font; // current font
    private boolean textWrapping; // is wrap the text.
    private Rectangle client; // the rect is client area
    private int curWidth; // current widget' width
    private int curHeight; // current widget' height
    private int defline; // default line height
    private int visRow; // visible row
    private int curRow; // the row where caret placed
    private int curCol; // the col where caret placed
    private Vector lines; // list with Line object
    private int lineHeight; // font line height
    private int prefWidth; // preferred width
    private int prefHeight; // preferred height
    private Rectangle caretBlock; // caret rect relative view.

    public MultilineEntryRender(HMultilineEntry entry) {
        this(entry, true, Integer.MAX_VALUE);
    }

    public MultilineEntryRender(HMultilineEntry entry, boolean wrapping) {
        this(entry, wrapping, Integer.MAX_VALUE);
    }

    /**
     * A negative defline becomes Integer.MAX_VALUE, which means the line height is taken from the
     * font metrics.
     */
    public MultilineEntryRender(HMultilineEntry entry, boolean textWrapping, int defline) {

        if (entry == null) {
            throw new NullPointerException("entry must not null"); //$NON-NLS-1$
        }

        this.entry = entry;
        this.invalid = true;
        this.lines = new Vector(5);
        this.caretBlock = new Rectangle();
        this.client = new Rectangle();
        this.textWrapping = textWrapping;
        this.defline = defline >= 0 ? defline : Integer.MAX_VALUE;

        font = entry.getFont();

        if (font == null) {
            font = DEFAULTFONT;
        }

    }

    /**
     * whether the layout is valid
     * 
     * @return
     */
    public boolean isValid() {
        return !invalid;
    }

    /**
     * validate the layout
     */
    public void valid() {
        // The entry's font goes through checkFont, so a null font keeps the current one.
        if (invalid) {
            preParse(entry.getFont());
        }
    }

    /**
     * control all HChangeEvent
     * 
     * @param datas
     */
    public void widgetChange(HChangeData[] datas) {

        if (null == datas) {
            return;
        }

        // The listed hints only mark the layout dirty. The rebuild waits until the next valid,
        // preParse or renderVisible call.
        for (int i = 0; i < datas.length; i++) {
            switch (datas[i].hint) {
            case HVisible.TEXT_CONTENT_CHANGE:
            case 6:
            case 11:
            case HVisible.SIZE_CHANGE:
            case HVisible.BORDER_CHANGE:
            case HVisible.UNKNOWN_CHANGE:
                // the visible is need be validated late.
                invalid = true;
                break;
            case 5:
                // recalculate the caret position
                if (!invalid) {
                    // When the layout is invalid this is skipped, because arrangeText recomputes
                    // the caret anyway.
                    findCaretPosition();
                }
                break;
            }

        }

    }

    /**
     * return the preferred size
     * 
     * @return
     */
    public Dimension getPreferredSize() {
        // Callers get null until a layout has been built, so they must validate first.
        if (invalid) {
            return null;
        }

        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);

        int width = fm.charWidth('M');
        int height = lineHeight <= 0 ? fm.getHeight() : lineHeight;
        // The width is at least ten 'M' widths and the height at least one line. For example, 'M'
        // at 8 px gives a minimum width of 80.
        width *= 10; // default 10 char width

        if (prefWidth > width) {
            width = prefWidth;
        }

        if (prefHeight > height) {
            height = prefHeight;
        }

        return new Dimension(width, height);
    }

    /**
     * returns the line height
     * 
     * @return
     */
    public int getLineHeight() {
        return lineHeight;
    }

    /**
     * get caret position for the line
     * 
     * @param row
     * @return
     */
    public int getCaretPositionForLine(int row) {
        int pos = 0;
        valid();

        if (lines.size() > 0) {

            // The row is clamped to 0..size-1, so moving past either end stays on the first or
            // last line.
            if (row >= lines.size()) {
                row = lines.size() - 1;
            }

            if (row < 0) {
                row = 0;
            }

            Line currow = (Line) lines.elementAt(row);
            Line nextRow = row == lines.size() - 1 ? null : (Line) lines
                    .elementAt(row + 1);
            int len = displayText.length;
            // This keeps the caret column but never goes past the line's end. For example, a row
            // starting at 10 with curCol 7 and the next row at 15 gives 14.
            pos = currow.index + curCol;

            if (nextRow == null && pos > len) {
                pos = len;
            } else if (nextRow != null && pos >= nextRow.index) {
                pos = nextRow.index - 1;
            }
        }

        return pos;
    }

    /**
     * get the next line caret position
     * 
     * @return
     */
    public int getCaretPositionNextLine() {
        return getCaretPositionForLine(curRow + 1);
    }

    /**
     * get previous line caret position
     * 
     * @return
     */
    public int getCaretPositionPreviousLine() {
        return getCaretPositionForLine(curRow - 1);
    }

    /**
     * get all break position
     * 
     * @return
     */
    public int[] getSoftLineBreakPositions() {
        valid();
        int[] pos = new int[lines.size()];
        for (int i = 0; i < pos.length; i++) {
            pos[i] = ((Line) lines.elementAt(i)).index;
        }
        return pos;
    }

    /**
     * get the all visiable break position
     * 
     * @return
     */
    public int[] getVisibleSoftLineBreakPositions() {
        valid();
        int size = getPageSize();

        // The rows are counted from the first visible row visRow, at most one page of them, and
        // trimmed at the last line.
        if (visRow + size > lines.size()) {
            size = lines.size() - visRow;
        }

        int[] pos = new int[size];
        for (int i = 0; i < size; i++) {
            pos[i] = ((Line) lines.elementAt(i + visRow)).index;
        }
        return pos;
    }

    /**
     * get the page size
     * 
     * @return
     */
    private int getPageSize() {
        int size = 1;
        // This is 1 before any layout. Otherwise it is whole lines only, for example 100 / 14 = 7,
        // and it is 0 when the client is shorter than one line.
        if (lineHeight != 0) {
            size = curHeight / lineHeight;
        }
        return size;
    }

    public void preParse(Font f) {
        checkFont(f);
        if (invalid) {
            arrangeText();
        }
    }

    public void renderVisible(Graphics g) {
        int start;
        int ystart;
        int deltay;
        int endrow;
        FontMetrics fm;
        Line curLine;
        Font oldfont;

        oldfont = g.getFont();
        fm = g.getFontMetrics();

        // The Graphics font overrides the stored one, and a change triggers a full relayout before
        // drawing.
        checkFont(oldfont);
        if (invalid) {
            arrangeText();
        }

        // get the page size.
        int size = getPageSize();

        ystart = fm.getAscent();
        deltay = (defline != Integer.MAX_VALUE) ? defline : fm.getHeight();

        /* highest row to be rendered, one past end of text field */
        endrow = visRow + size;

        if (endrow > lines.size()) {
            endrow = lines.size();
        }

        // move the start point to client rect
        g.translate(client.x, client.y);

        /* set the foreground color of the text */
        g.setColor(entry.getForeground());

        /* Loop through each row that is visible. */
        start = visRow;

        // Empty lines are skipped, but ystart still advances, so blank lines keep their vertical
        // space.
        for (; start < endrow; ystart += deltay, start++) {
            curLine = (Line) lines.elementAt(start);
            if (curLine.lineLength <= 0 || curLine.lineWidth <= 0) {// no text to draw
                continue;
            }
            g.drawChars(curLine.text, curLine.index, curLine.lineLength, 0,
                    ystart);
        }

        // draw the caret.
        if (entry.getEditMode()) {
            // The caret rectangle is in client coordinates and is filled in the foreground colour,
            // so it must be drawn before translating back.
            g.fillRect(caretBlock.x, caretBlock.y, caretBlock.width,
                    caretBlock.height);
        }

        // back to old position.
        g.translate(-client.x, -client.y);
    }

    private void findCaretPosition() {

        if (lines.size() == 0) {
            visRow = 0;
            curCol = 0;
            curRow = 0;
            caretBlock.width = Utils.DEFAULT_CARET_WIDTH;
            caretBlock.height = lineHeight;
            caretBlock.y = 0;
            caretBlock.x = 0;
        } else {

            int caretPosition = entry.getCaretCharPosition();
            int i = 0;
            // The first line always starts at index 0, so for a non-negative caret the loop ends
            // with i >= 1 and curRow is the last line starting at or before the caret.
            for (; i < lines.size()
                    && ((Line) lines.elementAt(i)).index <= caretPosition; i++) {
            }

            curRow = i - 1;
            Line curLine = (Line) lines.elementAt(curRow);
            curCol = caretPosition - curLine.index;

            if (curCol > curLine.lineLength) {
                curCol = curLine.lineLength;
            }

            // This scrolls just enough to keep curRow between visRow and visRow + page - 1. For
            // example, with page 5, visRow 0 and curRow 7, visRow becomes 3.
            if (visRow > curRow) { // row has scroll top.
                visRow = curRow;
            } else if (visRow + getPageSize() <= curRow) { // row has scroll below.
                visRow = curRow - getPageSize() + 1;
            }

            caretBlock.width = Utils.DEFAULT_CARET_WIDTH;
            caretBlock.height = lineHeight;
            caretBlock.y = (curRow - visRow) * lineHeight;

            Toolkit toolKit = Toolkit.getDefaultToolkit();
            FontMetrics fm = toolKit.getFontMetrics(font);
            // The caret x is the pixel width of the chars before it on its line.
            caretBlock.x = fm.charsWidth(curLine.text, curLine.index, curCol);
        }

    }

    private void arrangeText() {

        if (!invalid) {
            return;
        }

        // The flag is cleared first, so an empty client below still leaves a "valid" layout with
        // no lines and lineHeight 0.
        invalid = false;
        lineHeight = 0;
        prefWidth = prefHeight = 0;
        lines.removeAllElements();

        // set the display text.
        displayText = new char[entry.getStringBufferContent().length()];
        entry.getStringBufferContent().getChars(0, displayText.length,
                displayText, 0);

        // get client rect .
        client.setBounds(Utils.getClientRect(entry));
        curWidth = client.width;
        curHeight = client.height;

        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);

        // The client size can be zero or negative when the look's insets exceed the component.
        if (curWidth <= 0 || curHeight <= 0) {
            return;
        }

        splitTextToLines(fm, curWidth);

        // get line metrics
        lineHeight = (defline == Integer.MAX_VALUE ? fm.getHeight() : defline);
        prefHeight = lines.size() * lineHeight;

        findCaretPosition();
    }

    /**
     * Splits displayText into Line entries, rewriting it in place: CR becomes LF, the echo char
     * replaces the text, a tab becomes a space, and a zero-width char becomes '!'. Drawing
     * therefore shows the rewritten chars.
     */
    private void splitTextToLines(FontMetrics fm, int width) {

        char echoChar = entry.getEchoChar();

        // array widths cover the char 0 to 255.
        // up to 255 is can search rapidly of calculate.
        int[] widths = fm.getWidths();
        int spaceWidth = widths[' '];
        int lineWidth = 0; // current line width
        int lineLength = 0; // current line length (char count)
        int lineStart = 0; // current line start point.
        int wrapWidth = 0; // current wrap width;
        int wrapIndex = -1; // index of the last wrap character
        int wrapLength = -1; // line length up to the last wrap character
        int wrapL = 0; // line width up to the last wrap character

        for (int i = 0; i < displayText.length; i++) {
            char ch = displayText[i];

            // A CR LF pair therefore ends two lines, the second one empty.
            if (ch == '\r') {
                ch = '\n';
                displayText[i] = ch;
            }

            // A newline ends the line without being part of it. Text ending in a newline adds no
            // trailing empty line, because lineLength is 0 at the end.
            if (ch == '\n') {
                flushline(displayText, lineStart, lineLength, lineWidth);
                lineWidth = 0;
                lineLength = 0;
                wrapL = 0;
                wrapLength = -1;
                wrapWidth = 0;
                lineStart = i + 1;

                continue;
            }

            int curstart = i;
            int cw; // current char width.

            // The echo char is applied before the tab check, so tabs are echoed too. Newlines
            // never are, because they are handled above.
            if (echoChar != 0) { // show the echo char
                ch = echoChar;
                displayText[i] = ch;
            }

            if (ch == '\t') {
                cw = spaceWidth;
                ch = ' ';
                displayText[i] = ch;
            } else {

                // getWidths only covers chars 0..255, so wider chars are measured one by one.
                if (ch >= '\u0100') {
                    cw = fm.charWidth(ch);
                } else {
                    cw = widths[ch];
                }

                if (cw <= 0) {
                    ch = '!';
                    cw = widths[ch];
                    displayText[i] = ch;
                }
            }

            lineWidth += cw;
            lineLength++;
            wrapWidth += cw;

            if (textWrapping) { // need be wrapped.

                // wrapWidth counts the width since the last wrap, so a carried-over remainder
                // counts toward the next overflow.
                if (wrapWidth > width) { // check the width is overflow

                    // An overflowing space or wrapper char moves to the start of the next line.
                    // When it is alone on the line, it is emitted by itself.
                    if (Character.isWhitespace(ch)
                            || WRAPPERS.indexOf(ch) != -1) {
                        // character overflows, but is a wrapper character itself
                        if (lineLength > 1) {
                            flushline(displayText, lineStart, lineLength - 1,
                                    lineWidth - cw);
                            lineWidth = cw;
                            lineLength = 1;
                            wrapWidth = cw;
                            lineStart = curstart;
                        } else // line will be just this character
                        {
                            flushline(displayText, lineStart, lineLength,
                                    lineWidth);
                            lineWidth = 0;
                            lineLength = 0;
                            wrapWidth = 0;
                            lineStart = curstart + 1;
                        }
                        wrapL = 0;
                        wrapLength = -1;
                    } else // current character is not a wrapper
                    {
                        // This breaks after the last wrapper seen, which stays at the end of the
                        // flushed line. For example, with width 65 and 10 px chars, "foo bar"
                        // overflows on 'r' and gives "foo " at 40 px, keeping "bar" at 30 px.
                        if (wrapLength >= 0) { // go back to the last wrapper

                            // must have wrapped
                            flushline(displayText, lineStart, wrapLength,
                                    wrapL);
                            lineStart = wrapIndex + 1;
                            lineLength = lineLength - wrapLength;
                            lineWidth = lineWidth - wrapL;
                            wrapWidth = lineWidth;
                            wrapL = 0;
                            wrapLength = -1;
                        } else if (wrapLength == -1) {// line is just all one word

                            // A word with no wrapper is cut just before the overflowing char. A
                            // single char wider than the client gets a line to itself.
                            if (lineLength > 1) {
                                // line is added to list after subtracting this
                                // new character
                                // which starts a new line
                                flushline(displayText, lineStart,
                                        lineLength - 1, lineWidth - cw);
                                lineWidth = cw;
                                wrapWidth = cw;
                                lineLength = 1;
                                lineStart = curstart;
                                wrapL = 0;
                                wrapLength = -1;
                            } else {// line is just one, new character, rare
                                // case

                                flushline(displayText, lineStart, lineLength,
                                        lineWidth);
                                lineWidth = 0;
                                lineLength = 0;
                                wrapL = 0;
                                wrapLength = -1;
                                wrapWidth = 0;
                                lineStart = curstart + 1;
                            }
                        }
                    }
                } else { // width ok, if current is a wrapper, remember it
                    // Wrap points are recorded only while within width. wrapLength -1 means none
                    // has been seen on the current line.
                    if (Character.isWhitespace(ch)
                            || WRAPPERS.indexOf(ch) != -1) {
                        wrapIndex = curstart;
                        wrapL = lineWidth;
                        wrapLength = lineLength;
                    }
                }

            }

        }

        if (lineLength > 0) { // last word or line left
            flushline(displayText, lineStart, lineLength, lineWidth);
        }

    }

    /**
     * add a new line to the list
     * 
     * @param value
     * @param start
     * @param length
     * @param linewidth
     */
    private void flushline(char[] value, int start, int length, int linewidth) {
        Line newline = new Line(value, start, length, linewidth);
        lines.addElement(newline);
        // prefWidth ends up as the widest line built since the last reset in arrangeText.
        if (prefWidth < linewidth) {
            prefWidth = linewidth;
        }
    }

    /**
     * checks the font, and mark as invalid if changed
     * 
     * @param f
     */
    private void checkFont(Font f) {

        // A null font is ignored. The identity test avoids calling equals on the same instance.
        if (f != null && (font == null || (f != font && !font.equals(f)))) {
            invalid = true;
            font = f;
        }
    }

}
