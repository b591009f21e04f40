package org.davic.mpeg.sections;

/**
 *  * EndOfFilteringEvent indicates that the section filter no longer needs to execute because the
 *   * conditions defined in the filter can never be met. This event will only be used by section
 *   * filters where no DONT_CARE bits exist in the filter mask so that a section filter that will
 *   * apply to a single section or a section filter applying to a time limited subset of a table
 *   * for example.
 *    */
public class EndOfFilteringEvent extends SectionFilterEvent {
  /**
   *  * The constructor.
   *    *
   *     * @param filter
   *     * @param applicationData
   *     */
  public EndOfFilteringEvent(SectionFilter filter, Object applicationData) {
    // The filter is handed to the base event unchanged, along with applicationData.
    super(filter, applicationData);
  }

  @Override
  public Object getSource() {
    // Delegates unchanged to SectionFilterEvent.
    return super.getSource();
  }
}
