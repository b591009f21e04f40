// Stand-in for the device JVM's com.sun.util.logging.FileHandler: formats the records itself and
// hands file writing, locking and rotation on to java.util.logging.FileHandler.
package com.sun.util.logging;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class FileHandler extends StreamHandler {
    private final java.util.logging.FileHandler files;

    public FileHandler( String pattern, int limit, int count, boolean append )
        throws IOException, SecurityException {
        // Unlike java.util.logging.FileHandler, which configures its level, filter, formatter and
        // encoding from the LogManager properties, this stub reads no properties and leaves the
        // formatter unset, so publish reports a FORMAT_FAILURE until one is set.
        super();
        files = new java.util.logging.FileHandler( pattern, limit, count, append );
        files.setLevel( java.util.logging.Level.ALL );
        // The text arrives formatted by this handler's formatter: write it as it is
        files.setFormatter( new java.util.logging.Formatter() {
            public String format( java.util.logging.LogRecord r ) {
                return r.getMessage();
            }
        } );
        files.setErrorManager( new java.util.logging.ErrorManager() {
            public void error( String msg, Exception ex, int code ) {
                reportError( msg, ex, code );
            }
        } );
        files.setEncoding( getEncoding() );
    }

    public void setEncoding( String encoding )
        throws UnsupportedEncodingException {
        super.setEncoding( encoding );
        if( files != null ) {
            files.setEncoding( encoding );
        }
    }

    public synchronized void publish( LogRecord record ) {
        if( !isLoggable( record ) ) {
            return;
        }
        String text;
        try {
            text = getFormatter().format( record );
        } catch( Exception e ) {
            reportError( null, e, ErrorManager.FORMAT_FAILURE );
            return;
        }
        files.publish( new java.util.logging.LogRecord( java.util.logging.Level.ALL, text ) );
    }

    public void flush() {
        files.flush();
    }

    public void close() {
        files.close();
    }
}
