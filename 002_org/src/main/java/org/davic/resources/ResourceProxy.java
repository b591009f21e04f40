package org.davic.resources;

/**
 * Stands for a scarce resource held by a client.
 */
public interface ResourceProxy {

    /**
     * Returns the client that holds the resource, or null.
     */
    public ResourceClient getClient();
}
