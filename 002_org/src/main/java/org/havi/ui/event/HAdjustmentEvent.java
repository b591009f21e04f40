/*
 * Defines an AWT event raised by a source that prefers adjustment input. Its ids run from 2000 to
 * 2005 and mark the start of a change, single and page steps in either direction, and the end of a
 * change.
 */
package org.havi.ui.event;

import java.awt.AWTEvent;

import org.havi.ui.HAdjustmentInputPreferred;

public class HAdjustmentEvent extends AWTEvent {
   private static final long serialVersionUID = 1999888292949561391L;
   /**
    * ADJUST_FIRST and ADJUST_LAST bound the id range and share their values with
    * ADJUST_START_CHANGE and ADJUST_END_CHANGE.
    */
   public static final int ADJUST_FIRST = 2000;
   public static final int ADJUST_LAST = 2005;
   public static final int ADJUST_START_CHANGE = 2000;
   public static final int ADJUST_LESS = 2001;
   public static final int ADJUST_MORE = 2002;
   public static final int ADJUST_PAGE_LESS = 2003;
   public static final int ADJUST_PAGE_MORE = 2004;
   public static final int ADJUST_END_CHANGE = 2005;

   public HAdjustmentEvent(HAdjustmentInputPreferred source, int id) {
      super(source, id);
   }
}
