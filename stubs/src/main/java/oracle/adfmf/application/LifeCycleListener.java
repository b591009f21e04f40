// Stand-in for the app framework's oracle.adfmf.application.LifeCycleListener: the callbacks the
// container makes on the application's listener.
package oracle.adfmf.application;

public interface LifeCycleListener {
    void start();

    void stop();

    void activate();

    void deactivate();
}
