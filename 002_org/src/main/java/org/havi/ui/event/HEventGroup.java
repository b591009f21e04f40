/*
 * Keeps a set of int key codes in an IntVector without duplicates. addKey is the single entry
 * point that checks for duplicates, and the bulk add helpers all go through it. The bulk remove
 * helpers call removeElement on the vector directly for the same fixed codes. getKeyEvents hands
 * the collected codes back as an int array.
 */
package org.havi.ui.event;

import cn.com.rolltech.util.IntVector;

public class HEventGroup {
   private IntVector keys = new IntVector();

   public HEventGroup() {
   }

   /**
    * The contains check and the add run together under the lock on this, so two threads adding the
    * same code cannot both pass the check and store it twice.
    */
   public void addKey(int code) {
      synchronized(this) {
         if (!this.keys.contains(code)) {
            this.keys.addElement(code);
         }

      }
   }

   public void removeKey(int code) {
      this.keys.removeElement(code);
   }

   /**
    * Adds the ten codes 48 to 57 one by one through addKey, so any code already in the group is
    * skipped.
    */
   public void addAllNumericKeys() {
      this.addKey(48);
      this.addKey(49);
      this.addKey(50);
      this.addKey(51);
      this.addKey(52);
      this.addKey(53);
      this.addKey(54);
      this.addKey(55);
      this.addKey(56);
      this.addKey(57);
   }

   public void addAllColourKeys() {
      this.addKey(403);
      this.addKey(404);
      this.addKey(405);
      this.addKey(406);
   }

   public void addAllArrowKeys() {
      this.addKey(37);
      this.addKey(39);
      this.addKey(38);
      this.addKey(40);
   }

   /**
    * Removes the same ten codes that addAllNumericKeys adds, calling the vector directly rather
    * than going through removeKey.
    */
   public void removeAllNumericKeys() {
      this.keys.removeElement(48);
      this.keys.removeElement(49);
      this.keys.removeElement(50);
      this.keys.removeElement(51);
      this.keys.removeElement(52);
      this.keys.removeElement(53);
      this.keys.removeElement(54);
      this.keys.removeElement(55);
      this.keys.removeElement(56);
      this.keys.removeElement(57);
   }

   /**
    * Mirrors addAllColourKeys, which adds codes 403 to 406.
    */
   public void removeAllColourKeys() {
      this.keys.removeElement(403);
      this.keys.removeElement(404);
      this.keys.removeElement(405);
      this.keys.removeElement(406);
   }

   public void removeAllArrowKeys() {
      this.keys.removeElement(37);
      this.keys.removeElement(39);
      this.keys.removeElement(38);
      this.keys.removeElement(40);
   }

   public int[] getKeyEvents() {
      return this.keys.toArray();
   }
}
