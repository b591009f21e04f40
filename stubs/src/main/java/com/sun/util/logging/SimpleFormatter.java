// Stand-in for the device JVM's com.sun.util.logging.SimpleFormatter: date, source class and
// method on one line, level and message on the next.
package com.sun.util.logging;

import java.util.Date;

public class SimpleFormatter extends Formatter {
    private static final String NEWLINE = System.getProperty( "line.separator", "\n" );

    public String format( LogRecord record ) {
        return new Date( record.getMillis() ) + " " + record.getSourceClassName() + " " +
            record.getSourceMethodName() + NEWLINE + record.getLevel() + ": " +
            formatMessage( record ) + NEWLINE;
    }
}
