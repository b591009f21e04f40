package org.havi.ui;

/**
 * Adds two background preferences to the screen template: a changeable single colour and a still
 * image.
 */
public class HBackgroundConfigTemplate extends HScreenConfigTemplate {

    /**
     * Preference to specify that the desired background configuration allows for a changeable single-coloured background.
     */
    public static final int CHANGEABLE_SINGLE_COLOR = 10;

    /**
     * Preference to specify that the desired background configuration allows for still image backgrounds.
     */
    public static final int STILL_IMAGE = 11;


    /**
     * Returns the preference priority for a particular preference.
     *
     * @param preference The preference field to check.
     *
     * @return The preference priority.
     */
    public int getPreferencePriority (int preference) {
        // Overridden only to forward; no extra range check is made here.
        return super.getPreferencePriority(preference);
    }



    /**
     * Determines if a particular background configuration is supported by the device. The supported configuration
     * templates contained in the device are used to ascertain whether the configuration is supported. If the
     * configuration is supported, but with modifications to the display mode or border, the getBestConfiguration
     * method may be used to query the modified configuration.
     *
     * @param config The configuration to examine.
     *
     * @return true if the configuration is fully supported without modifying the display mode or border, false
     *         otherwise.
     */
    public boolean isConfigSupported (HBackgroundConfiguration config) {
        // A null config, or a template that fails checkTemplate, is rejected before any scoring.
        if (config == null)
            return false;
        if (!checkTemplate())
            return false;

        // Any positive score counts as supported.
        return (matchScore(config) > 0) ? true : false;
    }



    /**
     * Sets the preference priority for a particular preference.
     *
     * @param preference The preference field to specify.
     * @param priority The desired preference priority.
     *
     * @exception IllegalArgumentException The priority value is not valid.
     */
    public void setPreference(int preference, int priority) throws IllegalArgumentException {
        // Validation of the priority, and the IllegalArgumentException, come from the superclass.
        super.setPreference(preference, priority);
    }



    /**
     * Determines if a preference field can be used without a modifier object.
     *
     * @param preference The specified preference field.
     */
    protected boolean isPreferenceWithoutObj(int preference) {
        // Both added preferences are set by priority alone, with no modifier object.
        return (preference == CHANGEABLE_SINGLE_COLOR
             || preference == STILL_IMAGE
             || super.isPreferenceWithoutObj(preference)) ? true : false;
    }



    /**
     * Get the match score for the supplied config.
     *
     * @param config The specified background configuration.
     */
    protected int matchScore (HBackgroundConfiguration config) {
        int score = super.matchScore(config);

        // CHANGEABLE_SINGLE_COLOR is scored as met for every configuration.
        score += matchScoreOnePreference(getPreferencePriority(CHANGEABLE_SINGLE_COLOR), true);

        // STILL_IMAGE is met only by still-image configurations.
        score += matchScoreOnePreference(getPreferencePriority(STILL_IMAGE), config instanceof org.havi.ui.HStillImageBackgroundConfiguration);

        return score;
    }



    /**
     * Determines if two HBackgroundConfigTemplates are equivalent.
     *
     * @param obj The template to compare.
     */
    public boolean equals(Object obj) {
        // Only another HBackgroundConfigTemplate can be equal; the remaining fields are compared
        // by the superclass.
        if (!(obj instanceof HBackgroundConfigTemplate))
            return false;
        return super.equals(obj);
    }
}
