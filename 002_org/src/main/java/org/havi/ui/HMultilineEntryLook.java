/*
 * Gives each multiline entry a MultilineEntryRender that is created on first use and stored as
 * look data under a fixed key. Every use revalidates it first, and rendering, preferred size and
 * the caret and line queries all go through it. The line and caret queries hold the component's
 * LOCK while they do this. widgetChanged only forwards changes to a render that already exists.
 */
package org.havi.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

public class HMultilineEntryLook extends HSinglelineEntryLook {

  /**
   * The render is created only once per component, but valid() runs on every call, so callers
   * always get a revalidated render.
   */
  static MultilineEntryRender getLookData(HMultilineEntry lo) {

    MultilineEntryRender rd = (MultilineEntryRender) lo.getLookData(Utils.MULTIENTRY_LOOK_RENDER_KEY);

    if (rd == null) {
      rd = new MultilineEntryRender(lo);
      lo.setLookData(Utils.MULTIENTRY_LOOK_RENDER_KEY, rd);
    }

    rd.valid();

    return rd;
  }

  public void renderVisible(Graphics g, HVisible comp, int state) {
    HMultilineEntry hmlt = (HMultilineEntry) comp;
    MultilineEntryRender rd = getLookData(hmlt);
    rd.renderVisible(g);
  }

  /**
   * Unlike getLookData, this lookup never creates a render. If no render exists yet, the changes
   * are not forwarded and no repaint is requested.
   */
  public void widgetChanged(HVisible comp, HChangeData[] changes) {
    HMultilineEntry hmlt = (HMultilineEntry) comp;
    MultilineEntryRender rd = (MultilineEntryRender) hmlt.getLookData(Utils.MULTIENTRY_LOOK_RENDER_KEY);

    if (rd != null) {
      rd.widgetChange(changes);
      comp.repaint();
    }
  }

  public Dimension getPreferredSize(HVisible _visible)
  {
    Insets ins = Utils.getInsets(_visible);
    Dimension defaultSize = Utils.getDefaultSize(_visible);
    Dimension result;

    // When both default dimensions are set, defaultSize is used here without insets. The checks
    // below then add insets to each axis that has a default set.
    if (defaultSize.width != -1 && defaultSize.height != -1)
      result = defaultSize;
    // text content of the normal state (128)
    else if (_visible.getTextContent(HVisible.NORMAL_STATE) != null)
    synchronized (_visible.LOCK) {
      result = getLookData((HMultilineEntry)_visible).getPreferredSize();
      result.width += ins.left + ins.right;
      result.height += ins.top + ins.bottom;
    }
    else
      result = _visible.getSize();

    // Each default dimension overrides its axis, plus insets. Example: default width 200 with left
    // and right insets of 5 gives width 210, and the height comes from the branch above.
    if(defaultSize.width != -1)
      result.width = defaultSize.width + ins.left + ins.right;
    if(defaultSize.height != -1)
      result.height = defaultSize.height + ins.top + ins.bottom;

    return result;
  }

  public int getCaretPositionNextLine(HVisible comp) {
    synchronized (comp.LOCK) {
      HMultilineEntry hmlt = (HMultilineEntry) comp;
      MultilineEntryRender rd = getLookData(hmlt);
      return rd.getCaretPositionNextLine();
    }
  }

  public int getCaretPositionPreviousLine(HVisible comp) {
    synchronized (comp.LOCK) {
      HMultilineEntry hmlt = (HMultilineEntry) comp;
      MultilineEntryRender rd = getLookData(hmlt);
      return rd.getCaretPositionPreviousLine();
    }
  }

  public int getCaretCharPositionForLine(HVisible comp, int nline) {
    synchronized (comp.LOCK) {
      HMultilineEntry hmlt = (HMultilineEntry) comp;
      MultilineEntryRender rd = getLookData(hmlt);
      return rd.getCaretPositionForLine(nline);
    }
  }

  public int[] getVisibleSoftLineBreakPositions(HVisible comp) {
    synchronized (comp.LOCK) {
      HMultilineEntry hmlt = (HMultilineEntry) comp;
      MultilineEntryRender rd = getLookData(hmlt);
      return rd.getVisibleSoftLineBreakPositions();
    }
  }

  public int[] getSoftLineBreakPositions(HVisible comp) {
    synchronized (comp.LOCK) {
      HMultilineEntry hmlt = (HMultilineEntry) comp;
      MultilineEntryRender rd = getLookData(hmlt);
      return rd.getSoftLineBreakPositions();
    }
  }

}
