package org.davic.mpeg;

/**
 *  * ElementaryStream is a base class for the various available stream types and as such has no
 *   * explicit settings or properties. An elementary stream is defined as the container for streams
 *   * of audio, video or related data (e.g. subtitling) contained within a transport stream.
 *    */
public abstract class ElementaryStream {
  /**
   *  * ElementaryStream is a base class for the various available stream types and as such has no
   *   * explicit settings or properties. An elementary stream is defined as the container for streams
   *   * of audio, video or related data (e.g. subtitling) contained within a transport stream.
   *    */
  protected ElementaryStream() {
    // The fields are package-private, so only code in org.davic.mpeg can fill them. Until then
    // there is no service, PID is 0 and there is no tag.
    this.service = null;
    this.pid = 0;
    this.associationTag = null;
  }

  /**
   *  * Defines the service that this elementary stream refers to.
   *    */
  Service service;

  /**
   *  * Defines the identifier of the packet of this elementary stream.
   *    */
  int pid;

  /**
   *  * Defines the association tag associated with this stream.
   *    */
  Integer associationTag;

  /**
   *  * The getService method will return the service object that this stream refers to.
   *    *
   *     * @return the service object that this stream refers to
   *     */
  public Service getService() {
    return service;
  }

  /**
   *  * The getPID method will return the PID for the packet identifier.
   *    *
   *     * @return the PID for the packet identifier
   *     */
  public int getPID() {
    return pid;
  }

  /**
   *  * The getAssociationTag method will return the association tag for this elementary stream. The
   *   * association tag can be used to determine whether this stream is associated with a particular
   *   * StreamEvent object.
   *    *
   *     * @return the association tag for this elementary stream or null if not present
   *     */
  public Integer getAssociationTag() {
    // An Integer rather than an int, so "no tag" (null) stays distinct from tag 0.
    return associationTag;
  }
}
