package org.midebex.uhd.ti;

import org.bluray.ti.CodingType;

/**
 *  * UHDCodingType defines some additional coding type for UHD.
 *   */
public class UHDCodingType {
  /**
   *  * Defines the HEVC_VIDEO type.
   *    */
  public static final CodingType HEVC_VIDEO = CodingType.HEVC_VIDEO;
}
