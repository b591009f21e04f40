package org.davic.mpeg.dvb;

import org.davic.mpeg.TransportStream;

/**
 *  * TransportStream represents a transport stream in a DVB environment. TransportStream is
 *   * a sub-class of the MPEG transport stream class in org.davic.mpeg that adds extra identifiers
 *   * to the transport stream class.
 *    */
public class DvbTransportStream extends TransportStream {
  /**
   *  * The DvbTransportStream default constructor for subclasses.
   */
  protected DvbTransportStream() {
  }

  /**
   *  * Defines the original network id for this transport stream.
   */
  int originalNetworkId;

  /**
   *  * Defines the network id for this transport stream.
   */
  int networkId;

  /**
   *  * The getOriginalNetworkId method will allow the identifier for the original transport stream
   *   * to be retrieved. The original network ID is an identifier that references the first network
   *   * to have sent, or intended to send, the corresponding service.
   *    *
   *     * @return The original network identifier for this transport stream
   *     */
  public int getOriginalNetworkId() {
    // Zero until code in org.davic.mpeg.dvb sets the package-private field.
    return originalNetworkId;
  }

  /**
   *  * The getNetworkId method will allow the identifier for the transport stream to be retrieved.
   *    * The network ID is an identifier that references the physical media.
   *    *
   *     * @return The network identifier for this transport stream
   *     */
  public int getNetworkId() {
    // Also zero until set. It may differ from the original network id.
    return networkId;
  }
}
