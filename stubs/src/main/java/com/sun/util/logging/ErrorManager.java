// Stand-in for the device JVM's com.sun.util.logging.ErrorManager: reports a handler's failure
// on System.err (the first one only, as java.util.logging does).
package com.sun.util.logging;

public class ErrorManager {
    public static final int WRITE_FAILURE = 1;
    public static final int FLUSH_FAILURE = 2;
    public static final int CLOSE_FAILURE = 3;
    public static final int FORMAT_FAILURE = 5;

    private boolean reported = false;

    public synchronized void error( String msg, Exception ex, int code ) {
        if( reported ) {
            return;
        }
        reported = true;
        System.err.println( "com.sun.util.logging.ErrorManager: " + code + (msg != null ? ": " + msg : "") );
        if( ex != null ) {
            ex.printStackTrace();
        }
    }
}
