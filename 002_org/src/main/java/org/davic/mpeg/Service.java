package org.davic.mpeg;

/**
 *  *
 *   * The Service class is a base class for the various types of services available on the MPEG
 *   * physical delivery system. It provides access to the elementary streams of the service and
 *   * to its identifiers.
 *   */
public class Service {
  /**
   *  * The Service default constructor for subclasses.
   */
  protected Service() {
  }

  /**
   *  * The elementary stream contains elementary stream information.
   */
  ElementaryStream elementaryStream;

  /**
   *  * Elementary streams contains elementary streams information.
   */
  ElementaryStream[] elementaryStreams;

  /**
   *  * The transport stream that holds this service.
   */
  TransportStream transportStream;

  /**
   *  * The service ID holds Service ID.
   */
  int serviceID;

  /**
   *  * The getTransportStream method will allow the transport stream to be retrieved that carries
   *   * this service.
   *    *
   *     * @return The transport stream that carries this service
   *     */
  public TransportStream getTransportStream() {
    return transportStream;
  }

  /**
   *  * The getServiceId method will allow the identifier for this service to be retrieved.
   *    *
   *     * @return This service identifier
   *     */
  public int getServiceId() {
    return serviceID;
  }

  /**
   *  * The retrieveElementaryStream will allow an elementary stream in this service to be retrieved.
   *    *
   *     * @param pid
   *     *            The PID value that references the stream.
   *     * @return The requested elementary stream
   *     */
  public ElementaryStream retrieveElementaryStream(int pid) {
    // Stays null when no stream has the requested PID.
    ElementaryStream stream = null;
    // The scan does not stop at the first hit. If several streams share a PID, the last one in the
    // array is returned.
    for (int i = 0; i < elementaryStreams.length; i++) {
      if (elementaryStreams[i].getPID() == pid) {
        stream = elementaryStreams[i];
      }
    }
    return stream;
  }

  /**
   *  * The retrieveElementaryStreams method returns an array of all elementary streams that belong
   *   * to this service.
   *    *
   *     * @return An array of all elementary streams in this service
   */
  public ElementaryStream[] retrieveElementaryStreams() {
    // Returns the stored array itself, so changes the caller makes to it show through here.
    return elementaryStreams;
  }
}
