package org.davic.mpeg.sections;

import org.davic.resources.ResourceStatusEvent;

/**
 *  * This event indicates that the filterGroup has been attached to a source and that it should
 *   * proceed with the task that had previously stopped because no resources were available.
 *    */
public class FilterResourcesAvailableEvent extends ResourceStatusEvent {
  /**
   *  * Creates a FilterResourcesAvailableEvent.
   *    *
   *     * @param filterGroup
   *     */
  public FilterResourcesAvailableEvent(SectionFilterGroup filterGroup) {
    // The section filter group is handed to the base event as its source.
    super(filterGroup);
  }

  @Override
  public Object getSource() {
    // Typed as Object, so callers cast back to SectionFilterGroup.
    return super.getSource();
  }
}
