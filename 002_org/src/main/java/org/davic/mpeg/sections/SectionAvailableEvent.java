package org.davic.mpeg.sections;

/**
 *  * SectionAvailableEvent indicates that a section is available for filtering.
 */
public class SectionAvailableEvent extends SectionFilterEvent {
  /**
   *  * The section filter.
   */
  SectionFilter filter;

  /**
   *  * The constuctor.
   *    *
   *     * @param filter
   *     * @param applicationData
   */
  public SectionAvailableEvent(SectionFilter filter, Object applicationData) {
    super(filter, applicationData);
    // Keeps its own reference, so getSource returns the filter without going through the base
    // event.
    this.filter = filter;
  }

  @Override
  public Object getSource() {
    // Always the filter given to the constructor.
    return filter;
  }
}
