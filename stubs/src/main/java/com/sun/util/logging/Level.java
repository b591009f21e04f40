// Stand-in for the device JVM's com.sun.util.logging.Level (its copy of java.util.logging);
// names are parsed by java.util.logging.Level.
package com.sun.util.logging;

public class Level {
    public static final Level OFF = new Level( "OFF", Integer.MAX_VALUE );
    public static final Level SEVERE = new Level( "SEVERE", 1000 );
    public static final Level WARNING = new Level( "WARNING", 900 );
    public static final Level INFO = new Level( "INFO", 800 );
    public static final Level CONFIG = new Level( "CONFIG", 700 );
    public static final Level FINE = new Level( "FINE", 500 );
    public static final Level FINER = new Level( "FINER", 400 );
    public static final Level FINEST = new Level( "FINEST", 300 );
    public static final Level ALL = new Level( "ALL", Integer.MIN_VALUE );

    private static final Level[] KNOWN = { OFF, SEVERE, WARNING, INFO, CONFIG, FINE, FINER, FINEST, ALL };

    private final String name;
    private final int value;

    protected Level( String name, int value ) {
        // Unlike java.util.logging.Level, whose constructor throws NullPointerException for a null
        // name, this stub accepts it.
        this.name = name;
        this.value = value;
    }

    /**
     *  Parses a level name ("FINE") or value ("500"); throws IllegalArgumentException otherwise.
     */
    public static Level parse( String name ) {
        java.util.logging.Level l = java.util.logging.Level.parse( name );
        for( Level k : KNOWN ) {
            if( k.value == l.intValue() ) {
                return k;
            }
        }
        return new Level( l.getName(), l.intValue() );
    }

    public String getName() {
        return name;
    }

    public final int intValue() {
        return value;
    }

    public String toString() {
        return name;
    }

    public boolean equals( Object o ) {
        return o instanceof Level && ((Level) o).value == value;
    }

    public int hashCode() {
        return value;
    }
}
