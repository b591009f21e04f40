/*
 * Draws frame-accurate animations onto a region of the top-level frame from a worker thread. It
 * runs in one of two modes chosen by the constructor: sync mode lends preallocated buffers for the
 * app to draw into and hand back, and image mode steps through a fixed image array. Frames move
 * between two lists: pendingImages holds frames still to draw, and presentedImages holds frames
 * already drawn (in sync mode, buffers free for the app). animatorLoop waits for start status,
 * sleeps until each frame is due, draws the head of pendingImages, then refills it according to
 * the play mode. Public calls and media events change status under the object lock and call
 * notifyAll to wake waiting threads, and startFAAnimator creates the worker thread.
 */
package org.bluray.ui;

import cn.com.rolltech.bdj.event.MediaEventDispatcher;
import cn.com.rolltech.bdj.event.MediaEventListener;
import cn.com.rolltech.bdj.event.MediaEventObject;
import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.main.TopFrame;
import cn.com.rolltech.playermodel.helper.BasePlaybackControlHelper;
import cn.com.rolltech.playermodel.helper.PresentationEngineVHelper;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import javax.media.Player;
import javax.media.Time;

public class BDJFAAnimator implements MediaEventListener, Runnable {
	/**
	 * Shared counter that gives each animator name a distinct suffix, incremented in init.
	 */
	private static int id = 0;

	/**
	 * Values held in status; animatorLoop runs until status becomes ANIMATOR_DESTROYED.
	 */
	private static final int ANIMATOR_STOP = 1;
	private static final int ANIMATOR_START = 2;
	private static final int ANIMATOR_DESTROYED = 3;

	private Thread animatorThread = null;
	private ThreadGroup animatorThreadGroup;

	private String animatorName;
	private boolean isSyncFAA;

	/**
	 * pendingImages holds frames not yet drawn, with the head drawn next; presentedImages holds
	 * drawn frames in draw order, so its size is the image-mode position.
	 */
	private LinkedList pendingImages = new LinkedList();
	private LinkedList presentedImages = new LinkedList();

	// imageFAA
	private int playMode = ImageFrameAccurateAnimation.PLAY_ONCE;
	/**
	 * repeatCount[i] holds extra draws for the image at index i; repeatCountCounter counts down
	 * for the current image, which stays at the head until the counter reaches 0.
	 */
	private int[] repeatCount = null;
	private int repeatCountPosition;
	private int repeatCountCounter;

	private int status;

	/**
	 * Wall-clock baseline in ms; frame n is due at faaStartTime + (n+1)*1000/fps.
	 */
	private long faaStartTime;
	/**
	 * Set by the first syncFAAWaitNextFrameImage so that call rebases the clock only once.
	 */
	private boolean syncStart = false;
	/**
	 * Frames drawn since the last start, including repeated draws; reset by start and stop.
	 */
	private long startedFrameNumber;
	/**
	 * Start, stop and end-of-media marks in PE milliseconds, with -1 meaning unset.
	 */
	private long startTime;
	private long stopTime;
	private long EOMTime;

	// opararion by PE and playlist
	private float fps = 0;
	private boolean lockedToVideo;
	private int x;
	private int y;
	private int width;
	private int height;
	private Graphics2D screenGraphics;
	//the screen scaling factor.
	private int Scale = 1;
	
	
	/**
	 * 100 ms expressed in nanoseconds, which is 100,000,000.
	 */
	static final long JMF_TIME_100_MS = 100 * 1000000L;
	/**
	 * Tolerance in ms used by the PETime comparisons.
	 */
	static final long PE_TIME_DEVIATION = 100;
	/**
	 * Once true, waitAnimatorToStart no longer rebases faaStartTime on a start.
	 */
	private boolean setstarttime = false;
	/**
	 * Becomes true once the rate has come from the video helper, so later calls keep the cached
	 * fps.
	 */
	private boolean isPlaylistPlayerStart = false;
	
	/**
	 * Nanoseconds to ms, truncating; for example, 1,500,999,999 ns gives 1500.
	 */
	static final long JMFTimeToPETime(long nTime){
		return nTime / 1000000;
	}
	static final long PETimeToJMFTime(long nTime){
		return nTime * 1000000;
	}
	/**
	 * Equal within plus or minus 100 ms: 1050 against 1000 is true, and 1150 against 1000 is
	 * false.
	 */
	static final boolean PETimeEQ(long big, long small){
		long diff = big - small;
		if(diff <= PE_TIME_DEVIATION &&  diff >= -PE_TIME_DEVIATION ){
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Returns true when big >= small - 100; for example, 950 against 1000 gives a diff of -50,
	 * which counts as greater or equal.
	 */
	static final boolean PETimeGE(long big, long small){
		if(big - small >= -PE_TIME_DEVIATION ){
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Returns true when big <= small + 100.
	 */
	static final boolean PETimeLE(long big, long small){
		if(big - small <= PE_TIME_DEVIATION ){
			return true;
		} else {
			return false;
		}
	}
	
    /**
     * Sync-mode constructor: the n buffers go straight into presentedImages so the app can take
     * one at once; this mode is never locked to video.
     */
    public BDJFAAnimator(int n, int x,
            int y, int width, int height) {
        /************* Synchronize FAA about ***************/
        isSyncFAA = true;
        lockedToVideo = false;

        BufferedImage img;
        for (int i=0; i<n; i++) {
            img = BDJFAAManager.createBufferedImage(width, height);
            presentedImages.add(img);
        }
        init(x, y, width, height);
    }    
    
    /**
     * Image-mode constructor; images arrive later through imageFAASetFrameImages.
     */
    public BDJFAAnimator(int x, int y, int width,
            int height, boolean lockedToVideo) {
        /************* Image FAA about ***************/
        isSyncFAA = false;
        this.lockedToVideo = lockedToVideo;

        init(x, y, width, height);
    }

    /**
     * Shared setup: stores bounds, marks all times unset, registers for media events, takes the
     * top frame's graphics, names the animator and captures the caller's thread group for the
     * worker.
     */
    private void init(int x, int y, int width,
            int height) {
        /************* opararion by PE and playlist ***************/
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        startTime = -1;
        stopTime = -1;
        EOMTime = -1;

        MediaEventDispatcher.getInstance().addListener(this);

        screenGraphics = (Graphics2D)TopFrame.getTopFrame().getGraphics();
        // The Src composite makes image pixels, alpha included, replace the screen rather than
        // blend with it; the clip keeps drawing and clearing inside the region.
        screenGraphics.setComposite(AlphaComposite.Src);
        screenGraphics.setClip(x, y, width, height);

        setStatus(ANIMATOR_STOP);


        animatorName = new StringBuffer("BDJFAAnimator--").append(isSyncFAA?"SyncFAA":"ImageFAA").append("--").append(id++).toString();
        animatorThreadGroup = Thread.currentThread().getThreadGroup();
    }

    void setStatus(int status) {
        this.status = status;
    }

    int getStatus() {
        return status;
    }

    //===================================================
    // public method
    //===================================================
    synchronized public boolean startFAAnimator(){
        // The thread is created before the status checks, so even a rejected start leaves a worker
        // waiting in waitAnimatorToStart.
        if (animatorThread == null) {
            animatorThread = new Thread(animatorThreadGroup, this,animatorName);
            animatorThread.start();
        }

        if (getStatus() == ANIMATOR_DESTROYED) {
            Debug.error(animatorName + " has been destroyed");
            return false;
        }
        if (getStatus() == ANIMATOR_START) {
            Debug.error(animatorName + " has been started");
            return false;
        }

        // Registers again because stopFAAnimator removes the listener in image mode.
        MediaEventDispatcher.getInstance().addListener(this);

        // With a window set, start is refused unless the position lies in [start-100, stop+100];
        // for example, start 5000, stop 9000 and position 4950 pass.
        if (startTime >= 0 && stopTime >= 0) {
            long currentTime = getMediaPosition();
            if (!(PETimeGE(currentTime, startTime) && PETimeGE(stopTime, currentTime))) {
                Debug.error(animatorName + " currentTime is out of side startTime & stopTime, currentTime = " + currentTime + " startTime = " + startTime + " stopTime = " +stopTime);
                return false;
            }
        } 
        if (lockedToVideo && videoIsStop()) {
            Debug.error(animatorName + " lockedToVideo is true and no video.");
            return false;
        }

        // Animators tied to video or to a stop time also register an end-of-media mark.
        if (lockedToVideo || stopTime >= 0) {
            subscribleMediaEOFTimeEvent();
        }

        // Resets the frame count and clock baseline; notifyAll wakes the worker blocked in
        // waitAnimatorToStart.
        startedFrameNumber = 0;
        faaStartTime = System.currentTimeMillis();
        setStatus(ANIMATOR_START);
        this.notifyAll();

        return true;
    }

    /**
     * Returns false if already stopped or destroyed, so the area is not cleared twice; otherwise
     * rewinds the frames and repeat counts, clears the region and wakes waiters.
     */
    synchronized public boolean stopFAAnimator(){
        if (getStatus() == ANIMATOR_DESTROYED) {
            Debug.error(animatorName + " has been destroyed");
            return false;
        }
        if (getStatus() == ANIMATOR_STOP) {
            Debug.error(animatorName + " has been stoped");
            return false;
        }

        // In sync mode, undrawn buffers go back to the free list; in image mode the shown images
        // and then the unshown ones go back into pendingImages in their original order, so the
        // next start replays from the first image.
        if (isSyncFAA) {
            presentedImages.addAll(pendingImages);
            pendingImages.clear();
        } else {
            presentedImages.addAll(pendingImages);
            pendingImages.clear();
            pendingImages.addAll(presentedImages);
            presentedImages.clear();
        }

        if (repeatCount != null) {
            repeatCountCounter = repeatCount[0];
            repeatCountPosition = 0;
        }

        EOMTime = -1;
        startedFrameNumber = 0;
        fps = 0;

        // clear
        if (screenGraphics != null && width > 0 && height > 0) {
        	screenGraphics.clearRect(x, y, width, height);
        }

        setStatus(ANIMATOR_STOP);
        this.notifyAll();

        // Sync animators keep receiving media events while stopped.
        if(!isSyncFAA){
            MediaEventDispatcher.getInstance().removeListener(this);
        }
        return true;
    }

    /**
     * Stops and marks destroyed under the lock, then joins outside it, because the worker must
     * take the lock again to see the new status and exit.
     */
    public boolean destroyFAAnimator(){
        synchronized (this) {
            if (getStatus() == ANIMATOR_DESTROYED) {
                Debug.error(animatorName + " has been destroyed");
                return false;
            }
            stopFAAnimator();
            // Cleared here too because stopFAAnimator skips clearing when already stopped.
            screenGraphics.clearRect(x, y, width, height);
            setStatus(ANIMATOR_DESTROYED);
            this.notifyAll();
        }
        if (animatorThread != null) {
            try {
            	// Waits up to 5 s; if the worker is still alive, the interrupt makes its wait or
            	// sleep throw, and the loop then sets the destroyed status.
            	animatorThread.join(5000);
                if(animatorThread.isAlive()){
                    Debug.error(animatorName+" destroyFAAnimator: "+animatorThread+" is still alived, to interrupt it");
                	animatorThread.interrupt();
                	animatorThread.join(5000);
                }
            } catch (InterruptedException e) {
                Debug.debug(e);
            }
        }

        // The graphics are disposed only after the worker has been given the chance to exit, so a
        // frame is not drawn through a disposed context.
        if (screenGraphics != null) {
            screenGraphics.dispose();
            screenGraphics = null;
        }

        if (startTime >= 0) {
        }
        if (stopTime >= 0) {
        }
        MediaEventDispatcher.getInstance().removeListener(this);

        BasePlaybackControlHelper.GetInstance().SetMediaEventPosition(4, 0);
        return true;
    }

    // media opration
    public float getFrameRate() {
        // Re-queries while fps is 0 or no player has been seen: the default rate applies without
        // an active player, and otherwise the video rate is read and cached; stop resets fps to 0,
        // which forces a fresh read.
        if(fps == 0 || !isPlaylistPlayerStart)
        {
            if (BDJFAAManager.getActivePlayer() == null) {
                fps = BDJFAAManager.getDefaultFrameRate();
            } else {
                fps = PresentationEngineVHelper.getInstance().GetVideoFrameRate();
                isPlaylistPlayerStart = true;
            }
        }
        return fps;
    }

    public long getCompletedFrameCount() {
        return startedFrameNumber;
    }
    
    /**
     * True only when started and, for animators tied to video or a stop time, when more than 100
     * ms of video remain.
     */
    synchronized public boolean isAnimated() {
        int status = getStatus();
        if (status == ANIMATOR_DESTROYED) {
            Debug.error(animatorName + " has been destroyed");
            return false;
        }
        if (status != ANIMATOR_START) {
            return false;
        }

        if ((lockedToVideo || stopTime >= 0) && videoIsStop()) {
            return false;
        }

        return true;
    }

    /************* Image FAA releated opration, can also be used by synchronized FAA ***************/
    synchronized public boolean setRepeatCount(int[] counts) {
        // A null array turns repeating off, so each image is drawn once; otherwise the array is
        // cloned and counting restarts at index 0.
        if (getStatus() == ANIMATOR_DESTROYED) {
            Debug.error(animatorName + " has been destroyed");
            return false;
        }

        if (counts != null) {
            repeatCount = counts.clone();
            repeatCountCounter = counts[0];
            repeatCountPosition = 0;
        } else {
            repeatCount = null;
        }
        return true;
    }

    synchronized public boolean setStartStopTime(long start, long end) {
        if (getStatus() == ANIMATOR_DESTROYED) {
            Debug.error(animatorName + " has been destroyed");
            return false;
        }

        if (startTime >= 0) {
        }
        if (stopTime >= 0) {
        }

        // The return value of the stop is ignored, so this also works on a stopped animator.
        stopFAAnimator();

        // Times arrive in nanoseconds and are kept in ms; for example, 2,000,000,000 ns becomes
        // 2000. The immediate start succeeds only if playback is already inside the window, and
        // otherwise a later time event can start it.
        if (start >= 0 && end >= 0) {
            startTime = JMFTimeToPETime(start);
            stopTime = JMFTimeToPETime(end);
            BasePlaybackControlHelper.GetInstance().SetMediaEventPosition(1, startTime);
            BasePlaybackControlHelper.GetInstance().SetMediaEventPosition(1, stopTime);

            startFAAnimator();
        } else {
            startTime = -1;
            stopTime = -1;
        }
        return true;
    }

    /**
     * Places the end-of-media mark 100 ms before the duration: 60,000,000,000 ns gives 59,900 ms.
     * With an unknown duration it stays -1, which disables the EOM branch in receiveMediaEvent.
     */
    private void subscribleMediaEOFTimeEvent() {
        Player activePlayer = BDJFAAManager.getActivePlayer();
        EOMTime = -1;
        if (activePlayer != null) {
            Time duration = activePlayer.getDuration();
            if (duration != null && duration != Player.DURATION_UNKNOWN) {
                EOMTime = JMFTimeToPETime( duration.getNanoseconds() - JMF_TIME_100_MS);
                Debug.debug(animatorName + " subscribe EndOfMedia Time event, EOMTime = " + EOMTime);
                BasePlaybackControlHelper.GetInstance().SetMediaEventPosition(1, EOMTime);
            }
        }
    }

    /**
     * Current media time in ms, or 0 when no player is active.
     */
    private long getMediaPosition() {
        Player activePlayer = BDJFAAManager.getActivePlayer();
        if (activePlayer != null) {
            return JMFTimeToPETime(activePlayer.getMediaNanoseconds());
        } else {
            return 0;
        }
    }

    /**
     * Treats video as stopped when there is no player, when the duration is unknown or zero, or
     * when 100 ms or less remain; for example, a 10 s duration at position 9.95 s leaves 50 ms, so
     * the result is true.
     */
    private boolean videoIsStop() {
        Player activePlayer = BDJFAAManager.getActivePlayer();
        if (activePlayer != null) {
            Time duration = activePlayer.getDuration();
            long diff = 0;
            if (duration != null && duration != Player.DURATION_UNKNOWN) {
                diff = duration.getNanoseconds();
            }
            if (diff != 0) {
                diff = diff - activePlayer.getMediaNanoseconds();
                if (diff <= JMF_TIME_100_MS) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Only the clip moves; pixels already drawn at the old place are not cleared.
     */
    synchronized public boolean setLocation(int x, int y) {
        if (getStatus() == ANIMATOR_DESTROYED) {
            Debug.error(animatorName + " has been destroyed");
            return false;
        }

        this.x = x;
        this.y = y;

        if (screenGraphics != null) {
            screenGraphics.setClip(x, y, width, height);
        }
        return true;
    }

    /**
     * Width and height are multiplied by Scale; for example, 960 with Scale 2 becomes 1920.
     */
    synchronized public boolean setBounds(int x, int y, int width, int height) {
        if (getStatus() == ANIMATOR_DESTROYED) {
            Debug.error(animatorName + " has been destroyed");
            return false;
        }

        this.x = x;
        this.y = y;
        this.width = width * Scale;
        this.height = height * Scale;

        if (screenGraphics != null) {
            screenGraphics.setClip(x, y, this.width, this.height);
        }
        return true;
    }

    /**
     * The app returns a drawn buffer, which the worker draws in order; the result reports whether
     * frameNumber is within 1.5 frame periods of the elapsed wall-clock time.
     */
    synchronized public boolean syncFAASetNextFrameImage(long frameNumber, BufferedImage image, Rectangle[] dirty_regions) {
        if (getStatus() == ANIMATOR_DESTROYED) {
            Debug.error(animatorName + " has been destroyed");
            return false;
        }

        pendingImages.addLast(image);
        this.notifyAll();

        return isMatchVideoFrame(frameNumber);
    }

    /** synchronize faa, apps invoke this method to get a BufferedImage **/
    synchronized public BufferedImage syncFAAWaitNextFrameImage(long frameNumber) {
        Debug.doAssert(isSyncFAA, "this animator is for SyncFAA.");
        if (getStatus() == ANIMATOR_DESTROYED) {
            Debug.error(animatorName + " has been destroyed");
            return null;
        }

        // The first call rebases the clock so frame timing counts from when the app begins
        // drawing.
        if (!syncStart) {
            faaStartTime = System.currentTimeMillis();
            syncStart = true;
        }
        // Blocks until playNextFrameImage moves a drawn buffer to presentedImages or stop returns
        // buffers; an interrupt or destroy yields null instead.
        while (presentedImages.size() == 0) {
            try {
                this.wait();
            } catch (InterruptedException e) {
                Debug.debug(e);
                return null;
            }
            if (getStatus() == ANIMATOR_DESTROYED) return null;
        }
        return (BufferedImage)presentedImages.removeFirst();
    }
    /************* Image FAA ***************/
    synchronized public boolean imageFAASetFrameImages(Image[] images) {
        Debug.doAssert(!isSyncFAA, "this animator is for ImageFAA.");

        if (getStatus() == ANIMATOR_DESTROYED) {
            Debug.error(animatorName + " has been destroyed");
            return false;
        }

        // Replaces the whole sequence and resets the position to 0; a null entry is skipped when
        // drawing but still uses up a frame.
        pendingImages.clear();
        presentedImages.clear();
        for (int i = 0; i < images.length; i++){
            pendingImages.add(images[i]);
        }
        return true;
    }


    /**
     * The position is the count of images already shown, and the method reports 0 when not started
     * or when nothing is left pending.
     */
    synchronized public int imageFAAGetPosition() {
        Debug.doAssert(!isSyncFAA, "this animator is for ImageFAA.");

        if (getStatus() == ANIMATOR_DESTROYED) {
            Debug.error(animatorName + " has been destroyed");
            return 0;
        }
        if (getStatus() != ANIMATOR_START) {
            Debug.debug(animatorName + " is not in started state.");
            return 0;
        }
        if (pendingImages.size() == 0) {
            Debug.debug(animatorName+"pendingImages size is zero.");
            return 0;
        }

        int position = presentedImages.size();
        Debug.debug("IFAA imageFAAGetPosition, return : " + position);
        return position;
    }


    /** imageFAA, set the position **/
    synchronized public boolean imageFAASetPosition(int position) {
    	Debug.doAssert(!isSyncFAA, "this animator is for ImageFAA.");

    	if (getStatus() == ANIMATOR_DESTROYED) {
            Debug.error(animatorName + " has been destroyed");
            return false;
        }
    	
    	// Moves images between the lists until presentedImages holds position entries. A target at
    	// or past the end parks on the last image: with 5 images at position 0, a target of 9
    	// moves 4. A negative target rewinds to 0, and a current position of 1 with a target of 3
    	// moves 2 images forward.
    	int sum = presentedImages.size() + pendingImages.size();
		int curPos = presentedImages.size();
		Debug.debug("IFAA imageFAASetPosition to pos : " + position +", current pos:"+curPos+",totalImageNum:"+sum);
		if (position >= sum){
			//to last postion
			Object obj;
			int times = pendingImages.size();
			while (times > 1 && pendingImages.size() > 0){	//do not move the last element to presentedImages
				obj = pendingImages.removeFirst();
				presentedImages.addLast(obj);
				times--;
			} 
		}else if(position < 0){
			//to first postion
			Object obj;
			int times = curPos;
			while (times > 0 && presentedImages.size() > 0){
				obj = presentedImages.removeLast();
				pendingImages.addFirst(obj);
				times--;
			}
		}else if (curPos < position){
			//move some to the right
			int sub = position - curPos;
			Object obj;
			while (sub > 0 && pendingImages.size() > 0){
				obj = pendingImages.removeFirst();
				presentedImages.addLast(obj);
				sub--;
			}
		}else if (curPos > position){
			//move some to the left
			int sub = curPos - position;
			Object obj;
			while (sub > 0 && presentedImages.size() > 0){
				obj = presentedImages.removeLast();
				pendingImages.addFirst(obj);
				sub--;
			}
		}

		return true;
	}

    
    synchronized public boolean imageFAASetPlayMode(int playMode) {
        Debug.doAssert(!isSyncFAA, "this animator is for ImageFAA.");

        if (getStatus() == ANIMATOR_DESTROYED) {
            Debug.error(animatorName + " has been destroyed");
            return false;
        }

        // Read by prepareNextFrameImage only once pendingImages runs empty.
        this.playMode = playMode;

        return true;
    }
    
    synchronized public boolean imageFAASetScaleFactor(int scale) {
        Debug.debug("this animator is for ImageFAA."+!isSyncFAA);

        if (getStatus() == ANIMATOR_DESTROYED) {
            Debug.error(animatorName + " has been destroyed");
            return false;
        }
        //scale the clip rect dimensions
        this.width = this.width * scale;
        this.height = this.height *scale;
        screenGraphics.setClip(x, y, this.width, this.height);

       Scale = scale;

        return true;
    }

    /**
     * Only registers position 0 with the playback helper when locked to video with no timer;
     * starting is left to receiveMediaEvent, which starts a locked animator that has no start or
     * stop time on a type 1 time event.
     */
    synchronized public boolean imageFAASetLockedToVideoStart(AnimationParameters param) {
        if (param.lockedToVideo) {
            if (param.faaTimer == null) {
                BasePlaybackControlHelper.GetInstance().SetMediaEventPosition(1, 0);
            }
        }

        return true;
    }

    synchronized public int imageFAAGetPlayMode() {
        Debug.doAssert(!isSyncFAA, "this animator is for ImageFAA.");

        return playMode;
    }




    //===================================================
    // thread loop method
    //===================================================
    synchronized boolean waitAnimatorToStart() throws InterruptedException {
        // wait releases the lock while stopped; each wakeup rebases the clock so timing counts
        // from the start.
        while (getStatus() == ANIMATOR_STOP) {
            Debug.debug(animatorName + " waitNextFrameImage: wait animator change stop to start status");
            this.wait();
            faaStartTime = System.currentTimeMillis();
        }

        if (getStatus() == ANIMATOR_DESTROYED) {
            Debug.debug(animatorName + " waitNextFrameImage: animator has been destroyed");
            return false;
        }

        // On the first start only, the baseline becomes now if it is 0 or already in the past.
        if (getStatus() == ANIMATOR_START) {
            if( !setstarttime ){
                if( faaStartTime == 0 ){
                    faaStartTime = System.currentTimeMillis();
                }else if( System.currentTimeMillis() > faaStartTime ){
                    faaStartTime = System.currentTimeMillis();
                }
                setstarttime = true;
            }
        }
        return true;
    }


    /**
     * Not synchronized, so the sleep holds no lock and start, stop or destroy can run meanwhile.
     * At 24 fps, frame 0 is due 41 ms after the baseline and frame 23 at 1000 ms; an out-of-range
     * rate is only logged.
     */
    boolean waitNextFrameImage(long frameNumber) throws InterruptedException {
        // wait for next frame rate
        float fr = getFrameRate();

        if( fr < 1 || fr > 30 )
        {
            Debug.debug("error---the frame rate maybe not correct!!");
        }

        long waitTime = faaStartTime + (long)((frameNumber+ 1) * (1000.0/fr)) - System.currentTimeMillis();
        if (waitTime > 0) {
            Thread.sleep(waitTime);
        }

        return true;
    }

    synchronized boolean playNextFrameImage(long frameNumber) throws InterruptedException {
        // Returns false when nothing is queued, so animatorLoop does not count a frame.
        if (pendingImages.size() == 0) {
            return false;
        } else {
            Image img = (Image)pendingImages.get(0);
            if (img != null && screenGraphics != null) {
            	if(Scale !=2)
                    screenGraphics.drawImage(img, x, y, null);
            	else
                    screenGraphics.drawImage(img, x, y,width,height, null);
                // Flushes the drawing to the screen before the frame is counted.
                java.awt.Toolkit.getDefaultToolkit().sync();
            }
            // With counts {2,0}, image A is drawn three times as the counter goes 2, 1, 0, and is
            // removed on the third draw; the position then moves to B with counter 0, so B is
            // drawn once.
            if (repeatCount == null || repeatCountCounter == 0) {
                pendingImages.removeFirst();
                presentedImages.addLast(img);
            }

            if (repeatCount != null) {
                if (repeatCountCounter == 0) {
                    repeatCountPosition = (repeatCountPosition+1) % repeatCount.length;
                    repeatCountCounter = repeatCount[repeatCountPosition];
                } else {
                    repeatCountCounter--;
                }
            }

            // Wakes syncFAAWaitNextFrameImage callers waiting for a freed buffer.
            this.notifyAll();
            return true;
        }
    }


    /**
     * Runs only when nothing is left to draw. Mode 1 replays from the start. Mode 2 queues the
     * shown images, and their repeat counts, in reverse order. Mode 3 stops image FAA, while sync
     * FAA waits for the app to queue a frame.
     */
    synchronized void prepareNextFrameImage(long frameNumber) throws InterruptedException {
        if (pendingImages.size() == 0) {
            switch (playMode) {
            case ImageFrameAccurateAnimation.PLAY_REPEATING:
                pendingImages.addAll(presentedImages);
                presentedImages.clear();
                break;
            case ImageFrameAccurateAnimation.PLAY_ALTERNATING:
                // Reverses images and counts together: presented [A,B,C] with counts {1,0,2}
                // becomes pending [C,B,A] with counts {2,0,1}.
                int[] counts = repeatCount == null ? null : new int[repeatCount.length];
                for (int i = presentedImages.size() - 1; i >= 0; i--) {
                    pendingImages.addLast(presentedImages.get(i));
                    if (counts != null) counts[counts.length - 1 - i] = repeatCount[i];
                }
                presentedImages.clear();
                setRepeatCount(counts);
                break;
            case ImageFrameAccurateAnimation.PLAY_ONCE:
                if (!isSyncFAA) {
                    setStatus(ANIMATOR_STOP);
                } else {
                    // Sync mode in this case waits, releasing the lock, until a queued frame or a
                    // status change calls notifyAll.
                    this.wait();
                }
                break;
            default:
                break;
            }
        }
    }

    void initialize() {}

    void release() {}

    /**
     * Each pass waits for start, sleeps until the frame is due, then draws and refills under the
     * lock.
     */
    void animatorLoop() {
        while (getStatus() != ANIMATOR_DESTROYED && !Thread.interrupted()) {
            try  {
                if (waitAnimatorToStart()) {

                    waitNextFrameImage(startedFrameNumber);

                    // Checked and drawn under the lock, so a stop that clears the area is not
                    // followed by one more frame.
                    synchronized (this) {
                    // Status is checked again because a stop or destroy may have happened during
                    // the sleep.
                    if( ANIMATOR_START == getStatus() ){
                        if (playNextFrameImage(startedFrameNumber)) {
                            startedFrameNumber++;
                        }
                        prepareNextFrameImage(startedFrameNumber);
                    }
                    }
                    Thread.yield();


                }
            } catch (InterruptedException e) {
                // An interrupt ends the loop by marking the animator destroyed.
                setStatus(ANIMATOR_DESTROYED);
                Debug.debug(e);
            }
        }
    }
	/**
	 * Creates the worker in the caller's default group when none exists, without touching status.
	 */
	void doStart() {
        if (animatorThread == null) {
            animatorThread = new Thread(this, animatorName);
            animatorThread.start();
        }
	}





    //===================================================
    // subclass override
    //===================================================

    /* main loop */
    public void run() {
        // initialize and release are empty hooks for subclasses; catching Throwable lets a failing
        // worker log the error and still reach release.
        try {
            initialize();
            animatorLoop();
        } catch (Throwable e) {
            Debug.debug(e);
        } finally {
            release();
        }
    }

    /* MediaEventListener callBack */
    public void receiveMediaEvent(MediaEventObject eventobject) {
        // Called on the dispatcher's thread, so each branch that stops or starts takes the object
        // lock first.
        switch (eventobject.getMsgType()) {
        case 0x100A:
            Debug.debug(animatorName + " : recieved PCE_BDJ_PLAYLIST_START event");
            break;
        case 0x1001:
        // These two message types stop only animators tied to video or a stop time.
        case 0x101E:
            if (lockedToVideo || stopTime >= 0) {
                synchronized (this) {
                    Debug.debug(animatorName + " : recieved PCE_BDJ_NOTIFY_PLAYLIST_STOP ||  PCE_BDJ_NOTIFY_PLAYLIST_END event");
                    stopFAAnimator();
                }
            }
            break;
        case 0x1011:
            synchronized (this) {
                int type = eventobject.getParam1();
                long time = eventobject.getParam2();
                // Stop is checked before start, so a time past both stops the animation. With
                // start 2000 and stop 5000, an event at 2000 starts it and one at 5000 stops it; a
                // locked animator with EOMTime 4900 takes the EOM branch at 4900 or later.
                if(type == 1) {
                    if (! (lockedToVideo || stopTime >= 0) || EOMTime < 0 || time < EOMTime) {
                        if (stopTime >= 0 && time >= stopTime) {
                            Debug.debug(animatorName + " : got stopTime event");
                            stopFAAnimator();
                        } else if (startTime >= 0 && time >= startTime) {
                            Debug.debug(animatorName + " : got startTime event");
                            startFAAnimator();
                        }else if (lockedToVideo && startTime == -1 && stopTime == -1) {
                            Debug.debug(animatorName + " : lock to video start if no timer set,got startTime event");
                            startFAAnimator();
                        }
                    } else {
                        Debug.debug(animatorName + " : got EOMTime event");
                        stopFAAnimator();
                    }
                }else {
                    // For other event types, a second parameter of 2 stops animators tied to video
                    // or a stop time.
                    if( eventobject.getParam2() == 2 && (lockedToVideo || stopTime >= 0 ))
                    {
                        Debug.debug(animatorName + " : got Notify_stop event");
                        stopFAAnimator();
                    }
                }
            }

            break;
        default:
            break;
        }
    }
    
    /**
     * At 25 fps the period is 40 ms, so frame 10 is expected 400 ms after the baseline: 450 ms
     * elapsed is 50 off, which is under 60 and matches, while 470 ms does not.
     */
    protected boolean isMatchVideoFrame(long frameNumber) {
    	long diff = System.currentTimeMillis()-faaStartTime;
    	double expectedTime = 1000.0/getFrameRate();
        if (Math.abs(diff - (expectedTime) * frameNumber) < (1.5*expectedTime) ) {
            return true;
        }

        return false;
    }
}
