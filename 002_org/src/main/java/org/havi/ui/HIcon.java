package org.havi.ui;

import java.awt.Image;

import org.havi.ui.event.HFocusEvent;
import org.havi.ui.event.HFocusListener;

/**
 * An <code>HIcon</code> is a navigable icon showing a single image which is
 * not animated.
 */
public class HIcon extends HStaticIcon implements HNavigable {

    /**
     * Serialized form identifier. Keep it stable so stored instances stay readable.
     */
    private static final long serialVersionUID = 7258469129000168979L;

     /**
     * A static instance of the default look to use with this component.
     */
    private static XletLocalLook defLook = new XletLocalLook() {
            // Supplies the HGraphicLook that getDefaultLook returns before setDefaultLook has
            // stored one.
            protected Object initialValue() {
                return new HGraphicLook();
            }
    };


    /**
     * Handles navigation, focus sounds and focus listeners for this icon.
     */
    NavigatorHelper navHelper;

    /**
     * Fetches the default look to be used when this icon is added 
     * to a <code>HContainer</code> if no look has been defined by calling 
     * <code>setLook</code>.
     *
     * @return the default <code>HGraphicLook</code> in the current scope.
     */
    HLook getInitialLook() {
        // Resolved through the static default, so a look set by setDefaultLook applies to icons
        // that have no look of their own.
        return getDefaultLook();
    }

    
	/**
     * Constructs a new HIcon that contains an initially null image.
	 */    
    public HIcon() {
	// Every constructor creates navHelper, because all navigation, focus-sound and listener
	// methods delegate to it.
	navHelper = new NavigatorHelper(this);
    }
 
    /**
     * Constructs a new icon with the specified image, which is also used
     * for the focused state.
     * <p>
     * @param icon the image to display and from which bounds are derived.
     */
    public HIcon(Image icon) {
        
	super(icon);
	navHelper = new NavigatorHelper(this);
	// The normal image doubles as the focused image, so gaining focus does not blank the icon.
	setGraphicContent(icon, HState.FOCUSED_STATE);
	
    }
    
    /**
     * Constructs a new icon with the specified image, the specified position
     * and the specified bounds. The image is also used for the focused state.
     * <p>
     * @param icon the image to display
     *
     * @param Ix the left boundary position of the icon
     * @param Iy the top boundary position of the icon
     * @param Iw the width of the icon in pixels
     * @param Ih the height of the icon in pixels
     */
    public HIcon(Image icon, int Ix, int Iy, int Iw, int Ih) {
	super(icon, Ix, Iy, Iw, Ih);
	navHelper = new NavigatorHelper(this);
	setGraphicContent(icon, HState.FOCUSED_STATE);
    }
    
    
    
    /**
     * Constructs a new icon with a normal image and a focus image.
     * @param icon1 the image to display normally
     * @param icon2 the image to display when focused
     *
     * @param Ix the left boundary position of the icon
     * @param Iy the top boundary position of the icon
     * @param Iw the width of the icon in pixels
     * @param Ih the height of the icon in pixels
     */
    public HIcon(Image icon1, Image icon2, int Ix, int Iy, int Iw, int Ih) {
	/* NB. if we pass icon2 (the focus icon) as the superclasses first icon,
	 *     and icon1 as the normal icon; then the icon size is picked up from
	 *     the (parents) focus icon instead of the normal icon.  This could
	 *     cause problems when the focus image is larger than the normal one
	 *     (we shouldn't clip the normal image to the focus image size). Having both
         *     icons the same size is an applications responsibility.
         */
    	super(icon1, Ix, Iy, Iw, Ih);
    	navHelper = new NavigatorHelper(this);
    	// The focus image also serves the selected-focused state, so a selected icon keeps the
    	// focus image while focused.
    	setGraphicContent(icon2, HState.FOCUSED_STATE);
    	setGraphicContent(icon2, HState.ACTIONED_FOCUSED_STATE);
    }
    
    
    /**
     * Stores as default display properties for all icons created
     * in the current application context. HIcons are rendered initially
     * using these display properties.
     * @param lnf The look object defining how the icons will look
     */
    public static void setDefaultLook(HGraphicLook lnf){
       // Stored through defLook, so it affects lookups made through getDefaultLook.
       defLook.set(lnf);
    }

    /**
     * Fetches the default <code>HGraphicLook</code> object to 
     * be used when this icon is added to a <code>HContainer</code> if no 
     * look has been defined by calling <code>setLook</code>.
     * @return the <code>HGraphicLook</code> object defined in the current scope
     *         to be used when this icon is added to a <code>HContainer</code>
     *         if no look has been defined.
     */
    public static HGraphicLook getDefaultLook(){
        // The cast holds as long as only setDefaultLook and initialValue store values, since both
        // supply HGraphicLook.
        return (HGraphicLook) defLook.get();
    }
    
    /**
     * Sets the component to navigate to when focus is moved following an event for
     * which there is a valid registered listener.
     */       
    
    public void setMove(int event, HNavigable dest){ navHelper.setMove(event, dest); }
    
    /**
     * Gets the component to navigate to following an event for which there
     * is a valid registered listener.
     */
     
     public HNavigable getMove(int event){ return navHelper.getMove(event); }
     
     
    /**
     * Sets the component to navigate to when each of the focus move actions are performed.
     */
    public void setFocusTraversal(HNavigable up,HNavigable down,HNavigable left,HNavigable right) {
    	navHelper.setFocusTraversal(up,down,left,right);
    }
    
    /**
     * Checks to see whether currently in the selected state or not.
     */
    public boolean isSelected() { return navHelper.isSelected(); }
    
    /**
     * Sets the gain focus sound.
     */
    public void setGainFocusSound(HSound gfs) {navHelper.setGainFocusSound(gfs); }
    
    /**
     * Sets the lose focus sound.
     */
    public void setLoseFocusSound(HSound lfs) {navHelper.setLoseFocusSound(lfs); }
    /*
     * Returns the gain focus sound (may be null).
     */
    public HSound getGainFocusSound() { return navHelper.getGainFocusSound(); }
    
    /**
     * Returns the lose focus sound (may be null).
     */
    public HSound getLoseFocusSound() { return navHelper.getLoseFocusSound(); }
    
    /**
     * Adds the specified HFocus listener to this HIcon.
     */
    
    public void addHFocusListener(HFocusListener listener) {navHelper.addHFocusListener(listener);}
     
     /**
     * Removes the specified HFocus listener from this HIcon.
     */
    
    public void removeHFocusListener(HFocusListener listener) {navHelper.removeHFocusListener(listener);}
    
    /**
     * Fetches an array of action id's identifying the navigation keys to
     * be processed by an HNavigable.
     * @return an array of action key id's
     */
    
    public int[] getNavigationKeys() {return navHelper.getNavigationKeys();}
    
    /**
     * Processes an HFocusEvent.
     */
    public void processHFocusEvent(HFocusEvent event) {navHelper.processHFocusEvent(event);}
}
