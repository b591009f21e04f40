package welmevel.application;

import oracle.adfmf.application.LifeCycleListener;

/**
 * This class is the implementation of the LifeCycleListener interface. 
 * The interface defines the following life cycle events:
 *   Start
 *   Stop
 *   Activate
 *   Deactivate
 */
public class LifeCycleListenerImpl implements LifeCycleListener {
  
    /**
     *  Default constructor
     */
    public LifeCycleListenerImpl() {
        // Calls Object's no-argument constructor. All four life cycle callbacks below are empty,
        // so registering this listener adds no behaviour at start, stop, activate or deactivate.
        super();
    }

    /**
     * This method is invoked when the application feature is started 
     */
    public void start() {
    }

    /**
     * This method is invoked when the application feature is stopped   
     */
    public void stop() {
    }

    /**
     * This method is invoked when the application feature is activated 
     */
    public void activate() {

    }

    /**
     * This method is invoked when the application feature is deactivated 
     */
    public void deactivate() {

    }
}
