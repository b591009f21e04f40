// Stand-in for the device JVM's com.sun.util.logging.Logger: named loggers in a dotted
// hierarchy; a record at or above the effective level goes to the logger's handlers and on up
// to its parents' (unless "<name>.useParentHandlers" is false).
package com.sun.util.logging;

public class Logger {
    private final String name;
    private final Logger parent;
    private Level level;
    private Handler[] handlers;
    private boolean useParentHandlers = true;

    Logger( String name, Logger parent ) {
        this.name = name;
        this.parent = parent;
    }

    public static Logger getLogger( String name ) {
        return LogManager.getLogManager().demandLogger( name );
    }

    /**
     *  Called with the LogManager locked. Takes this logger's level and "useParentHandlers" from
     *  the properties; the handlers are created again when next needed.
     */
    void configure( LogManager manager ) {
        level = manager.getLevelProperty( name + ".level", null );
        String useParent = manager.getProperty( name + ".useParentHandlers" );
        useParentHandlers = useParent == null || !useParent.trim().equalsIgnoreCase( "false" );
        closeHandlers();
        handlers = null;
    }

    void closeHandlers() {
        if( handlers != null ) {
            for( Handler h : handlers ) {
                try {
                    h.close();
                } catch( Exception e ) {
                }
            }
        }
    }

    private Handler[] handlers() {
        LogManager manager = LogManager.getLogManager();
        synchronized( manager ) {
            if( handlers == null ) {
                handlers = manager.createHandlers( name.length() == 0 ? "handlers" : name + ".handlers" );
            }
            return handlers;
        }
    }

    public Handler[] getHandlers() {
        return handlers().clone();
    }

    private Level effectiveLevel() {
        for( Logger l = this; l != null; l = l.parent ) {
            if( l.level != null ) {
                return l.level;
            }
        }
        return Level.INFO;
    }

    public boolean isLoggable( Level level ) {
        Level effective = effectiveLevel();
        return level.intValue() >= effective.intValue() && effective.intValue() != Level.OFF.intValue();
    }

    public void logp( Level level, String sourceClass, String sourceMethod, String msg ) {
        logp( level, sourceClass, sourceMethod, msg, null );
    }

    public void logp( Level level, String sourceClass, String sourceMethod, String msg,
                      Object[] params ) {
        if( !isLoggable( level ) ) {
            return;
        }
        LogRecord record = new LogRecord( level, msg );
        record.setLoggerName( name );
        record.setSourceClassName( sourceClass );
        record.setSourceMethodName( sourceMethod );
        record.setParameters( params );
        for( Logger l = this; l != null; l = l.useParentHandlers ? l.parent : null ) {
            for( Handler h : l.handlers() ) {
                h.publish( record );
            }
        }
    }
}
