package org.dvb.user;

import cn.com.rolltech.helper.UserPreferenceManagerImpl;

import java.io.IOException;

/**
 * This class manages the user's preferences data and the UI peculiarities
 * arising from it.
 * <p>
 * An application should implement a UserPreferenceChangeListener to receive
 * user preference change events. It registers a listener by calling the
 * UserPreferenceManager.addUserPreferenceChangeListener method. It may remove
 * the listener by calling the
 * UserPreferenceManager.removeUserPreferenceChangeListener method.
 * <p>
 * User preference values can be read or written by an application (according to
 * permissions).
 *
 */
public class UserPreferenceManager {
    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static UserPreferenceManager userPreferenceManager = null;
    private UserPreferenceManagerImpl impl;
    /**
     * Every instance forwards all work to the object returned by
     * UserPreferenceManagerImpl.getInstance().
     */
    protected UserPreferenceManager(){
        impl = UserPreferenceManagerImpl.getInstance();
    }
    /**
     * Returns the same instance on every call after the first.
     */
    public static UserPreferenceManager getInstance(){
        if( userPreferenceManager == null ){
            userPreferenceManager = new UserPreferenceManager();
        }
        return userPreferenceManager;
    }
    
    
    /**
     * Reads the values for the preference and updates the preference object.
     * <p>
     * If the preference does not define any facilities, then its value is read.
     * Otherwise its values have no meaning.
     * <p>
     * If the preference defines one or more facilities, and no facility is
     * specified as argument, only values are read. Otherwise values and facility
     * are read.
     * <p>
     * If a specified facility does not exist, state is marked as not present
     * and its present value is read.
     * 
     * @param pref
     *            The preference to read
     * @exception SecurityException
     *                if the application does not have read permission for user
     *                preferences information
     * @see Preference
     */
    public void read(Preference pref) {
        // Permission checks and the exceptions described above come from impl; this method adds
        // none.
        impl.read(pref);
    }
    
    /**
     * Reads the facility value for the preference and updates the preference
     * object.
     * <p>
     * The preference has to define the facility otherwise an
     * IllegalArgumentException is thrown. If the specified facility does not
     * exist, the preference is marked as not present and its present facility
     * is read.
     * 
     * @param pref
     *            The preference to read
     * @param fac
     *            The facility to read
     * @exception SecurityException
     *                if the application does not have read permission for user
     *                preferences information
     * @exception IllegalArgumentException
     *                the preference does not define the supplied facility
     * @see Preference
     * @see Facility
     */
    public void read(Preference pref, Facility fac) {
        // Forwarded unchanged to impl, which raises the documented IllegalArgumentException and
        // SecurityException.
        impl.read(pref, fac);
    }
    
    
    /**
     * Writes the values for the preference.
     * <p>
     * If preference does not define any facilities then all preference values
     * are written (overwriting current values). The preference may only have one
     * value. Otherwise it has no meaning. It is invalid to write the value of
     * an protected preference with no facilities: an
     * UnsupportedPreferenceException will be thrown.
     * <p>
     * If preference defines one facility, the values are written (overwriting
     * current values) to the current facility (the one obtained by
     * Preference.getFacility).
     * <p>
     * If preference defines more than one facility, it is invalid to write the
     * values: an UnsupportedPreferenceException will be thrown.
     * 
     * @param pref
     *            The preference to write
     * @exception SecurityException
     *                if the application does not have write permission for user
     *                preferences information
     * @exception UnsupportedPreferenceException
     *                if the preference id is not supported
     * @exception IllegalArgumentException
     *                appropriate facility not specified
     * @exception IOException
     *                there is an I/O error during writing
     */
    public void write(Preference pref) throws UnsupportedPreferenceException,
            IOException {
        // The facility rules and UnsupportedPreferenceException described above are applied by
        // impl, not here.
        impl.write(pref);
    }
    
    /**
     * Add a user preference change listener to this user preference manager.
     * 
     * @param upcl
     *            User preference change listener to add
     * @exception SecurityException
     *                if the application does not have read permission for user
     *                preferences information
     * @see UserPreferenceChangeListener
     */
    public void addUserPreferenceChangeListener(
            UserPreferenceChangeListener upcl) {
        // Listener registration and the read-permission check are left to impl.
        impl.addUserPreferenceChangeListener(upcl);
    }
    
    /**
     * Remove a user preference change listener from this user preference
     * manager.
     * 
     * @param upcl
     *            User preference change listener to remove
     * @exception SecurityException
     *                if the application does not have read permission for user
     *                preferences information
     * @see UserPreferenceChangeListener
     */
    public void removeUserPreferenceChangeListener(
            UserPreferenceChangeListener upcl) {
        // Removal is forwarded unchanged to impl.
        impl.removeUserPreferenceChangeListener(upcl);
    }
}
