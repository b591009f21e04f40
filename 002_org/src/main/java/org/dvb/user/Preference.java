package org.dvb.user;

import java.util.Vector;

/**
 * A named user preference and its values, most favoured first.
 */
public abstract class Preference {

    private final String name;
    private final Vector values = new Vector();

    public Preference(String name, String[] values) {
        this.name = name;
        for (int i = 0; i < values.length; i++) {
            add(values[i]);
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Appends the value as the least favoured one; a value already held moves there.
     */
    public synchronized void add(String value) {
        values.removeElement(value);
        values.addElement(value);
    }

    public synchronized String[] getFavourites() {
        String[] result = new String[values.size()];
        values.copyInto(result);
        return result;
    }

    /**
     * The most favoured value, or null when there is none.
     */
    public synchronized String getMostFavourite() {
        return values.isEmpty() ? null : (String) values.firstElement();
    }

    public synchronized boolean hasValue() {
        return !values.isEmpty();
    }

    public synchronized void removeAll() {
        values.removeAllElements();
    }
}
