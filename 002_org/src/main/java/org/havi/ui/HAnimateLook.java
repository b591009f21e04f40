package org.havi.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

/**
 * The HAnimateLook class renders HVisibles that perform animations on the
 * screen.
 * <p>
 * The role of the look in this case is to render that particular frame and to
 * use the stored position from the HAnimateEffect interface to decide which
 * frame to show.
 * <p>
 * Loading, initializing and running of the effect is not performed by the Look
 * but by the HAnimateEffect.
 * 
 */
public class HAnimateLook implements HExtendedLook {
    /**
     * No state is set here; curImg stays null until showLook runs.
     */
    public HAnimateLook() {
    }

    /**
     * This method is responsible for filling the bacground of the HVisible.
     * Behaviour is undefined if the HVisibles background mode is set to
     * NO_BACKGROUND_FILL.
     * 
     * @param g
     *            A graphics context
     * @param v
     *            The HVisible to fill the background for
     * @param state
     *            The state o fthe HVisible
     */
    public void fillBackground(Graphics g, HVisible v, int state) {
        Utils.fillBackground(g, v, state);
    }

    /**
     * This method is resposible for rendering any border on the HVisble.
     * 
     * @param g
     *            A graphics context
     * @param v
     *            The HVisible to draw the borders around
     * @param state
     *            The state of the HVisible
     */
    public void renderBorders(Graphics g, HVisible v, int state) {
        Utils.renderBorder(g, v, getInsets(v), state, true);
    }

    /**
     * This method is responsible for rendering the HVisible.
     * 
     * @param g
     *            A graphics context
     * @param v
     *            The HVisible to render
     * @param state
     *            The state of the HVisible
     */
    public void renderVisible(Graphics g, HVisible v, int state) {

        // check precondition
        if (null == curImg)
            return;

        // These remain -1 unless the aspect-preserving branch fills them.
        int destLeft = -1, destRight = -1, destTop = -1, destBottom = -1;

        Image a_icon = curImg;

        int a_resizeMode = v.getResizeMode();
        Insets pad = this.getInsets(v);

        int targetWidth;
        int targetHeight;

        if (pad != null) {
            targetWidth = v.getWidth() - pad.left - pad.right;
            targetHeight = v.getHeight() - pad.top - pad.bottom;
        } else {
            targetWidth = v.getWidth();
            targetHeight = v.getHeight();
        }
        int imageWidth;
        int imageHeight;

        // draw only when both the image and the target area have a size
        if (a_icon != null && (imageWidth = a_icon.getWidth(v)) > 0
                && (imageHeight = a_icon.getHeight(v)) > 0 && targetWidth > 0
                && targetHeight > 0) {

            // The image is clipped to the target rather than scaled. Source and destination spans
            // are equal, so pixels are copied 1:1 and the top-left part is kept.
            if (a_resizeMode == HVisible.RESIZE_NONE) {
                imageWidth = Math.min(imageWidth, targetWidth);
                imageHeight = Math.min(imageHeight, targetHeight);
                int x,y;
                switch( v.getHorizontalAlignment() ){
                case HVisible.HALIGN_CENTER:
                // Justified alignment is drawn the same as centred.
                case HVisible.HALIGN_JUSTIFY: 
                    x = pad.left + (targetWidth - imageWidth) / 2;
                    break;
                case HVisible.HALIGN_RIGHT:
                    x = pad.left + (targetWidth - imageWidth);
                    break;                
                case HVisible.HALIGN_LEFT:
                default:
                    x = pad.left;
                }
                
                switch( v.getVerticalAlignment() ){
                case HVisible.VALIGN_CENTER:
                case HVisible.VALIGN_JUSTIFY:
                    y = pad.top + (targetHeight - imageHeight) / 2;
                    break;  
                case HVisible.VALIGN_BOTTOM:
                    y = pad.top + (targetHeight - imageHeight);
                    break;
                case HVisible.VALIGN_TOP:
                default:
                    y = pad.top;
                }
                g.drawImage(a_icon, x, y, x
                        + imageWidth - 1, y + imageHeight - 1, 0, 0,
                        imageWidth - 1, imageHeight - 1, v);

            } else if (a_resizeMode == HVisible.RESIZE_ARBITRARY) {
                // create scaled image, and paint it
                g.drawImage(a_icon, pad.left, pad.top, pad.left
                        + targetWidth - 1, pad.top + targetHeight - 1, 0, 0,
                        imageWidth - 1, imageHeight - 1, v);
            } else if (a_resizeMode == HVisible.RESIZE_PRESERVE_ASPECT) {                                

                // the shorter side fills the target, the other side is scaled
                if( imageWidth * targetHeight <= imageHeight * targetWidth ){//horz short

                    // Cross-multiplying compares the aspect ratios without floating point. Image
                    // 50x100 in target 200x200 gives 10000 <= 20000, new_w = 100 and left =
                    // pad.left + 50. Integer division truncates new_w.
                    int new_w = imageWidth * targetHeight/ imageHeight;
                    destLeft =pad.left + ( targetWidth - new_w)/2;
                    destRight = destLeft+new_w;



                    destTop = pad.top ;
                    destBottom = pad.top + targetHeight;
                    targetWidth = new_w;
                }

                else{ //vert short

                    // Image 100x50 in target 200x200 gives new_h = 100 and top = pad.top + 50, so
                    // the image spans the full width, centred vertically.
                    int new_h = imageHeight * targetWidth/  imageWidth;
                    destTop = pad.top + (targetHeight - new_h )/2;
                    destBottom = destTop + new_h;


                    destLeft = pad.left ;
                    destRight = pad.left +targetWidth;
                    targetHeight = new_h;
                }

                // The whole image is scaled into the box computed above.
                g.drawImage (a_icon,   destLeft, destTop, destRight - 1, destBottom - 1,
                             0, 0, imageWidth - 1, imageHeight - 1, v);
            }

        }
    }

    /**
     * This method is responsible for rendering the Visible.
     * 
     * @param g
     *            A graphics context
     * @param c
     *            The HComponent to render
     * @param state
     *            The state of the component
     */
    public void showLook(Graphics g, HVisible c, int state) {
        // c must be an HAnimateEffect, and its position must index the content found for state,
        // either directly or through the fallback chain. Otherwise the cast or the array access
        // throws.
        Image[] view;
        int length;

        view = getContent(c, state);
        length = view != null ? view.length : 0;
        if (length > 0) {
            Image img = view[((HAnimateEffect) c).getPosition()];
            showImage(g, c, img, state);
        } else {
            // With no frame, background and borders are still painted; renderVisible then returns
            // early.
            showImage(g, c, null, state);
        }
    }

    /**
     * Causes a repaint of this HVisible. Called when any change occurs to the
     * component
     */
    public void widgetChanged(HVisible c, HChangeData[] changeList) {
        // Any change repaints the whole component.
        c.repaint();
    }

    /**
     * This method is responsible for determining the minimum size the visible
     * should be.
     * 
     * @param c
     *            The component for which the minimum size should be determined
     * @return The minimum dimension of the visible
     */
    public Dimension getMinimumSize(HVisible c) {
        Dimension result;

        if (hasAnimateContent(c)) {
            if (c.getResizeMode() == HVisible.RESIZE_NONE) {
                // Frames are not scaled under RESIZE_NONE, so the largest frame is the minimum.
                // Otherwise the smallest frame is.
                result = getMaxSize(c);
            } else {
                result = getMinSize(c);
            }
        } else {
            result = Utils.getDefaultSize(c);
            // An unknown default side falls back to 1 pixel before insets are added.
            if (result.width == -1) result.width = 1;
            if (result.height == -1) result.height = 1;
        }

        Insets insets = getInsets(c);
        result.width += (insets.left + insets.right);
        result.height += (insets.top + insets.bottom);

        return result;
    }

    /**
     * This method is responsible for determing the preferred size of the
     * visible.
     * 
     * @param c
     *            The component for which the preferred size should be
     *            determined
     * @return The preferred dimension of the visible.
     */
    public Dimension getPreferredSize(HVisible c) {
        Dimension result;
        Insets pad = this.getInsets(c);
        Dimension def = Utils.getDefaultSize(c);
        boolean hasMax = (def.width != -1) && (def.height != -1);

        // A default size set on both sides wins. Lines below also apply each side on its own when
        // only one is set.
        if (hasMax) {
            result = def;
        } else if (hasAnimateContent(c)) {
            if (c.getResizeMode() == HVisible.RESIZE_NONE) {
                result = getMaxSize(c);
            } else {
                // A resizable animation prefers its current size plus insets.
                result = c.getSize();
            }
            result.width += pad.left + pad.right;
            result.height += pad.top + pad.bottom;
        } else {
            result = c.getSize();
        }

        if (def.width != -1) {
            result.width = def.width + pad.left + pad.right;
        }
        if (def.height != -1) {
            result.height = def.height + pad.top + pad.bottom;
        }

        return result;
    }

    /**
     * This method is responsible for returning the maximum dimensions of the
     * visible.
     * 
     * @param c
     *            The component for which the maximum size should be determined.
     * @return The maximum dimension of the visible.
     */
    public Dimension getMaximumSize(HVisible c) {
        Dimension result;

        if (hasAnimateContent(c)) {

            Insets pad = this.getInsets(c);

            if (c.getResizeMode() == HVisible.RESIZE_NONE) {
                result = getMaxSize(c);
                // No frame reported a size, so the maximum is unbounded.
                if ((-1 == result.width) || (-1 == result.height))
                    return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
            } else {
                result = c.getSize();
            }
            result.width += pad.left + pad.right;
            result.height += pad.top + pad.bottom;
        } else
            result = new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);

        return result;
    }

    /**
     * This method informs the calling component whether this look is opaque.
     * 
     * @param c
     *            The component for which the opaque state is being enquired
     * @return The opaque state of the component
     */
    public boolean isOpaque(HVisible c) {
        // Always reports non-opaque, so the background fill does not have to cover every pixel.
        return false;
    }

    /**
     * This method returns the insets of the visible. The default insets returned 
     * by this method are look's defined insets. 
     * 
     * @param c
     *            The component for which the insets are to be returned
     * @return The insets for the component
     */
    public Insets getInsets(HVisible c) {
        return Utils.getInsets(c);
    }

    // falls back through the state table until a state with content is found
    static Image[] getContent(HVisible c, int state){
    	Image[] view = null;
        int myState;
        myState = state;
        do {
            view = c.getAnimateContent(myState);
            myState = HVisible.TRANSTABLE[myState - HVisible.NORMAL_STATE];
        } while ((null == view) && (-1 != myState));

        return view;
    }

    private boolean hasAnimateContent(HVisible c) {
        Image view[] = null;

        // States 128 to 134 are checked; content in any of them counts.
        for (int state = 128; state < 135; state++) {
            view = c.getAnimateContent(state);
            if (null != view && view.length > 0)
                return true;
        }
        return false;
    }

    /**
     * Image.getWidth and getHeight return -1 while unknown, so a -1 side here means no frame
     * reported that dimension.
     */
    private Dimension getMaxSize(HVisible v) {
        int w = -1;
        int h = -1;
        Image[] img;
        // Only an array identical to the last non-empty one is skipped. Scanning a repeated array
        // again cannot change a maximum.
        Image[] temp = null; // Avoid same image array instance twice.

        for (int state = 128; state < 135; state++) {
            img = v.getAnimateContent(state);
            if (temp == img)
                continue;
            if (null != img && img.length > 0) {
                temp = img;
                for (int i = 0; i < img.length; i++) {
                    int nw = img[i].getWidth(v);
                    int nh = img[i].getHeight(v);

                    if (nw > w)
                        w = nw;
                    if (nh > h)
                        h = nh;
                }
            }
        }
        return new Dimension(w, h);
    }

    /**
     * Sizes of -1 are ignored. Short.MAX_VALUE remains on a side for which no frame reported a
     * size.
     */
    private Dimension getMinSize(HVisible v) {
        int w = Short.MAX_VALUE;
        int h = Short.MAX_VALUE;
        Image[] img;
        Image[] temp = null;

        for (int state = 128; state < 135; state++) {
            img = v.getAnimateContent(state);
            if (temp == img)
                continue;
            if (img != null && img.length > 0) {
                temp = img;
                for (int i = 0; i < img.length; i++) {
                    int nw = img[i].getWidth(v);
                    int nh = img[i].getHeight(v);

                    if ((-1 != nw) && (nw < w))
                        w = nw;
                    if ((-1 != nh) && (nh < h))
                        h = nh;
                }
            }
        }
        return new Dimension(w, h);
    }

    /**
     * Holds only the frame from the most recent showLook call on this look instance; renderVisible
     * reads it.
     */
    private Image curImg;

    /**
     * Order matters: background first, then borders, then the frame on top. All three use the
     * state showLook was given.
     */
    private void showImage(Graphics g, HVisible v, Image img, int state) {
        curImg = img;
        fillBackground(g, v, state);
        renderBorders(g, v, state);
        renderVisible(g, v, state);
    }

}
