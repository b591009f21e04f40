/*
 * Holds one transparency value for the whole component, clamped into 0..1 on every set, so 1.5
 * becomes 1 and -0.2 becomes 0.
 */
package org.havi.ui;

public class HFlatMatte implements HMatte {
  private float transparency = 1.0f;

  public HFlatMatte() {}

  public HFlatMatte(float transparency) {
    this.transparency = transparency;
    validate();
  }

  public void setMatteData(float data) {
    transparency = data;
    validate();
  }

  public float getMatteData() {
    return transparency;
  }

  private void validate() {
    if (transparency > 1.f) {
      transparency = 1.f;
    }
    if (transparency < 0.f) {
      transparency = 0.f;
    }
  }
}
