package org.davic.resources;

/**
 * Told when the status of a resource changes.
 */
public interface ResourceStatusListener extends java.util.EventListener {

    public void statusChanged(ResourceStatusEvent event);
}
