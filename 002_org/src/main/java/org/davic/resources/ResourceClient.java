package org.davic.resources;

/**
 * Implemented by the holders of scarce resources, so that the resource's server can ask them
 * to give it up.
 */
public interface ResourceClient {

    /**
     * Asks the client to give up the resource; it may refuse.
     *
     * @return true if the client gives the resource up
     */
    public boolean requestRelease(ResourceProxy proxy, Object requestData);

    /**
     * Tells the client that the resource is taken away and it must release it now.
     */
    public void release(ResourceProxy proxy);

    /**
     * Tells the client that the resource has been taken away.
     */
    public void notifyRelease(ResourceProxy proxy);
}
