// Stand-in for the device JVM's com.sun.util.logging.LogManager: holds the logging properties
// and the named loggers. The properties come from the file named by the system property
// "com.sun.util.logging.config.file", else from the class path resource "logging.properties".
package com.sun.util.logging;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class LogManager {
    public static final String CONFIG_FILE_PROPERTY = "com.sun.util.logging.config.file";

    private static LogManager manager;

    private Properties props = new Properties();
    private final Map<String, Logger> loggers = new HashMap<String, Logger>();

    private LogManager() {
        loggers.put( "", new Logger( "", null ) );
        // Flush and close the handlers when the VM exits
        Runtime.getRuntime().addShutdownHook( new Thread( () -> {
            synchronized( LogManager.this ) {
                for( Logger l : loggers.values() ) {
                    l.closeHandlers();
                }
            }
        } ) );
    }

    public static synchronized LogManager getLogManager() {
        if( manager == null ) {
            manager = new LogManager();
            try {
                manager.readConfiguration();
            } catch( IOException e ) {
                System.err.println( "Could not read the logging configuration: " + e );
            }
        }
        return manager;
    }

    /**
     *  Reads the properties again from the configured file or resource (none found: no properties).
     */
    public void readConfiguration() throws IOException {
        // Unlike java.util.logging.LogManager, this stub makes no logging-permission check before
        // it rereads the configuration.
        String file = System.getProperty( CONFIG_FILE_PROPERTY );
        if( file != null ) {
            try( InputStream in = new FileInputStream( file ) ) {
                readConfiguration( in );
            }
            return;
        }
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        InputStream in = cl != null ? cl.getResourceAsStream( "logging.properties" ) : null;
        if( in == null ) {
            in = LogManager.class.getResourceAsStream( "/logging.properties" );
        }
        if( in == null ) {
            readConfiguration( InputStream.nullInputStream() );
        } else {
            try( InputStream i = in ) {
                readConfiguration( i );
            }
        }
    }

    /**
     *  Replaces the properties with those read from the stream, closes the loggers' handlers and
     *  sets the loggers up from the new properties.
     */
    public synchronized void readConfiguration( InputStream in ) throws IOException {
        Properties p = new Properties();
        p.load( in );
        props = p;
        for( Logger l : loggers.values() ) {
            l.configure( this );
        }
    }

    public synchronized String getProperty( String name ) {
        return props.getProperty( name );
    }

    synchronized Logger demandLogger( String name ) {
        Logger l = loggers.get( name );
        if( l == null ) {
            int dot = name.lastIndexOf( '.' );
            l = new Logger( name, demandLogger( dot < 0 ? "" : name.substring( 0, dot ) ) );
            l.configure( this );
            loggers.put( name, l );
        }
        return l;
    }

    Level getLevelProperty( String name, Level defaultValue ) {
        String val = getProperty( name );
        try {
            return val != null ? Level.parse( val.trim() ) : defaultValue;
        } catch( IllegalArgumentException e ) {
            return defaultValue;
        }
    }

    <T> T getInstanceProperty( String name, Class<T> type, T defaultValue ) {
        String val = getProperty( name );
        try {
            return val != null ? type.cast( instantiate( val.trim() ) ) : defaultValue;
        } catch( Exception e ) {
            return defaultValue;
        }
    }

    /**
     *  Creates the handlers named, comma or blank separated, by the property.
     */
    synchronized Handler[] createHandlers( String property ) {
        String val = getProperty( property );
        List<Handler> list = new ArrayList<Handler>();
        if( val != null ) {
            for( String cname : val.trim().split( "[,\\s]+" ) ) {
                if( cname.length() == 0 ) {
                    continue;
                }
                try {
                    list.add( (Handler) instantiate( cname ) );
                } catch( Exception e ) {
                    System.err.println( "Could not create log handler " + cname + ": " + e );
                }
            }
        }
        return list.toArray( new Handler[list.size()] );
    }

    private static Object instantiate( String cname ) throws Exception {
        Class<?> c;
        try {
            c = Class.forName( cname, true, Thread.currentThread().getContextClassLoader() );
        } catch( ClassNotFoundException | NullPointerException e ) {
            c = Class.forName( cname );
        }
        return c.getDeclaredConstructor().newInstance();
    }
}
