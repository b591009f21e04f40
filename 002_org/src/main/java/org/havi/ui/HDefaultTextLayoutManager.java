/*
 * Measures and draws multi-line text for an HVisible. getPreferredSize uses the largest line count
 * times the font height, and the widest line over every state's text. render splits one string at
 * '\n', aligns the whole block vertically and each line horizontally inside the insets, then draws
 * the lines one line height apart.
 */
package org.havi.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

/********************************************************************
 * [FUNCTION INFORMATION]
 * This class is default text layout manager for HVisible.
 * <p>
********************************************************************/
public class HDefaultTextLayoutManager implements HTextLayoutManager
{

  public HDefaultTextLayoutManager()
  {
  }

  public java.awt.Dimension getMinimumSize(HVisible visible)
  {
    return getPreferredSize(visible);
  }

  public java.awt.Dimension getMaximumSize(HVisible visible)
  {
    return new Dimension(32767,32767);
  }

  public java.awt.Dimension getPreferredSize(HVisible vis)
  {
    // With no font set, the preferred and minimum sizes stay 0x0.
    Dimension dim = new Dimension(0,0);
    Font font = vis.getFont();
    if (font != null) {
      FontMetrics fm = vis.getFontMetrics(font);
      int ht = fm.getHeight();
      // Measure the text content of every state
      for (int i=HVisible.NORMAL_STATE; i<=HVisible.DISABLED_ACTIONED_FOCUSED_STATE; i++) {
        String str = vis.getTextContent(i);
        if ((str != null) && !str.equals("")) {
          String substr[] = Utils.splitString(str, '\n');
          // For example, a state text of 3 lines at font height 14 needs height 42; the tallest
          // state wins.
          dim.height = Math.max(dim.height, substr.length * ht);
          for (int j=0; j<substr.length; j++)
            if (substr[j] != null)
              dim.width = Math.max(dim.width,fm.stringWidth(substr[j]));
        }
      }
    }
    return dim;
  }

  public void render(String str, Graphics gr, HVisible visible, Insets inset)
  {
    int left = 0, width = 0, top = 0;

    if ((str == null) || str.equals(""))
      return;
    String lines[] = Utils.splitString(str, '\n');
    if (lines.length == 0)
      return;
    gr.setFont(visible.getFont());
    gr.setColor(visible.getForeground());
    FontMetrics fm = gr.getFontMetrics();
    int leading = fm.getLeading();
    int ascent = fm.getAscent();
    int descent = Math.abs(fm.getDescent());
    // The line step is ascent plus descent plus leading; abs guards against a negative descent.
    int ht = ascent + descent + leading;
    int maxht = lines.length * ht;
    int y;
    int overlapping = 1;
    if (inset != null)
    {
      left += inset.left;
      top += inset.top;
      // width and y hold the usable width and height inside the insets, not edge coordinates.
      width = visible.getWidth() - inset.left - inset.right;
      y = visible.getHeight() - inset.top - inset.bottom;

    } else
    {
      width = visible.getWidth();
      y = visible.getHeight();     
    }
    // getVOffset places the top of the whole block. Adding ascent moves it to the first baseline,
    // plus 1 pixel. Example: offset 10 and ascent 12 give baseline 23.
    y = Utils.getVOffset(top, y, maxht, visible.getVerticalAlignment()) + ascent + overlapping;
    for (int i=0; i<lines.length; i++)
    {
      // Each line is aligned by its own width, so lines of different lengths align independently.
      int x = Utils.getHOffset(left, width, fm.stringWidth(lines[i]), visible.getHorizontalAlignment());
      gr.drawString(lines[i],x,y);
      y += ht;
    }
  }
}
