package org.havi.ui;

public class HGraphicsConfigTemplate extends HScreenConfigTemplate {

    /**
     * Null, or a template that fails checkTemplate, is never supported. Any positive match score
     * counts as supported.
     */
    public boolean isConfigSupported(HGraphicsConfiguration hgraphicsconfiguration) {
        if (hgraphicsconfiguration == null) return false;
        if (!checkTemplate()) return false;
        return matchScore(hgraphicsconfiguration) > 0;
    }

    public Object getPreferenceObject(int i) throws IllegalArgumentException {
        return super.getPreferenceObject(i);
    }

    public int getPreferencePriority(int i) {
        return super.getPreferencePriority(i);
    }

    public void setPreference(int i, int j) throws IllegalArgumentException {
        super.setPreference(i, j);
    }

    public void setPreference(int i, Object obj, int j) throws IllegalArgumentException {
        super.setPreference(i, obj, j);
    }

    /**
     * MATTE_SUPPORT (13) and IMAGE_SCALING_SUPPORT (14) are set without an object, while
     * VIDEO_MIXING (12) takes one.
     */
    protected boolean isPreferenceWithoutObj(int i) {
        return i == 13 || i == 14 || super.isPreferenceWithoutObj(i);
    }

    protected boolean isPerferenceWithObj(int i) {
        return i == 12 || super.isPerferenceWithObj(i);
    }

    protected int matchScore(HGraphicsConfiguration hgraphicsconfiguration) {
        return super.matchScore(hgraphicsconfiguration);
    }

    public boolean equals(Object obj) {
        // Templates of other types are unequal even when the base comparison would match.
        if (!(obj instanceof HGraphicsConfigTemplate)) return false;
        return super.equals(obj);
    }

    public static final int VIDEO_MIXING = 12;

    public static final int MATTE_SUPPORT = 13;

    public static final int IMAGE_SCALING_SUPPORT = 14;
}
