/*
 * Builds a display string from the running application's name and version, which are read from the
 * container's application information on each call.
 */
package welmevel.mobile;

import oracle.adfmf.framework.ApplicationInformation;
import oracle.adfmf.framework.api.AdfmfContainerUtilities;

public class VersionBean {
    public VersionBean() {
    }

    public String getAppVersionInfo() {
        ApplicationInformation vApplicationInformation =
            AdfmfContainerUtilities.getApplicationInformation();
        // For example, a name of "Demo" and a version of "1.0" yield "Demo version 1.0".
        return vApplicationInformation.getName() + " version " +
            vApplicationInformation.getVersion();
    }
}
