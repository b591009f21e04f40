package org.havi.ui;

import java.awt.Image;

import org.havi.ui.event.HFocusEvent;
import org.havi.ui.event.HFocusListener;

/**
 * The HAnimation class is a navigable animation.
 * <p>
 * HAnimation extends HStaticAnimation and it's look is HAnimateLook.
 *
 */

public class HAnimation extends HStaticAnimation implements HNavigable {
    private static final long serialVersionUID = -6345141338815697509L;

    /**
     * Every HNavigable method forwards to this per-instance helper.
     */
    NavigatorHelper navHelper = new NavigatorHelper(this);

    /** The default look. */
    private static XletLocalLook defLook = new XletLocalLook() {
        // Builds the HAnimateLook that get() returns until setDefaultLook stores another.
        protected Object initialValue() {
            return new HAnimateLook();
        }
    };

    /**
     * implements getInitialLook() from HVisible
     */
    HLook getInitialLook() {
        // Reads the default look at call time, so it reflects the latest setDefaultLook.
        return HAnimation.getDefaultLook();
    }
    
    public HAnimation() {
        super();
    }
    
    /**
     * Constructs an animation object.
     * 
     * @param fwdAnimIcons
     *            the images of the animation
     */
    public HAnimation(Image[] fwdAnimIcons, int delay, int playMode, int repeatCount,
            int x, int y, int width, int height) {
        super(fwdAnimIcons, delay, playMode, repeatCount, x, y, width, height);
    }

    /**
     * Constructs an HAnimation which has images for the focused state also.
     * 
     * @param fwdAnimIcons
     *            the images of the animation
     * @param backAnimIcons
     *            the images for the focused state
     */
    public HAnimation(Image[] fwdAnimIcons, Image[] backAnimIcons, int delay,
            int playMode, int repeatCount, int x, int y, int width, int height) {
        super(fwdAnimIcons, delay, playMode, repeatCount, x, y, width, height);
        // backAnimIcons are stored for state 129, the focused state, after the superclass has set
        // up fwdAnimIcons. A null array is passed through as given.
        setAnimateContent(backAnimIcons, FOCUSED_STATE);
    }

    /**
     * Constructor
     * 
     */
    public HAnimation(Image[] fwdAnimIcons, int delay, int playMode, int repeatCount) {
        super(fwdAnimIcons, delay, playMode, repeatCount);
    }

    /**
     * Constructs an HAnimation which has images for the focused state also.
     * 
     * @param fwdAnimIcons
     *            the images of the animation
     * @param backAnimIcons
     *            the images for the focused state
     */
    public HAnimation(Image[] fwdAnimIcons, Image[] backAnimIcons, int delay,
            int playMode, int repeatCount) {
        super(fwdAnimIcons, delay, playMode, repeatCount);
        // Same as the full constructor: the focused-state frames go to state 129.
        setAnimateContent(backAnimIcons, FOCUSED_STATE);
    }

    // /////////////////////////////////////////////////////////////////////////////////////
    // //Here follows some new methods to support inheritance and look
    // switchability//
    // /////////////////////////////////////////////////////////////////////////////////////

    /**
     * set the default look.
     * @param look The default Look.
     */
    static public void setDefaultLook(HAnimateLook look) {
        // Only calls to getDefaultLook made afterwards see the new look.
        defLook.set(look);
    }

    /**
     * get the default look.
     * @return The default Look.
     */
    static public HAnimateLook getDefaultLook() {
        // The cast holds because setDefaultLook only accepts an HAnimateLook and initialValue
        // creates one.
        return (HAnimateLook) defLook.get();
    }

    /**
     * This method allows to program the move made by a navigation event in any
     * direction.
     * 
     * @see org.havi.ui.HNavigable#setMove
     * @param key
     *            The key that generates the navigation event.
     * @param navigable
     *            The HNavigble that should gain focus when the key event occur.
     */
    public void setMove(int key, HNavigable navigable) {
        // The key-to-target mapping is stored by navHelper; this class keeps no copy.
        navHelper.setMove(key, navigable);
    }

    /**
     * This method allows to ask where the move made by a navigation event in
     * any direction will be targeted.
     * 
     * @see org.havi.ui.HNavigable#getMove
     * @param key
     *            The key that generates the navigation event.
     * @return The HNavigable: if a move has been defined, return it, otherwise
     *         null
     */
    public HNavigable getMove(int key) {

        return navHelper.getMove(key);
    }

    /**
     * This method defines the focus traversal for the four direction keys. This
     * is a preferred focus chain. Note that this may be overridden if there is
     * a more than one component that has been programmed to move into a
     * particular destination. In that case, any one of those components may
     * appear as the source of a focus traversal, depending on which was
     * activated last.
     * 
     * @param up
     *            Component to gain focus on an up key event
     * @param down
     *            Component to gain focus on an down key event
     * @param left
     *            Component to gain focus on an left key event
     * @param right
     *            Component to gain focus on an right key event
     */
    public void setFocusTraversal(HNavigable up, HNavigable down,
            HNavigable left, HNavigable right) {

        // Arguments are given as up, down, left, right and passed on in that order.
        navHelper.setFocusTraversal(up, down, left, right);
    }

    /**
     * Returns whether this component is selected.
     * 
     * @see org.havi.ui.HNavigable#isSelected
     * @return true if the component is selected
     */
    public boolean isSelected() {

        // Selection state is tracked by navHelper, which updates it when focus events are
        // processed.
        return navHelper.isSelected();
    }

    /**
     * Set the sound that should be played when this visible component gains
     * focus.
     * 
     * @param s
     *            default sound to be played
     */
    public void setGainFocusSound(HSound s) {
        // Sounds are stored and played by navHelper.
        navHelper.setGainFocusSound(s);
    }

    /**
     * Set the sound that should be played when this visible component loses
     * focus.
     * 
     * @param s
     *            default sound to be played
     */
    public void setLoseFocusSound(HSound s) {
        navHelper.setLoseFocusSound(s);
    }

    /**
     * @see #setGainFocusSound(HSound)
     */
    public HSound getGainFocusSound() {
        return navHelper.getGainFocusSound();
    }

    /**
     * @see #setLoseFocusSound(HSound)
     */
    public HSound getLoseFocusSound() {
        return navHelper.getLoseFocusSound();
    }

    /**
     * This method add a new HFocusListener to this HNavigable.
     * 
     * @param listener
     *            - The listener to add to this HNavigable
     */
    public void addHFocusListener(HFocusListener listener) {
        // Listeners are held by navHelper and notified when processHFocusEvent runs.
        navHelper.addHFocusListener(listener);
    }

    /**
     * This method removes the listener from this HNavigable.
     * 
     * @param listener
     *            - the listener to remove from this HNOavigable.
     */
    public void removeHFocusListener(HFocusListener listener) {
        navHelper.removeHFocusListener(listener);
    }

    /**
     * This method returns all the key codes that can be mapped to a navigation
     * event on this component.
     * 
     * @see NavigatorHelper
     * @return The keycodes that can generate a move
     */
    public int[] getNavigationKeys() {
        // The key set is whatever navHelper has mapped so far.
        return navHelper.getNavigationKeys();
    }

    /**
     * NavigatorHelper
     */
    public void processHFocusEvent(HFocusEvent event) {
        // All focus handling, including sounds and listener notification, happens in navHelper.
        navHelper.processHFocusEvent(event);
    }
}
