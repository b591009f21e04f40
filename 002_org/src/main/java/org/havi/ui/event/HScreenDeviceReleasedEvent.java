/*
 * A resource status event marking a screen device as released; getSource only delegates to the
 * superclass.
 */
package org.havi.ui.event;

import org.davic.resources.ResourceStatusEvent;

public class HScreenDeviceReleasedEvent extends ResourceStatusEvent {
   private static final long serialVersionUID = 895495995083377418L;

   public HScreenDeviceReleasedEvent(Object source) {
      super(source);
   }

   public Object getSource() {
      return super.getSource();
   }
}
