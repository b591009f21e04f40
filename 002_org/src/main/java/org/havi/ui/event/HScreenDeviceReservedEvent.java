/*
 * A resource status event marking a screen device as reserved; getSource only delegates to the
 * superclass.
 */
package org.havi.ui.event;

import org.davic.resources.ResourceStatusEvent;

public class HScreenDeviceReservedEvent extends ResourceStatusEvent {
   private static final long serialVersionUID = -1092183911495092739L;

   public HScreenDeviceReservedEvent(Object source) {
      super(source);
   }

   public Object getSource() {
      return super.getSource();
   }
}
