// Stand-in for the app framework's oracle.adfmf.resource.SharedErrorBundle: the error messages
// that the app's Trace class looks up (texts of our own).
package oracle.adfmf.resource;

import java.util.ListResourceBundle;

public class SharedErrorBundle extends ListResourceBundle {
    protected Object[][] getContents() {
        return new Object[][] {
            { "ADF-MF-10024", "ADF-MF-10024: No logger was found; the log record is dropped." },
            { "ADF-MF-10025", "ADF-MF-10025: The resource bundle class must not be null." }
        };
    }
}
