package org.havi.ui;

import java.awt.Image;
import java.awt.Point;

/**
 *
 * The HImageMatte class provides matte images to be applied to a component.
 */
public class HImageMatte implements HMatte{
  /**
   * Initial Matte settings.
   */
  private   Image image = null;
  /**
   * setOffset keeps the reference it is given, including null. getOffset returns that same Point,
   * so changing it changes this matte's offset.
   */
  private   Point offset =new Point(0, 0);
  


  /**
   *  Creates a new HImageMatte with no matte image.
   */
   public HImageMatte() {
    }

  /**
   *  Creates a new HImageMatte with the specified matte.
   *  @param image the matte image to use
   */
   public HImageMatte(Image image) {
     // A null image is accepted and returned as is by getMatteData.
     this.image = image;
    }

  /**
   *  Sets the matte image to use for this HImageMatte.
   *  @param image the matte image.
   */
   public void setMatteData(Image image) {
     this.image = image;
    }

  /**
   *  Returns the image used for this HImageMatte.
   *  @return the matte data
   */
  public Image  getMatteData() {
    return image;
  }

  /**
   *  Sets the offset at which to display the image previously specified by 
   *  <code>setMatteData()</code>. If this is not set it defaults to (0,0).  The offset 
   * is relative to the origin of the  
   *  component to which the matte is applied.  
   * @param offset the offset to use for the image 
   */
  public void setOffset(Point offset) {
     this.offset = offset;
  }

  /**
   *  Returns the offset at which the image should be displayed.
   *  @return the offset for the image.
   */
  public Point getOffset() {
    return this.offset;
  }




}
