// Stand-in for the device JVM's com.sun.util.logging.Handler: takes records from loggers and
// passes on those at or above its level that its filter accepts.
package com.sun.util.logging;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public abstract class Handler {
    private Level level = Level.ALL;
    private Filter filter;
    private Formatter formatter;
    private String encoding;
    private ErrorManager errorManager = new ErrorManager();

    protected Handler() {
    }

    public abstract void publish( LogRecord record );

    public abstract void flush();

    public abstract void close() throws SecurityException;

    public boolean isLoggable( LogRecord record ) {
        if( record == null || level.intValue() == Level.OFF.intValue() ||
            record.getLevel().intValue() < level.intValue() ) {
            return false;
        }
        return filter == null || filter.isLoggable( record );
    }

    /**
     * These setters make no logging-permission check, unlike java.util.logging's Handler.
     */
    public void setLevel( Level newLevel ) {
        if( newLevel == null ) {
            throw new NullPointerException();
        }
        level = newLevel;
    }

    public Level getLevel() {
        return level;
    }

    public void setFilter( Filter newFilter ) {
        filter = newFilter;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFormatter( Formatter newFormatter ) {
        if( newFormatter == null ) {
            throw new NullPointerException();
        }
        formatter = newFormatter;
    }

    public Formatter getFormatter() {
        return formatter;
    }

    /**
     *  @param newEncoding a charset name, or <code>null</code> for the platform's default
     */
    public void setEncoding( String newEncoding )
        throws UnsupportedEncodingException {
        if( newEncoding != null && !Charset.isSupported( newEncoding ) ) {
            throw new UnsupportedEncodingException( newEncoding );
        }
        encoding = newEncoding;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setErrorManager( ErrorManager em ) {
        if( em == null ) {
            throw new NullPointerException();
        }
        errorManager = em;
    }

    public ErrorManager getErrorManager() {
        return errorManager;
    }

    protected void reportError( String msg, Exception ex, int code ) {
        // Unlike java.util.logging's Handler, which catches and prints an exception thrown by the
        // error manager, this stub lets it reach the caller.
        errorManager.error( msg, ex, code );
    }
}
