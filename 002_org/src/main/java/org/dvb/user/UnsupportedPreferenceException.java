package org.dvb.user;

/**
 * Thrown when a preference that the terminal does not support is written.
 */
public class UnsupportedPreferenceException extends Exception {

    public UnsupportedPreferenceException() {
        super();
    }

    public UnsupportedPreferenceException(String message) {
        super(message);
    }
}
