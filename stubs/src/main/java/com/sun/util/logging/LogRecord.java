// Stand-in for the device JVM's com.sun.util.logging.LogRecord: one logged message with its
// level, logger, source and parameters.
package com.sun.util.logging;

public class LogRecord {
    /**
     * Level and message are fixed here, and the record holds no thrown exception, sequence number
     * or thread ID, unlike java.util.logging's.
     */
    private final Level level;
    private final String message;
    private final long millis = System.currentTimeMillis();
    private String loggerName;
    private String sourceClassName;
    private String sourceMethodName;
    private Object[] parameters;

    public LogRecord( Level level, String msg ) {
        if( level == null ) {
            throw new NullPointerException( "level" );
        }
        this.level = level;
        this.message = msg;
    }

    public Level getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public long getMillis() {
        return millis;
    }

    public String getLoggerName() {
        return loggerName;
    }

    public void setLoggerName( String name ) {
        loggerName = name;
    }

    public String getSourceClassName() {
        return sourceClassName;
    }

    public void setSourceClassName( String name ) {
        sourceClassName = name;
    }

    public String getSourceMethodName() {
        return sourceMethodName;
    }

    public void setSourceMethodName( String name ) {
        sourceMethodName = name;
    }

    public Object[] getParameters() {
        return parameters;
    }

    public void setParameters( Object[] parameters ) {
        this.parameters = parameters;
    }
}
