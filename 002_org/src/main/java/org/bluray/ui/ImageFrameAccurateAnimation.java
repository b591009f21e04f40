package org.bluray.ui;

import cn.com.rolltech.debug.Debug;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;

/**
 * The <code>ImageFrameAccurateAnimation</code> class is the class to play
 * animation with frame accuracy simply provides images, the image rendering frame rate and
 * the target rendering size, then the images are rendered with frame accuracy.
 * 
 */
public class ImageFrameAccurateAnimation extends FrameAccurateAnimation
{

    /*
     * Members
     */
	/**
     * Constant value <code>PLAY_REPEATING = 1</code> to indicate play image forward repeating.
     */
	public static final int PLAY_REPEATING			= 1;
	
	/**
     * Constant value <code>PLAY_ALTERNATING = 2</code> to indicate play image forward and backward repeating.
     */
	public static final int PLAY_ALTERNATING		= 2;
	
	/**
     * Constant value <code>PLAY_ONCE = 3</code> to indicate play image once or shift image once.
     */
	public static final int PLAY_ONCE				= 3;
	
	/**
	 * A copy of the caller's array, so later changes by the caller have no effect. doDestroy sets
	 * it to null.
	 */
	private Image[] images;
    private int playMode;
    private boolean isPrepared;
    
    /**
     * setSize runs before allocation so that the animator receives the requested width and height.
     * The component's current x and y are passed as well.
     */
    private ImageFrameAccurateAnimation(final Image[] imgs, final Dimension size, final AnimationParameters params, int playMode) throws Exception
    {
        super();

        setSize(size);
        isPrepared = false;
        this.animationParam = BDJFAAManager.cloneAnimationParameters(params);

        this.playMode = playMode;
        this.images = imgs.clone();
        
        animator    = faaMgr.allocImageFAASystemResource(this, getX(), getY(), getWidth(), getHeight());
        animator.imageFAASetFrameImages(this.images);
        animator.imageFAASetPlayMode(this.playMode);
        animator.imageFAASetScaleFactor(animationParam.scaleFactor);
        // This receives the caller's params, not the clone held in animationParam.
        animator.imageFAASetLockedToVideoStart(params);
        
        if (params.repeatCount != null)
        {
        	animator.setRepeatCount(animationParam.repeatCount);
        }
        
        if (animationParam.faaTimer != null)
        {
        	animator.setStartStopTime(animationParam.faaTimer.getStartTime().getNanoseconds(), animationParam.faaTimer.getStopTime().getNanoseconds());
        }
        return;
    }

    /**
     * Returns an <code>ImageFrameAccurateAnimation</code> object with the
     * supplied array of images, animation size and animation parameters.
     * If the array of images or any reference in the array or
     * <code>params</code> is null, a NullPointerException is
     * thrown. If the animation can not be created, <code>null</code> is returned.
     * 
     * @param images - An array of images to control the animation.
     * @param size - The size for displaying the animation
     * @param params - The parameters describing this animation.
     * @param playMode - A mode indicating playback status
     * 
     * @return A ImageFrameAccurateAnimation object, or null if the system lacks
     * the resources necessary to construct one.
     * 
     * @throws IllegalArgumentException If an unsupported <code>playMode</code> flag is used.
     * @throws NullPointerException If <code>images</code>, <code>size</code>, or <code>params</code> is null.
     */ 
    public static ImageFrameAccurateAnimation getInstance(Image[] images, Dimension size, AnimationParameters params, int playMode)
    						throws NullPointerException, IllegalArgumentException {
    	
    	// Checks failing here throw to the caller. Any exception from the constructor, such as a
    	// failed allocation, is logged and turns into a null return.
    	ImageFrameAccurateAnimation obj = null;
    	if (images == null || size == null || params == null)
    	{
    		throw new NullPointerException("null pointer");
    	}
    	
    	// The empty branch accepts the three modes; any other value throws.
    	if (playMode == PLAY_ONCE || playMode == PLAY_ALTERNATING || playMode == PLAY_REPEATING){
    	}else{
    		throw new IllegalArgumentException("unsupported playmode : " + playMode);
    	}
    	
    	if (images.length == 0){
    		throw new IllegalArgumentException("zero image count in param");
    	}
    	
    	// Only scale factors 1 and 2 are accepted.
    	if (params.scaleFactor != 1 && params.scaleFactor != 2){
    		throw new IllegalArgumentException("the scaleFactor is neither 1 or 2");
    	}
    	
    	for (int i = 0; i < images.length; i ++){
    		if (images[i] == null){
    			throw new NullPointerException("null pointer in images param");
    		}
    	}
    	
    	//The repeat count array shall be of the same length as the images array. Each value of this array is an integer specifying the number of times the associated image is displayed. 
    	if (params.repeatCount != null){
	    	// Example: three images with repeat counts {2, 0, 1} are accepted. {2, 1} throws
	    	// because the lengths differ, and {2, -1, 1} throws because of the negative value.
	    	if (images.length != params.repeatCount.length){
	    		throw new IllegalArgumentException("imgs and repeatCount have differenct size");
	    	}
	    	
	    	for (int i = 0; i < params.repeatCount.length; i ++){
	    		if (params.repeatCount[i] < 0){
	    			throw new IllegalArgumentException("params.repeatCount contains value less than zero, index = " + i);
	    		}
	    	}
    	}
    	try {
    		obj = new ImageFrameAccurateAnimation(images, size, params, playMode);
		} catch (Exception e) {
			Debug.error("Error: can not create ImageFrameAccurateAnimation");
		}
    	return obj;
    }

    /**
     * Returns a non-null AnimationParameters object. The returned value
     * is a clone of the one supplied at construction time.
     * @return The animation parameters used to create this animation.
     */
    public AnimationParameters getAnimationParameters() {
        assertDestroy();

        // A fresh copy, so changes by the caller do not reach the stored parameters.
        return (BDJFAAManager.cloneAnimationParameters(animationParam));
    }

    /**
     * Returns an array containing the images determining the animation.
     * A clone of the one supplied the construction time.
     * @return The cloned array of Images used for the animation.
     */
    public Image[] getImages() {
        assertDestroy();

        return images.clone();
    }
    
    /**
     * Returns the playing mode of this animation, one of PLAY_ONCE,
     * PLAY_ALTERNATING, or PLAY_REPEATING.
     * @return The current playing mode for this animation.
     */
    public int getPlayMode()
    {
        assertDestroy();

        return playMode;
    }

    /**
     * Returns the position of this animation in the number of frames.
     * @return The current position of this animation.
     */
    public int getPosition() {
        assertDestroy();

        if (animator != null) {
        	return animator.imageFAAGetPosition();
        }
        return 0;
    }

    /**
     * Ensures that the images are locally present.
     * Waits until all images are loaded, logs load errors and marks
     * the animation as prepared.
     */
    public void prepareImages() {
        assertDestroy();
        
        // Each image's tracker id is its index in the array. waitForAll blocks until every image
        // has finished loading or failed.
        final MediaTracker mediaTracker = new MediaTracker(this);
        
        for (int idx = 0; idx < images.length; idx ++){
        	mediaTracker.addImage(images[idx], idx);
        }
        
        try {
			mediaTracker.waitForAll();
		} catch (InterruptedException e) {
			// An interruption keeps the thread's interrupt status and leaves the images unprepared.
			Debug.debug(e);
			Thread.currentThread().interrupt();
			return;
		}
        
        // Load errors are only logged and do not stop isPrepared from being set.
        if (mediaTracker.isErrorAny()){
        	Debug.error("load image error");
        	final Object[] objArray = mediaTracker.getErrorsAny();
        	if (objArray != null){
        		for (int i = 0; i < objArray.length; i ++){
        			Debug.error("error to load image : " + objArray[i]);
        		}
        	}
        }
        
        isPrepared = true;
    }

    /**
     * Sets the play mode of this animation.
     * @param mode
     * - PLAY_ONCE => Once the end (of the sequence) is reached, this
     * function returns.
     * - PLAY_ALTERNATING => Once the end (of the sequence) is reached,
     * the animation continues with the sequence in reverse.
     * - PLAY_REPEATING => When the end of the sequence is reached,
     * the position is set to that of the start.
     * @throws IllegalArgumentException if mode is not one of the supported modes.
     */
    public void setPlayMode(int mode) throws IllegalArgumentException
    {
        // The mode is checked before assertDestroy, so an unsupported mode throws
        // IllegalArgumentException even after destroy.
        if (mode != PLAY_ONCE
                && mode != PLAY_ALTERNATING
                && mode != PLAY_REPEATING)
        {
            throw new IllegalArgumentException("unsupportted playmode " + mode);
        }
        assertDestroy();

        if (this.playMode != mode)
        {
            this.playMode = mode;
            if (animator != null) {
            	animator.imageFAASetPlayMode(mode);
            }
        }
    }

    /**
     * Sets the position of this animation in the number of frames.
     * @param position between 0 to the number of images - 1 in the animation.
     */
    public void setPosition(int position)
    {
        assertDestroy();

        if (animator != null) {
        	// The position is not range-checked here.
        	animator.imageFAASetPosition(position);
        }
    }
    
    void doStart() {
    	// Starting before prepareImages only logs an error, and the animation stays stopped.
    	if (!isPrepared){
    		Debug.error("imageFAA is not prepared");
    		return;
    	}
    	super.doStart();
    }
    

	void doDestroy() {
		super.doDestroy();
		if (animator != null) {
			// The system resource goes back to the manager. animator becomes null, so later calls
			// fall into the no-animator paths.
			faaMgr.releaseSystemResource(animator);
			animator = null;
		}
		isPrepared = false;
		images = null;
	}
}
