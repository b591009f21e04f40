package org.havi.ui;

import java.awt.Color;
import java.awt.Font;

import org.havi.ui.event.HActionEvent;
import org.havi.ui.event.HActionListener;

/**
 * An <code>HTextButton</code> is the object that is manipulated by the user. It is identical in its appearance to an <code>HText</code> component, but can cause an action to occur when it is activated.
 * <p>
 * In theory, a complex button could be made by compositing several HText components with other components. This is not recommended, as doing so would result in additional code for the keys and request (e.g. ACTIVATE) processing, as well as mechanisms for keeping the components states in sync and a means to convey interactions state changes.

 * Inorder to support the ability to animate a button, <code>HTextButton</code> extends <code>HText</code>.
 * <p>
 * The button, implemented by <code>HTextButton</code>, may have one or more associated actions. The <code>HActionable</code> interface provides methods for setting the button's associated action(s), including methods for receiving <code>HActionEvents</code> and setting the button's action command.
 * The action command is a <code>String</code> that identifies the action associated with the button.
 *
 *
 */
public class HTextButton  extends HText implements HActionable{

    private static final long serialVersionUID = -1670538434690424109L;
	//
	//# Static variables
	//

	
	/**
	 * Default Look : <code>HTextLook</code>
	 */
	private static XletLocalLook defLook = new XletLocalLook(){
		// Separate from the HText default, so setting either class default does not change the
		// other.
		protected Object initialValue(){
			return new HTextLook();
		}
	};


	/**
	 * Store the action id. When action event sent to the listener, 
	 * getActionCommand of the event should be this string.
	 */
	private String actionCommand;
	
	/**
	 * Store the sound. When action performed, the sound should be played.
	 */
	private HSound actionSound;
	
	/**
	 * Store the listener of action
	 */
	private HActionListener hActionListeners;
	
	//To implement HActionable
		  
	
	/**
	 * Construct a new, visible, <code>HTextButton</code> with the default
	 * look, no text content, and size of zero.
	 */
	public HTextButton() {}
	
	/**
	 * Construct a new, visible, <code>HTextButton</code> with
	 * the default look, the text content and size specified.
	 * @param text the text content
     * @param x the x-coordinate of this view 
     * @param y the y-coordinate of this view 
     * @param width the width of this view 
     * @param height the height of this view 
     */	
	 public HTextButton(String text,
				int x, int y, 
				int width, int height) {
		super(text,x,y,width,height);
		// The activated state shows the same text as the normal and focused states.
		setTextContent(text,HState.ACTIONED_STATE);
	}

    /**
     * Construct a new, visible, <code>HTextButton</code> with
     * the specified look, the text content and size specified.
     * @param text the text content
     * @param x the x-coordinate of this view 
     * @param y the y-coordinate of this view 
     * @param width the width of this view 
     * @param height the height of this view 
     * @param font the <code>Font</code> to use in <code>HSinglelineText</code>
     * @param foreground the <code>Color</code> of the text
     * @param background the <code>Color</code> of the background behind the text
     * @param layoutManager The text layout manager for the <code>HStaticText</code>
     */	
	public HTextButton(String text,
				int x, int y, 
				int width, int height,
				Font font,
				Color foreground, Color background,
				HTextLayoutManager layoutManager) {				 	
		super(text,x,y,width,height,font,foreground,background,layoutManager);
		setTextContent(text,HState.ACTIONED_STATE);
	}
		
    /**
     * Construct a new, visible, <code>HTextButton</code> with
     * the default look and the specified text content.
     * @param text the text content
     */	
	public HTextButton(String text){
		super(text);
		setTextContent(text,HState.ACTIONED_STATE);
	}
    
    /**
     * Construct a new, visible, <code>HTextButton</code> with
     * the specified look, the text content.
     * @param text the text content
     * @param font the <code>Font</code> to use in <code>HSinglelineText</code>
     * @param foreground the <code>Color</code> of the text
     * @param background the <code>Color</code> of the background behind the text
     * @param layoutManager The text layout manager for the <code>HStaticText</code>
     */	
	public HTextButton(String text,Font font,
				Color foreground, Color background,
				HTextLayoutManager layoutManager){				 	
		super(text,font,foreground,background,layoutManager);
		setTextContent(text,HState.ACTIONED_STATE);
	}


	
                
        /**
         * Add an HActionListener. HActionListeners 
         * registered will be notified when the action associated with this
         * HTextButton has been performed.
         * 
         * @param l the HActionListener to be added.
         * @see org.havi.ui.HActionable
         * @see org.havi.ui.HActionable#addHActionListener
          * @see org.havi.ui.HActionable#removeHActionListener
        */
	public void addHActionListener(HActionListener l){
		// HEventMulticaster returns the new chain, which replaces the stored one.
		hActionListeners = HEventMulticaster.add(hActionListeners, l);
	}


        /**
         * Remove an HActionListener.
         *@see org.havi.ui.HActionable
         * @see org.havi.ui.HActionable#addHActionListener
         */
	public void removeHActionListener(HActionListener l){
		hActionListeners = HEventMulticaster.remove(hActionListeners, l);
	}

	/**
	 * Get the command string of this button, to identify the user action.
	 */
	public String getActionCommand(){
		return actionCommand;
	}

	/**
	 * Set the action command
	 */
	public void setActionCommand(String actionCommand){
		this.actionCommand = actionCommand;
	}


	/**
	 * Set the sound to be played when button 
	 * is activated
	 */
	public void setActionSound(HSound soundToPlay){
		actionSound = soundToPlay;
	}
	
	/**
	 * Get current action sound
	 */
	public HSound getActionSound(){
		return actionSound;
	}
    
    /**
     * Process HActionEvents.
     * @param e the event to process
     * @see org.havi.ui.event.HActionEvent
     */
	public void processHActionEvent(HActionEvent e) {
		// A disabled button ignores the event completely: no state change, no sound and no
		// listeners.
		if (isEnabled()==false) {
			return;
		}

		//set state to activated
		setInteractionState(getInteractionState() | HState.ACTIONED_STATE_BIT);
		
		// The sound is started before the listeners are notified.
		if(null != actionSound) {
			actionSound.play();
		}
		if(null != hActionListeners) {
			hActionListeners.actionPerformed(e);
		}
			
		//unset state to activated
		setInteractionState(getInteractionState() & (~HState.ACTIONED_STATE_BIT));
	}
    
    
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
		// Affects only HTextButton instances created afterwards through getInitialLook.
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
