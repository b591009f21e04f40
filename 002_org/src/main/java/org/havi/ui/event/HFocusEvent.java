/*
 * A FocusEvent that is always built as non-temporary and carries an optional transfer id, which is
 * reported only for FOCUS_TRANSFER events.
 */
package org.havi.ui.event;

import java.awt.Component;
import java.awt.event.FocusEvent;

public class HFocusEvent extends FocusEvent {
   private static final long serialVersionUID = 5708636725076302189L;
   /**
    * HFOCUS_FIRST, FOCUS_TRANSFER and HFOCUS_LAST all equal 2029, so this range holds exactly one
    * id.
    */
   public static final int HFOCUS_FIRST = 2029;
   public static final int FOCUS_TRANSFER = 2029;
   public static final int HFOCUS_LAST = 2029;
   public static final int NO_TRANSFER_ID = -1;
   private int transferId;

   public HFocusEvent(Component source, int id) {
      super(source, id, false);
      this.transferId = NO_TRANSFER_ID;
   }

   public HFocusEvent(Component source, int id, int transferId) {
      super(source, id, false);
      this.transferId = transferId;
   }

   public boolean isTemporary() {
      return super.isTemporary();
   }

   /**
    * For any other id this gives NO_TRANSFER_ID whatever was stored; for example, an event built
    * with FOCUS_GAINED and transfer id 3 reports -1.
    */
   public int getTransferId() {
      return this.getID() == FOCUS_TRANSFER ? this.transferId : NO_TRANSFER_ID;
   }
}
