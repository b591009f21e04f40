package org.dvb.application;

/**
 * Selects only the APIs corresponding to the currently running applications.
 */

public class RunningApplicationsFilter extends AppsDatabaseFilter {

    public boolean accept(AppID id) {
        // A null id or an id without a proxy is rejected. Otherwise only the proxy state decides.
        if (id != null) {
            AppProxy appProxy = AppsDatabase.getAppsDatabase()
                .getAppProxy(id);
            if (appProxy != null) {
                // state 0 is the running state
                return appProxy.getState() == AppProxy.STARTED;
            } else {
                return false;
            }
        }
        return false;
    }

}
