package org.davic.mpeg.dvb;

import org.davic.mpeg.Service;

/**
 *  * Service represents a service in a dvb environment. Service adds extra functionality to the MPEG
 *   * Service class that allows DVB specific information to be retrieved.
 *    */
public class DvbService extends Service {
  /**
   *  * The DvbService default constructor for subclasses.
   */
  protected DvbService() {
  }

  /**
   *  * The retrieveDvbElementaryStream will allow a DVB elementary stream in this service to be
   *   * retrieved.
   *    *
   *     * @param pid
   *     *            The PID value that references the stream.
   *     * @return The requested DVB elementary stream
   *     */
  public DvbElementaryStream retrieveDvbElementaryStream(int pid) {
    // Throws ClassCastException if the stream found is a plain ElementaryStream. No match returns
    // null, which casts without error.
    return (DvbElementaryStream) retrieveElementaryStream(pid);
  }
}
