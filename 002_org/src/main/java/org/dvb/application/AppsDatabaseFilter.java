package org.dvb.application;

/**
 * Chooses the applications that an applications database query returns.
 */
public abstract class AppsDatabaseFilter {

    public AppsDatabaseFilter() {
    }

    /**
     * Tells whether the application with this identifier is chosen.
     *
     * @param appid the identifier of the application
     * @return true if the application is chosen
     */
    public abstract boolean accept(AppID appid);
}
