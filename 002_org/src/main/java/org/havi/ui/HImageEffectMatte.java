package org.havi.ui;

import java.awt.Image;
import java.awt.Point;

/**
 *
 * The HImageEffectMatte class provides a sequence of matte images to be
 * applied to a component as an animation.
 */
public class HImageEffectMatte implements HMatte, HAnimateEffect{
  /**
   * Initial Matte settings.
   */
  private   Image [] matteData =null;
  private   Point offSet =new Point(0, 0);
  /**
   * Only one offset is stored. Calling setOffset for another index replaces the previous image's
   * offset.
   */
  private   int iOffSet =0;
  private   boolean started =false;
  private   int position =0;
  private   int repeatCount =0;
  private   int delay =0;
  private   int playMode =HAnimateEffect.PLAY_REPEATING;


  /**
   *  Creates a new HImageEffectMatte with no matte data.
   */
   public HImageEffectMatte() {
    }

  /**
   *  Creates a new HImageEffectMatte with the specified images.
   *  @param matteData the images to use
   */
   public HImageEffectMatte(Image[] matteData) {
     this.matteData = matteData;
    }

  /**
   *  Sets the data to use for this HImageEffectMatte.
   *  @param matteData the matte data
   */
   public void setMatteData(Image [] matteData) {
     // position is not reset or re-clamped here. A position set for a longer array is kept as is.
     this.matteData = matteData;
    }

  /**
   *  Returns the data used for this HImageEffectMatte.
   *  @return the matte data
   */
  public Image []  getMatteData() {
    return matteData;
  }

  /**
   *  Sets the offset at which to display one of the images specified by 
   *  <code>setMatteData</code>. If this is not set it defaults to (0,0).  The  
   *  offset is relative to the origin of the  
   *  component to which the matte is applied.  
   *  @param offSet the definitive point for the upper left hand corner of  
   *  the image specified by iOffSet
   *  @param iOffSet the index of the image to which the offset should be applied.
   */
  public void setOffset(Point offSet, int iOffSet) {
     this.offSet = offSet;
     this.iOffSet = iOffSet;
  }

  /**
   *  Returns the offset at which the specified image should be displayed.
   *  @param iOffSet the index of the image.  
   *  @return the offset for the image specified, or null if none was set for it.
   */
  public Point getOffset(int iOffSet) {
    // Other indices give null. Index 0 gives (0,0) until setOffset is called.
    if (this.iOffSet == iOffSet) return this.offSet;
    return null;
  }
  /**
   * Marks the animation as started.
   */
  public void start() {
    // start and stop only toggle the flag read by isAnimated. No frames are advanced here.
    started = true;
  }

  /**
   * Marks the animation as stopped.
   */
  public void stop() {
    started = false;
  }

  /**
   * @return true if this animateEffect is currently still animating, false otherwise
   */
  public boolean isAnimated() {
    return started;
  }
 
  /**
   * Sets the position of the animation. Negative values are clamped to 0
   * and values beyond the last image to the last image; without matte data
   * only negative values have an effect.
   * @param v The new position in the animation.
   */
  public void setPosition(int v) {
    // Example: with 5 images, setPosition(9) gives 4 and setPosition(-3) gives 0.
    if (v < 0) {
      position = 0;
    } else if (matteData != null) {
      if (v >= matteData.length) position = matteData.length - 1;
      else position = v;
    }
  }

  /**
   * Returns the current position of the animation.
   * @return The current position indicator for the animation
   */
  public int  getPosition() {
    return position;
  }
 
  /**
   * Sets the number of times the specified animation should be repeated.
   * @param r the repeat count.
   */
    public void setRepeatCount(int r) {
      // Stored without checking, so negative values are kept as given.
      repeatCount = r;
    }
 
  /**
   * Returns the value of the repeat count property.  By default this method will
   * return zero.
   * @return the repeat count.
   */
  public int getRepeatCount() {
   return repeatCount;
  }

    /**
   * Sets the delay which should be imposed between repeats of animation.
   * @param d the delay between repeats.
   */
    public void setDelay(int d) {
      delay = d;
    }
 
  /**
   * Returns the value of the delay property.  By default this method will
   * return zero.
   * @return the delay between repeats.
   */
  public int getDelay() {
   return delay;
  }

  /**
   * Sets the mode to be used for the animation.
   * Legal values are <code>HAnimateEffect.PLAY_REPEATING</code> and
   * <code>HAnimateEffect.PLAY_ALTERNATING</code>; other values are ignored.
   * @param m the play mode.
   */
    public void setPlayMode(int m) {
      if (m == HAnimateEffect.PLAY_ALTERNATING) playMode = m;
      if (m == HAnimateEffect.PLAY_REPEATING) playMode = m;
    }
 
  /**
   * Returns the mode used for the animation. Defaults to
   * <code>HAnimateEffect.PLAY_REPEATING</code>.
   * @return the play mode.
   */
  public int getPlayMode() {
    return playMode;
  }

}
