/*
 * Reports which key codes the input device supports. It uses a fixed code table that is sorted in
 * place on first use, so that isSupported can binary search it.
 */
package org.havi.ui.event;

import java.util.Arrays;

public class HKeyCapabilities {
   /**
    * Set once the table has been sorted; read and written only while holding the lock on
    * SUPPORTED_KEYS.
    */
   protected static boolean sorted = false;
   protected static final int[] SUPPORTED_KEYS = new int[]{48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 403, 404, 405, 406, 415, 413, 416, 412, 19, 424, 425, 417, 459, 37, 39, 38, 40, 10, 27, 127, 34, 33, 32, 33, 461, 462, 463, 464, 465};

   protected HKeyCapabilities() {
   }

   public static boolean getInputDeviceSupported() {
      return true;
   }

   /**
    * binarySearch gives a non-negative index only when the code is present; for example, 403 is in
    * the table, while 500 is not and yields a negative result.
    */
   public static boolean isSupported(int event) {
      return Arrays.binarySearch(getSupportedKeys(), event) >= 0;
   }

   protected static int[] getSupportedKeys() {
      // Sorted lazily once so binary search can be used on the key list
      synchronized(SUPPORTED_KEYS) {
         if (!sorted) {
            Arrays.sort(SUPPORTED_KEYS);
            sorted = true;
         }
      }

      // Returns the shared static array itself, so every caller sees the same sorted table.
      return SUPPORTED_KEYS;
   }
}
