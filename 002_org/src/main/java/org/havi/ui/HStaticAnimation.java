package org.havi.ui;

import cn.com.rolltech.debug.Debug;

import java.awt.Image;

/**
 * The <code>HStaticAnimation</code> provide sequence image consecutive display on an  <code>HScene</code>.
 * <p>
 * Each of the subsequent images is painted for the period of time defined by its delay attribute (expressed in tenths of a second). When all images have been painted, the stage ends.
 * <p>
 * The <code>HStaticAnimation</code> can play a series of animation stages. The sequence of images played depends on the context the <code>HStaticAnimation</code>  is placed in, as can be determined from the call to getAnimateContent made by its <code>HLook</code>. 
 * <p>
 * This class is for use in situations where interaction with the user is not required.
 *
 */
public class HStaticAnimation extends HVisible implements HNoInputPreferred,HAnimateEffect {

    private static final long serialVersionUID = -7250121532496782330L;

    /**
     * Delay is in tenths of a second and setDelay keeps it at least 1, so runAnimation waits at
     * least 100 ms per frame and never calls wait(0), which would block until notified.
     */
    private int delay = 1;
    private int playmode = PLAY_REPEATING;		
    private int position = 0;		
    /**
     * Step applied to position in PLAY_ALTERNATING mode, either 1 or -1; start and the end of
     * runAnimation put it back to 1.
     */
    private int direction = 1;

    /**
     * The number of times for animation to runs,when set to -1  means infinitely.
     */
    private int repeatCount = -1; //infinite as default

    /**
     * A flag to indicate that animation is started or not.
     */
    private boolean running = false;

    /**
     * The number of times left to run.
     */
    private int repeatsLeft = 0;

    /** the thread on which the animation runs. */
    private Thread animationThread = null;


    /**
     * The default look for this class. It can be get or set by {@link #getDefaultLook()} and {@link #setDefaultLook(HAnimateLook)}.
     */
    private static XletLocalLook defLook = new XletLocalLook() {
        // Supplies the look returned by getDefaultLook until setDefaultLook replaces it.
        protected Object initialValue() {
            return new HAnimateLook();
        }
    };

    /**
     * returns current default look
     * @return current default look
     */
    HLook getInitialLook() {
        return getDefaultLook();
    }

    /**
     * Construct a new visible object with the default look, no image, 
     * and size of zero.
     */
    public HStaticAnimation() {
        // No images, one tenth of a second per frame, repeating, endless, and zero size at the
        // origin.
        this(null,1,HStaticAnimation.PLAY_REPEATING,-1);
    }

    /**
     * Construct a new animation with an array of images of the animation,
     * the delay of the period for each image display,
     * the playmode,
     * the number of times repeatCount to run animation,
     * the location and size of the component.
     *
     * @param images a array of <code>Image</code>s for animate display
     * @param delay the period in tenths of a second to stay at each image
     * @param playmode the animation mode of this animation
     * @param repeatCount the number of times to run animation, when set to -1 means infinitely
     * @param x the x-coordinate of this view 
     * @param y the y-coordinate of this view 
     * @param width the width of this view 
     * @param height the height of this view 
     */
    public HStaticAnimation(Image[] images, int delay,
            int playmode, int repeatCount,
            int x, int y, int width, int height) {

        super(x,y,width,height);

        // The images are registered for NORMAL_STATE only.
        setAnimateContent(images,HState.NORMAL_STATE);

        // Each setter filters its input: an unknown play mode keeps PLAY_REPEATING, a delay below
        // 1 becomes 1, and a repeat count of 0 or below -1 keeps the default -1.
        setPlayMode(playmode);
        setDelay(delay);
        setRepeatCount(repeatCount);
    }




    /**
     * Construct a new animation with an array of images of the animation,
     * the delay of the period for each image display,
     * the playmode,
     * the number of times repeatCount to run animation,
     *
     * @param images a array of <code>Image</code>s for animate display
     * @param delay the period in tenths of a second to stay at each image
     * @param playmode the animation mode of this animation
     * @param repeatCount the number of times to run animation, when set to -1 means infinitely
     */
    public HStaticAnimation(Image[] images, int delay,
            int playmode, int repeatCount) {

        this(images,delay,playmode,repeatCount,0,0,0,0);
    }


    /**Assign a <code>HLook</code> to this animation.
     * When <code>HLook</code> is not null, an exception is thrown if
     * it is not an <code>HAnimateLook</code>.
     * @param look the new <code>HLook</code> for this animation
     * @exception org.havi.ui.HInvalidLookException.
     * @see org.havi.ui.HVisible#setLook
     */
    public void setLook(HLook look) throws HInvalidLookException{
        // A null look is passed on to the superclass; any other look must be an HAnimateLook.
        if( look!=null && !(look instanceof HAnimateLook)){
            throw new HInvalidLookException("THE HLook IS NOT INSTANCE OF HAnimateLook");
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
    public static void setDefaultLook(HAnimateLook look) {
        defLook.set(look);
    }

    /**
     * Get the default look for this class.
     * @see #setDefaultLook
     * @see org.havi.ui.HComponent#setLook
     * @see org.havi.ui.HComponent#getLook
     */
    public static HAnimateLook getDefaultLook() {
        return (HAnimateLook)defLook.get();
    }



    /**
     * Return the delay value, which is the period of the time, 
     * in tenths of a second, for the animation to show at a position of 
     * animation image array.
     *
     * @return the current value of delay 
     */
    public int getDelay() {
        return delay;
    }

    /**
     * Return the playMode value, which is one of the settings below:
     *<ul><li> <code>PLAY_REPEATING</code> </li>
     * <li> <code>PLAY_ALTERNATING</code> </li></ul>
     * @return the current playMode value of this stage
     */
    public int getPlayMode() {
        return playmode;
    }

    /** 
     * Returns the index into the animation image array of the
     * image currently displayed during the animation of this stage.
     * @return the index into the animation image array of the
     * image currently displayed
     */
    public int getPosition() {
        return position;
    }

    /**
     * Return the repeatCount value, which is the number of times for the 
     * animation to be played.
     *
     * @return the repeat count
     */
    public int getRepeatCount() {
        return repeatCount;
    }

    /** 
     * return true if animation is animating.
     * @return true if animation is animating
     * @see #start
     * @see #stop
     */
    public boolean isAnimated() {
        return running;
    }

    /**
     * Set the delay of the period, in tenths of a second, for the animation to show at a position of
     * animation image array.
     * A delay less than 1 is replaced by 1.
     * @param delay the delay time, in tenths of a second
     */
    public void setDelay(int delay) {
        // setDelay(0) or setDelay(-5) both give 1, that is 100 ms per image.
        if (delay>0) {
            this.delay = delay;
        }else{
            this.delay = 1;
        }
    }

    /**
     * Set the play mode of this animation, one of the setting below:
     *<ul>
     * <li><code>PLAY_REPEATING</code> </li>
     * <li><code>PLAY_ALTERNATING</code> </li></ul>
     * Other values are ignored.
     * <p>
     * @param playmode the play mode of this animation
     */
    public void setPlayMode(int playmode) {
        if(playmode==PLAY_ALTERNATING || playmode==PLAY_REPEATING){
            this.playmode = playmode;
        }
    }

    /**
     * Sets where in the animation stage its associated effect is to display a particular image.
     * Positions out of range are clamped into the animation image array.
     * @param position the index into the animation image array of the
     * image to be displayed next
     */
    public void setPosition(int position) {
        Debug.debug("HStaticAnimation setPosition to pos:"+position);
        synchronized(LOCK) { 
            Image[] img= HAnimateLook.getContent(this, getInteractionState());
	     // Clamps the index, so with 5 images -3 becomes 0 and 9 becomes 4. With null or empty
	     // content only the lower bound applies.
	     if(position<0)position=0;
	     if(img!=null && img.length>0 && position>=img.length)position=img.length-1;
            // The change event fires only when the index really moves, and it carries the old
            // index.
            if(this.position!=position){
	    	Integer oldPosition=new Integer(this.position);
            	this.position=position;
            	genChange(HVisible.ANIMATION_POSITION_CHANGE, oldPosition);
            }
        }	
    }

    /**
     * Set the number of times for the animation to be played.
     *
     * @param repeatCount the repeat count, when set to -1 means playing forever
     */
    public void setRepeatCount(int repeatCount) {
        synchronized (LOCK) {
            // Zero and values below -1 are ignored. Any accepted change also resets repeatsLeft,
            // so a running animation starts its count again.
            if(repeatCount>0 || repeatCount==-1){
                if(this.repeatCount!=repeatCount){
                    Integer oldRepeatCount=new Integer(this.repeatCount);
                    this.repeatCount=repeatCount;
                    this.repeatsLeft = repeatCount;
                    genChange(HVisible.REPEAT_COUNT_CHANGE, oldRepeatCount);
                }
            }
        }
    }

    /**
     * reset repeat count and start animation.
     * @see #stop
     * @see #isAnimated
     * @see #setRepeatCount
     */
    public synchronized void start() {
        // The counters are reset even if the thread is already running, so calling start again
        // restarts the count without starting a second thread.
        this.repeatsLeft = this.repeatCount;
        this.direction = 1;

        if (this.running)
            return;
        
        // The thread enters runAnimation, which is synchronized on this. Its wait releases that
        // monitor so stop can take it.
        this.animationThread = new Thread(
            new Runnable() {
                public void run() {
                    runAnimation();
                }
            });

        // Set before the thread starts, so the loop in runAnimation does not see false and exit at
        // once.
        this.running = true;
        this.animationThread.start();
    }

    /** Implements the animation procedure. */
    private synchronized void runAnimation()
    {
        while(this.running) {
            try {
                
                // Sleeps delay * 100 ms and releases the monitor. A notifyAll from stop ends the
                // wait early, and an interrupt raises InterruptedException, which the catch below
                // treats as a stop.
                wait(this.delay * 100);
                
                // stop may have been requested during the wait, and a start after it runs its own
                // thread, so check before setPosition
                if (running == false || animationThread != Thread.currentThread()) {
                    break;
                }

                // LOCK is also taken by setPosition and setRepeatCount, so content, position and
                // counters are read as one consistent set.
                synchronized(LOCK) {
                    Image [] content = HAnimateLook.getContent(this, getInteractionState());
                    if (content != null) {
                        // Example: 3 images, repeatCount 2. The frames run 0,1,2; at 2 repeatsLeft
                        // drops to 1 and playback goes back to 0. The frames run 1,2 again;
                        // repeatsLeft drops to 0, position stays on the last image and the loop
                        // ends.
                        if (playmode == HStaticAnimation.PLAY_REPEATING ) {
                            // increase the position. 
                            if ( this.position >= content.length-1 ) {
                                --this.repeatsLeft;
                                //We've finished the last image. 
                                // update if either we've not finished or this is an infinite loop
                                if (this.repeatsLeft > 0 || this.repeatCount == -1) {
                                    setPosition(0);
                                }
                            } else {
                                setPosition(position + 1);
                            }
                        } else if (playmode == HStaticAnimation.PLAY_ALTERNATING) {
                            // Example: 4 images. The frames run 0,1,2,3, turn and go to 2, then
                            // 1,0, turn and go to 1. Each turn uses one repeat, so a full
                            // back-and-forth costs two. With a single image, content.length-2 is
                            // -1 and setPosition clamps it to 0.
                            if(this.position <= 0 && direction == -1) { // turn around at end
                                this.direction = 1;
                                --repeatsLeft;
                                if (repeatsLeft > 0 || repeatCount == -1) {
                                    setPosition(1);
                                }
                            } else if (this.position >= content.length-1) {// turn around at top
                                --repeatsLeft;                    
                                this.direction = -1;
                                if (repeatsLeft > 0 || repeatCount == -1) {
                                    setPosition(content.length - 2);
                                }
                            } else {
                                setPosition(this.position + this.direction);
                            }								    					
                        }
                    }
                                        
                    // stop once all repeats are used up
                    if (repeatsLeft <= 0 && repeatCount != -1) {
                        Debug.debug("HStaticAnimation, it's time to stop the Animation");
                        running = false;
                    }
                }
            } catch (Exception x) {
                if (animationThread == Thread.currentThread())
                    running = false;
                Debug.debug(x);
            }
        }
        Debug.debug(" animation thread complete, position = " + position
            + " direction = " + direction);

        // Leaves the direction pointing forward for any later run.
        this.direction = 1;
    }


    /**
     * stop animation.
     * @see #start
     * @see #setRepeatCount
     */
    public void stop() {
        // The flag is cleared and notifyAll is called under the monitor of this, so a thread
        // waiting in runAnimation wakes before its delay is over. The thread is taken under the
        // same monitor, so a start after it is left alone.
        Thread thread;
        synchronized(this) {
            if (running == false) 
                return;

            // signal animation thread
            running = false;
            notifyAll();
            thread = animationThread;
            animationThread = null;
        }
        
        // wait for thread end.
        if (thread != null && thread.isAlive()) {
            try {
                thread.interrupt();
                thread.join(2000);

            } catch(InterruptedException x) {
                Debug.debug(x);
            }
        }
    }


    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling stops the animation; enabling again does not restart it.
        if (enabled==false) {
            // if not enabled, we stop the animation.
            stop();
        }
    }

}
