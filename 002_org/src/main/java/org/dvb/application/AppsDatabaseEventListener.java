package org.dvb.application;

import java.util.EventListener;

/**
 * A listener registered with the applications database for changes of its entries.
 */
public interface AppsDatabaseEventListener extends EventListener {
}
