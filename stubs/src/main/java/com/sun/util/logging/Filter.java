// Stand-in for the device JVM's com.sun.util.logging.Filter: a handler's extra check on records.
package com.sun.util.logging;

public interface Filter {
    boolean isLoggable( LogRecord record );
}
