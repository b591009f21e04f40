package org.dvb.dsmcc;

import java.util.EventListener;

/**
 * Receives the changes of a stream's normal play time (NPT).
 */
public interface NPTListener extends EventListener {
}
