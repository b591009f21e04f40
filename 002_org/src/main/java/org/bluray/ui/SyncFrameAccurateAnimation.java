package org.bluray.ui;

import cn.com.rolltech.debug.Debug;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.media.Time;

/**
 * The <code>SyncFrameAccurateAnimation</code> class is the class to control
 * frame accurate timing of animation regardless of whether or not the animation
 * itself is dependent on the video.
 * The application renders each frame between calls of startDrawing() and
 * finishDrawing().
 */
public class SyncFrameAccurateAnimation extends FrameAccurateAnimation {

    /**
     * image of the frame currently being drawn
     */ 
    private BufferedImage offImg;

    //suppose the graphics is exclusively used by single thread at one time.
    private Graphics2D offGra;

    /**
     * frame number
     */
    int numFrames;

    //the frame number that start to draw, rather than start frame number for one animation
    private long frameWait;
    //just uses to check whether the frame number is increased
    private long finishedFrameNumber;
    
    /**
     * -1 means no frame has been started. frameWait uses -1 the same way for "no frame pending".
     */
    private long startedFrameNumber;

    private SyncFrameAccurateAnimation(int numFrames, Dimension size, AnimationParameters params) throws Exception {
        super();

        setSize(size);
        frameWait = -1;
        // Starting at -1 lets frame 0 be the first frame accepted.
        finishedFrameNumber = startedFrameNumber = -1;
        this.numFrames = numFrames;

        animationParam = BDJFAAManager.cloneAnimationParameters(params);

        animator = faaMgr.allocSyncFAASystemResource(this, 1, getX(), getY(), getWidth(), getHeight());
        animator.imageFAASetScaleFactor(animationParam.scaleFactor);
        
        if (params.repeatCount != null)
        {
        	animator.setRepeatCount(animationParam.repeatCount);
        }
        
        if (animationParam.faaTimer != null){
        	animator.setStartStopTime(animationParam.faaTimer.getStartTime().getNanoseconds(), animationParam.faaTimer.getStopTime().getNanoseconds());
        }
    }

    /**
     * Returns a SyncFrameAccurateAnimation object with the supplied
     * animation size and animation parameters.
     * A NullPointerException is thrown if the params or size is null.
     * If the numFrames is non-positive IllegalArgumentException is thrown.
     *
     * @param size
     * The size of the animation to be rendered to, as specified by the caller.
     *
     * @param numFrames
     * The number of frames to be rendered for the given animation sequence.
     * This number must be positive.
     *
     * @param params
     * The parameters describing this animation. The
     * <code>AnimationParameters.lockedToVideo</code> field must be false.
     *
     * @return A SyncFrameAccurateAnimation object, or null if the system lacks
     * the resources necessary to construct one.
     *
     * @throws IllegalArgumentException If <code>params</code> is
     * locked to the playing video.
     * @throws IllegalArgumentException If <code>numFrames</code> is less
     * than or equal to zero.
     * @throws NullPointerException If the <code>size</code> or
     * <code>params</code> parameters are set to null.
     */
    public static SyncFrameAccurateAnimation getInstance(Dimension size, int numFrames, AnimationParameters params) throws NullPointerException, IllegalArgumentException {
    	
    	// As in the image variant, only a failure inside the constructor gives null; invalid
    	// arguments throw.
    	SyncFrameAccurateAnimation obj = null;
    	
    	if (params == null || size == null){
    		throw new NullPointerException("params == null or size == null");
    	}
    	if (numFrames <= 0){
    		throw new IllegalArgumentException("Wrong Frame count");
    	}
    	
    	if (params.lockedToVideo){
    		throw new IllegalArgumentException("lockedToVideo can not be set to true for SyncFAA");
    	}
    	
    	if (params.scaleFactor != 1 && params.scaleFactor != 2){
    		throw new IllegalArgumentException("unsupported scaleFactor : " + params.scaleFactor);
    	}
    	
    	try {
			obj = new SyncFrameAccurateAnimation(numFrames, size, params);
		} catch (Exception e) {
			Debug.error("Error: can not create SyncFrameAccurateAnimation");
		}
    	return obj;
    }

    /**
     * Returns the value of the time corresponding to the given
     * <code>frameNumber</code> relative to the start of the animation.
     * Calling this method results in an error if this animation is not
     * in the started state. This method also throws an error if
     * this animation does not yet have a valid start time.
     * If the animator is not initialized, null is returned.
     * 
     * @param frameNumber
     * The frame number at which the time is to be returned.
     *
     * @return The calculated time for the frame number.
     *
     * @throws IllegalStateException If the animation is not currently
     * started or if this animation
     * does not have a valid start time.
     */
    public Time getAnimationFrameTime(long frameNumber) throws IllegalStateException {
        assertDestroy();

        // Without an animator the method returns null before the started and timer checks run.
        if (animator == null) {
            return null;
        }

        if (!isAnimated()) {
            throw new IllegalStateException("getAnimationFrameTime() called when" +
                    " the animation is not started");
        } else if (animationParam.faaTimer == null) {
            throw new IllegalStateException("getAnimationFrameTime() called when" +
                    " the animation does not have a valid start time");
        }

        // Example: frame 48 at 24 fps gives 48,000,000,000 / 24 = 2,000,000,000 ns, which is 2 s
        // after the timer's start time. The product fits in a long only while frameNumber stays
        // below about 9.2 billion.
        long frameTime = 1000000000 * frameNumber;
        frameTime = (long) (frameTime / getFrameRate()) + animationParam.faaTimer.getStartTime().getNanoseconds();

        return new Time(frameTime);
    }

    /**
     * Returns an Graphics2D object for updating a current animation frame.
     *
     * @param frameNumber The current frame number being rendered.
     *
     * @return Graphics2D current Graphics2D object to be updated, or null if
     * no frame image is available.
     *
     * This Graphics2D object is valid from startDrawing to finishDrawing.
     * It should not be held and drawn outside of this frame.
     * 
     * The underlying image is cleared before the Graphics2D object is returned.
     *
     * @throws IllegalArgumentException if the frameNumber is negative, or equals or is less than the frameNumber
     * of the last calls of startDrawing or finishDrawing
     */
    public Graphics2D startDrawing(long frameNumber) throws IllegalArgumentException
    {
    	final BufferedImage tmpBufImg;
    	
        synchronized(this){
        	// Frame numbers must be greater than both the last started and the last finished
        	// frame. After startDrawing(5), a second startDrawing(5) throws, while 6 is accepted
        	// even without finishDrawing(5). This check comes before assertDestroy.
        	if (frameNumber < 0 || finishedFrameNumber >= frameNumber
                    || startedFrameNumber >= frameNumber)
            {
                throw new IllegalArgumentException("wrong frame number : " + frameNumber);
            }
        	
        	assertDestroy();
        	
        	if (animator == null)
            {
                return null;
            }
        }
        
        // The wait runs without the lock, so synchronized methods such as stop and
        // finishDrawing(long) are not blocked while it waits.
        tmpBufImg = animator.syncFAAWaitNextFrameImage(frameNumber);
        if (tmpBufImg == null)
        {
        	return null;
        }
        
        synchronized(this)
        {
	        offImg = tmpBufImg;
	        // Disposing the previous Graphics2D leaves only the newest one usable. Any earlier one
	        // returned to the caller must not be drawn on.
	        if (offGra != null)
	        {
	            offGra.dispose();
	            offGra = null;
	        }
	        //the image is force cleared
	        offGra = offImg.createGraphics();
	        // Clearing the whole image means nothing from an earlier frame shows through.
	        offGra.clearRect(0, 0, offImg.getWidth(), offImg.getHeight());
	        
	        this.startedFrameNumber = frameNumber; 
	        // Records the only frame number that finishDrawing will accept next.
	        frameWait = frameNumber;
	        return offGra;
        }
    }

    /**
        * Tells the Java Presentation Engine to update the frame
        * with the Image that was previously obtained using the startDrawing() method.
     *
     * @param frameNumber - The frame number of the Graphics2D operation that may be updated.
     *
     * @return <code>true</code> if the region has successfully been updated.
     * <code>false</code> otherwise
     * @throws IllegalArgumentException If frameNumber for this call is not
     * equal to the last Graphics2D being drawn to.
     * Or frameNumber for this call is not greater than the frameNumber of the previous
     * call to finishDrawing.
     */
    public synchronized boolean finishDrawing(long frameNumber) throws IllegalArgumentException {
        // A null areas array is passed on unchanged to the animator.
        return finishDrawing(frameNumber, null);
    }

    /**
     *
     * @param frameNumber - The frame number of the Graphics2D operation that may be updated.
     * It must equal the frame number of the last call of startDrawing.
     * @param areas -  The rectangles identifying the areas of the image
     * that must be updated, or null.
     */
    public synchronized boolean finishDrawing(long frameNumber, Rectangle[] areas) throws IllegalArgumentException {
    	// This must match the last startDrawing. With nothing pending, frameWait is -1, so a call
    	// with -1 passes here but fails the finished-frame check below.
    	if (frameNumber != frameWait){
    		throw new IllegalArgumentException("incorrect frameNumber = " + frameNumber + ", frameToWait = " + frameWait);
    	}
    	
    	assertDestroy();

        // Resetting to -1 makes a second finishDrawing for the same frame fail the first check.
        frameWait = -1;

        if (finishedFrameNumber >= frameNumber){
            throw new IllegalArgumentException("wrong frame number = " + frameNumber);
        }
        // The frame counts as finished before the animator check, so a false return still uses up
        // this frame number.
        finishedFrameNumber = frameNumber;

        if (animator == null){
        	Debug.error("animator == null");
        	return false;
        }
        
        
        // offImg is the image handed out by the last startDrawing.
        return animator.syncFAASetNextFrameImage(frameNumber, offImg, areas);
    }


    void doDestroy() {
    	super.doDestroy();
    	if (animator != null) {
			faaMgr.releaseSystemResource(animator);
			animator = null;
		}
    	
    	// The Graphics2D is disposed after the animator is released, and the image reference is
    	// dropped.
    	if (offGra != null) {  	
    		offGra.dispose();
            offGra = null;
        }
    	offImg = null;
    }

}
