package oracle.adfmf.util.logging;

import com.sun.util.logging.Level;
import com.sun.util.logging.Logger;

import java.util.ResourceBundle;

import oracle.adfmf.util.Utility;

/**
 *  Logger-based trace provisioning.
 */
public class Trace {

    /**
     *  Not instantiable.
     */
    private Trace() {
    }

    //
    // Based log methods for logging basic text messages.
    //

    /**
     *  Logs a basic message with the logger instance resolved from
     *  the specified log name.
     *
     *  @param loggerName the name of the logger to resolve
     *  @param priority the level of this log message
     *  @param callingClass the name of the class where this message
     *         originated from
     *  @param methodName the name of the method from where this message
     *         originated from
     *  @param msg the log message
     */
    public static final void log( String loggerName, Level priority,
                                  Class callingClass, String methodName,
                                  final Object msg ) {
        // Any object is accepted and logged through its toString(). A Throwable arriving here is
        // logged as its toString() only; its stack trace is printed by the Throwable overloads.
        if( msg == null ) {
            // Both casts are required. With a bare null, the call would also match the bundle-name
            // and bundle-class overloads and fail to compile as ambiguous.
            log( loggerName, priority, callingClass, methodName, (String) null,
                 (Object[]) null );
        } else {
            // The null params array selects the no-parameter logp call further on.
            log( loggerName, priority, callingClass, methodName, msg.toString(),
                 (Object[]) null );
        }
    }

    /**
     *  Logs a basic message.
     *
     *  @param logger the logger to use for logging the message
     *  @param priority the level of this log message
     *  @param callingClass the name of the class where this message
     *         originated from
     *  @param methodName the name of the method from where this message
     *         originated from
     *  @param msg the log message
     */
    public static final void log( Logger logger, Level priority,
                                  Class callingClass, String methodName,
                                  final Object msg ) {
        if( msg == null ) {
            // The same null handling and casts apply as in the logger-name overload.
            log( logger, priority, callingClass, methodName, (String) null,
                 (Object[]) null );
        } else {
            log( logger, priority, callingClass, methodName, msg.toString(),
                 (Object[]) null );
        }
    }

    /**
     *  Logs the basic toString() of the supplied <code>Throwable</code>
     *  along with the stacktrace.
     *
     *  @param loggerName the name of the logger to resolve
     *  @param priority the level of this log message
     *  @param callingClass the name of the class where this message
     *         originated from
     *  @param methodName the name of the method from where this message
     *         originated from
     *  @param t the <code>Throwable</code> object to log
     */
    public static final void log( String loggerName, Level priority,
                                  Class callingClass, String methodName,
                                  final Throwable t ) {
        // Log the throwable at the specified level
        log( loggerName, priority, callingClass, methodName, (Object) t );
        // Also print the stack trace to the console
        if( t != null ) {
            // The stack trace goes to System.err whenever t is non-null, even when priority is
            // below the logger's level and the record itself is dropped. The (Object) cast on the
            // preceding call sends t to the message overload. Without that cast, the call would
            // resolve to this same method and recurse until the stack overflows.
            t.printStackTrace();
        }
    }

    /**
     *  Logs the basic toString() of the supplied <code>Throwable</code>
     *  along with the stacktrace.
     *
     *  @param logger the logger to use for logging the message
     *  @param priority the level of this log message
     *  @param callingClass the name of the class where this message
     *         originated from
     *  @param methodName the name of the method from where this message
     *         originated from
     *  @param t the <code>Throwable</code> object to log
     */
    public static final void log( Logger logger, Level priority,
                                  Class callingClass, String methodName,
                                  final Throwable t ) {
        // Log the throwable at the specified level
        log( logger, priority, callingClass, methodName, (Object) t );
        // Also print the stack trace to the console
        if( t != null ) {
            // This works as in the logger-name overload: the trace is printed regardless of level,
            // and the (Object) cast keeps the call from recursing into this method.
            t.printStackTrace();
        }
    }

    /**
     *  Logs the basic toString() of the supplied <code>Throwable</code>
     *  at "SEVERE" level along with the stacktrace.
     *
     *  @param loggerName the name of the logger to resolve
     *  @param callingClass the name of the class where this message
     *         originated from
     *  @param methodName the name of the method from where this message
     *         originated from
     *  @param t the <code>Throwable</code> object to log
     */
    public static final void log( String loggerName, Class callingClass,
                                  String methodName, final Throwable t ) {
        // Always log throwables at "SEVERE" level
        log( loggerName, Level.SEVERE, callingClass, methodName, t );
    }

    /**
     *  Logs the basic toString() of the supplied <code>Throwable</code>
     *  at "SEVERE" level along with the stacktrace.
     *
     *  @param logger the logger to use for logging the message
     *  @param callingClass the name of the class where this message
     *         originated from
     *  @param methodName the name of the method from where this message
     *         originated from
     *  @param t the <code>Throwable</code> object to log
     */
    public static final void log( Logger logger, Class callingClass,
                                  String methodName, final Throwable t ) {
        // Always log throwables at "SEVERE" level
        log( logger, Level.SEVERE, callingClass, methodName, t );
    }

    //
    // Resource based log methods for logging messages keyed by message ID.
    //

    /**
     *  Logs a (optionally parameterized) message from a resource bundle
     *  to the specified logger.
     *  <p>
     *  If parameterized, the message must contain parameter substitutions
     *  in the format of <code>MessageFormat {0}, {1}, ..., {n}</code>.
     *
     *  @param loggerName the name of the logger to resolve
     *  @param priority the level of this log message
     *  @param callingClass the name of the class where this message
     *         originated from
     *  @param callingMethod the name of the method from where this message
     *         originated from
     *  @param bundleClass the class with the bundle which contains the resource string
     *  @param resourceKey the resource key for the message to log
     *  @param params an array of parameters used to substitute
     *         variables in the logged message
     */
    public static final void log( String loggerName, Level priority,
                                  Class callingClass, String callingMethod,
                                  Class bundleClass, String resourceKey,
                                  Object[] params ) {
        // The class's fully qualified name is used as the bundle base name. For a class x.y.Msgs,
        // the bundle "x.y.Msgs" is loaded. A null class is rejected with message ADF-MF-10025 from
        // SharedErrorBundle.
        if( bundleClass == null ) {
            throw new IllegalArgumentException( Utility.getResourceString( "oracle.adfmf.resource.SharedErrorBundle",
                                                                           "ADF-MF-10025" ) );
        }

        // This resolves to the String bundle-name overload, which loads the bundle.
        log( loggerName, priority, callingClass, callingMethod,
             bundleClass.getName(), resourceKey, params );
    }

    /**
     *  Logs a (optionally parameterized) message from a resource bundle
     *  to the specified logger.
     *  <p>
     *  If parameterized, the message must contain parameter substitutions
     *  in the format of <code>MessageFormat {0}, {1}, ..., {n}</code>.
     *
     *  @param logger the logger to use for logging the message
     *  @param priority the level of this log message
     *  @param callingClass the name of the class where this message
     *         originated from
     *  @param callingMethod the name of the method from where this message
     *         originated from
     *  @param bundleClass the class with the bundle which contains the resource string
     *  @param resourceKey the resource key for the message to log
     *  @param params an array of parameters used to substitute
     *         variables in the logged message
     */
    public static final void log( Logger logger, Level priority,
                                  Class callingClass, String callingMethod,
                                  Class bundleClass, String resourceKey,
                                  Object[] params ) {
        // The same rule applies as in the logger-name overload: the class name is the bundle base
        // name.
        if( bundleClass == null ) {
            throw new IllegalArgumentException( Utility.getResourceString( "oracle.adfmf.resource.SharedErrorBundle",
                                                                           "ADF-MF-10025" ) );
        }

        log( logger, priority, callingClass, callingMethod,
             bundleClass.getName(), resourceKey, params );
    }

    /**
     *  Logs a resource message from the named resource bundle to the
     *  specified logger.
     *
     *  @param loggerName the name of the logger to resolve
     *  @param priority the level of this log message
     *  @param callingClass the name of the class where this message
     *         originated from
     *  @param callingMethod the name of the method from where this message
     *         originated from
     *  @param bundleName the name of the resource bundle to use
     *  @param resourceKey the resource key for the message to log
     */
    public static final void log( String loggerName, Level priority,
                                  Class callingClass, String callingMethod,
                                  String bundleName, String resourceKey ) {
        // null params are passed, so the message is logged without parameter substitution.
        log( loggerName, priority, callingClass, callingMethod, bundleName,
             resourceKey, null );
    }

    /**
     *  Logs a (optionally parameterized) resource message from the
     *  named resource bundle to the specified logger.
     *  <p>
     *  If parameterized, the message must contain parameter substitutions
     *  in the format of <code>MessageFormat {0}, {1}, ..., {n}</code>.
     *
     *  @param loggerName the name of the logger to resolve
     *  @param priority the level of this log message
     *  @param callingClass the name of the class where this message
     *         originated from
     *  @param callingMethod the name of the method from where this message
     *         originated from
     *  @param bundleName the name of the resource bundle to use
     *  @param resourceKey the resource key for the message to log
     *  @param params an array of parameters used to substitute
     *         variables in the logged message
     */
    public static final void log( String loggerName, Level priority,
                                  Class callingClass, String callingMethod,
                                  String bundleName, String resourceKey,
                                  Object[] params ) {
        // Null and empty names are rejected with IllegalArgumentException before any bundle
        // lookup.
        if( Utility.isEmpty( bundleName ) ) {
            throw new IllegalArgumentException( "Null/ Empty resource bundle name specified" );
        }

        // The bundle is loaded for the default locale. A missing bundle throws the unchecked
        // MissingResourceException to the caller. Loading happens before the level check, so this
        // cost is paid even when the message will be dropped.
        ResourceBundle r = ResourceBundle.getBundle( bundleName );

        log( loggerName, priority, callingClass, callingMethod, r, resourceKey,
             params );
    }

    /**
     *  Logs a resource message from the named resource bundle to the
     *  specified logger.
     *
     *  @param logger the logger to use for logging the message
     *  @param priority the level of this log message
     *  @param callingClass the name of the class where this message
     *         originated from
     *  @param callingMethod the name of the method from where this message
     *         originated from
     *  @param bundleName the name of the resource bundle to use
     *  @param resourceKey the resource key for the message to log
     */
    public static final void log( Logger logger, Level priority,
                                  Class callingClass, String callingMethod,
                                  String bundleName, String resourceKey ) {
        // null params are passed, so the message is logged without parameter substitution.
        log( logger, priority, callingClass, callingMethod, bundleName,
             resourceKey, null );
    }

    /**
     *  Logs a (optionally parameterized) resource message from the
     *  named resource bundle to the specified logger.
     *  <p>
     *  If parameterized, the message must contain parameter substitutions
     *  in the format of <code>MessageFormat {0}, {1}, ..., {n}</code>.
     *
     *  @param logger the logger to use for logging the message
     *  @param priority the level of this log message
     *  @param callingClass the name of the class where this message
     *         originated from
     *  @param callingMethod the name of the method from where this message
     *         originated from
     *  @param bundleName the name of the resource bundle to use
     *  @param resourceKey the resource key for the message to log
     *  @param params an array of parameters used to substitute
     *         variables in the logged message
     */
    public static final void log( Logger logger, Level priority,
                                  Class callingClass, String callingMethod,
                                  String bundleName, String resourceKey,
                                  Object[] params ) {
        if( Utility.isEmpty( bundleName ) ) {
            throw new IllegalArgumentException( "Null/ Empty resource bundle name specified" );
        }

        // The same lookup rules apply as in the logger-name overload: default locale,
        // MissingResourceException, and loading before the level check.
        ResourceBundle r = ResourceBundle.getBundle( bundleName );

        log( logger, priority, callingClass, callingMethod, r, resourceKey,
             params );
    }

    /**
     *  Logs a (optionally parameterized) resource message from the
     *  provided resource bundle to the specified logger.
     *  <p>
     *  If parameterized, the message must contain parameter substitutions
     *  in the format of <code>MessageFormat {0}, {1}, ..., {n}</code>.
     *
     *  @param loggerName the name of the logger to resolve
     *  @param priority the level of this log message
     *  @param callingClass the name of the class where this message
     *         originated from
     *  @param callingMethod the name of the method from where this message
     *         originated from
     *  @param resourceBundle the resource bundle to use
     *  @param resourceKey the resource key for the message to log
     *  @param params an array of parameters used to substitute
     *         variables in the logged message
     */
    public static final void log( String loggerName, Level priority,
                                  Class callingClass, String callingMethod,
                                  ResourceBundle resourceBundle,
                                  String resourceKey, Object[] params ) {
        if( resourceBundle == null ) {
            throw new IllegalArgumentException( "Null resource bundle specified" );
        }

        // The key is resolved before the level check, so an absent key throws
        // MissingResourceException even when priority would not be logged. The resolved text
        // becomes the MessageFormat pattern that params are later substituted into.
        log( loggerName, priority, callingClass, callingMethod,
             resourceBundle.getString( resourceKey ), params );
    }

    /**
     *  Logs a resource message from the provided resource bundle to the
     *  specified logger.
     *
     *  @param logger the logger to use for logging the message
     *  @param priority the level of this log message
     *  @param callingClass the name of the class where this message
     *         originated from
     *  @param callingMethod the name of the method from where this message
     *         originated from
     *  @param resourceBundle the resource bundle to use
     *  @param resourceKey the resource key for the message to log
     *  @param params an array of parameters used to substitute
     *         variables in the logged message
     */
    public static final void log( Logger logger, Level priority,
                                  Class callingClass, String callingMethod,
                                  ResourceBundle resourceBundle,
                                  String resourceKey, Object[] params ) {
        if( resourceBundle == null ) {
            throw new IllegalArgumentException( "Null resource bundle specified" );
        }

        // The same rule applies as in the logger-name overload: an absent key throws
        // MissingResourceException before the level is checked.
        log( logger, priority, callingClass, callingMethod,
             resourceBundle.getString( resourceKey ), params );
    }

    /**
     *  Logs a resource message from the bundle named by the supplied class
     *  to the specified logger.
     *
     *  @param loggerName the name of the logger to resolve
     *  @param priority the level of this log message
     *  @param callingClass the name of the class where this message
     *         originated from
     *  @param callingMethod the name of the method from where this message
     *         originated from
     *  @param resourceBundle the class whose name is the resource bundle name
     *  @param resourceKey the resource key for the message to log
     */
    public static final void log( String loggerName, Level priority,
                                  Class callingClass, String callingMethod,
                                  Class resourceBundle, String resourceKey ) {
        // This resolves to the Class bundle overload with null params, where a null class is
        // rejected.
        log( loggerName, priority, callingClass, callingMethod, resourceBundle,
             resourceKey, null );
    }

    /**
     *  Logs a resource message from the bundle named by the supplied class
     *  to the specified logger.
     *
     *  @param logger the logger to use for logging the message
     *  @param priority the level of this log message
     *  @param callingClass the name of the class where this message
     *         originated from
     *  @param callingMethod the name of the method from where this message
     *         originated from
     *  @param resourceBundle the class whose name is the resource bundle name
     *  @param resourceKey the resource key for the message to log
     */
    public static final void log( Logger logger, Level priority,
                                  Class callingClass, String callingMethod,
                                  Class resourceBundle, String resourceKey ) {
        // This resolves to the Class bundle overload with null params, where a null class is
        // rejected.
        log( logger, priority, callingClass, callingMethod, resourceBundle,
             resourceKey, null );
    }


    //
    // NEXT, these methods set up the actual logging.
    //

    /**
     *  Performs the actual logging with all of the possible parameters.
     *  <p>
     *  Resolves the logger instance from the loggerName provided and
     *  delegates to {@link #log(Logger, Level, Class, String, String, Object[])}.
     *
     *  @param loggerName the name of the logger to resolve
     *  @param priority the level of this log message
     *  @param callingClass the name of the class where this message
     *         originated from
     *  @param methodName the name of the method from where this message
     *         originated from
     *  @param msg the log message
     *  @param params an array of parameters used to substitute
     *         variables in the logged message
     */
    public static final void log( String loggerName, Level priority,
                                  Class callingClass, String methodName,
                                  String msg, Object[] params ) {

        // A null logger is reported on System.err with message ADF-MF-10024 and the record is
        // dropped. Nothing is thrown.
        Logger logger = Logger.getLogger( loggerName );
        if( logger == null ) {
            System.err.println( Utility.getResourceString( "oracle.adfmf.resource.SharedErrorBundle",
                                                           "ADF-MF-10024" ) );
        } else {
            log( logger, priority, callingClass, methodName, msg, params );
        }
    }

    /**
     *  Performs the actual logging with all of the possible parameters.
     *  <p>
     *  Asserting that the logger is not <code>null</code> and that logging is
     *  enabled for the specified log level, the message is passed to the
     *  logger's <code>logp()</code>, with the parameter array only if one
     *  is supplied.
     *
     *  @param logger the logger to use for logging the message
     *  @param priority the level of this log message
     *  @param callingClass the name of the class where this message
     *         originated from
     *  @param methodName the name of the method from where this message
     *         originated from
     *  @param msg the log message
     *  @param params an array of parameters used to substitute
     *         variables in the logged message
     */
    public static final void log( Logger logger, Level priority,
                                  Class callingClass, String methodName,
                                  String msg, Object[] params ) {
        // Null loggers are handled as in the name-based overload: the problem is reported on
        // System.err and the record is dropped.
        if( logger == null ) {
            System.err.println( Utility.getResourceString( "oracle.adfmf.resource.SharedErrorBundle",
                                                           "ADF-MF-10024" ) );
        } else if( logger.isLoggable( priority ) ) {
            // Checking isLoggable first skips all work for disabled levels. Parameters are not
            // substituted here; they travel in the record for the handler's formatter. An empty
            // array uses the no-parameter logp, so PatternFormatter leaves the message
            // unformatted.
            if( Utility.isNotEmpty( params ) ) {
                // callingClass must not be null once the level is loggable, because getName() is
                // called on it. The fully qualified name is recorded, and PatternFormatter shows
                // only the part after the last dot.
                logger.logp( priority, callingClass.getName(), methodName, msg,
                             params );
            } else {
                logger.logp( priority, callingClass.getName(), methodName, msg );
            }
        }
    }

}
