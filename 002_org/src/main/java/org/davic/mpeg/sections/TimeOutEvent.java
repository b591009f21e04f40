package org.davic.mpeg.sections;

/**
 *  * The TimeOutEvent indicates that the job the filter was supposed to have executed has expired.
 *   * The section filter will move to the completed state at this point. The filter time out does not
 *   * reset each time a section is found, it only counts the time since this filter was started.
 *   * Where a filter has either filtered its job or IncompleteFilteringEvents have been sent for
 *   * other reasons then further time out events shall cancel the time out timer.
 *    */
public class TimeOutEvent extends EndOfFilteringEvent {
  /**
   *  * The constuctor.
   *    *
   *     * @param filter
   *     * @param applicationData
   */
  public TimeOutEvent(SectionFilter filter, Object applicationData) {
    // No getSource override here, so the one from EndOfFilteringEvent applies.
    super(filter, applicationData);
  }
}
