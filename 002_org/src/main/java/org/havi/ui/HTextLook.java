package org.havi.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * Draws an HVisible's text through its HTextLayoutManager. Sizes are computed by
 * HDefaultTextLayoutManager when the component has one; otherwise they come from the component's
 * default size.
 */
public class HTextLook implements HExtendedLook
{

    /**
     * Ritorna lo spazio all'interno del componente dove scritte e componenti
     * contenuti possono figurare
     * @param comp Widget a cui applicare la vista
     * @return Spazio libero su Widget
     */
    public Insets getInsets(HVisible comp) {
        return Utils.getInsets(comp);
    }

    /**
     * Ritorna l'area massima su cui la vista puo' lavorare
     * @param comp Widget a cui applicare la vista
     * @return L'area massima di lavoro
     */
    public Dimension getMaximumSize(HVisible comp)
    {
        // A manager-computed size is used only when both sides are strictly between 0 and 32767.
        // Anything else, including having no manager, yields 32767x32767 with no insets added.
        Dimension size = null;
        HTextLayoutManager manager = comp.getTextLayoutManager();
        if (manager != null) {
            if (manager instanceof HDefaultTextLayoutManager) {
                HDefaultTextLayoutManager m = (HDefaultTextLayoutManager) manager;
                size = m.getMaximumSize(comp);
                if (size != null && size.width > 0 && size.height > 0
                    && size.width < 32767 && size.height < 32767) {

                    Insets inset = getInsets(comp);

                    // Insets are added only to a valid computed size. For example, 200x40 with
                    // insets 2 on every side gives 204x44.
                    size.width += inset.left + inset.right;
                    size.height += inset.top + inset.bottom;
                } else size = new Dimension(32767, 32767);  // max
            }
            else {
                size = new Dimension(32767, 32767);  // max
            }
        }

        return (size == null) ? new Dimension(32767, 32767) : size;

    }

    /**
     * Ritorna l'area minima su cui la vista puo'/deve lavorare
     * @param comp Widget a cui applicare la vista
     * @return L'area minima di lavoro richiesta
     */
    public Dimension getMinimumSize(HVisible comp)
    {
        Dimension minsize = null;
        Insets inset = getInsets(comp);
        HTextLayoutManager manager = comp.getTextLayoutManager();
        if (manager != null) {
            if (manager instanceof HDefaultTextLayoutManager) {
                HDefaultTextLayoutManager m = (HDefaultTextLayoutManager) manager;
                minsize = m.getMinimumSize(comp);
                // A null or non-positive minimum from the manager falls back to the component's
                // default size.
                if (minsize == null || minsize.width <= 0 || minsize.height <= 0) {
                    minsize = Utils.getDefaultSize(comp);
                }
            } else {
                minsize = Utils.getDefaultSize(comp);
            }
        } else {
            minsize = Utils.getDefaultSize(comp);
        }
        // An unset (-1) default side becomes 10 before insets are added. For example, width -1
        // with left 3 and right 2 insets gives 15.
        if (minsize.width == -1) {
            minsize.width = 10;
        }
        if (minsize.height == -1) {
            minsize.height = 10;
        }
        minsize.width += inset.left + inset.right;
        minsize.height += inset.top + inset.bottom;

        return minsize;
    }

    /**
     * Ritorna l'area x e y ideale in cui dovrebbe lavorare
     * @param comp Widget a cui applicare la vista
     * @return L'area ideale
     */
    public Dimension getPreferredSize(HVisible comp)
    {
        Dimension defaultSize = Utils.getDefaultSize(comp);
        Insets inset = Utils.getInsets(comp);
        Dimension size = null;
        // When both default sides are set, size is that same Dimension object. The override steps
        // below then add the insets to it exactly once.
        if (defaultSize.width != -1 && defaultSize.height != -1) {
            size = defaultSize;
        } else {
            HTextLayoutManager manager = comp.getTextLayoutManager();
            if (manager instanceof HDefaultTextLayoutManager) {
                HDefaultTextLayoutManager m = (HDefaultTextLayoutManager) manager;
                size = m.getPreferredSize(comp);
            }

            // The component's current size is the fallback and gets no insets here. A default side
            // set below still replaces its value and adds insets.
            if (size == null || size.width <= 0 || size.height <= 0) {
                size = comp.getSize();
            } else {
                size.width += inset.left + inset.right;
                size.height += inset.top + inset.bottom;
            }
        }
        // a default size set on the component overrides the computed one
        if (defaultSize.width != -1) {
            // A width of 100 with insets 4 and 6 yields 110. Any computed width is discarded.
            size.width = defaultSize.width;
            size.width += inset.left + inset.right;
        }
        if (defaultSize.height != -1) {
            size.height = defaultSize.height;
            size.height += inset.top + inset.bottom;
        }

        return size;
    }

    /**
     * Ritorna se la vista copre anche lo sfondo oppure no
     * @param comp Widget a cui applicare la vista
     * @return true se lo sfondo e' coperto, false altrimenti
     */
    public boolean isOpaque(HVisible comp)
    {
        return Utils.isOpaque(comp);
    }

    
    /**
     * The order matters: background first, then text, then borders, so borders are drawn over the
     * text.
     */
    public void showLook(Graphics g, HVisible comp, int state)
    {
        fillBackground(g, comp, state);
        renderVisible(g, comp, state);
        renderBorders(g, comp, state);
    }

    /**
     *setta un widget stato cambiato
     *@param comp Widget al quale appartiene la vista
     */
    public void widgetChanged(HVisible comp, HChangeData[] changes)
    {
        comp.repaint();
    }


    public void fillBackground(Graphics g, HVisible comp, int state)
    {

        Utils.fillBackground(g, comp,state);
    }
    public void renderBorders(Graphics g, HVisible comp, int state)
    {
        boolean outOfBox = true;
        // HTextButton borders are rendered with outOfBox false. All other components use true.
        if (comp instanceof HTextButton)
        {
            outOfBox = false;
        }
        Utils.renderBorder(g, comp, getInsets(comp), state, outOfBox);
    }

    public void renderVisible(Graphics g, HVisible comp, int state)
    {
        Color c = comp.getForeground();
        Insets insets = getInsets(comp);

        if (null != c)
        {

            // With no foreground colour, the text keeps whatever colour g already holds.
            g.setColor(c);

        }
        HTextLayoutManager m = comp.getTextLayoutManager();


        String str = getContent(comp, state);

        // Nothing is drawn without a layout manager, or when no state in the fallback chain has
        // text.
        if ((null != m) && (null != str))
        {

            m.render(str, g, comp, insets);

        }

    }
    // falls back through the state translation table until some text is found
    private static String getContent(HVisible c, int state)
    {
        String text = null;
        int i=state;
        do
        {
            text = c.getTextContent(i);
            // TRANSTABLE is indexed by state minus NORMAL_STATE, so state must be a valid state or
            // the array lookup fails. An entry of -1 ends the chain, and null is returned if no
            // state had text.
            i = HVisible.TRANSTABLE[i - HVisible.NORMAL_STATE];
        }
        while((null == text) && (-1 != i));
        return text;
    }


}
