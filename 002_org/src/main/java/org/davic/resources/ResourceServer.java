package org.davic.resources;

/**
 * Hands out scarce resources and tells listeners when their status changes.
 */
public interface ResourceServer {

    public void addResourceStatusEventListener(ResourceStatusListener listener);

    public void removeResourceStatusEventListener(ResourceStatusListener listener);
}
