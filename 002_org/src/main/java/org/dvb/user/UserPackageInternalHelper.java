/*
 * Static pass-throughs that hand a Facility's preference name and value array to other packages.
 */
package org.dvb.user;

public class UserPackageInternalHelper {

    public static String getPreference(Facility facility) {
        return facility.getPreference();
    }

    public static String[] getValues(Facility facility) {
        return facility.getValues();
    }

}
