package org.davic.mpeg.sections;

/**
 *  * VersionChangeDetectedEvent indicates that the version of the filtered section has changed from
 *   * the last stored version. If the event is supplied, this implies that the last section filtered
 *   * will still be in the state data where state data is supplied. The following supplied calls to
 *   * getSection and getData shall return the data as if it has the new version number. A caller to
 *   * the getSection method receiving this event will get an undefined value which may be null (0).
 *    */
public class VersionChangeDetectedEvent extends SectionFilterEvent {
  /**
   *  * The originalversionNumber stores version number before the change happen.
   */
  int originalversionNumber;

  /**
   *  * The newversionNumber stores new version number of the the section filtered.
   */
  int newversionNumber;

  /**
   *  * Constructor.
   *    *
   *     * @param filter
   *     * @param applicationData
   */
  public VersionChangeDetectedEvent(SectionFilter filter, Object applicationData) {
    super(filter, applicationData);
    // The constructor takes no version numbers, so both getters return 0 unless code in
    // org.davic.mpeg.sections sets the package-private fields.
    this.originalversionNumber = 0;
    this.newversionNumber = 0;
  }

  @Override
  public Object getSource() {
    // Delegates unchanged to SectionFilterEvent.
    return super.getSource();
  }

  /**
   *  * The getOriginalVersion method will return the version number of the data prior to the
   *   * version change that generated this event. The version value can be between 0 and 31.
   *    *
   *     * @return The original version number generating this event
   */
  public int getOriginalVersion() {
    // Nothing here keeps the value within 0 to 31.
    return originalversionNumber;
  }

  /**
   *  * The getNewVersion method will return the new version number that has been detected. All
   *   * subsequent sections will receive this changed version number as well until the next version
   *   * number change is detected. The version value can be between 0 and 31.
   *    *
   *     * @return The new version number of the filtered section
   */
  public int getNewVersion() {
    // Also starts at 0, so a freshly built event reports no change between the two versions.
    return newversionNumber;
  }
}
