// Stand-in for the device JVM's com.sun.util.logging.Formatter: turns a record into text.
package com.sun.util.logging;

import java.text.MessageFormat;

public abstract class Formatter {
    protected Formatter() {
    }

    public abstract String format( LogRecord record );

    /**
     *  The record's message with its parameters put into the {0}, {1}, ... places.
     */
    public String formatMessage( LogRecord record ) {
        String msg = record.getMessage();
        Object[] params = record.getParameters();
        if( msg == null || params == null || params.length == 0 ) {
            return msg;
        }
        try {
            return MessageFormat.format( msg, params );
        } catch( IllegalArgumentException e ) {
            return msg;
        }
    }
}
