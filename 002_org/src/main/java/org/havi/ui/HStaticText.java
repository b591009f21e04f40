package org.havi.ui;

import java.awt.Color;
import java.awt.Font;

/**
 * An <code>HStaticText</code> provides a simple mechanism for displaying
 * text that is not part of the user interface.
 * <code>HStaticText</code> implements the <code>HTextEffect</code>
 * interface to provide this.
 *
 */

public class HStaticText extends HVisible implements HNoInputPreferred {

    private static final long serialVersionUID = -574963003468178436L;
    
	/**
	 * Default Look : <code>HTextLook</code>
	 */
	private static XletLocalLook defLook = new XletLocalLook(){
		// Supplies the look returned by getDefaultLook until setDefaultLook replaces it.
		protected Object initialValue(){
			return new HTextLook();
		}
	};
    
    /**
     * Construct a new, visible, <code>HStaticText</code> with the default
     * look, no text content, and size of zero.
     */
    public HStaticText(){
		super();		
	}
        
    /**
     * Construct a new visible object <code>HStaticText</code> with the default
     * look , the text content and size specified.
     * @param text the text content
     * @param x the x-coordinate of this view 
     * @param y the y-coordinate of this view 
     * @param width the width of this view 
     * @param height the height of this view 
     */		        
    public HStaticText(String text,  
    					int x, int y, 
    					int width, int height) {
		super(x,y,width,height);
		// The text is stored for NORMAL_STATE only.
		setTextContent(text,HState.NORMAL_STATE);
	}

    /**
     * Construct a new visible object <code>HStaticText</code> with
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
    public HStaticText(String text,  
    					int x, int y, 
    					int width, int height,
    					Font font,
				 		Color foreground, Color background,
				 		HTextLayoutManager layoutManager) {
				 			
		// Font, colors and layout manager are applied only after the text content is set.
		this(text, x, y, width, height);
		
		setTextLayoutManager(layoutManager);
		setFont(font);
		setBackground(background);
		setForeground(foreground);
	}
    
    /**
     * Construct a new object <code>HStaticText</code> with the default
     * look and the text content specified.
     * @param text the text content
     */		        
    public HStaticText(String text){
		// Size and position come from the no-argument superclass constructor.
		super();
		setTextContent(text, HState.NORMAL_STATE);
	}

    /**
     * Construct a new object <code>HStaticText</code> with the default
     * look and the specified look and text content.
     * @param text the text content
     * @param font the <code>Font</code> to use in <code>HSinglelineText</code>
     * @param foreground the <code>Color</code> of the text
     * @param background the <code>Color</code> of the background behind the text
     * @param layoutManager The text layout manager for the <code>HStaticText</code>
     */		        
    public HStaticText(String text,  
					   Font font,
				 	   Color foreground, 
				 	   Color background,
				 	   HTextLayoutManager layoutManager) {
				 			
		// Zero size at the origin.
		this(text,0,0,0,0,font,foreground,background,layoutManager);
	}


    /**
     * returns current initial <code>HLook</code>
     * @return current initial <code>HLook</code>
     */		        
	HLook getInitialLook(){ return getDefaultLook(); }


    /**
     * Assign a <code>HLook</code> to this visible object.
     * <p>
     * When <code>HLook</code> is not null, an exception is thrown if
     * it is not an <code>HTextLook</code> or subtype.
     * @param look a new <code>HLook</code> for this object
     * @exception org.havi.ui.HInvalidLookException
     * @see org.havi.ui.HComponent#setLook
     * @see org.havi.ui.HVisible#setLook
     */		        
	public void setLook(HLook look) throws HInvalidLookException{
		// A null look is passed on; any other look must be an HTextLook or a subtype.
		if( look != null && !(look instanceof HTextLook)){
			throw new HInvalidLookException("the look must be a HTextLook");
		}
	
		super.setLook(look);
	}
	
    /**
     * Set the default look for this class.
     * @param look the default <code>HLook</code> of this class
     * @see #getDefaultLook
     * @see org.havi.ui.HComponent#setLook
     * @see org.havi.ui.HComponent#getLook
     */		        
	public static void setDefaultLook(HTextLook look) {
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
