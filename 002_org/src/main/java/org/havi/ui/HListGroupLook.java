package org.havi.ui;

import cn.com.rolltech.debug.Debug;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * HListGroupLook is a straightforward rendering of an HListGroup. Each
 * visible HListElement is drawn as an icon with an optional text label. The
 * icon and text label are optional for individual HListElements; the HListGroup
 * will dynamically determine the required size of the icon and label based on
 * the contents of all list elements.
 * <p>
 * If neither an icon size nor a label size can be determined, an element size
 * of 32x32 will be used.
 * <p>
 * The HListGroup may be longer or shorter than required to display all it's
 * HListElements. If it is longer than required by the elements, empty space
 * will be left after the last visible element. If it is shorter than required,
 * only as many elements as possible will be displayed and no partial elements
 * will appear.
 * <p>
 * A HListGroup may be vertical or horizontal. If vertical, the list entries
 * (with their icon and label) are rendered top to bottom or bottom to top. If
 * horizontal, the entries are rendered left to right or right to left.
 * <p>
 * Selected elements are drawn with a selection background; the current
 * element is marked with a highlight color.
 */
public class HListGroupLook implements HExtendedLook, HAdjustableLook {

  /**
   * Per-component cache of layout sizes and highlight colors, stored in the list group's look data
   * under "ListGroupData". The size fields only hold usable values after valid() has cleared
   * invalid.
   */
  static class ListGroupData {

    // cached sizes must be recalculated.
    boolean invalid = true;

    // visible cells bounds.
    Rectangle client;

    // label part size.
    Dimension labelSize;

    // icon part size.
    Dimension iconSize;

    // size of one element.
    Dimension elementSize;

    // selected item color.
    Color selClr;

    // current item color.
    Color curClr;

  }

  /**
   * Only marks the cache stale. Sizes are rebuilt on the next getLookData call, so several changes
   * in one batch cost a single recalculation.
   */
  static void invalid(HListGroup lo, ListGroupData dt) {

    dt.invalid = true;
  }

  /**
   * Rebuilds icon, label and element sizes when stale. Horizontally an element stacks the icon
   * above the label, so its width is the larger part and its height the sum. Vertically they sit
   * side by side, so its height is the larger part and its width the sum. Example: icon 20x16 and
   * label 60x12 give 60x28 horizontally and 80x16 vertically.
   */
  static void valid(HListGroup lo, ListGroupData dt) {

    if (true == dt.invalid) {
      HListElement[] elems = lo.getListContent();

      Dimension icon = getIconSize(lo, elems);
      Dimension label = getLabelSize(lo, elems);
      Dimension size;

      // When neither part has both dimensions positive, each element takes 32x32. The part sizes
      // are stored as they are, so renderVisible then draws no icon and no label.
      if (false == sizeIsSet(icon) && false == sizeIsSet(label)) {
        size = new Dimension(32, 32);
      } else {
        size = new Dimension();

        if (true == Utils.isHorizontal(lo)) {
          // The shared width is written back into both parts, so icon and label boxes span the
          // whole element.
          size.width = Math.max(label.width, icon.width);
          // horizontal orientation has same size.
          label.width = icon.width = size.width;

          if (icon.height > 0)
            size.height += icon.height;

          if (label.height > 0)
            size.height += label.height;

        } else {
          size.height = Math.max(label.height, icon.height);
          // vertical orientation has same size.
          label.height = icon.height = size.height;

          if (icon.width > 0)
            size.width += icon.width;

          if (label.width > 0)
            size.width += label.width;
        }
      }

      // store label/icon and element sizes.
      dt.iconSize = icon;
      dt.labelSize = label;
      dt.elementSize = size;
      // The client rectangle is only refreshed here, so bounds or inset changes reach layout and
      // hit testing only through invalid().
      dt.client = Utils.getClientRect(lo);
      dt.invalid = false;
    }
  }

  /**
   * Creates and attaches the cache on first use and always revalidates it, so callers can read the
   * sizes directly.
   */
  static ListGroupData getLookData(HListGroup lo) {

    ListGroupData rv = (ListGroupData) lo.getLookData("ListGroupData");

    if (rv == null) {
      rv = new ListGroupData();
      lo.setLookData("ListGroupData", rv);
    }

    valid(lo, rv);

    return rv;
  }

  /**
   * A zero or negative width or height counts as unset.
   */
  static boolean sizeIsSet(Dimension d) {

    if (0 >= d.width || 0 >= d.height) {
      return false;
    }
    return true;
  }

  /**
   * Takes the group's icon size and replaces each non-positive dimension with the largest icon
   * dimension among the elements. Images whose size is not yet known report -1 and do not raise
   * the maximum. With no sized icon the dimension stays non-positive.
   */
  static Dimension getIconSize(HListGroup lo, HListElement[] elems) {

    Dimension dim = lo.getIconSize();

    if (dim.width <= 0 || dim.height <= 0) {
      if (elems != null) {
        int w = 0;
        int h = 0;

        for (int i = 0; i < elems.length; i++) {

          Image img = elems[i].getIcon();

          if (img != null) {
            w = Math.max(img.getWidth(lo), w);
            h = Math.max(img.getHeight(lo), h);
          }
        }

        if (dim.width <= 0 && w > 0)
          dim.width = w;
        if (dim.height <= 0 && h > 0)
          dim.height = h;
      }
    }

    return dim;
  }

  /**
   * The width falls back to the widest non-empty label in the group's font. Without a font the
   * size is returned unchanged. Only a negative height takes the font height; zero is kept.
   */
  static Dimension getLabelSize(HListGroup lo, HListElement[] elems) {

    Dimension dim = lo.getLabelSize();

    // if width or height <= 0 calc user-maxwidth by fontmetric;
    if ((dim.width <= 0 || dim.height <= 0) && elems != null) {
      Font fnt = lo.getFont();

      if (fnt == null)
        return dim;

      FontMetrics metrics = lo.getFontMetrics(fnt);

      if (dim.width <= 0) {
        int w = 0;

        for (int i = 0; i < elems.length; i++) {
          String label = elems[i].getLabel();
          if (null != label && 0 < label.length()) {
            w = Math.max(metrics.stringWidth(label), w);
          }
        }

        if (w > 0)
          dim.width = w;
      }

      // set default height.
      if(dim.height < 0)
        dim.height = metrics.getHeight();
    }

    return dim;
  }

  /**
   * Derives the selection and current-item colors from the background brightness in HSB. A bright
   * background is scaled down: brightness 0.8 gives 0.56 and 0.4. A dark one is scaled up: 0.3
   * gives 0.42 and 0.6. A black background gets the gray pair, because scaling zero brightness
   * would stay black.
   */
  static void calcColor(HListGroup lo, ListGroupData dt) {

    // set color.
    Color white = lo.getBackground();

    if (null == white) {
      dt.curClr = Color.blue;
      dt.selClr = new Color(0, 0, 128);

    } else {

      // figure out other colors.
      float[] hsb = Color.RGBtoHSB(white.getRed(), white.getGreen(),
        white.getBlue(), null);

      if (hsb[2] == 0.0f) {

        dt.selClr = Color.darkGray;
        dt.curClr = Color.gray;

      } else {

        if(hsb[2] >= 0.5f){

          // bright background: darken the highlight colors.
          dt.selClr = Color.getHSBColor(hsb[0], hsb[1] * 0.7f,
              hsb[2] * 0.7f);
          dt.curClr = Color.getHSBColor(hsb[0], hsb[1] * 0.5f,
            hsb[2] * 0.5f);

        } else {

          dt.selClr = Color.getHSBColor(hsb[0], Math.min(hsb[1] * 1.4f, 1.f),
              hsb[2] * 1.4f);
            dt.curClr = Color.getHSBColor(hsb[0], Math.min(hsb[1] * 2.f, 1.f),
              hsb[2] * 2.f);
        }
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  public void showLook(Graphics g, HVisible l, int changed) {

    // Background first and borders last, so borders are drawn over the elements.
    fillBackground(g, l, changed);
    renderVisible(g, l, changed);
    renderBorders(g, l, changed);
  }

  /**
   * {@inheritDoc}
   */
  public void fillBackground(Graphics g, HVisible lo, int changed) {

    Utils.fillBackground(g, lo, changed);
  }

  /**
   * {@inheritDoc}
   */
  public void renderBorders(Graphics g, HVisible lo, int changed) {

    Utils.renderBorder(g, lo, getInsets(lo), changed, false);
  }

  /**
   * draw icon function.
   * 
   * @param g
   *            graphics.
   * @param img
   *            image.
   * @param x
   *            image destination x position.
   * @param y
   *            image destination y position.
   * @param w
   *            image destination width.
   * @param h
   *            image destination height.
   * @param resizeMode
   *            scale mode.
   */
  static void drawIcon(Graphics g, Image img, int x, int y, int w, int h,
      int resizeMode) {

    int iw = img.getWidth(null);
    int ih = img.getHeight(null);

    // nothing to draw while the image size is unknown.
    if (0 >= iw || 0 >= ih) {
      return;
    }

    // This clip replaces the caller's cell clip, so a centered image wider than the box is cut at
    // the box edge.
    g.setClip(x, y, w, h);

    // Centering can give a negative offset: a 40-wide image in a 32-wide box starts at x - 4. Any
    // resize mode other than 0, 1 or 2 draws nothing.
    if (resizeMode == 0) {

      // no scaling: center the image.
      g.drawImage(img, x + (w - iw) / 2, y + (h - ih) / 2, null);

    } else if (resizeMode == 2) {

      // scale the whole image into the destination area.
      g.drawImage(img, x, y, x + w - 1, y + h - 1, 0, 0, iw - 1, ih - 1,
          null);

    } else if (resizeMode == 1) {

      // scale the whole image into the destination area.
      g.drawImage(img, x, y, x + w - 1, y + h - 1, 0, 0, iw - 1, ih - 1,
          null);
    }
  }

  /**
   * draw label function.
   * 
   * @param g
   *            graphics.
   * @param str
   *            text string.
   * @param x
   *            label drawing area x position.
   * @param y
   *            label drawing area y position.
   * @param w
   *            label drawing area width.
   * @param h
   *            label drawing area height.
   * @param halign
   *            horizontal alignment.
   * @param valign
   *            vertical alignment.
   */
  static void drawLabel(Graphics g, String str, int x, int y, int w, int h,
      int halign, int valign) {

    // Measured with the Graphics' current font. drawString places the baseline, so the ascent is
    // added to the aligned top.
    FontMetrics fm = g.getFontMetrics();

    int lh = fm.getHeight();
    int lw = fm.stringWidth(str);
    g.setClip(x, y, w, h);

    g.drawString(str, Utils.getHOffset(x, w, lw, halign), Utils.getVOffset(y,
        h, lh, valign)
        + fm.getAscent());
  }

  /**
   * 
   * {@inheritDoc}
   */
  public void renderVisible(Graphics g, HVisible lo, int ch) {

    HListGroup lst = (HListGroup) lo;
    ListGroupData dt = getLookData(lst);

    int elemCount = lst.getNumItems();
    int pos = lst.getScrollPosition();

    // Nothing is drawn for an empty list or a negative scroll position.
    if (0 >= elemCount || 0 > pos)
      return;

    int edcur;

    if (false == lst.getSelectionMode()) {
      // -1 matches no index, so no item gets the current-item marking.
      edcur = -1;
    } else {
      edcur = lst.getCurrentIndex();
    }

    int vtt = getNumVisible(lst);

    // Keeps the last drawn index below the item count: with 10 items, pos 8 and 5 visible, only
    // items 8 and 9 are drawn.
    if (pos + vtt > elemCount)
      vtt = elemCount - pos;

    int end = pos + vtt - 1;

    // right-to-left and bottom-to-top orientations start from the far side.
    int orien = lst.getOrientation();

    // Recomputed on every paint, so a new background takes effect without invalidating the cache.
    calcColor(lst, dt);

    // image paint mode.
    int resizeMode = lst.getResizeMode();

    // label horizontal and vertical alignment.
    int labelHAlign = lst.getHorizontalAlignment();
    int labelVAlign = lst.getVerticalAlignment();

    // set default color;
    Color fgClr = lst.getForeground();
    g.setColor(fgClr);

    // copy the graphics and move its origin to the client area.
    g = g.create();
    g.translate(dt.client.x, dt.client.y);

    int ew = dt.elementSize.width;
    int eh = dt.elementSize.height;

    int iw = 0;
    int ih = 0;
    int lw = 0;
    int lh = 0;

    // Unset (negative) part sizes count as zero, so they do not shift the label offset.
    if (dt.iconSize.width >= 0)
      iw = dt.iconSize.width;
    if (dt.iconSize.height >= 0)
      ih = dt.iconSize.height;
    if (dt.labelSize.width >= 0)
      lw = dt.labelSize.width;
    if (dt.labelSize.height >= 0)
      lh = dt.labelSize.height;

    boolean isize = sizeIsSet(dt.iconSize);
    boolean lsize = sizeIsSet(dt.labelSize);

    int ix = 0;
    int iy = 0;

    int lx = 0;
    int ly = 0;

    int sx = 0;
    int sy = 0;

    // Each orientation sets the first cell origin and a step (sx, sy). The cell's cross-axis
    // extent is the whole client area. Reversed orientations start at the far edge and step
    // backwards. The label sits below the icon horizontally and to its right vertically.
    switch (orien) {

      default:
        // An unknown orientation is logged and falls through to the left-to-right layout.
        Debug.debug(" bad orientable !!!");

      case HOrientable.ORIENT_LEFT_TO_RIGHT:

        sx = ew;
        ix = 0;
        iy = 0;
        lx = 0;
        ly = ih;
        eh = dt.client.height;
        break;

      case HOrientable.ORIENT_RIGHT_TO_LEFT:

        sx = -ew;
        ix = lx = dt.client.width - ew;
        iy = 0;
        ly = ih;
        eh = dt.client.height;
        break;

      case HOrientable.ORIENT_TOP_TO_BOTTOM:

        sy = eh;
        ix = 0;
        iy = 0;
        lx = iw;
        ly = 0;
        ew = dt.client.width;
        break;

      case HOrientable.ORIENT_BOTTOM_TO_TOP:

        sy = -eh;
        ix = 0;
        lx = iw;
        iy = ly = dt.client.height - eh;
        ew = dt.client.width;
        break;
    }

    for (int i = pos; i <= end; i++) {

      HListElement elem = lst.getItem(i);

      g.setClip(ix, iy, ew, eh);

      // A selected item is filled with the selection color; if it is also current, a two-pixel
      // frame in the current color is drawn inside its edge. A current item that is not selected
      // is filled with the current color.
      if (lst.isItemSelected(i)) {

        g.setColor(dt.selClr);

        g.fillRect(ix, iy, ew, eh);

        if (i == edcur) {

          g.setColor(dt.curClr);
          // drawRect covers w + 1 pixels, so the -1 keeps the frame inside the cell. The second
          // ring is inset one pixel.
          g.drawRect(ix, iy, ew - 1, eh - 1);
          g.drawRect(ix + 1, iy + 1, ew - 3, eh - 3);

        }

        g.setColor(fgClr);

      } else if (i == edcur) {

        g.setColor(dt.curClr);

        g.fillRect(ix, iy, ew, eh);

        g.setColor(fgClr);

      }

      Image img = elem.getIcon();

      // skip icons while no icon size is known.
      if (img != null && true == isize) {
        drawIcon(g, img, ix, iy, iw, ih, resizeMode);
      }

      String label = elem.getLabel();

      // Labels need a known label size, and empty strings are skipped.
      if (label != null && true == lsize) {
        if (label.length() > 0) {
          drawLabel(g, label, lx, ly, lw, lh, labelHAlign, labelVAlign);
        }
      }

      // icon and label position.
      ix += sx;
      iy += sy;

      lx += sx;
      ly += sy;
    }

    // Disposing the copy leaves the caller's Graphics with its own origin and clip.
    if (g != null)
      g.dispose();
  }

  /**
   * 
   * {@inheritDoc}
   */
  public void widgetChanged(HVisible lo, HChangeData[] list) {

    HListGroup lst = (HListGroup) lo;

    // No cache yet means no layout to update, and no repaint is requested either.
    ListGroupData dt = (ListGroupData) lst.getLookData("ListGroupData");

    if (null != dt) {

      for (int i = 0; i < list.length; i++) {

        switch (list[i].hint) {

          // These hints leave the cached sizes as they are.
          case 4:
          case 7:
          case 12:
          case 17:
          case 18:
          case 23:
            break;

          // These hints force the sizes to be recomputed on next use.
          case 10:
          case 14:
          case 15:
          case 16:
          case 19:
          case 20:
          case 24:
            invalid(lst, dt);
            break;

          default:
            Debug.debug(HVisible.getChangesString(list[i].hint) +
            " change was recieved!!!");
            break;
        }
      }

      // of cause repaint self.
      lst.repaint();
    }
  }

  /**
   * 
   * {@inheritDoc}
   */
  public Dimension getMinimumSize(HVisible lo) {

    HListGroup lst = (HListGroup) lo;

    // The insets are read outside the lock; only the cache is read under it.
    Insets ins = getInsets(lst);

    Dimension ds;

    synchronized (lst.LOCK) {

      ListGroupData dt = getLookData(lst);

      ds = new Dimension(dt.elementSize);
    }

    if (ins != null) {
      ds.width += ins.left + ins.right;
      ds.height += ins.top + ins.bottom;
    }

    return ds;
  }

  /**
   * 
   * {@inheritDoc}
   */
  public Dimension getMaximumSize(HVisible lo) {

    HListGroup lst = (HListGroup) lo;
    Insets ins = getInsets(lst);

    int cnt = lst.getNumItems();

    if (0 >= cnt) {
      // An empty list reports 32767 in both dimensions.
      return new Dimension(32767, 32767);
    }

    Dimension ds;

    synchronized (lst.LOCK) {

      ListGroupData dt = getLookData(lst);

      // Otherwise every item is laid end to end along the list axis: 10 items of 80x16 in a
      // vertical list give 80x160 plus insets.
      ds = new Dimension(dt.elementSize);

      if (true == Utils.isHorizontal(lst)) {
        ds.width *= cnt;
      } else {
        ds.height *= cnt;
      }
    }

    if (ins != null) {
      ds.width += ins.left + ins.right;
      ds.height += ins.top + ins.bottom;
    }

    return ds;
  }

  /**
   * 
   * {@inheritDoc}
   */
  public Dimension getPreferredSize(HVisible lo) {

    HListGroup lst = (HListGroup) lo;
    Insets ins = getInsets(lst);

    Dimension ds;

    // the preferred size is a whole number of elements.
    synchronized (lst.LOCK) {
      ListGroupData dt = getLookData(lst);

      ds = Utils.getDefaultSize(lst);

      // a user-set default size is rounded down to whole elements.
      if (ds.width != -1 && ds.height != -1) {
        if (Utils.isHorizontal(lst)) {
          ds.width = (ds.width / dt.elementSize.width) * dt.elementSize.width;
          ds.width = Math.max(ds.width, dt.elementSize.width);
        } else {
          ds.height = (ds.height / dt.elementSize.height) * dt.elementSize.height;
          ds.height = Math.max(ds.height, dt.elementSize.height);
        }

      } else {
        ds = new Dimension(dt.elementSize);

        // default elementCount is 5;
        if (true == Utils.isHorizontal(lst))
          ds.width *= 5;
        else
          ds.height *= 5;
      }
    }

    if (ins != null) {
      ds.width += ins.left + ins.right;
      ds.height += ins.top + ins.bottom;
    }

    return ds;
  }

  /**
   * 
   * {@inheritDoc}
   */
  public int hitTest(HOrientable lo, Point pt) {

    // Returns the absolute item index under the point. It returns -1 when the point is outside the
    // client area, the list is empty, or the index passes the last item.
    HListGroup lst = (HListGroup) lo;
    int hit = -1;

    synchronized (lst.LOCK) {

      ListGroupData dt = getLookData(lst);

      int pos = lst.getScrollPosition();
      int cnt = lst.getNumItems();

      if (true == dt.client.contains(pt) && cnt > 0) {

        int orien = lst.getOrientation();

        // Integer division picks the whole cell; reversed orientations count from the far edge.
        // Example: top-to-bottom with client.y 10 and element height 16: y 45 gives 35 / 16 = 2,
        // plus the scroll position.
        switch (orien) {

          case HOrientable.ORIENT_LEFT_TO_RIGHT:
            hit = (pt.x - dt.client.x) / dt.elementSize.width;
            break;

          case HOrientable.ORIENT_RIGHT_TO_LEFT:
            hit = (dt.client.x + dt.client.width - 1 - pt.x) / dt.elementSize.width;
            break;

          case HOrientable.ORIENT_TOP_TO_BOTTOM:

            hit = (pt.y - dt.client.y) / dt.elementSize.height;
            break;

          case HOrientable.ORIENT_BOTTOM_TO_TOP:
            hit = (dt.client.y + dt.client.height - 1 - pt.y) / dt.elementSize.height;
            break;

          default:
            Debug.debug(" bad orientable!!!!");
            // An unknown orientation resolves to the first visible item.
            hit = 0;
            break;
        }

        hit += pos;
        if (hit >= cnt) {
          hit = -1;
        }
      }
    }

    return hit;
  }

  /**
   * 
   * {@inheritDoc}
   */
  public Integer getValue(HOrientable lo, Point hit) {

    // A list group yields no value for a point.
    return null;
  }

  public Insets getInsets(HVisible lo)
  {
    return Utils.getInsets(lo);
  }

  public Insets getElementInsets() {

      return null;
  }

  public boolean isOpaque(HVisible lo)
  {
    return Utils.isOpaque(lo);
  }

  /**
   * Counts only whole elements along the list axis: client width 250 with element width 80 gives
   * 3. An unknown orientation gives 0.
   */
  public int getNumVisible(HVisible lo) {

    HListGroup lst = (HListGroup) lo;

    int num = 0;

    synchronized (lst.LOCK) {

      ListGroupData dt = getLookData(lst);

      switch (lst.getOrientation()) {

        case HOrientable.ORIENT_LEFT_TO_RIGHT:
        case HOrientable.ORIENT_RIGHT_TO_LEFT:

          num = dt.client.width / dt.elementSize.width;
          break;

        case HOrientable.ORIENT_TOP_TO_BOTTOM:
        case HOrientable.ORIENT_BOTTOM_TO_TOP:

          num = dt.client.height / dt.elementSize.height;
          break;

        default:
          Debug.debug(" bad orientable!!!!");
      }

    }

    return num;
  }
}
