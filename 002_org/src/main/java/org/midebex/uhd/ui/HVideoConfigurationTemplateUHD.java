package org.midebex.uhd.ui;

import org.bluray.ui.BDVideoConfigTemplate;
import org.havi.ui.HScreenConfigTemplate;
import org.havi.ui.HVideoConfiguration;

/**
 *  * HVideoConfigurationTemplateUHD extends BDVideoConfigTemplate. It defines some additional preferences.
 *   */
public class HVideoConfigurationTemplateUHD extends BDVideoConfigTemplate {
  /**
   * Same index as DYNAMIC_RANGE in the background and graphics UHD templates.
   */
  public static final int DYNAMIC_RANGE = 18;
  /**
   * Only the video template defines COLOR_SPACE. It is the next index after DYNAMIC_RANGE.
   */
  public static final int COLOR_SPACE = 19;

  public HVideoConfigurationTemplateUHD() {
    super();
  }

  /**
   *  * The setPreference method sets the preference to be used when deciding whether a specific
   *   * configuration can be considered to be supported. The relative priority of the preference
   *   * (REQUIRED, PREFERRED, or DONT_CARE) is also indicated.
   *    *
   *     * @param preference
   *     *            The preference field to set
   *     * @param obj
   *     *            The object defining the preference of the specific preference field
   *     * @param priority
   *     *            The associated preference priority
   *     */
  public void setPreference(int preference, Object obj, int priority) {
    super.setPreference(preference, obj, priority);
  }

  /**
   *  * The getPreferencePriority method returns the preference priority for the specified preference
   *   * field.
   *    *
   *     * @param preference
   *     *            The preference field for which to return the priority
   *     * @return The priority of the preference field
   *     */
  public int getPreferencePriority(int preference) {
    return super.getPreferencePriority(preference);
  }

  /**
   *  * The getPreferenceObject method returns the preference object for the specified preference
   *   * field.
   *    *
   *     * @param preference
   *     *            The preference field for which to return the preference object
   *     * @return The object defining the preference
   *     */
  public Object getPreferenceObject(int preference) {
    return super.getPreferenceObject(preference);
  }

  /**
   *  * The isConfigSupported method returns a boolean depending on whether the argument
   *   * hconfig.config, originally provided through a call to getPreferredConfiguration, is
   *   * supported, that is, whether the caller can get precisely that object when it calls
   *   * getBestConfiguration on the device associated with that configuration. In other words,
   *   * isConfigSupported(true) and getBestConfiguration(...) are consistent if and only if they are
   *   * using the same configuration template, and this method returns true.
   *    *
   *     * @param hconfig
   *     *            The java.awt.GraphicsConfiguration to compare for support
   *     * @return true if the requested java.awt.GraphicsConfiguration is supported, false otherwise
   *     */
  public boolean isConfigSupported(HVideoConfiguration hconfig) {
    return super.isConfigSupported(hconfig);
  }

  @Override
  protected boolean isPerferenceWithObj(int preference) {
    // Adds both UHD indices to the preferences that carry an object, on top of those the BD
    // template accepts.
    return super.isPerferenceWithObj(preference) || (preference == DYNAMIC_RANGE)
        || (preference == COLOR_SPACE);
  }

  @Override
  protected int matchScore(HVideoConfiguration config) {
    // Starts from the BD video score. Each UHD preference then adds its own term.
    int score = super.matchScore(config);
    int priority = getPreferencePriority(DYNAMIC_RANGE);
    // A non-DynamicRangeProperty object under DYNAMIC_RANGE makes this cast throw
    // ClassCastException.
    DynamicRangeProperty prop = (DynamicRangeProperty) getPreferenceObject(DYNAMIC_RANGE);
    // No property, or priority DONT_CARE, adds nothing for dynamic range.
    if ((prop != null)
        && (priority != HScreenConfigTemplate.DONT_CARE)) {
      score += matchScoreOnePreference(priority, prop.equals(config
          .getConfigTemplate().getPreferenceObject(DYNAMIC_RANGE)));
    }
    // The priority variable is reused. The two preferences are scored independently, so with both
    // set and both matching, score = base + two terms.
    priority = getPreferencePriority(COLOR_SPACE);
    // A non-ColorSpaceProperty object under COLOR_SPACE makes this cast throw ClassCastException.
    ColorSpaceProperty prop2 = (ColorSpaceProperty) getPreferenceObject(COLOR_SPACE);
    if ((prop2 != null)
        && (priority != HScreenConfigTemplate.DONT_CARE)) {
      // It counts as a match when the candidate's template holds an equal ColorSpaceProperty under
      // COLOR_SPACE.
      score += matchScoreOnePreference(priority, prop2.equals(config
          .getConfigTemplate().getPreferenceObject(COLOR_SPACE)));
    }
    return score;
  }

  @Override
  public boolean equals(Object obj) {
    // Only another UHD video template can compare equal, even if a BDVideoConfigTemplate holds the
    // same preferences.
    if (!(obj instanceof HVideoConfigurationTemplateUHD)) {
      return false;
    }
    return super.equals(obj);
  }
}
