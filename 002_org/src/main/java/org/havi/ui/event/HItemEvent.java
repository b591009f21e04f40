/*
 * An AWT event raised by a source that prefers selection input. It carries an item object and an
 * id from 2006 to 2018 that marks the start and end of a change, toggling and clearing selection,
 * moving the current item, or scrolling by item or page.
 */
package org.havi.ui.event;

import java.awt.AWTEvent;

import org.havi.ui.HSelectionInputPreferred;

public class HItemEvent extends AWTEvent {
   private static final long serialVersionUID = -487680187698958380L;
   /**
    * ITEM_FIRST and ITEM_LAST coincide with ITEM_START_CHANGE and ITEM_END_CHANGE, so the
    * bracketing ids are inside the range.
    */
   public static final int ITEM_FIRST = 2006;
   public static final int ITEM_START_CHANGE = 2006;
   public static final int ITEM_TOGGLE_SELECTED = 2007;
   public static final int ITEM_SELECTED = 2008;
   public static final int ITEM_CLEARED = 2009;
   public static final int ITEM_SELECTION_CLEARED = 2010;
   public static final int ITEM_SET_CURRENT = 2011;
   public static final int ITEM_SET_PREVIOUS = 2012;
   public static final int ITEM_SET_NEXT = 2013;
   /**
    * The scroll ids follow ITEM_SET_NEXT directly, and each direction has one item step and one
    * page step.
    */
   public static final int SCROLL_MORE = 2014;
   public static final int SCROLL_LESS = 2015;
   public static final int SCROLL_PAGE_MORE = 2016;
   public static final int SCROLL_PAGE_LESS = 2017;
   public static final int ITEM_END_CHANGE = 2018;
   public static final int ITEM_LAST = 2018;
   /**
    * Set once in the constructor; no setter is declared here.
    */
   private Object item;

   /**
    * The constructor does not check item, so it may be null. It is stored as given and getItem
    * returns it unchanged.
    */
   public HItemEvent(HSelectionInputPreferred source, int id, Object item) {
      super(source, id);
      this.item = item;
   }

   public Object getItem() {
      return this.item;
   }
}
