package org.dvb.application;

import cn.com.rolltech.application.BDJDatabaseImpl;

import java.util.Enumeration;

/**
 * Acts as a container for all installed applications providing access to an
 * application attributes database. To find a specific application, use the
 * getAppAttributes() method and pass an AppID. The AppID uniquely identifies an
 * application within a plug-in device.
 * <p>
 * getAppAttributes() also accepts an AppsDatabaseFilter that extends the search
 * criteria. The filter allows applications to be found based on control code
 * and characteristics, such as application name and description. If no filter
 * is given or is set to null, all installed applications will be returned.
 */

public class AppsDatabase {

    /**
     * Holds the single instance handed out by getAppsDatabase.
     */
    private static AppsDatabase database = null;

    /**
     * Protected so the implementation class can extend it. Callers go through getAppsDatabase.
     */
    protected AppsDatabase() {
    }
    
	/**
     * Retrieves the implementation of this class.
     * 
     * @return The default AppsDatabase.
     */
    public static AppsDatabase getAppsDatabase() {
    	// The first call creates a BDJDatabaseImpl, and every later call returns that same object.
    	// This class itself is never instantiated here.
    	if (database == null) {
    		database = new BDJDatabaseImpl();
    	}
        return database;
    }

    /**
     * Returns the unique set of information for the application specified in
     * the constructor.
     * <p>
     * This method does not trigger the loading of the actual application.
     * Instead, it only returns limited information stored about the application
     * at the time of installation.
     * 
     * @param id
     *            An AppID, uniquely identifying an applcation.
     * @return the AppAttributes corresponding to the AppID.
     */
    public AppAttributes getAppAttributes(AppID id) {
    	// In this class the result is always null, so callers must handle a missing entry.
    	return null;
    }

    /**
     * Returns a limited set of information for applications specified by the
     * filter criteria.
     * <p>
     * This method does not trigger the loading of the application. Instead, it
     * returns only limited information that was stored for that application at
     * the time of installation.
     * <p>
     * If no filter is given (i.e. null), all data on all installed applications
     * is returned.
     * 
     * @param filter
     *            An AppsDatabaseFilter instance that contains base criteria for
     *            matching applications.
     * @return An Enumeration of AppAttributes containing data on the applicable
     *         applications.
     */
    public Enumeration getAppAttributes(AppsDatabaseFilter filter) {
    	// Returns null instead of an empty Enumeration in this class, so callers must check before
    	// iterating.
    	return null;
    }

    /**
     * Returns the identifier of applications specified by the filter criteria.
     * <p>
     * This method does not trigger the loading of the application. Instead, it
     * returns only limited information that was stored for that application at
     * the time of installation.
     * <p>
     * If no filter is given (i.e. null), all contained application identifiers
     * are returned.
     * 
     * @param filter
     *            An AppsDatabaseFilter instance that contains base criteria for
     *            matching applications.
     * @return An Enumeration of applicable app IDs.
     */
    public Enumeration getAppIDs(AppsDatabaseFilter filter) {
    	// Same as getAppAttributes(filter): null in this class, even for a null filter.
    	return null;
    }

    /**
     * Returns an AppProxy associated with the AppID.
     * 
     * @param id
     *            The identifier of the application to be loaded
     * @return An AppProxy corresponding to the application or null if no
     *         corresponding application exists
     */
    public AppProxy getAppProxy(AppID id) {
    	// Null in this class. CurrentServiceFilter and RunningApplicationsFilter reject any id
    	// whose proxy is null.
    	return null;
    }

    /**
     * Adds an event listener to activities in the database, such as the
     * modification of an existing application identifier or the addition of a
     * new application identifier. The listener will receive events when changes
     * occur to the database.
     * 
     * @param listener
     *            An AppsDatabaseEventListener instance to be added to the
     *            database listeners.
     */
    public void addListener(AppsDatabaseEventListener listener) {
    }

    /**
     * Removes an event listener that was added by the addListener method.
     * 
     * @param listener
     *            An AppsDatabaseEventListener instance to be removed from the
     *            database listeners.
     */
    public void removeListener(AppsDatabaseEventListener listener) {
    }

    /**
     * Gets the number of applications in the application database. This number
     * is equal to the total applications currently installed on the device.
     * 
     * @return Integer representing the number of machine entries currently
     *         existing in the database.
     */
    public int size() {
    	// Always 0 in this class.
    	return 0;
    }

}
