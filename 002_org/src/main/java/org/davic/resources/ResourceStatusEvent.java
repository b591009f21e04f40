package org.davic.resources;

/**
 * The base of the events that tell of a change in the status of a resource.
 */
public class ResourceStatusEvent extends java.util.EventObject {

    public ResourceStatusEvent(Object source) {
        super(source);
    }

    public Object getSource() {
        return super.getSource();
    }
}
