package org.havi.ui;

import java.awt.Image;

/** 
 * An <code>HStaticIcon</code> provides a simple mechanism for displaying a graphic image that is part of the background of a component, or that is not required to be focused or otherwise manipulated by a user. It does this by implementing the <code>HGraphicEffect</code> interface.
 * <p>
 * The <code>HStaticIcon</code> has no method for setting the image used when focused. This is because the <code>HStaticIcon</code> is not focusable. In general, static icons should be used for decorative or illustrative elements rather than elements that provide information that is part of the user interface.
 *
 */
public class HStaticIcon extends HVisible implements HNoInputPreferred {
    
	private static final long serialVersionUID = 3053756360590739172L;
	//
	// Data
	//

	/**
	 * Default Look
	 */
	private static XletLocalLook defLook = new XletLocalLook(){
		// Supplies the look returned by getDefaultLook until setDefaultLook replaces it.
		protected Object initialValue(){
			return new HGraphicLook();
		}
	};

	// Access the default look of this class by
	// getDefaultLook() or setDefaultLook() methods.


	//
	// Look and Theme management
	//

	HLook getInitialLook(){ return getDefaultLook(); }

	//
	// Public interface
	//
	
	/**
	 * Construct a new, visible, <code>HStaticIcon</code> with the default
	 * look, no image, and size of zero.
	 * 
	 */
	public HStaticIcon(){
		super();
	}	
	
	
	/**
	 * Construct a new visible object <code>HStaticIcon</code> with the default
	 * look, the image specified, and the size specified.
	 *
	 * @param image the content of this visible object
	 * @param x the x-coordinate of this view 
	 * @param y the y-coordinate of this view 
	 * @param width the width of this view 
	 * @param height the height of this view 
	 */
	public HStaticIcon(Image image, int x, int y, int width, int height) {		
		
		super( x, y, width, height);
		// A null image is skipped, so no NORMAL_STATE content is set rather than null being
		// stored.
		if(image != null) {
			setGraphicContent(image, HState.NORMAL_STATE);
		}		
			
	}
	

	/**
	 * Construct a new visible object <code>HStaticIcon</code> with the default
	 * look and the image specified.
	 *
	 * @param image the content of this visible object
	 */
	public HStaticIcon(Image image) {		
		
		// Size and position come from the no-argument superclass constructor. Only a non-null
		// image is set as NORMAL_STATE content.
		if(image != null) {
			setGraphicContent(image, HState.NORMAL_STATE);
		}
	}

	
	/**
	 * Set the look of the <code>HStaticIcon</code>. If the look is not
	 * a kind of <code>HGraphicLook</code>, an Exception is thrown. 
	 *
	 * @param look the look of the <code>HStaticIcon</code> to set
	 * @exception org.havi.ui.HInvalidLookException
	 * @see org.havi.ui.HComponent#setLook
	 * @see org.havi.ui.HVisible#setLook
	 */
	public void setLook(HLook look) throws HInvalidLookException {
		// A null look is passed on; any other look must be an HGraphicLook before the superclass
		// sees it.
		if( look != null && !(look instanceof HGraphicLook))
		    throw new HInvalidLookException("the look must be a HGraphicLook");
	
		super.setLook(look);
	}

	/**
	 * Set the default look of this class.
	 * @param look the look to be set as the default look of this class
	 * @see #getDefaultLook
	 * @see org.havi.ui.HVisible#setLook
	 */
	public static void setDefaultLook(HGraphicLook look){
		defLook.set(look);
	}
	
	/**
	 * Get the default look of this class.
	 * @see #setDefaultLook
	 */
	public static HGraphicLook getDefaultLook(){
		return (HGraphicLook)defLook.get();
	}

}
