/*
 * An AWT event raised by a source that prefers keyboard input. Its ids from 2019 to 2028 bracket a
 * text change, report text and caret changes, and move the caret by character, line or page.
 */
package org.havi.ui.event;

import java.awt.AWTEvent;

import org.havi.ui.HKeyboardInputPreferred;

public class HTextEvent extends AWTEvent {
   private static final long serialVersionUID = -3765036613785847881L;
   /**
    * The ranges of HAdjustmentEvent (2000-2005), HItemEvent (2006-2018), this class (2019-2028)
    * and HFocusEvent (2029) do not overlap.
    */
   public static final int TEXT_FIRST = 2019;
   public static final int TEXT_LAST = 2028;
   public static final int TEXT_START_CHANGE = 2019;
   public static final int TEXT_CHANGE = 2020;
   public static final int TEXT_CARET_CHANGE = 2021;
   public static final int TEXT_END_CHANGE = 2022;
   /**
    * The caret move ids come after TEXT_END_CHANGE and still end at TEXT_LAST.
    */
   public static final int CARET_NEXT_CHAR = 2023;
   public static final int CARET_NEXT_LINE = 2024;
   public static final int CARET_PREV_CHAR = 2025;
   public static final int CARET_PREV_LINE = 2026;
   public static final int CARET_NEXT_PAGE = 2027;
   public static final int CARET_PREV_PAGE = 2028;

   public HTextEvent(HKeyboardInputPreferred source, int id) {
      super(source, id);
   }
}
