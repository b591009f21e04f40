package org.midebex.uhd.ui;

import org.havi.ui.HBackgroundConfigTemplate;
import org.havi.ui.HBackgroundConfiguration;
import org.havi.ui.HScreenConfigTemplate;

/**
 *  * HBackgroundConfigurationTemplateUHD extends from HBackgroundConfigTemplate. It defines some additional
 *   * preferences.
 *    */
public class HBackgroundConfigurationTemplateUHD extends HBackgroundConfigTemplate {
  /**
   * Preference index for dynamic range. The graphics and video UHD templates use the same number,
   * so a DynamicRangeProperty is set the same way on all three.
   */
  public static final int DYNAMIC_RANGE = 18;
  public HBackgroundConfigurationTemplateUHD() {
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
  public boolean isConfigSupported(HBackgroundConfiguration hconfig) {
    return super.isConfigSupported(hconfig);
  }

  @Override
  protected boolean isPerferenceWithObj(int preference) {
    // Adds DYNAMIC_RANGE to the preferences that carry an object. Every index the base class
    // already accepts stays accepted.
    return super.isPerferenceWithObj(preference) || (preference == DYNAMIC_RANGE);
  }

  @Override
  protected int matchScore(HBackgroundConfiguration config) {
    // Starts from the base score over the standard preferences and adds a dynamic-range term on
    // top.
    int score = super.matchScore(config);
    int priority = getPreferencePriority(DYNAMIC_RANGE);
    // Anything other than a DynamicRangeProperty stored under DYNAMIC_RANGE makes this cast throw
    // ClassCastException.
    DynamicRangeProperty prop = (DynamicRangeProperty) getPreferenceObject(DYNAMIC_RANGE);
    // With no property set, or priority DONT_CARE, the result is exactly the base score.
    if ((prop != null) && (priority != HScreenConfigTemplate.DONT_CARE)) {
      // It counts as a match when the candidate's own template holds an equal property under
      // DYNAMIC_RANGE.
      score += matchScoreOnePreference(priority,
          prop.equals(config.getConfigTemplate().getPreferenceObject(DYNAMIC_RANGE)));
    }
    return score;
  }
  @Override
  public boolean equals(Object obj) {
    // Only another UHD background template can compare equal. A plain HBackgroundConfigTemplate
    // with the same preferences does not.
    if (!(obj instanceof HBackgroundConfigurationTemplateUHD)) {
      return false;
    }
    return super.equals(obj);
  }
}
