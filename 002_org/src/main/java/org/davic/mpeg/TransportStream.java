package org.davic.mpeg;

/**
 *  * TransportStream is the abstract base class that defines the interface for all the transport
 *   * stream implementations. Note that it is not possible to obtain a transport stream object
 *   * directly, it can be obtained through one of the subclasses.
 *    */
public abstract class TransportStream {
  /**
   *  * The TransportStream default constructor for subclasses.
   *    */
  protected TransportStream() {
  }

  /**
   *  * Defines the transport stream id for this transport stream.
   *    */
  int transportStreamId;

  /**
   *  * The services array includes array of services.
   *    */
  Service[] services;

  /**
   *  * The getTransportStreamId method will allow the identifier for this transport stream to be
   *   * retrieved.
   *    *
   *     * @return This transport stream identifier
   *     */
  public int getTransportStreamId() {
    return transportStreamId;
  }

  /**
   *  * The retrieveService method will allow a service in this transport stream to be retrieved.
   *    *
   *     * @param serviceId
   *     *            The service identifier for the service required
   *     */
  public Service retrieveService(int serviceId) {
    // Stays null when no service has the requested id.
    Service service = null;
    // The scan does not stop at the first hit. If several services share an id, the last one in
    // the array is returned.
    for (int i = 0; i < services.length; i++) {
      if (services[i].getServiceId() == serviceId) {
        service = services[i];
      }
    }
    return service;
  }

  /**
   *  * The retrieveServices method returns an array of all services that belong to this transport
   *   * stream.
   *    *
   *     * @return An array of all services in this transport stream
   */
  public Service[] retrieveServices() {
    // Returns the stored array itself, so changes the caller makes to it show through here.
    return services;
  }
}
