package org.dvb.application;

/**
 * Gives the state of one application of the applications database.
 */
public interface AppProxy {

    /** The application is running. */
    public static final int STARTED = 0;

    /** The application is not loaded yet. */
    public static final int NOT_LOADED = 1;

    /** The application is loaded and initialized, or paused. */
    public static final int PAUSED = 2;

    /** The application has ended. */
    public static final int DESTROYED = 3;

    /**
     * Returns the current state of the application.
     *
     * @return one of STARTED, NOT_LOADED, PAUSED or DESTROYED
     */
    public int getState();
}
