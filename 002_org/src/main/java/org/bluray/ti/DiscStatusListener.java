package org.bluray.ti;

import java.util.EventListener;

/**
 * Registered with the DiscManager to follow the disc in the drive.
 */
public interface DiscStatusListener extends EventListener {
}
