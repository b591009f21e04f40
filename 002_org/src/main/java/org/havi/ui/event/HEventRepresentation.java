/*
 * Holds how a key event is shown: a type flag plus optional text, colour and image. The setters
 * are protected, so only subclasses and classes in this package, such as HRcCapabilities, fill an
 * instance in. Callers read it through the public getters.
 */
package org.havi.ui.event;

import java.awt.Color;
import java.awt.Image;

public class HEventRepresentation {
   public static final int ER_TYPE_NOT_SUPPORTED = 0;
   public static final int ER_TYPE_STRING = 1;
   public static final int ER_TYPE_COLOR = 2;
   public static final int ER_TYPE_SYMBOL = 4;
   /**
    * Starts at ER_TYPE_NOT_SUPPORTED, so a new instance reports isSupported false until setType
    * stores another value.
    */
   private int type = 0;
   private String text = null;
   private Color color = null;
   private Image symbol = null;

   protected HEventRepresentation() {
   }

   /**
    * Only the type is checked; a representation whose text, colour and symbol are all null still
    * counts as supported once its type is set.
    */
   public boolean isSupported() {
      return this.type != ER_TYPE_NOT_SUPPORTED;
   }

   protected void setType(int type) {
      this.type = type;
   }

   public int getType() {
      return this.type;
   }

   protected void setColor(Color color) {
      this.color = color;
   }

   public Color getColor() {
      return this.color;
   }

   protected void setString(String text) {
      this.text = text;
   }

   public String getString() {
      return this.text;
   }

   protected void setSymbol(Image symbol) {
      this.symbol = symbol;
   }

   public Image getSymbol() {
      return this.symbol;
   }
}
