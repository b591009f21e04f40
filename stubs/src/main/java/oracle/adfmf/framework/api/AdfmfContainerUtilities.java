// Stand-in for the app framework's oracle.adfmf.framework.api.AdfmfContainerUtilities: reads
// the application's name and version ("name", "version") from the descriptor that the app
// ships on its class path, META-INF/application.properties.
package oracle.adfmf.framework.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import oracle.adfmf.framework.ApplicationInformation;

public final class AdfmfContainerUtilities {
    public static final String DESCRIPTOR = "META-INF/application.properties";

    private AdfmfContainerUtilities() {
    }

    public static ApplicationInformation getApplicationInformation() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if( cl == null ) {
            cl = AdfmfContainerUtilities.class.getClassLoader();
        }
        // The framework asks its container for these values, while this stub reads a properties
        // file from the class path and throws IllegalStateException without it.
        InputStream in = cl.getResourceAsStream( DESCRIPTOR );
        if( in == null ) {
            throw new IllegalStateException( "No application descriptor " + DESCRIPTOR + " on the class path" );
        }
        Properties p = new Properties();
        try( Reader r = new InputStreamReader( in, StandardCharsets.UTF_8 ) ) {
            p.load( r );
        } catch( IOException e ) {
            throw new IllegalStateException( "Cannot read " + DESCRIPTOR, e );
        }
        return new ApplicationInformation( p.getProperty( "name" ), p.getProperty( "version" ) );
    }
}
