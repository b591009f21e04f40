package org.davic.mpeg.sections;

import cn.com.rolltech.util.LinkedList;

import org.davic.mpeg.NotAuthorizedException;

/**
 *  * SectionFilter is the abstract base class for all section filters. It defines the abstract
 *   * interface that all section filters should implement. The implementations are expected to
 *   * override the startFiltering and stopFiltering calls. Note that these SectionFilter instances
 *   * are not constructed explicitly, but rather, are allocated from a SectionFilterGroup, which
 *   * represents allocable section filtering resources.
 *    */
public abstract class SectionFilter {
  /**
   *  * The SectionFilter default constructor for subclasses.
   */
  SectionFilter() {
    // Created here so listeners can be added and removed before any filtering starts.
    listeners = new LinkedList();
  }

  /**
   *  * The application data.
   */
  Object applicationData;

  /**
   *  * The table id.
   */
  int tableId;

  /**
   *  * The positive filter definition.
   */
  byte[] posFilterDef;

  /**
   *  * The positive filter mask.
   */
  byte[] posFilterMask;

  /**
   *  * The offset.
   */
  int offset;

  /**
   *  * The negative filter definition.
   */
  byte[] negFilterDef;

  /**
   *  * The negative filter mask.
   */
  byte[] negFilterMask;

  /**
   *  * The PID.
   */
  int pid;

  /**
   *  * The filtering parameter.
   */
  boolean filtering;

  /**
   *  * The status listener controls.
   */
  LinkedList listeners;

  /**
   *  * The timeout value.
   */
  long timeOut;

  /**
   *  * The addSectionFilterListener method will add a SectionFilterListener for the section filter.
   *    *
   *     * @param filterListener
   *     *            The filter listener to add
   *     */
  public void addSectionFilterListener(SectionFilterListener filterListener) {
    listeners.add(filterListener);
  }

  /**
   *  * The removeSectionFilterListener method will remove a listener for the section filter.
   *    *
   *     * @param filterListener
   *     *            The filter listener to remove
   *     */
  public void removeSectionFilterListener(SectionFilterListener filterListener) {
    listeners.remove(filterListener);
  }


  /**
   *  * The startFiltering method will leave the descendant class to define the policy for exactly
   *   * how, when and whether a particular section filter is active, that is, subject to its own
   *   * customization and the following parameters. This base implementation stores the
   *   * application data and the packet id.
   *    *
   *     * @param appData
   *     *            Application specific data relating to the current filtering operation. An
   *     *            application can specify extra data to this operation to allow information about
   *     *            the current filter job to be verified or filtered in some way.
   *     * @param pid
   *     *            The packet id to define the transport stream packet for filtering.
   *     * @throws FilterResourceException
   *     * @throws NotAuthorizedException
   *     * @throws IllegalFilterDefinitionException
   *     * @throws ConnectionLostException
   */
  public void startFiltering(Object appData, int pid) throws FilterResourceException,
      NotAuthorizedException, IllegalFilterDefinitionException,
      ConnectionLostException {
    // Only records the job. The filtering flag is not set here, and tableId, offset and the filter
    // arrays keep any values from an earlier call.
    this.applicationData = appData;
    this.pid = pid;
  }

  /**
   *  * Works the same as startFiltering(Object appData, int pid) but takes as an additional
   *   * parameter a particular table ID to filter.
   *    *
   *     * @param appData
   *     * @param pid
   *     * @param tableId
   *     *            The table ID of the MPEG-2 table to be filtered.
   *     * @throws FilterResourceException
   *     * @throws NotAuthorizedException
   *     * @throws ConnectionLostException
   *     * @throws IllegalFilterDefinitionException
   *     * @see startFiltering(Object, int)
   */
  public void startFiltering(Object appData, int pid, int tableId)
      throws FilterResourceException, NotAuthorizedException, ConnectionLostException,
      IllegalFilterDefinitionException {
    // Delegates first, so a subclass override of the two-argument form runs for every longer
    // overload. That override still sees the previous tableId.
    startFiltering(appData, pid);
    this.tableId = tableId;
  }

  /**
   *  * Works the same as startFiltering(Object appData, int pid, int tableId) but takes as two
   *   * additional parameters a positive filter definition and mask.
   *    *
   *     * @param appData
   *     * @param pid
   *     * @param tableId
   *     * @param posFilterDef
   *     *            An array of bytes to define the bit pattern to be allowed through the filter if
   *     *            it matches the bits in the section that pass through the mask. The binary data
   *     *            should be right justified in the arrays with zeros coded in bits when there are
   *     *            insufficient bits to fill the array fully. Each byte can only hold eight filter
   *     *            bits and consequently the number of bytes needed to define the filter pattern
   *     *            follows directly from the filter length.
   *     * @param posFilterMask
   *     *            An array of bytes defining which positive filter bits are valid for comparison
   *     *            against the actual bytes of the section. If a bit in the mask is a zero then any
   *     *            value of that bit in the actual section will be considered valid. Only when a
   *     *            mask bit is set to one will the section byte be checked for exclusion. The
   *     *            number of bits in the mask filters will be the same as those in the positive
   *     *            filter definition.
   *     * @throws FilterResourceException
   *     * @throws IllegalFilterDefinitionException
   *     * @throws NotAuthorizedException
   *     * @throws ConnectionLostException
   *     * @see startFiltering(Object, int, int)
   */
  public void startFiltering(Object appData, int pid, int tableId, byte[] posFilterDef,
      byte[] posFilterMask) throws FilterResourceException,
      IllegalFilterDefinitionException, NotAuthorizedException,
      ConnectionLostException {
    // Stores the array references as given, so later changes to the caller's arrays show through.
    startFiltering(appData, pid, tableId);
    this.posFilterDef = posFilterDef;
    this.posFilterMask = posFilterMask;
  }

  /**
   *  * Works the same as startFiltering(Object appData, int pid, int tableId, byte[] posFilterDef,
   *   * byte[] posFilterMask) but takes as an additional parameter the byte offset of the filter
   *   * definitions from the start of the section data.
   *    *
   *     * @param appData
   *     * @param pid
   *     * @param tableId
   *     * @param offset
   *     *            The byte offset from the start of the section for filtering to be applied.
   *     * @param posFilterDef
   *     * @param posFilterMask
   *     * @throws FilterResourceException
   *     * @throws IllegalFilterDefinitionException
   *     * @throws NotAuthorizedException
   *     * @throws ConnectionLostException
   *     * @see startFiltering(Object, int, int, byte[], byte[])
   */
  public void startFiltering(Object appData, int pid, int tableId, int offset,
      byte[] posFilterDef, byte[] posFilterMask) throws FilterResourceException,
      IllegalFilterDefinitionException, NotAuthorizedException,
      ConnectionLostException {
    // The offset is set after the chain runs, so overrides of the shorter forms see the previous
    // offset.
    startFiltering(appData, pid, tableId, posFilterDef, posFilterMask);
    this.offset = offset;
  }

  /**
   *  * Works the same as startFiltering(Object appData, int pid, int tableId, byte[] posFilterDef,
   *   * byte[] posFilterMask) but takes as an additional parameter a negative filter definition and
   *   * mask.
   *    *
   *     * @param appData
   *     * @param pid
   *     * @param tableId
   *     * @param posFilterDef
   *     * @param posFilterMask
   *     * @param negFilterDef
   *     *            An array of bytes to define the bit pattern to exclude the filter if it matches
   *     *            the bits in the section that pass through the mask. The binary data should be
   *     *            right justified in the arrays with zeros coded in bits when there are
   *     *            insufficient bits to fill the array fully. Each byte can only hold eight filter
   *     *            bits and consequently the number of bytes needed to define the filter pattern
   *     *            follows directly from the filter length.
   *     * @param negFilterMask
   *     *            An array of bytes defining which negative filter bits are valid for comparison
   *     *            against the actual bytes of the section. If a bit in the mask is a zero then any
   *     *            value of that bit in the actual section will be considered valid. Only when a
   *     *            mask bit is set to one will the section byte be checked for exclusion. The
   *     *            number of bits in the mask filters will be the same as those in the negative
   *     *            filter definition.
   *     * @throws FilterResourceException
   *     * @throws IllegalFilterDefinitionException
   *     * @throws NotAuthorizedException
   *     * @throws ConnectionLostException
   *     * @see startFiltering(Object, int, int, byte[], byte[])
   */
  public void startFiltering(Object appData, int pid, int tableId, byte[] posFilterDef,
      byte[] posFilterMask, byte[] negFilterDef, byte[] negFilterMask)
      throws FilterResourceException, IllegalFilterDefinitionException,
      NotAuthorizedException, ConnectionLostException {
    // Goes through the five-argument form, not an offset form, so offset keeps whatever an earlier
    // call set.
    startFiltering(appData, pid, tableId, posFilterDef, posFilterMask);
    this.negFilterDef = negFilterDef;
    this.negFilterMask = negFilterMask;
  }

  /**
   *  * Works the same as startFiltering(Object appData, int pid, int tableId, byte[]
   *   * posFilterDef, byte[] posFilterMask, byte[] negFilterDef, byte[] negFilterMask) but takes as an
   *   * additional parameter the byte offset of the filter definitions from the start of the section
   *   * data.
   *    *
   *     * @param appData
   *     * @param pid
   *     * @param tableId
   *     * @param offset
   *     * @param posFilterDef
   *     * @param posFilterMask
   *     * @param negFilterDef
   *     * @param negFilterMask
   *     * @throws FilterResourceException
   *     * @throws IllegalFilterDefinitionException
   *     * @throws NotAuthorizedException
   *     * @throws ConnectionLostException
   *     * @see startFiltering(Object, int, int, byte[], byte[], byte[], byte[])
   */
  public void startFiltering(Object appData, int pid, int tableId, int offset,
      byte[] posFilterDef, byte[] posFilterMask, byte[] negFilterDef,
      byte[] negFilterMask) throws FilterResourceException,
      IllegalFilterDefinitionException, NotAuthorizedException,
      ConnectionLostException {
    // Reaches the two-argument form through the seven-argument one, then sets offset last.
    startFiltering(appData, pid, tableId, posFilterDef, posFilterMask, negFilterDef,
        negFilterMask);
    this.offset = offset;
  }

  /**
   *  * The stopFiltering method marks this filter as no longer filtering.
   */
  public void stopFiltering() {
    // Only clears the flag. applicationData, pid, the filter definitions and the listeners stay
    // stored.
    filtering = false;
  }

  /**
   *  * The setTimeOut method stores the timeout value for this section filter.
   *    *
   *     * @param timeOutDuration
   *     *            Duration in milliseconds that should be counted before the filter expires.
   *     * @throws IllegalArgumentException
   *     */
  public void setTimeOut(long timeOutDuration) throws IllegalArgumentException {
    // No range check is made here, so zero and negative durations are kept as given.
    this.timeOut = timeOutDuration;
  }
}
