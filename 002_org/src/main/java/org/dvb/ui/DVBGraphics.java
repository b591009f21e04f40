/*
 * Abstract Graphics2D base for DVB drawing that adds DVB alpha-composite rules and an image type
 * tag. DVBBufferedImage.createGraphics sets that tag through setType.
 */
package org.dvb.ui;

import java.awt.Color;
import java.awt.Graphics2D;

public abstract class DVBGraphics extends Graphics2D {

	/**
	 * Stays TYPE_BASE unless the creating image sets another type.
	 */
	protected int type = DVBBufferedImage.TYPE_BASE;
	
	protected DVBGraphics(){
		
	}
	
	public abstract int[] getAvailableCompositeRules();
	
	/**
	 * Returns the requested colour's red, green, blue and alpha unchanged as a DVBColor.
	 */
	public DVBColor getBestColorMatch(Color color){
		return new DVBColor(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
	}
	
	public abstract Color getColor();
	
	public abstract DVBAlphaComposite getDVBComposite();
	public abstract void setDVBComposite(DVBAlphaComposite alphaComposite) throws UnsupportedDrawingOperationException;
	
	public int getType(){
		return type;
	}
	
	public abstract void setColor(Color color);
	
	public String toString(){
		return (new StringBuffer()).append(getClass().getName()).append("font=").append(getFont()).append(" color=").append(getColor()).toString();
	}
	
	protected void setType(int type){
		this.type = type;
	}

}
