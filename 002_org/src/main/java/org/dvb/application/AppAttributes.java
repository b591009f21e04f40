package org.dvb.application;

/**
 * The information that the applications database holds on one application.
 */
public interface AppAttributes {

    /**
     * Returns the application's identifier.
     *
     * @return the AppID of the application
     */
    public AppID getIdentifier();

    /**
     * Returns the application's name.
     *
     * @return the name of the application
     */
    public String getName();
}
