package org.havi.ui;

import java.awt.Color;
import java.awt.Font;

import org.havi.ui.event.HFocusEvent;
import org.havi.ui.event.HFocusListener;

/**
 * An <code>HText</code> component can display different text content (including applying different styles) depending on the component's focused state. It implements the <code>HTextEffect</code> and <code>HNavigable</code> interfaces to perform these functions 
 * <p>
 * In theory, a complex button could be made by compositing several HText components with other components, but this is not recommended, mostly because of the complexities this option introduces and the fact that <code>HTextButton</code> can be animated. If a complex interactive text component is required, use the more flexible text input components provided: <code>HTextField</code>.
 * <p>
 * The content of the <code>HText</code> component changes in reaction to the interactions undergone by the component representing the state of the component. Providing a set of contents (e.g. colors and images) that depends upon the <code>HState</code> enables the component to undergo animation. 
 *
 */
public class HText extends HStaticText implements HNavigable{

		private static final long serialVersionUID = 1239214591750819313L;
	//
	//# Static variables
	//
		
	/**
	 * Default Look : <code>HTextLook</code>
	 */
	private static XletLocalLook defLook = new XletLocalLook(){
		// Kept apart from the HStaticText default, so changing either class default does not
		// affect the other.
		protected Object initialValue(){
			return new HTextLook();
		}
	};
		  
    /**
	 * Helper object implmenting all HNavigable behaviours.
	 */
	NavigatorHelper navHelper = new NavigatorHelper(this);	

        /**
         * Construct a new, visible, <code>HText</code> with the default
         * look, no text content, and size of zero.
         */
	public HText(){
		super();
	}
    
        /**
         * Construct a new object <code>HText</code>  with the default
         * look and the text content for focused state set to the same text.
         * @param text the text content
         */
	public HText(String text){
		super(text);
		// The superclass stores text for NORMAL_STATE; the focused state gets the same text.
		setTextContent(text,HState.FOCUSED_STATE);
	}

       /**
         * Construct a new object <code>HText</code> with the default
         * look and the specified text content and text content for focused state.
         * @param text the text content
         * @param focusText the text content when focused
         */
	public HText(String text, String focusText){
		super(text);
		// focusText is shown only while focused; text is used in every other state.
		setTextContent(focusText,HState.FOCUSED_STATE);
	}


    /**
     * Construct a new visible object <code>HText</code> with the default
     * look, the text content and size specified. Text content when focused matches text content when not focused.
     * @param text the text content
     * @param x the x-coordinate of this view 
     * @param y the y-coordinate of this view 
     * @param width the width of this view 
     * @param height the height of this view 
     */
 	public HText(String text,  
    				int x, int y, 
    				int width, int height) {
		
		super(text,x,y,width,height);
		// Both states show the same text.
		setTextContent(text,HState.FOCUSED_STATE);
	}

    /**
     * Construct a new visible object <code>HText</code> with the default
     * look, the text content when focused and size  specified.
     * @param text the text content when not focused
     * @param focusText the text content when focused
     * @param x the x-coordinate of this view 
     * @param y the y-coordinate of this view 
     * @param width the width of this view 
     * @param height the height of this view 
     */
	public HText(String text, String focusText,  
    				int x, int y, 
    				int width, int height) {
		
		super(text,x,y,width,height);
		// The unfocused text is set by the superclass and the focused text here.
		setTextContent(focusText,HState.FOCUSED_STATE);
	}
	
	/**
     * Construct a new visible object <code>HText</code> 
     * with the specified look, the focused state text content set to the same text content. In "out of focus" state the same layout manager is used as for "in focus" state.
     * @param text the text content in both states
     * @param font the <code>Font</code> to use in <code>HSinglelineText</code>
     * @param foreground the <code>Color</code> of the text
     * @param background the <code>Color</code> of the background behind the text
     * @param layoutManager The text layout manager for the <code>HStaticText</code>
     */
	public HText(String text,
				 Font font,
				 Color foreground, Color background,
				 HTextLayoutManager layoutManager) {
		
		// The superclass builds the component at zero size at the origin; the focused state then
		// copies the text.
		super(text,font,foreground,background,layoutManager);
		setTextContent(text,HState.FOCUSED_STATE);
	}


	/**
     * Construct a new visible object <code>HText</code> 
     * with the specified look and text content. In "out of focus" state the same layout manager is used as for "in focus" state.
     * @param text the text content in "out of focus" state
     * @param focusText the text content in "in focus" state
     * @param font the <code>Font</code> to use in <code>HSinglelineText</code>
     * @param foreground the <code>Color</code> of the text
     * @param background the <code>Color</code> of the background behind the text
     * @param layoutManager The text layout manager for the <code>HStaticText</code>
     */
	public HText(String text, String focusText,
				 Font font,
				 Color foreground, Color background,
				 HTextLayoutManager layoutManager) {
		
		// Font, colors and layout manager are shared by both states; only the text differs.
		super(text,font,foreground,background,layoutManager);
		setTextContent(focusText,HState.FOCUSED_STATE);
	}
	
	
	/**
     * Construct a new visible object <code>HText</code> 
     * with the specified look, the text content and size specified. In "out of focus" state the same layout manager is used as for "in focus" state.
     * @param text the text content in both states
     * @param x the x-coordinate of this view 
     * @param y the y-coordinate of this view 
     * @param width the width of this view 
     * @param height the height of this view 
     * @param font the <code>Font</code> to use in <code>HSinglelineText</code>
     * @param foreground the <code>Color</code> of the text
     * @param background the <code>Color</code> of the background behind the text
     * @param layoutManager The text layout manager for the <code>HStaticText</code>
     */
	public HText(String text, 
    			int x, int y, 
    			int width, int height,
    			Font font,
				Color foreground, Color background,
				HTextLayoutManager layoutManager) {
		
		// Same as above, but with size and position given.
		super(text,x,y,width,height,font,foreground,background,layoutManager);
		setTextContent(text,HState.FOCUSED_STATE);
	}
	
	/**
     * Construct a new visible object <code>HText</code> 
     * with the specified look, the text content and size specified. In "out of focus" state the same layout manager is used as for "in focus" state.
     * @param text the text content in "out of focus" state
     * @param focusText the text content in "in focus" state
     * @param x the x-coordinate of this view 
     * @param y the y-coordinate of this view 
     * @param width the width of this view 
     * @param height the height of this view 
     * @param font the <code>Font</code> to use in <code>HSinglelineText</code>
     * @param foreground the <code>Color</code> of the text
     * @param background the <code>Color</code> of the background behind the text
     * @param layoutManager The text layout manager for the <code>HStaticText</code>
     */
	public HText(String text, String focusText, 
    			int x, int y, 
    			int width, int height,
    			Font font,
				Color foreground, Color background,
				HTextLayoutManager layoutManager) {

		super(text,x,y,width,height,font,foreground,background,layoutManager);
		setTextContent(focusText,HState.FOCUSED_STATE);
	}

   
        /**
         * Set moves.
         * @param direction the direction of move
         * @param component the component whose move is set
         * @see org.havi.ui.HNavigable
         * @see org.havi.ui.HNavigable#setMove
         * @see org.havi.ui.HNavigable#getMove
         */
	public void setMove(int direction, HNavigable component){
		// Move targets are kept by navHelper, not by this component.
		navHelper.setMove(direction, component);
	}
    
        /**
         * Get moves.
         * @param direction the direction of move
         * @see org.havi.ui.HNavigable
         * @see org.havi.ui.HNavigable#getMove
         * @see org.havi.ui.HNavigable#setMove
         */
	public HNavigable getMove(int direction){
		return navHelper.getMove(direction);
	}
    
        /**
         * See {@link org.havi.ui.HNavigable#setFocusTraversal}
         */
	public void setFocusTraversal(HNavigable up, HNavigable down,
						   HNavigable left, HNavigable right){
		// All four targets are handed to navHelper in a single call.
		navHelper.setFocusTraversal(up, down, left, right);
	}


	/**
	 * See {@link org.havi.ui.HNavigable#isSelected}
	 */
	public boolean isSelected(){
		return navHelper.isSelected();
	}
    
        /**
         * See {@link org.havi.ui.HNavigable#setGainFocusSound}
         */
	public void setGainFocusSound(HSound gainFocus){
		navHelper.setGainFocusSound(gainFocus);
	}
    
        /**
         * See {@link org.havi.ui.HNavigable#setLoseFocusSound}
         */
	public void setLoseFocusSound(HSound loseFocus){
		navHelper.setLoseFocusSound(loseFocus);
	}
    
        /**
         * See {@link org.havi.ui.HNavigable#getGainFocusSound}
         */
	public HSound getGainFocusSound(){
		return navHelper.getGainFocusSound();
	}
    
        /**
         * See {@link org.havi.ui.HNavigable#getLoseFocusSound}
         */
	public HSound getLoseFocusSound(){
		return navHelper.getLoseFocusSound();
	}
    
        /**
         * See {@link org.havi.ui.HNavigable#addHFocusListener}
         */
	public void addHFocusListener(HFocusListener listener){
		navHelper.addHFocusListener(listener);
	}
    
        /**
         * See {@link org.havi.ui.HNavigable#removeHFocusListener}
         */
	public void removeHFocusListener(HFocusListener listener){
		navHelper.removeHFocusListener(listener);
	}
    
        /**
         * See {@link org.havi.ui.HNavigable#getNavigationKeys}
         */
	public int[] getNavigationKeys() {
		return navHelper.getNavigationKeys();
	}
	
	/**
	 * Return true.
	 */
	public boolean isFocusTraversable(){
		// Always reports focus-traversable, whatever the enabled or visible state.
		return true;
	}
	
       /**
         * See {@link org.havi.ui.HNavigable} for details of use
         */
	public void processHFocusEvent(HFocusEvent e){navHelper.processHFocusEvent(e);}

    
    /**
     * returns current initial <code>HLook</code>
     * @return current initial <code>HLook</code>
     */		        
	HLook getInitialLook(){ return getDefaultLook(); }

    /**
     * Set the default look for this class.
     * @param look the default <code>HTextLook</code> of this class
     * @see #getDefaultLook
     * @see org.havi.ui.HComponent#setLook
     * @see org.havi.ui.HComponent#getLook
     */		        
	public static void setDefaultLook(HTextLook look) {
		// Affects only HText instances created afterwards through getInitialLook; the HStaticText
		// and HTextButton defaults are separate.
		defLook.set(look);
	}
    
    /**
     * Get the default look for this class.
     * @see #setDefaultLook
     * @see org.havi.ui.HComponent#setLook
     * @see org.havi.ui.HComponent#getLook
     */		        
	public static HTextLook getDefaultLook() {
        return (HTextLook)defLook.get();
    }
}
