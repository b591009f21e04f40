// Stand-in for the app framework's oracle.adfmf.util.Utility: the few helpers the app's logging
// classes call. The device's OS family is a setting: system property "adfmf.os.family"
// (1 Android, 2 macOS, 3 Windows, other values iOS; unset or not a number: -1, none).
package oracle.adfmf.util;

import java.util.ResourceBundle;

public final class Utility {
    public static final String OS_FAMILY_PROPERTY = "adfmf.os.family";

    private Utility() {
    }

    public static Class loadClass( String className ) throws ClassNotFoundException {
        return Class.forName( className );
    }

    public static boolean isEmpty( String s ) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty( String s ) {
        return !isEmpty( s );
    }

    public static boolean isNotEmpty( Object[] a ) {
        return a != null && a.length > 0;
    }

    /**
     *  Replaces every occurrence of token in source.
     */
    public static String replaceString( String source, String token, String replacement ) {
        if( source == null || isEmpty( token ) ) {
            return source;
        }
        return source.replace( token, replacement );
    }

    public static byte getOSFamily() {
        try {
            return Byte.parseByte( System.getProperty( OS_FAMILY_PROPERTY, "-1" ).trim() );
        } catch( NumberFormatException e ) {
            return -1;
        }
    }

    /**
     *  The string under key in the named bundle, for the default locale.
     */
    public static String getResourceString( String bundleName, String key ) {
        return ResourceBundle.getBundle( bundleName ).getString( key );
    }
}
