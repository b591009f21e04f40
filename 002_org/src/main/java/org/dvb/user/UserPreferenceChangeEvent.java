package org.dvb.user;

import java.util.EventObject;

/**
 * Tells that the preference of the given name has changed; the name is the event's source.
 */
public class UserPreferenceChangeEvent extends EventObject {

    public UserPreferenceChangeEvent(String preferenceName) {
        super(preferenceName);
    }

    public String getName() {
        return (String) getSource();
    }
}
