package org.bluray.ui;

import cn.com.rolltech.application.BDJMainContext;
import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.playermodel.helper.PresentationEngineVHelper;
import cn.com.rolltech.util.ReleaseObject;

import java.awt.Component;
import java.awt.Graphics;

/**
 *  The <code>FrameAccurateAnimation</code> class is the
 *  base of all frame accurate animation in the BD-J environment.
 *  This class provide the basic function to animate frame accurate
 *  Components.
 */
public abstract class FrameAccurateAnimation extends Component {
    /**
     * animation parameters for animation
     */
    AnimationParameters animationParam;

    /**
     * indicate whether this object has been destroyed
     */
    boolean destroyed = false;
    /**
     * Stays null until a subclass constructor allocates it, and doDestroy sets it back to null.
     * Every use checks for null and then returns 0 or false, or does nothing.
     */
    BDJFAAnimator animator;

    final BDJFAAManager faaMgr;
    /**
     * 23.976hz video frame rate
     */
    public static final float FRAME_RATE_23_976 = 23.976f;
    
    /**
     * 24hz video frame rate
     */
    public static final float FRAME_RATE_24 = 24f;

    /**
     * 25hz video frame rate
     */
    public static final float FRAME_RATE_25 = 25f;

    /**
     * 29.97hz video frame rate
     */
    public static final float FRAME_RATE_29_97 = 29.97f;

    /**
     * 50hz video frame rate
     */
    public static final float FRAME_RATE_50 = 50f;

    /**
     * 59.94hz video frame rate
     */
    public static final float FRAME_RATE_59_94 = 59.94f;

    /**
     * Construct a <code>FrameAccurateAnimation</code> object.
     */
    public FrameAccurateAnimation() {
    	super();
    	// faaMgr is set before registration. Registration runs before any subclass constructor
    	// body, so a release at that point finds no animator, and the subclass doDestroy methods
    	// allow for that.
    	faaMgr = BDJFAAManager.getInstance();
        registerReleaseObject();
    }
	/**
	* Returns the number of rendered frames.
	*
	* @return The number of rendered frames.
	*/
    public long getCompletedFrameCount() {
        // Throws IllegalStateException after destroy, and returns 0 while no animator exists.
        assertDestroy();
        if (animator == null) {
            return 0;
        }
        return animator.getCompletedFrameCount();
    }

    /**
     * Returns default frame rate for an animation object when there is no
     * active player and frame rate could not be obtained from Player.
     *
     * @return The default frame rate.
     */
    public static final float getDefaultFrameRate() {
        return BDJFAAManager.getDefaultFrameRate();
    }

    /**
     * sets default frame rate for an animation object when there is no active
     * player.
     *
     * @param frameRate The new default frame rate. Only frame rates of
     * FRAME_RATE_23_976, FRAME_RATE_24, FRAME_RATE_25, FRAME_RATE_29_97,
     * FRAME_RATE_50, or FRAME_RATE_59_94 are accepted.
     * @return <code>false</code> if <code>frameRate</code> is not supported,
     * <code>true</code> otherwise
     */
    public static boolean setDefaultFrameRate(float frameRate) {
        // Exact float comparison: only these six constants are accepted. For example 23.976f is
        // accepted and 23.97f is rejected.
        if((FrameAccurateAnimation.FRAME_RATE_23_976 != frameRate)
                && (FrameAccurateAnimation.FRAME_RATE_24 != frameRate)
                && (FrameAccurateAnimation.FRAME_RATE_25 != frameRate)
                && (FrameAccurateAnimation.FRAME_RATE_29_97 != frameRate)
                && (FrameAccurateAnimation.FRAME_RATE_50 != frameRate)
                && (FrameAccurateAnimation.FRAME_RATE_59_94 != frameRate)) {
            return false;
        }
        BDJFAAManager.setDefaultFrameRate(frameRate);
        return true;
    }

    /**
     * Returns frame rate for this animation object.
     * If there is an active player, then it is the frame rate of
     * presentation engine rendering the video of the active player.
     * If there is no active player, then the default frame rate is returned.
     *
     * @return The frame rate of this animation object.
     */
    public float getFrameRate() {
        // With no active player the stored default is used. Otherwise the rate comes from the
        // presentation engine, not from the player.
        if(BDJFAAManager.getActivePlayer() == null)
            return FrameAccurateAnimation.getDefaultFrameRate();
        PresentationEngineVHelper pe = PresentationEngineVHelper.getInstance();
        return pe.GetVideoFrameRate();
    }

    /**
     * Returns a graphics context for this component.
     *
     * @return A Graphics context.
     *
     */
    public Graphics getGraphics() {
        assertDestroy();
        return super.getGraphics();
    }

    /**
     * Gets the last specified array of counts.
     *
     * @return The cloned object of repeat count. null is returned if the repeat counts
     * for the composing frames are not specified and no clone is need.
     */
    public int[] getRepeatCounts() throws CloneNotSupportedException {
        assertDestroy();
        // A null repeat count gives null, not an empty array. Otherwise the caller gets a clone,
        // so writing into it leaves the stored counts unchanged.
        if (animationParam.repeatCount == null) {
            return null;
        }
        return animationParam.repeatCount.clone();
    }

    /**
     * Gets the animator's thread priority.
     *
     * @return The animator thread priority.
     */
    public int getThreadPriority() {
        assertDestroy();
        return (animationParam.threadPriority);
    }

    /**
     * Determines if animating by this instance.
     *
     * @return <code>true</code> if this animation is currently animating.
     */
    public synchronized boolean isAnimated() {
        // Unlike most methods, this one returns false after destroy instead of throwing.
        if (destroyed) {
            return false;
        }
        if (animator == null) {
            return false;
        }
        return animator.isAnimated();
    }

    /**
     * draw one frame on the surface
     * do nothing since BD-J framework is video based
     */
    public void paint(Graphics g) {
    }

    /**
     * Resets the Start/Stop times of this animation.
     *
     * @param faaTimer Specifies the new start/stop time for this animation.
     *
     */
    public synchronized void resetStartStopTime(FrameAccurateAnimationTimer faaTimer) {
        assertDestroy();
        if (animator != null) {
        	long startNanoSeconds;
        	long endNanoSeconds;
        	// A null timer sends -1 for both start and stop. The stored timer changes only when an
        	// animator exists.
        	if (faaTimer == null){
        		startNanoSeconds = -1;
        		endNanoSeconds = -1;
        	}else{
        		startNanoSeconds = faaTimer.getStartTime().getNanoseconds();
        		endNanoSeconds = faaTimer.getStopTime().getNanoseconds();
        	}
        	
            animationParam.faaTimer = faaTimer;
            animator.setStartStopTime(startNanoSeconds, endNanoSeconds);
        }
    }

    /**
     * Sets the animator's thread priority.
     *
     * @param priority
     * The base of the animation thread's priority. Valid range for
     * priorities is 1 to 10 inclusive.
     */
    public void setThreadPriority(int priority) {
        assertDestroy();

        /* Check priority limits */
        if (priority < Thread.MIN_PRIORITY || priority > Thread.MAX_PRIORITY) {
            // Out-of-range priorities are ignored without an exception. Only the stored parameter
            // changes; the running animator is not told here.
            return;
        }
        animationParam.threadPriority = priority;
    }

    /**
     * Requests the start of the animation for this object. If started,
     * subsequent calls to isAnimated() return true. If stopped, subsequent
     * calls to isAnimated() return false.
     * Subclass can not override this method. doStart is provided for subclass to
     * customize. In doStart, animator is started. Subclass may override doStart to customize.
     */
    public synchronized void start() {
        assertDestroy();
        doStart();
    }

    void doStart() {
        if (animator != null) {
            // The animator's doStart runs before startFAAnimator.
            animator.doStart();
            animator.startFAAnimator();
        }
    }

    /**
     * Requests that this object to stop. If started, subsequent calls to
     * isAnimated() return true. If stopped, subsequent calls to isAnimated()
     * return false.
     * If stopped, it is prepared to be started again.
     */
    public synchronized void stop() {
        // Stopping after destroy only logs the error, so stop never throws IllegalStateException.
        if (destroyed) {
            Debug.error("the FAA has been destroyed");
            return;
        }
        doStop();
    }

    //for subclasses to override
    void doStop() {
        if (animator != null) {
            animator.stopFAAnimator();
        }
    }

    /**
     * Destroys this object and releases memory resources.
     */
    public synchronized void destroy() {
        //to avoid destroying more than once
        if (!destroyed) {
        	// doDestroy runs before the flag is set, so it can still call methods that check
        	// assertDestroy. Later calls do nothing.
        	doDestroy();
        	destroyed = true;
        }
    }

    /**
     * may be overriden by subclasses
     */
    void doDestroy() {
    }

    /**
     * FAA has a lifecycle . After FAA is destroyed , methods other than destroy
     * can not be invoked.
     * Method overriden by subclass should invoke this method first to check
     * whether this FAA is destroyed.
     * If destroyed, IllegalStateException shall be thrown.
     */
    void assertDestroy() {
        // Every public method except isAnimated, stop and destroy calls this first.
        if (destroyed) {
        	Debug.error("assertDestroy: FAA is already destroyed");
            throw new IllegalStateException("FAA is already destroyed");
        }
    }

    /**
     * register with the application context
     * to release resources when xlet is destroyed
     */
    private void registerReleaseObject() {
        BDJMainContext context = BDJMainContext.getAppContext();
        if (context != null) {
        	// The hook checks the flag again, so an animation the application already destroyed is
        	// not destroyed a second time.
        	context.putDisposerTarget(this, new ReleaseObject() {
                public void release() {
                    if (!FrameAccurateAnimation.this.destroyed) {
                        Debug.debug("to destroy FAA resource : " + FrameAccurateAnimation.this);
                        FrameAccurateAnimation.this.destroy();
                    }
                }
            });
        	Debug.debug("registerReleaseObject: register FAA to be release after xlet exit.");
        }else{
        	// Without an application context no release hook exists, and only an explicit destroy
        	// frees the animator.
        	Debug.fatal("registerReleaseObject: unable to get AppContext");
        }
    }
    
    
	/**
	 * Keeps the animator at the same position as the component. This runs under the same lock as
	 * start, stop and destroy.
	 */
	public synchronized void setLocation(int x, int y) {
		super.setLocation(x, y);
		if (animator != null) {
			animator.setLocation(x, y);
		}
	}
	
	
	public synchronized void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		if (animator != null) {
			animator.setBounds(x, y, width, height);
		}
	}
}
