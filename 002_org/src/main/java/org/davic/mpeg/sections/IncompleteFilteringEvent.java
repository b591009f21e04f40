package org.davic.mpeg.sections;

/**
 *  * IncompleteFilteringEvent indicates that the section filtering session for this filter has been
 *   * completed because the transport stream no longer carries the table which is being filtered.
 *   * This normally occurs when the service referenced by this table is deleted from the mpeg source
 *   * or when the table referenced by the filter is no longer being transmitted.
 */
public class IncompleteFilteringEvent extends EndOfFilteringEvent {
  /**
   *  * The constructor.
   *    *
   *     * @param filter
   *     * @param applicationData
   *     */
  public IncompleteFilteringEvent(SectionFilter filter, Object applicationData) {
    // This is an EndOfFilteringEvent, so listeners that handle end of filtering also receive this
    // case.
    super(filter, applicationData);
  }

  @Override
  public Object getSource() {
    // Delegates unchanged through EndOfFilteringEvent.
    return super.getSource();
  }
}
