package org.dvb.user;

/**
 * One of the standard user preferences, known by name: "User Language", "Parental Rating",
 * "User Name", "User Address", "User @", "Country Code" and "Default Font Size". It holds no
 * values until they are added or read.
 */
public final class GeneralPreference extends Preference {

    private static final String[] NAMES = { "User Language", "Parental Rating", "User Name",
            "User Address", "User @", "Country Code", "Default Font Size" };

    /**
     * @exception IllegalArgumentException
     *                if the name is not one of the standard preferences
     */
    public GeneralPreference(String name) throws IllegalArgumentException {
        super(checkName(name), new String[0]);
    }

    private static String checkName(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return name;
            }
        }
        throw new IllegalArgumentException("unsupported preference: " + name);
    }
}
