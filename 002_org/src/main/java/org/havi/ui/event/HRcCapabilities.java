/*
 * Gives remote-control key capabilities. Support queries use the same sorted table as
 * HKeyCapabilities. A representation comes from KeyHelper when the code is listed in
 * KeyHelper.AVAILABLE_EVENTS, and otherwise is a new string-only one.
 */
package org.havi.ui.event;

import cn.com.rolltech.bdj.event.KeyHelper;

import java.util.Arrays;

public class HRcCapabilities extends HKeyCapabilities {
   protected HRcCapabilities() {
   }

   public static HEventRepresentation getRepresentation(int event) {
      int i;
      // The loop body is empty: the loop stops at the first entry whose m_code equals event, or
      // leaves i at the array length when none matches.
      for(i = 0; i < KeyHelper.AVAILABLE_EVENTS.length && KeyHelper.AVAILABLE_EVENTS[i].m_code != event; ++i) {
      }

      if (i < KeyHelper.AVAILABLE_EVENTS.length) {
         return KeyHelper.getRepresentation(event);
      } else {
         HEventRepresentation rep = new HEventRepresentation();
         // Codes that KeyHelper does not list get only the text from HKeyEvent.getKeyText.
         rep.setString(HKeyEvent.getKeyText(event));
         rep.setType(HEventRepresentation.ER_TYPE_STRING);
         return rep;
      }
   }

   /**
    * These static methods hide, rather than override, the ones in HKeyCapabilities, and return the
    * same answers.
    */
   public static boolean getInputDeviceSupported() {
      return true;
   }

   public static boolean isSupported(int event) {
      return Arrays.binarySearch(getSupportedKeys(), event) >= 0;
   }
}
