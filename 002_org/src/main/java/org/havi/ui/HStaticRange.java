package org.havi.ui;

/**
 * An <code>HStaticRange</code> is a vertically or horizontally oriented
 * slider (in slider mode) or scrollbar (in scrollbar mode) that provides additional behaviors to the HAVi <code>HRangeScollbar</code>.
 * Its value can be set under program control and can be retrieved at any
 * time, but user changes made to it are not reported and have no effect.
 *
 */

public class HStaticRange extends HVisible 
	implements HNoInputPreferred, HOrientable {
    
	private static final long serialVersionUID = 1680206310080504542L;
	
	/**
	 * Set the behavior mode of <code>HStaticRange</code>to the mode of slider, which means the ranges of thumb
	 * and value are equal.
	 * <p>
	 * In this mode, the value of <code>HStaticRange</code>can be setted to any viable value of  range.
	 * When set minValue and maxValue, there are no restrictions.
     */
    public static final int SLIDER_BEHAVIOR = 0;
	
    /**
     * Set the behavior mode of <code>HStaticRange</code>to the mode of scollbar, which means the ranges of thumb
	 * and value are differenet.
	 * <p>
	 * In this mode, when the value is out of range, it will be set to an effective value with some adjustments.
	 * In this mode, when the range of value is set, some restrictions exist.
     */
    public static final int SCROLLBAR_BEHAVIOR = 1;
    
    
    /**
    * Indicate the default look of <code>HStaticRange</code>.
    * This is wrapped by a <code>XletLocalLook</code> to make it Xlet local.
    */
    private static XletLocalLook defLook = new XletLocalLook(){
    	// Supplies the look returned by getDefaultLook until setDefaultLook replaces it.
    	protected Object initialValue(){
			return new HRangeLook();
		}
    };
	
	
	//
	//# Look and Theme Management
	//
	HLook getInitialLook(){ return getDefaultLook(); }

	//
	//# Data
	//
	
	/**
	 * The behavior mode of <code>HStaticRange</code>
	 */
	private int behavior;
	
	/**
	 * The orientation mode of <code>HStaticRange</code>
	 */	
	private int orient;
	
	/**
	 * Minimum value of range
	 */
	private int minValue;
	
	/**
	 * Maximum Value of range
	 */
	private int maxValue = 100;
	
	/**
	 * Current Value when sets value of <code>HStaticRange</code>
	 */
	private int value;	
	
	/**
	 * The minimum thumb offset
	 */
	private int thumbMinOffset;
	
	/**
	 * The maximum offset of thumb
	 */
	private int thumbMaxOffset;
	
	
		
		
	/**
	 * Ensure the legieity of value
	 */	
	void limitCurrentValue(){		
		// Keeps value inside the range allowed by the current behavior. Every setter that changes
		// the range, the offsets or the behavior calls this before it fires its event, so
		// listeners see a value that is already in range.
		if (behavior == SLIDER_BEHAVIOR) {
	        value = Math.max(minValue, value);
	        value = Math.min(maxValue, value);
        }
    	else // SCROLLBAR_BEHAVIOR
    	{
        	// Example: range 0..100 with thumb offsets 10 and 20 limits value to 10..80, so 95
        	// becomes 80 and 3 becomes 10.
        	value = Math.max(minValue+thumbMinOffset, value);
        	value = Math.min(maxValue-thumbMaxOffset, value);
    	}
	}
		
	//
	//# Public Interface	
	/**
	 * Construct a default HStaticRange in slider mode with horizontal orientation, <code>HRangeLook</code> default look.
	 */
	
	public HStaticRange(){
		super();		
	}
	
	/**
	 * Construct a <code>HStaticRange</code>
	 * @param orient
	 * @param minimum
	 * @param maximum
	 * @param initialValue
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @exception java.lang.IllegalArgumentException. The orient doesn't exist. Or minimum is bigger or equal to maximum.
	 */
	public HStaticRange(int orient, 
						int minimum, int maximum, int initialValue,
						int x, int y, 
						int width, int height){
		super(x,y,width,height);
		// Only orientations between the two constants, inclusive, are accepted, and minimum must
		// be strictly less than maximum.
		if(orient > HStaticRange.ORIENT_BOTTOM_TO_TOP  || orient < HStaticRange.ORIENT_LEFT_TO_RIGHT) {
            throw new IllegalArgumentException(orient+" orientation is out of range");
        }
        if (minimum >= maximum) {
            throw new IllegalArgumentException("minimum " + minimum +
                    " >= maximum " + maximum);
        } 
        // behavior is still SLIDER_BEHAVIOR here (field default 0), so the initial value is
        // clamped to minimum..maximum. For example, 150 with range 0..100 is stored as 100.
        this.orient = orient;
        minValue = minimum;
        maxValue = maximum;
        this.value = initialValue;
        // Check that the initial value is in range
        limitCurrentValue();
	}
	
	/** 
	 * Construct a <code>HStaticRange</code>.
	 * @param orient
	 * @param minimum
	 * @param maximum
	 * @param initialValue
	 * @exception java.lang.IllegalArgumentException
	 */	
	public HStaticRange(int orient, int minimum, int maximum, int initialValue){
		// Same checks as the constructor above; size and position come from the no-argument
		// superclass constructor.
		if(orient > HStaticRange.ORIENT_BOTTOM_TO_TOP || orient < HStaticRange.ORIENT_LEFT_TO_RIGHT) {
            throw new IllegalArgumentException(orient+" orientation is out of range");
        }
        if (minimum >= maximum) {
            throw new IllegalArgumentException("minimum " + minimum +
                    " >= maximum " + maximum);
        } 
        this.orient = orient;
        minValue = minimum;
        maxValue = maximum;
        this.value = initialValue;
        // Check that the initial value is in range
        limitCurrentValue();
	}
		
	
	/**
	 * Set the look of the <code>HStaticRange</code>.
     * If the look is not a kind of <code>HRangeLook</code>, an Exception is thrown. 
     *
	 * @param look
	 * @exception org.havi.ui.HInvalidLookException
	 * @see org.havi.ui.HComponent#setLook
	 * @see org.havi.ui.HVisible#setLook
	 */
	public void setLook(HLook look) throws HInvalidLookException{
		if(look != null && !(look instanceof HRangeLook))
			throw new HInvalidLookException(look+" is not a HRangeLook");
		super.setLook(look);
	}
	
	/**
	 * Set the default look.
	 * @param look The default look.
	 */
	public static void setDefaultLook(HRangeLook look){
		defLook.set(look);
	}
	
	/**
	 * Get the default look
	 */
	public static HRangeLook getDefaultLook(){
		return (HRangeLook)defLook.get();
	}
	
	/**
	 * Get the orientation, one of the <code>HOrientable</code> orientations.
	 * @return The orientation of the range.
	 * See Also:
	 * <code>setOrientation</code>
	 * <code>HOrientable</code>
	 */
	public int getOrientation(){
		return orient;
	}
	
	/**
	 * Set the orientation
	 * @param orient The orientation, one of the <code>HOrientable</code> orientations.
	 * @exception java.lang.IllegalArgumentException When orient is not one of the <code>HOrientable</code> orientations.
	 * See Also:
	 * <code>getOrientation</code>
	 * <code>HOrientable</code>
	 */
	public void setOrientation(int orient){
		if(orient<HStaticRange.ORIENT_LEFT_TO_RIGHT ||
			orient>HStaticRange.ORIENT_BOTTOM_TO_TOP)
			throw new IllegalArgumentException(orient+" orient is illegal.");
		// The change event fires only when the orientation really changes, and it carries the old
		// orientation.
		if(this.orient != orient){
			Integer oldOrientation = new Integer(this.orient);
			this.orient = orient;
			genChange(HVisible.ORIENTATION_CHANGE, oldOrientation);
		}
	}

	/**
	 * Set the range
	 * 
	 * If minimum is not less than maximum, or behavior is SCROLLBAR_BEHAVIOR
	 * and after setting the range thumb range is empty, nothing happens and false
     * is return to indicate range change is failed.
	 *
	 * 
	 * @return true if the range is set, false otherwise
	 * @param minimum an <code>int</code> giving the new minimum value
	 * @param maximum an <code>int</code> giving the new maximum value
	 */
	public boolean setRange(int minimum, int maximum){
		// if min >= max, the range won't be legal.
		if(minimum >= maximum){
			return false;
		}
		// if scrollbar mode and thumb range is empty 
		// the range won't be valid.
    	if(behavior == SCROLLBAR_BEHAVIOR && 
    		(minimum + thumbMinOffset >= maximum - thumbMaxOffset)){
			return false;
    	}
    	
    	    	
    	// Setting the same range returns true with no event.
    	if(minimum != minValue || maximum != maxValue){
    		Integer[] oldRange = {new Integer(minValue), new Integer(maxValue)};
    		minValue = minimum;
    		maxValue = maximum;
    		limitCurrentValue();
   			genChange(HVisible.MIN_MAX_CHANGE, oldRange);
    	}
		return true;
	}	
	
	
	/**
	 * Get the minValue of the range
	 * @return minimum value of the range
	 */
	public int getMinValue(){
		return minValue;
	}
	
	/**
	 * get the maximum value of this range
	 * @return maximum value of the range
	 */
	public int getMaxValue(){
		return maxValue;
	}
	
	/**
	 * Set the value of range, usually used by program
	 * @param newValue int new value, limited to the current range
	 */
	public void setValue(int newValue){
		// The new value is stored and then clamped. The event fires only if the clamped result
		// differs from the old value, so setValue(150) while already at a maximum of 100 sends
		// nothing.
		if(value != newValue){
			int oldValue = value;
			value = newValue;
			limitCurrentValue();
			if(oldValue != value){
				genChange(HVisible.ADJUSTMENT_VALUE_CHANGE, new Integer(oldValue));
			}
		}
	}
	
	/**
	 * GET the value of the range
	 * @return value int - the value which set previously.
	 */
	public int getValue(){
		return value;
	}
	
	/**
	 * Set the maximum and minimum offset of range from the thumb. When either offset is non-zero, the thumb occupies as much space
	 * as allowed by the offsets.
	 * 
	 * When behavior is <code>SLIDER_BEHAVIOR</code>, setting thumb's offset has no effect,
     * as the thumb occupies no space.
     *
     * A exception thrown when  the offset can't be set.
	 *
	 * @param minimum int minimum offset of thumb
	 * @param maximum int max offset of thumb
	 * @exception java.lang.IllegalArgumentException When an offset is negative, or in scrollbar mode one or more offset is too large
	 * such that the thumb occupies no space or a negative amount of space.
	 */
	public void setThumbOffsets(int minimum, int maximum){
		// Negative offsets are rejected in both behaviors. In slider mode any other offsets are
		// stored, but limitCurrentValue ignores them until scrollbar mode is set.
		if(minimum < 0 || maximum < 0 ){
			throw new IllegalArgumentException("thumb offset must greater or equals zero");
		}
		// The check uses the current range. For 0..100, offsets 50 and 50 give 50 >= 50, so they
		// are rejected.
		if(behavior == SCROLLBAR_BEHAVIOR
			&& (minimum + minValue >= maxValue - maximum)){
			throw new IllegalArgumentException("minOffset and maxOffset is out of range.");
		}
		
		if(minimum != thumbMinOffset || maximum != thumbMaxOffset){
			Integer[] oldOffsets = {new Integer(thumbMinOffset), new Integer(thumbMaxOffset)};
			thumbMinOffset = minimum;
			thumbMaxOffset = maximum;
			limitCurrentValue();
			genChange(HVisible.THUMB_OFFSETS_CHANGE, oldOffsets);
		}
	}	
	
	/**
	 * Get the minimum offset of thumb.
	 * @return the minimum offset
	 */
	public int getThumbMinOffset(){
		return thumbMinOffset;
	}
	
	/**
	 * Get the maximum offset of thumb.
	 * @return the maximum offset
	 */
	public int getThumbMaxOffset(){
		return thumbMaxOffset;
	}
	
	/**
	 * Set the behavior of the control: 
     * The value must be set to one of SLIDER_BEHAVIOR or SCROLLBAR_BEHAVIOR
     * In slider behavior, the range and value are the same, i.e.
     * a range from 0-10 can be set to any value from 0 to 10. The 
     * thumb occupies no space, or rather is a point on the slider 
     * representing the range.
     *
     * In scrollbar behavior, the value may consume some range. For example
     * a value of 10-20 in a range of 0-100 will only allow positions of
     * the minimum value to vary up to the maximum value - 10. 
     *
	 * 
	 * If the thumb offsets exceed what is legal for the mode being
     * set, an <code>IllegalArgumentException</code> is thrown. 
     * For example, in scrollbar mode, the value must obey:
     * (<code>maxValue</code> - <code>thumbMaxOffset</code>) &gt; 
     * (<code>minValue</code> + <code>thumbMinOffset</code>)
	 *
	 * @param newBehavior <code>SLIDER_BEHAVIOR</code> or <code>SCROLLBAR_BEHAVIOR</code>
	 * @exception java.lang.IllegalArgumentException
	 */
	public void setBehavior(int newBehavior){
		if(newBehavior != SLIDER_BEHAVIOR && newBehavior!= SCROLLBAR_BEHAVIOR)
			throw new IllegalArgumentException(newBehavior+" behavior is illegal.");
		if(behavior != newBehavior){
			// Switching to scrollbar mode checks the stored offsets against the range. Switching
			// back to slider mode cannot fail.
			if(newBehavior == SCROLLBAR_BEHAVIOR
				&& (minValue + thumbMinOffset >= maxValue - thumbMaxOffset))
			{
				throw new IllegalArgumentException("current thumb offset value is illegal in scrollbar mode.");		
			}
			behavior = newBehavior;
			limitCurrentValue();
			// Sends a generic change with no old value, after the value has been clamped for the
			// new mode.
			genUnknownChange();
		}
	}
	
	/**
	 * Return current behavior that is set by previous setBehavior, 
     * <code>SLIDER_BEHAVIOR</code> by default.
	 * @return <code>SLIDER_BEHAVIOR</code> or <code>SCROLLBAR_BEHAVIOR</code>
	 */
	public int getBehavior(){
		return behavior;
	}
}
