package org.havi.ui;

import java.awt.Color;
import java.awt.Font;

import org.havi.ui.event.HTextEvent;

/**
 * A single-line entry that also accepts newlines and adds line and page caret movement through an
 * HMultilineEntryLook.
 */
public class HMultilineEntry extends HSinglelineEntry {

  private static final long serialVersionUID = 2012781960269579868L;

  /**
   * initialValue supplies an HMultilineEntryLook as the default look.
   */
  private static XletLocalLook defLook = new XletLocalLook() {
    protected Object initialValue() {
      return new HMultilineEntryLook();
    }
  };

  /**
   * New entries start with the multiline default look.
   */
  HLook getInitialLook() {
    return getDefaultLook();
  }

  boolean isValidInputChar(char c) {
    // A newline is accepted on top of the single-line rules, so the text can hold hard line
    // breaks.
    if (c == '\n')
      return true;
    return super.isValidInputChar(c);
  }

  /**
   * Create a HMultilineEntry. The bounds of the HMultilineEntry must be set
   * before it is displayed, either by supplying the initial bounds to a
   * constructor or by invoking HComponent.setBounds() making a HScene
   * preferred().
   */
  public HMultilineEntry() {
    super();
  }

  /**
   * Create a HMultilineEntry.
   * 
   * @param text
   *          The text of the HMultilineEntry.
   * @param x
   *          The x location of the HMultilineEntry.
   * @param y
   *          The y location of the HMultilineEntry.
   * @param width
   *          The width of the HMultilineEntry.
   * @param height
   *          The height of the HMultilineEntry.
   * @param csize
   *          The number of columns to display the text in.
   * @param font
   *          The font that will used to display the text.
   * @param color
   *          The color of the HMultilineEntry.
   */
  public HMultilineEntry(String text, int x, int y, int width, int height,
      int csize, Font font, Color color) {
    super(text, x, y, width, height, csize, font, color);
  }

  /**
   * Create a HMultilineEntry.
   * 
   * @param x
   *          The x location of the HMultilineEntry.
   * @param y
   *          The y location of the HMultilineEntry.
   * @param width
   *          The width of the HMultilineEntry.
   * @param height
   *          The height of the HMultilineEntry.
   * @param csize
   *          The number of columns to display the text in.
   */
  public HMultilineEntry(int x, int y, int width, int height, int csize) {
    super(x, y, width, height, csize);
  }

  /**
   * Create a HMultilineEntry. The bounds of the HMultilineEntry must be set
   * before it is displayed, either by invoking HComponent.setBounds() or by
   * making a HScene preferred().
   * 
   * @param text
   *          The text of the HMultilineEntry.
   * @param csize
   *          The number of columns to display the text in.
   * @param font
   *          The font that will used to display the text.
   * @param color
   *          The color of the HMultilineEntry.
   */
  public HMultilineEntry(String text, int csize, Font font, Color color) {
    super(text, csize, font, color);
  }

  /**
   * Create a HMultilineEntry. The bounds of the HMultilineEntry must be set
   * before it is displayed, either by invoking HComponent.setBounds() or by
   * making a HScene preferred().
   * 
   * @param csize
   *          The number of columns to display the text in.
   */
  public HMultilineEntry(int csize) {
    super(csize);
  }

  public static void setDefaultLook(HMultilineEntryLook look) {
    defLook.set(look);
  }

  /**
   * The defaultlook
   * 
   * @return defaultlook
   */
  public static HSinglelineEntryLook getDefaultLook() {
    // The cast holds because setDefaultLook only accepts HMultilineEntryLook.
    return (HMultilineEntryLook) defLook.get();
  }

  /**
   * setLook in the HVisible
   *
   * @param look
   *              Object in the HLook
   */
  public void setLook(HLook look) throws HInvalidLookException {
    // Null is passed on. Any other look type is rejected, because caret and page movement cast
    // getLook() to HMultilineEntryLook.
    if (look != null && !(look instanceof HMultilineEntryLook))
      throw new HInvalidLookException(look + " is no an valid HMultilineEntryLook.");
    super.setLook(look);
  }

  /**
   * Move the caret down one line. The caret will be positioned at same
   * character position that the current caretCharPosition or to the end of the
   * line if the line is not long enough. If the caret is on the last line do
   * nothing.
   */
  public void caretNextLine() {
    HMultilineEntryLook look = (HMultilineEntryLook) getLook();
    if (look != null) {
      // Without a look the caret stays put. CARET_NEXT_LINE is the same ID processHTextEvent
      // dispatches to caretNextLine.
      setCaretCharPosition(look.getCaretPositionNextLine(this), HTextEvent.CARET_NEXT_LINE);
    }
  }

  /**
   * Move the caret up one line. The caret will be positioned at same character
   * position that the current caretCharPosition or to the end of the line if
   * the line is not long enough. If the caret is on the first line do nothing.
   */
  public void caretPreviousLine() {
    HMultilineEntryLook look = (HMultilineEntryLook) getLook();
    if (look != null) {
      setCaretCharPosition(look.getCaretPositionPreviousLine(this), HTextEvent.CARET_PREV_LINE);
    }
  }

  void movePage(boolean down) {
    HMultilineEntryLook look = (HMultilineEntryLook) getLook();
    if (look != null) {
      int[] lineBreaks = look.getSoftLineBreakPositions(this);
      // Text with no lines (empty, or no room to lay it out) leaves the caret where it is.
      if (lineBreaks.length == 0) {
        return;
      }
      int numVisibleLines = look.getVisibleSoftLineBreakPositions(this).length;

      int nline = -1;
      int nchar = 0;
      int advance = 0;

      // Find line and char num at current caret position.
      int caretPos = getCaretCharPosition();
      int i;
      // Scans from the last break backwards; the first line start at or before the caret is the
      // caret's line.
      for (i = lineBreaks.length - 1; i >= 0; i--) {
        if (lineBreaks[i] <= caretPos) {
          nline = i;
          nchar = caretPos - lineBreaks[i];
          break;
        }
      }

      if (down == true) {
        advance = nline + numVisibleLines;
        if (advance >= lineBreaks.length) {
          advance = lineBreaks.length - 1;
        }

        int caretNewPos = lineBreaks[advance] + nchar;

        // A column past the end of the target line becomes the last position before the next
        // line's start.
        if ((advance < lineBreaks.length - 1)
            && (caretNewPos >= lineBreaks[advance + 1])) {
          caretNewPos = lineBreaks[advance + 1] - 1;
        }

        setCaretCharPosition(caretNewPos, HTextEvent.CARET_NEXT_PAGE);
      } else {
        advance = nline - numVisibleLines;
        if (advance < 0) {
          advance = 0;
        }

        int caretNewPos = lineBreaks[advance] + nchar;

        if ((advance < lineBreaks.length - 1)
            && (caretNewPos >= lineBreaks[advance + 1])) {
          caretNewPos = lineBreaks[advance + 1] - 1;
        }

        setCaretCharPosition(caretNewPos, HTextEvent.CARET_PREV_PAGE);
      }
    }
  }

  /**
   * Perform an action on a HTextEvent.
   * 
   * @param hte
   *          The HTextEvent being processed.
   */
  public void processHTextEvent(HTextEvent hte) {
    // Disabled entries ignore every text event. IDs not listed below are also ignored.
    if (!isEnabled())
      return;

    switch (hte.getID()) {
    case HTextEvent.TEXT_START_CHANGE:
    case HTextEvent.TEXT_END_CHANGE:
    case HTextEvent.CARET_NEXT_CHAR:
    case HTextEvent.CARET_PREV_CHAR:
      super.processHTextEvent(hte);
      break;
    case HTextEvent.CARET_NEXT_LINE:
      caretNextLine();
      break;
    case HTextEvent.CARET_PREV_LINE:
      caretPreviousLine();
      break;
    case HTextEvent.CARET_NEXT_PAGE:
      movePage(true);
      break;
    case HTextEvent.CARET_PREV_PAGE:
      movePage(false);
      break;
    }
  }
}
