package org.dvb.user;

import java.util.EventListener;

/**
 * Told when a user preference changes.
 */
public interface UserPreferenceChangeListener extends EventListener {

    public void receiveUserPreferenceChangeEvent(UserPreferenceChangeEvent e);
}
