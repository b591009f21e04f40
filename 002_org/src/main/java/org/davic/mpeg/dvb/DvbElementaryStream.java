package org.davic.mpeg.dvb;

import org.davic.mpeg.ElementaryStream;

/**
 *  * DvbElementaryStream represents an elementary stream. It is a sub-class of the MPEG
 *   * ElementaryStream class in org.davic.mpeg that adds a method to retrieve a component tag.
 *    */
public class DvbElementaryStream extends ElementaryStream {
  /**
   *  * Defines the component tag for the stream.
   *    */
  Integer componentTag;

  protected DvbElementaryStream() {
    // No component tag until package code sets one, so getComponentTag returns null rather than 0.
    componentTag = null;
  }

  /**
   *  * The getComponentTag method will return the component tag for this elementary stream. The
   *   * component tag can be used to determine whether this stream is associated with a particular
   *   * StreamEvent object.
   *    *
   *     * @return the component tag for this stream or null if not present
   *     */
  public Integer getComponentTag() {
    // May be null. An Integer is used so that a missing tag stays distinct from tag 0.
    return componentTag;
  }
}
