// Stand-in for the app framework's oracle.adfmf.framework.ApplicationInformation: the name and
// version from the application's descriptor.
package oracle.adfmf.framework;

public class ApplicationInformation {
    private final String name;
    private final String version;

    public ApplicationInformation( String name, String version ) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
