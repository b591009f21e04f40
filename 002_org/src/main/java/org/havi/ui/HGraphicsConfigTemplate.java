/*
 * Screen configuration template that adds three graphics preferences: video mixing, which carries
 * an object, and matte and image scaling support, which do not. Storage, priorities and scoring
 * are all delegated to the superclass.
 */
package org.havi.ui;

public class HGraphicsConfigTemplate extends HScreenConfigTemplate {

    public boolean isConfigSupported(HGraphicsConfiguration hgraphicsconfiguration) {
        // A null configuration or a template failing checkTemplate is never supported, and
        // otherwise a positive match score is required.
        if (hgraphicsconfiguration == null) return false;
        if (!checkTemplate()) return false;
        return matchScore(hgraphicsconfiguration) > 0;
    }

    public Object getPreferenceObject(int preference) throws IllegalArgumentException {
        return super.getPreferenceObject(preference);
    }

    public int getPreferencePriority(int preference) {
        return super.getPreferencePriority(preference);
    }

    public void setPreference(int preference, int priority) throws IllegalArgumentException {
        super.setPreference(preference, priority);
    }

    public void setPreference(int preference, Object object, int priority) throws IllegalArgumentException {
        super.setPreference(preference, object, priority);
    }

    /**
     * Tells the superclass which preference ids are accepted without an object, so the two
     * graphics ones are valid in the two-argument setPreference.
     */
    protected boolean isPreferenceWithoutObj(int preference) {
        return preference == MATTE_SUPPORT || preference == IMAGE_SCALING_SUPPORT || super.isPreferenceWithoutObj(preference);
    }

    protected boolean isPerferenceWithObj(int preference) {
        return preference == VIDEO_MIXING || super.isPerferenceWithObj(preference);
    }

    protected int matchScore(HGraphicsConfiguration hgraphicsconfiguration) {
        return super.matchScore(hgraphicsconfiguration);
    }

    public boolean equals(Object obj) {
        // Only another graphics template can be equal, and the preference comparison is then left
        // to the superclass.
        if (!(obj instanceof HGraphicsConfigTemplate)) return false;
        return super.equals(obj);
    }

    public static final int VIDEO_MIXING = 12;

    public static final int MATTE_SUPPORT = 13;

    public static final int IMAGE_SCALING_SUPPORT = 14;
}
