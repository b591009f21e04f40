/*
 * An EventObject for a modified screen location; EventObject rejects a null source, and getSource
 * returns it unchanged.
 */
package org.havi.ui.event;

import java.util.EventObject;

public class HScreenLocationModifiedEvent extends EventObject {
   private static final long serialVersionUID = 5983400493836878627L;

   public HScreenLocationModifiedEvent(Object source) {
      super(source);
   }

   public Object getSource() {
      return super.getSource();
   }
}
