package org.davic.mpeg.sections;

import org.davic.resources.ResourceStatusEvent;

/**
 *  * This event indicates that the SectionFilterGroup has been forced to disconnect from its source
 *   * due to the section filter group resources being taken away due to a call to the attach in some
 *   * other class. No further actions can be taken on this object until it is reattached to a
 *   * transport stream.
 *    */
public class ForcedDisconnectedEvent extends ResourceStatusEvent {
  /**
   *  * The constuctor.
   *    *
   *     * @param filterGroup
   *     */
  public ForcedDisconnectedEvent(SectionFilterGroup filterGroup) {
    // The group that lost its resources is handed to the base event as its source.
    super(filterGroup);
  }

  @Override
  public Object getSource() {
    // Typed as Object, so callers cast back to SectionFilterGroup.
    return super.getSource();
  }
}
