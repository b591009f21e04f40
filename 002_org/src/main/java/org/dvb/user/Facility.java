package org.dvb.user;

/**
 * The values of a preference that an application can handle, e.g. the languages it offers.
 * Reading a preference through a facility keeps only those values.
 */
public class Facility {

    private final String preference;
    private final String[] values;

    public Facility(String preference, String[] values) {
        this.preference = preference;
        this.values = values.clone();
    }

    String getPreference() {
        return preference;
    }

    String[] getValues() {
        return values.clone();
    }
}
