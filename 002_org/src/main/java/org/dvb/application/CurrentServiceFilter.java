package org.dvb.application;

/**
 * Selects the APIs corresponding to the AppLists defined in the currently tuned
 * service.
 */

public class CurrentServiceFilter extends AppsDatabaseFilter {
    public boolean accept(AppID id) {
        // Accepts only ids for which the database returns a proxy. A null id is rejected.
        if (id != null) {
            AppProxy appProxy = AppsDatabase.getAppsDatabase()
                .getAppProxy(id);
            if (appProxy != null) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

}
