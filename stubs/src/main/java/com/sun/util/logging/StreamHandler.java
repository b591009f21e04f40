// Stand-in for the device JVM's com.sun.util.logging.StreamHandler: writes formatted records to
// an output stream. Like java.util.logging's, it takes "<class>.level", ".filter", ".formatter"
// and ".encoding" from the LogManager's properties under the runtime class name.
package com.sun.util.logging;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

public class StreamHandler extends Handler {
    private Writer writer;

    public StreamHandler() {
        LogManager manager = LogManager.getLogManager();
        String cname = getClass().getName();
        setLevel( manager.getLevelProperty( cname + ".level", Level.INFO ) );
        setFilter( manager.getInstanceProperty( cname + ".filter", Filter.class, null ) );
        Formatter f = manager.getInstanceProperty( cname + ".formatter", Formatter.class, null );
        setFormatter( f != null ? f : new SimpleFormatter() );
        try {
            setEncoding( manager.getProperty( cname + ".encoding" ) );
        } catch( Exception e ) {
            try {
                setEncoding( null );
            } catch( Exception ignored ) {
            }
        }
    }

    protected synchronized void setOutputStream( OutputStream out ) {
        if( out == null ) {
            throw new NullPointerException();
        }
        // Only the old writer is flushed here, and no formatter head or tail is ever written,
        // unlike java.util.logging, which writes the tail and closes the previous stream.
        flush();
        String enc = getEncoding();
        writer = new OutputStreamWriter( out, enc != null ? Charset.forName( enc ) : Charset.defaultCharset() );
    }

    public synchronized void publish( LogRecord record ) {
        if( writer == null || !isLoggable( record ) ) {
            return;
        }
        String msg;
        try {
            msg = getFormatter().format( record );
        } catch( Exception e ) {
            reportError( null, e, ErrorManager.FORMAT_FAILURE );
            return;
        }
        try {
            writer.write( msg );
        } catch( IOException e ) {
            reportError( null, e, ErrorManager.WRITE_FAILURE );
        }
    }

    public synchronized void flush() {
        if( writer != null ) {
            try {
                writer.flush();
            } catch( IOException e ) {
                reportError( null, e, ErrorManager.FLUSH_FAILURE );
            }
        }
    }

    /**
     * Closing writes no formatter tail here, unlike java.util.logging's close.
     */
    public synchronized void close() {
        if( writer != null ) {
            try {
                writer.close();
            } catch( IOException e ) {
                reportError( null, e, ErrorManager.CLOSE_FAILURE );
            }
            writer = null;
        }
    }
}
