/*
 * Stores an array of matte values, one per animation frame, together with the playback settings:
 * position, repeat count, delay and play mode. start and stop only set the started flag that
 * isAnimated reports. setPosition clamps against the current array, so the data should be set
 * before the position is.
 */
package org.havi.ui;

public class HFlatEffectMatte implements HMatte, HAnimateEffect {

  public HFlatEffectMatte() {}

  public HFlatEffectMatte(float[] matteData) {
    this.matteData = matteData;
  }

  public void setMatteData(float[] matteData) {
    // A null array fails here with a NullPointerException, and an empty array is rejected.
    if (matteData.length <= 0) {
      throw new IllegalArgumentException("Invalide MatteData");
    }
    // The running state is kept so that replacing the data restarts the animation only if it was
    // already running.
    boolean started = this.started;
    if (this.started) stop();
    this.matteData = matteData;
    if (started) start();
  }

  public float[] getMatteData() {
    return matteData;
  }
  public void start() {
    started = true;
  }
  public void stop() {
    started = false;
  }
  public boolean isAnimated() {
    return started;
  }
  public void setPosition(int pos) {
    // Negative positions clamp to 0 and positions past the end clamp to the last frame, so length
    // 5 with pos 9 gives 4. While no data is set, any non-negative pos is ignored.
    if (pos < 0) position = 0;
    else if (matteData != null)
      if (pos >= matteData.length) {
        position = matteData.length - 1;
      } else {
        position = pos;
      }
  }
  public int getPosition() {
    return position;
  }
  public void setRepeatCount(int c) {
    repeatCount = c;
  }
  public int getRepeatCount() {
    return repeatCount;
  }
  public void setDelay(int d) {
    delay = d;
  }
  public int getDelay() {
    return delay;
  }
  public void setPlayMode(int mode) {
    // Any mode other than the two known ones is ignored and the previous mode is kept.
    if (mode == HAnimateEffect.PLAY_ALTERNATING) playMode = mode;
    if (mode == HAnimateEffect.PLAY_REPEATING) playMode = mode;
  }
  public int getPlayMode() {
    return playMode;
  }

  private boolean started = false;

  private int position = 0;

  private float[] matteData = null;

  private int repeatCount = 0;

  private int delay = 0;

  private int playMode = HAnimateEffect.PLAY_REPEATING;
}
