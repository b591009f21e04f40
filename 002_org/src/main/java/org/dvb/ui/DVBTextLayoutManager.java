/*
 * Paints an HVisible's text by turning this manager's alignment, start corner, wrapping and
 * spacing settings into a TextRenderer built fresh for each render call. The setters for
 * alignment, orientation and start corner ignore values that are not among their constants;
 * spacing, wrapping and insets are stored as given. render paints inside the component size minus
 * the insets passed in. It then compares the renderer's preferred size with that area and tells
 * registered TextOverflowListeners which way the text overflowed.
 */
package org.dvb.ui;

import cn.com.rolltech.ui.TextRenderer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.LinkedList;

import org.havi.ui.HTextLayoutManager;
import org.havi.ui.HVisible;

public class DVBTextLayoutManager implements HTextLayoutManager {

	public static final int HORIZONTAL_START_ALIGN = 1;
	public static final int HORIZONTAL_END_ALIGN = 2;
	public static final int HORIZONTAL_CENTER = 3;
	
	public static final int VERTICAL_START_ALIGN = 4;
	public static final int VERTICAL_END_ALIGN = 5;
	public static final int VERTICAL_CENTER = 6;
	
	public static final int LINE_ORIENTATION_HORIZONTAL = 10;
	public static final int LINE_ORIENTATION_VERTICAL = 11;
	
	public static final int START_CORNER_UPPER_LEFT = 20;
	public static final int START_CORNER_UPPER_RIGHT = 21;
	public static final int START_CORNER_LOWER_LEFT = 22;
	public static final int START_CORNER_LOWER_RIGHT = 23;
	
	/**
	 * -1 means the renderer's own default line spacing; any other value is passed to
	 * setDefLineSpace.
	 */
	private static final int DEFAULT_LINE_SPACE_VALUE = -1;
	
	private int horizontalAlign = HORIZONTAL_START_ALIGN;
	private int verticalAlign = VERTICAL_START_ALIGN;
	private int lineOrientation = LINE_ORIENTATION_HORIZONTAL;
	private int startCorner = START_CORNER_UPPER_LEFT;
	private boolean textWrap = true;
	private int lineSpace = DEFAULT_LINE_SPACE_VALUE;
	private int letterSpace = 0;
	/**
	 * The tab spacing reaches the renderer only while it is positive.
	 */
	private int horizontalTabSpace = 56;
	private Insets insets = new Insets(0, 0, 0, 0);
	private LinkedList overflowListeners = new LinkedList();
	
	public DVBTextLayoutManager(){
		
	}
	
	/**
	 * Every argument goes through its setter, so an invalid alignment such as 7 leaves the default
	 * HORIZONTAL_START_ALIGN in place.
	 */
	public DVBTextLayoutManager(int horizontalAlignment, int verticalAlignment, int lineOrientation, int startCorner, boolean textWrapping, int lineSpacing, int letterSpacing, int horizontalTabSpacing){
		setHorizontalAlign(horizontalAlignment);
		setVerticalAlign(verticalAlignment);
		setLineOrientation(lineOrientation);
		setStartCorner(startCorner);
		setTextWrapping(textWrapping);
		setLineSpace(lineSpacing);
		setLetterSpace(letterSpacing);
		setHorizontalTabSpacing(horizontalTabSpacing);
	}
	
	private TextRenderer createRenderer(){

		// Alignment constants map to the renderer's codes: start 0, end 1, center 2.
		int horizontalAlignment;
		int verticalAlignment;
		int lineFormat = 0;
		
		switch(horizontalAlign)
		{
		case HORIZONTAL_START_ALIGN:
			horizontalAlignment = 0;
			break;
		case HORIZONTAL_END_ALIGN:
			horizontalAlignment = 1;
			break;
		case HORIZONTAL_CENTER:
			horizontalAlignment = 2;
			break;
		default:
			horizontalAlignment = 3;
		}
		
		switch(verticalAlign)
		{
		case VERTICAL_START_ALIGN:
			verticalAlignment = 0;
			break;
		case VERTICAL_END_ALIGN:
			verticalAlignment = 1;
			break;
		case VERTICAL_CENTER:
			verticalAlignment = 2;
			break;
		default:
			verticalAlignment = 3;
		}
		
		// The start corner counts only when both alignments are start; HORIZONTAL_CENTER with
		// START_CORNER_LOWER_RIGHT still gives lineFormat 0.
		if(horizontalAlignment == 0 && verticalAlignment == 0)
		{
			switch(startCorner)
			{
			case START_CORNER_UPPER_LEFT:
				lineFormat = 0;
				break;
			case START_CORNER_UPPER_RIGHT:
				lineFormat = 1;
				break;
			case START_CORNER_LOWER_LEFT:
				lineFormat = 2;
				break;
			case START_CORNER_LOWER_RIGHT:
				lineFormat = 3;
				break;
			default:
				lineFormat = 0;
			}

		}
		
		TextRenderer textRenderer = new TextRenderer(null, null, textWrap, false, true, false, false, horizontalAlignment, verticalAlignment, lineFormat, null, null, Integer.MAX_VALUE);
		
		if(lineSpace!=DEFAULT_LINE_SPACE_VALUE)
		textRenderer.setDefLineSpace(lineSpace);
		// Letter spacing of zero or less leaves the renderer's default.
		if(letterSpace>0)
		textRenderer.setLetterSpace(letterSpace);
		if(horizontalTabSpace>0)
		textRenderer.setTabSpace(horizontalTabSpace);
		
		return textRenderer;
	}
	
	public void render(String text, Graphics g, HVisible component, Insets insets){
	    Dimension d = component.getSize();
		TextRenderer textRenderer = createRenderer();
		int width = 0;
		int height = 0;
		
		// Insets apply only when some side is positive; a 200x100 component with left/right 10 and
		// top/bottom 5 gets a 180x90 area drawn from (10,5).
		if(insets!=null&&(insets.top>0||insets.left>0||insets.bottom>0||insets.right>0))
		{
			width = d.width - insets.left - insets.right ;
			height = d.height - insets.top - insets.bottom;
			g.translate(insets.left, insets.top);
		}
		else
		{
			width = d.width;
			height = d.height;
		}
		
		// Painting is skipped when the inner area is empty or negative, but the overflow check
		// below still runs.
		if(width > 0 && height>0)
		{
			g.setFont(component.getFont());
			g.setColor(component.getForeground());
			textRenderer.setTextData(text);
			textRenderer.setSize(width, height);
			
			textRenderer.paint(g);
		}
		
		Dimension preferSize = textRenderer.getPreferredSize();
		// A null preferred size counts as overflow both ways; preferred 250x40 in a 180x90 area
		// reports width overflow only.
		if(preferSize==null||preferSize.width>width||preferSize.height>height){
			//notify the text overflow listeners
			notifyTextOverflowListener(text, component, preferSize==null?true:preferSize.width>width, preferSize==null?true:preferSize.height>height);
		}
		
		// Reverses the translate above so the caller's Graphics origin is unchanged.
		if(insets!=null&&(insets.top>0||insets.left>0||insets.bottom>0||insets.right>0))
		{
			g.translate(-insets.left, -insets.top);
		}
	}

	/**
	 * Values outside the three horizontal constants are ignored without error.
	 */
	public void setHorizontalAlign(int horizontalAlign) {
		if(checkHorizontalAlign(horizontalAlign))
		this.horizontalAlign = horizontalAlign;
	}

	public int getHorizontalAlign() {
		return horizontalAlign;
	}

	public void setVerticalAlign(int verticalAlign) {
		if(checkVerticalAlign(verticalAlign))
		this.verticalAlign = verticalAlign;
	}

	public int getVerticalAlign() {
		return verticalAlign;
	}

	public void setLineOrientation(int lineOrientation) {
		if(checkLineOrientation(lineOrientation))
		this.lineOrientation = lineOrientation;
	}

	public int getLineOrientation() {
		return lineOrientation;
	}

	public void setStartCorner(int startCorner) {
		if(checkStartCorner(startCorner))
		this.startCorner = startCorner;
	}

	public int getStartCorner() {
		return startCorner;
	}

	public void setTextWrapping(boolean textWrap) {
		this.textWrap = textWrap;
	}

	public boolean getTextWrapping() {
		return textWrap;
	}

	/**
	 * Not validated; setting -1 restores the renderer's default spacing.
	 */
	public void setLineSpace(int lineSpace) {
		this.lineSpace = lineSpace;
	}

	public int getLineSpace() {
		return lineSpace;
	}

	public void setLetterSpace(int letterSpace) {
		this.letterSpace = letterSpace;
	}

	public int getLetterSpace() {
		return letterSpace;
	}

	public void setHorizontalTabSpacing(int horizontalTabSpace) {
		this.horizontalTabSpace = horizontalTabSpace;
	}

	public int getHorizontalTabSpacing() {
		return horizontalTabSpace;
	}

	public void setInsets(Insets insets) {
		this.insets = insets;
	}

	public Insets getInsets() {
		return insets;
	}
	
	/**
	 * Null and duplicate listeners are ignored.
	 */
	public synchronized void addTextOverflowListener(TextOverflowListener listener){
		if(listener!=null&&!overflowListeners.contains(listener))
		overflowListeners.add(listener);
	}
	
	public synchronized void removeTextOverflowListener(TextOverflowListener listener){
		overflowListeners.remove(listener);
	}
	
	/**
	 * Listeners run one after another in registration order on the rendering thread, while this
	 * manager's lock is held.
	 */
	synchronized void notifyTextOverflowListener(String text, HVisible component, boolean widthOverflow, boolean heightOverflow){
		TextOverflowListener listener = null;
		for(int i=0; i<overflowListeners.size(); i++){
			listener = (TextOverflowListener)overflowListeners.get(i);
			listener.notifyTextOverflow(text, component, widthOverflow, heightOverflow);
		}
	}
	
	private static boolean checkStartCorner(int startCorner){
		return (DVBTextLayoutManager.START_CORNER_UPPER_LEFT==startCorner
				|| DVBTextLayoutManager.START_CORNER_UPPER_RIGHT==startCorner
				|| DVBTextLayoutManager.START_CORNER_LOWER_LEFT==startCorner
				|| DVBTextLayoutManager.START_CORNER_LOWER_RIGHT==startCorner);
	}
	
	private static boolean checkLineOrientation(int lineOrientation)
	{
		return (DVBTextLayoutManager.LINE_ORIENTATION_HORIZONTAL==lineOrientation
				|| DVBTextLayoutManager.LINE_ORIENTATION_VERTICAL==lineOrientation);
	}
	
	private static boolean checkVerticalAlign(int verticalAlign)
	{
		return (DVBTextLayoutManager.VERTICAL_START_ALIGN==verticalAlign
				|| DVBTextLayoutManager.VERTICAL_END_ALIGN==verticalAlign
				|| DVBTextLayoutManager.VERTICAL_CENTER==verticalAlign);
	}
	
	private static boolean checkHorizontalAlign(int horizontalAlign)
	{
		return (DVBTextLayoutManager.HORIZONTAL_START_ALIGN==horizontalAlign
				|| DVBTextLayoutManager.HORIZONTAL_END_ALIGN==horizontalAlign
				|| DVBTextLayoutManager.HORIZONTAL_CENTER==horizontalAlign);
	}

}
