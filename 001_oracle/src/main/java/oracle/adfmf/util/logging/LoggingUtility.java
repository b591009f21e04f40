package oracle.adfmf.util.logging;

import com.sun.util.logging.Filter;
import com.sun.util.logging.Formatter;
import com.sun.util.logging.Level;
import com.sun.util.logging.LogManager;

import oracle.adfmf.util.Utility;

/**
 *  Static logging utility methods.
 */
class LoggingUtility {
    /**
     *  Returns the LogManager property with the supplied name.
     *  <p>
     *  Looks for the property with the specified name in the logger's properties.
     *  If a valid value is found, it is returned.  Otherwise a <code>null</code>
     *  value is returned.
     *
     *  @param name the name of the property to obtain
     *
     *  @return a valid property value, or <code>null</code> if not found
     */
    static String getProperty( String name ) {
        // This returns null when the key is absent. Trimming lets values such as " 10 " parse as
        // integers and " TRUE " match as a boolean.
        String val = LogManager.getLogManager().getProperty( name );
        // Strip surrounding whitespace from the value
        if( val != null ) {
            val = val.trim();
        }
        return val;
    }

    /**
     *  Returns a string property from the LogManager.
     *  <p>
     *  Finds the property with the supplied name and returns its value as
     *  a <code>String</code>.  If no valid property value is found, the supplied
     *  default value is returned.
     *
     *  @param name         the name of the property to obtain
     *  @param defaultValue the default value to use if no valid property value is found
     *
     *  @return the property's <code>String</code> value
     *
     *  @see #getProperty(String)
     */
    static String getStringProperty( String name, String defaultValue ) {
        String val = getProperty( name );
        // Only an absent key gives the default. A key that is present with a blank value yields an
        // empty string.
        if( val == null ) {
            val = defaultValue;
        }
        return val;
    }

    /**
     *  Returns a single integer property from the LogManager.
     *
     *  @param name the name of the property to obtain
     *  @param defaultValue the default value to use if no valid property value is found
     *
     *  @return the property's <code>int</code> value
     *
     *  @see #getProperty(String)
     */
    static int getIntegerProperty( String name, int defaultValue ) {
        String val = getProperty( name );
        if( val != null ) {
            try {
                // A value that does not parse, such as "10k", leaves the default unchanged. The
                // exception is swallowed.
                defaultValue = Integer.parseInt( val );
            } catch( Exception e ) {
            }
        }
        return defaultValue;
    }

    /**
     *  Returns a single boolean property from the LogManager.
     *  <p>
     *  Finds the property with the supplied name and returns its value as
     *  a <code>boolean</code>.  If no valid property value is found, the supplied
     *  default value is returned.  A true property value is any case-insensitive
     *  String matching "TRUE", otherwise false is returned.
     *
     *  @param name the name of the property to obtain
     *  @param defaultValue the default value to use if no valid property value is found
     *
     *  @return the property's <code>boolean</code> value
     *
     *  @see #getProperty(String)
     */
    static boolean getBooleanProperty( String name,
                                       boolean defaultValue ) {
        String val = getProperty( name );
        if( val != null ) {
            try {
                // Any present value other than "true", in any case, gives false rather than the
                // default. For example, "yes" or "1" gives false.
                defaultValue = val.toLowerCase().equals( "true" );
            } catch( Exception e ) {
            }
        }
        return defaultValue;
    }

    /**
     *  Returns a single logging <code>Level</code> property from the LogManager.
     *  <p>
     *  Finds the property with the supplied name and returns its value parsed
     *  as a logging <code>Level</code>.  If no valid property value is found, the
     *  supplied default value is returned.
     *
     *  @param name the name of the property to obtain
     *  @param defaultValue the default value to use if no valid property value is found
     *
     *  @return the property's <code>Level</code> value
     *
     *  @see #getProperty(String)
     */
    static Level getLevelProperty( String name, Level defaultValue ) {
        String val = getProperty( name );
        if( val != null ) {
            try {
                // A value that Level.parse rejects leaves the default unchanged.
                defaultValue = Level.parse( val );
            } catch( Exception e ) {
            }
        }
        return defaultValue;
    }

    /**
     *  Returns a single logging handler <code>Filter</code> property from
     *  the LogManager.
     *  <p>
     *  Finds the property with the supplied name and returns its value as
     *  a {@link Filter Filter}.  If no valid property value is found, the specified
     *  default value is returned.
     *
     *  @param name the name of the property to obtain
     *  @param defaultValue the default value to use if no valid property value is found
     *
     *  @return the property's <code>Filter</code> value
     *
     *  @see #getProperty(String)
     */
    static Filter getFilterProperty( String name, Filter defaultValue ) {
        String val = getProperty( name );
        try {
            if( val != null ) {
                // Any failure falls back to the default, including a ClassCastException when the
                // class is not a Filter.
                return (Filter) instantiate( val );
            }
        } catch( Exception e ) {
        }
        // No value, or it didn't instantiate properly
        return defaultValue;
    }

    /**
     *  Returns a single logging handler <code>Formatter</code> property from
     *  the LogManager.
     *  <p>
     *  Finds the property with the supplied name and returns its value as
     *  a {@link Formatter Formatter}.  If no valid property value is found, the
     *  specified default value is returned.
     *
     *  @param name the name of the property to obtain
     *  @param defaultValue the default value to use if no valid
     *         property value is found
     *
     *  @return the property's <code>Formatter</code> value
     *
     *  @see #getProperty(String)
     */
    static Formatter getFormatterProperty( String name,
                                           Formatter defaultValue ) {
        String val = getProperty( name );
        try {
            if( val != null ) {
                // The same fallback rule applies: a class that cannot be loaded, instantiated or
                // cast to Formatter yields the default.
                return (Formatter) instantiate( val );
            }
        } catch( Exception e ) {
        }
        // No value, or it didn't instantiate properly
        return defaultValue;
    }

    /**
     *  Instantiate the class specified by the supplied name.
     *
     *  @param classname the name of the class to instantiate
     *
     *  @return an instance of the specified class
     *
     *  @throws ClassNotFoundException  Unable to load the class.
     *  @throws IllegalAccessException  The class does not have public default constructor.
     *  @throws InstantiationException   Thrown when trying to create an instance of an
     *                                  interface or abstract class.
     */
    private static Object instantiate( String classname )
        throws ClassNotFoundException, IllegalAccessException,
               InstantiationException {
        Object o;
        try {
            // newInstance needs a public no-argument constructor. Instantiation failures propagate
            // to the caller.
            Class clz = Utility.loadClass( classname );
            o = clz.newInstance();
        }
        // Can't find it, try again with the context class loader
        catch( ClassNotFoundException ex ) {
            // Only a ClassNotFoundException triggers this second lookup. If it also fails, the
            // exception propagates and the property readers return their default.
            Class<?> clz = Thread.currentThread().getContextClassLoader().loadClass( classname );
            o = clz.newInstance();
        }
        return o;
    }

}
