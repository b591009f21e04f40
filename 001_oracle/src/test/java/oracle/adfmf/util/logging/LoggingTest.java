/*
 * Exercises Trace.log and the package's handlers and formatter by loading configuration text into
 * the log manager, logging records, and comparing what lands in a StringWriterHandler buffer, on
 * System.out or System.err, or in rotated files. Tests build their setup through configure, often
 * via buffer, which wires logger t to a single StringWriterHandler with a PatternFormatter
 * pattern. After every test, reset clears the OS family property and the configuration so no setup
 * leaks into the next. Expected text is joined with the platform line separator because every
 * formatted record ends with one.
 */
package oracle.adfmf.util.logging;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.util.logging.Filter;
import com.sun.util.logging.Level;
import com.sun.util.logging.LogManager;
import com.sun.util.logging.LogRecord;
import com.sun.util.logging.Logger;
import com.sun.util.logging.SimpleFormatter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.Date;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoggingTest {
    /**
     * Package prefix for the handler and formatter class names and their configuration keys.
     */
    static final String P = "oracle.adfmf.util.logging.";
    static final String NL = System.lineSeparator();

    /**
     * Bundle for the resource tests: greet has one placeholder, so greet with argument ann formats
     * to hello ann, while bye takes none.
     */
    public static class Msgs extends ListResourceBundle {
        protected Object[][] getContents() {
            return new Object[][] { { "greet", "hello {0}" }, { "bye", "bye" } };
        }
    }

    /**
     * Filter for the filter-setting test: any record whose message text contains secret is
     * rejected.
     */
    public static class NoSecrets implements Filter {
        public boolean isLoggable( LogRecord r ) {
            return !r.getMessage().contains( "secret" );
        }
    }

    /**
     * Joins the lines into configuration text and loads it as the whole log manager configuration;
     * reset calls it with no lines to leave an empty configuration.
     */
    static void configure( String... lines ) throws Exception {
        String text = String.join( "\n", lines );
        LogManager.getLogManager().readConfiguration( new ByteArrayInputStream( text.getBytes( StandardCharsets.UTF_8 ) ) );
    }

    /** A logger "t" whose only handler is a StringWriterHandler with the given pattern. */
    static StringBuffer buffer( String pattern, String... more ) throws Exception {
        // The extra lines come after these, so a repeated key, such as the handler level in the
        // filter test, replaces the ALL given here.
        String[] lines = { "t.handlers=" + P + "StringWriterHandler", "t.useParentHandlers=false",
                           P + "StringWriterHandler.level=ALL",
                           P + "StringWriterHandler.formatter=" + P + "PatternFormatter",
                           P + "PatternFormatter.pattern=" + pattern };
        String[] all = java.util.Arrays.copyOf( lines, lines.length + more.length );
        System.arraycopy( more, 0, all, lines.length, more.length );
        configure( all );
        // Logs one SEVERE record first so logger t is set up with its handler before the handler
        // is fetched; SEVERE passes both the FINE and WARNING levels the tests set.
        Trace.log( "t", Level.SEVERE, LoggingTest.class, "start", "" );
        StringBuffer b = ((StringWriterHandler) Logger.getLogger( "t" ).getHandlers()[0]).getBuffer();
        // Empties the buffer of that start record so each test sees only its own output.
        b.setLength( 0 );
        return b;
    }

    /**
     * Runs r with System.out redirected to a byte buffer and returns what it printed; the finally
     * block restores the real stream even if r throws.
     */
    static String captureOut( Runnable r ) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut( new PrintStream( out, true ) );
        try {
            r.run();
        } finally {
            System.setOut( old );
        }
        return out.toString();
    }

    @AfterEach
    void reset() throws Exception {
        // The file-handler test sets this property; clearing it keeps later tests on the general
        // FileHandler keys.
        System.clearProperty( "adfmf.os.family" );
        configure();
    }

    @Test
    void traceSendsRecordsToTheConfiguredHandlers() throws Exception {
        // t.level=FINE lets the FINE record through and drops the FINER one logged last, so six
        // lines are expected.
        StringBuffer b = buffer( "%LEVEL%|%LOGGER%|%CLASS%|%METHOD%|%MESSAGE%", "t.level=FINE" );
        Trace.log( "t", Level.INFO, LoggingTest.class, "m1", "plain" );
        // The Logger overload with an object message: 42 prints in its string form, and %CLASS%
        // gives the simple name String.
        Trace.log( Logger.getLogger( "t" ), Level.FINE, String.class, "m2", (Object) 42 );
        // A throwable alone logs at SEVERE, with the exception's string form as the message.
        Trace.log( "t", LoggingTest.class, "m3", new IllegalStateException( "boom" ) );
        // Three ways to name a bundle follow: a class, a class name, and a loaded bundle; greet's
        // placeholder takes the first argument.
        Trace.log( "t", Level.WARNING, LoggingTest.class, "m4", Msgs.class, "greet", new Object[] { "ann" } );
        Trace.log( "t", Level.INFO, LoggingTest.class, "m5", Msgs.class.getName(), "bye" );
        Trace.log( "t", Level.INFO, LoggingTest.class, "m6", ResourceBundle.getBundle( Msgs.class.getName() ),
                   "greet", new Object[] { "bob" } );
        Trace.log( "t", Level.FINER, LoggingTest.class, "m7", "dropped" );
        assertEquals( String.join( NL, "INFO|t|LoggingTest|m1|plain", "FINE|t|String|m2|42",
                                   "SEVERE|t|LoggingTest|m3|java.lang.IllegalStateException: boom",
                                   "WARNING|t|LoggingTest|m4|hello ann", "INFO|t|LoggingTest|m5|bye",
                                   "INFO|t|LoggingTest|m6|hello bob", "" ), b.toString() );

        // An empty bundle name is refused with an exception rather than logged.
        IllegalArgumentException e = assertThrows( IllegalArgumentException.class,
            () -> Trace.log( "t", Level.INFO, LoggingTest.class, "m", "", "greet" ) );
        assertEquals( "Null/ Empty resource bundle name specified", e.getMessage() );
        // A null bundle class is refused too, with a message taken from the shared error bundle.
        e = assertThrows( IllegalArgumentException.class,
            () -> Trace.log( "t", Level.INFO, LoggingTest.class, "m", (Class) null, "greet" ) );
        assertEquals( ResourceBundle.getBundle( "oracle.adfmf.resource.SharedErrorBundle" ).getString( "ADF-MF-10025" ),
                      e.getMessage() );
    }

    @Test
    void consoleHandlerWritesThePatternOrTheDefault() throws Exception {
        String[] conf = { "c.handlers=" + P + "ConsoleHandler", "c.useParentHandlers=false",
                          P + "ConsoleHandler.formatter=" + P + "PatternFormatter",
                          P + "PatternFormatter.pattern=%TIME% %LOGGER%: %MESSAGE% (%LEVEL% %CLASS%.%METHOD%)" };
        configure( conf );
        // %TIME% is compared with a MessageFormat rendering of the clock before and after the
        // call, since the record's time may fall on either side of a change in the formatted text.
        MessageFormat time = new MessageFormat( "{0}" );
        String before = time.format( new Object[] { new Date() } );
        // The pattern formats the message with its parameters, so x {0} with 1 prints x 1.
        String out = captureOut( () -> Trace.log( "c", Level.WARNING, LoggingTest.class, "m", "x {0}", new Object[] { 1 } ) );
        String after = time.format( new Object[] { new Date() } );
        String rest = " c: x 1 (WARNING LoggingTest.m)" + NL;
        assertTrue( out.equals( before + rest ) || out.equals( after + rest ), out );

        // Same setup without the pattern line, so the formatter's default layout applies; with no
        // parameters, the placeholder in {0} stays is printed as written.
        configure( conf[0], conf[1], conf[2] );
        out = captureOut( () -> Trace.log( "c", Level.INFO, LoggingTest.class, "m", "{0} stays" ) );
        assertEquals( "[INFO - c - LoggingTest - m] {0} stays" + NL, out );
        // A record whose source class is unset is still formatted.
        assertEquals( "[INFO - null - null - null] plain" + NL,
                      new PatternFormatter().format( new LogRecord( Level.INFO, "plain" ) ) );
    }

    @Test
    void fileHandlerTakesPerOsKeysAndRotates( @TempDir Path dir ) throws Exception {
        // Backslashes become forward slashes so Windows temp paths survive the configuration text,
        // where a backslash is an escape.
        String d = dir.toString().replace( '\\', '/' );
        String fh = P + "FileHandler.";
        // Logs the same nine records once with no OS family and once with each of two family
        // values; the win. and ios. keys only take effect for their family, and keys they lack
        // come from the general ones.
        for( String os : new String[] { null, "3", "9" } ) {
            if( os != null ) {
                System.setProperty( "adfmf.os.family", os );
            }
            configure( "f.handlers=" + P + "FileHandler", "f.useParentHandlers=false",
                       fh + "formatter=" + P + "PatternFormatter", P + "PatternFormatter.pattern=%MESSAGE%",
                       fh + "pattern=" + d + "/all%g.log", fh + "limit=36", fh + "count=2",
                       fh + "win.pattern=" + d + "/win%g.log", fh + "win.count=3",
                       fh + "ios.pattern=" + d + "/ios%g.log", fh + "ios.limit=0" );
            // Each record line is nine or ten bytes, so limit 36 is reached after the fourth: with
            // count 2, all1 ends with records 4 to 7 and all0 with record 8, and all2 never
            // appears.
            for( int i = 0; i < 9; i++ ) {
                Trace.log( "f", Level.INFO, LoggingTest.class, "m", "record " + i );
            }
            configure();
        }
        assertEquals( recs( 8, 9 ), Files.readString( dir.resolve( "all0.log" ) ) );
        assertEquals( recs( 4, 8 ), Files.readString( dir.resolve( "all1.log" ) ) );
        assertTrue( Files.notExists( dir.resolve( "all2.log" ) ) );
        // The win. keys keep limit 36 from the general keys but set count 3, so the first four
        // records are pushed on to win2.
        assertEquals( recs( 0, 4 ), Files.readString( dir.resolve( "win2.log" ) ) );
        // ios.limit=0 turns rotation off, so ios0 holds all nine records and ios1 is never made.
        assertEquals( recs( 0, 9 ), Files.readString( dir.resolve( "ios0.log" ) ) );
        assertTrue( Files.notExists( dir.resolve( "ios1.log" ) ) );
    }

    /**
     * Expected text for records from up to but not including to, one per line.
     */
    static String recs( int from, int to ) {
        StringBuilder b = new StringBuilder();
        for( int i = from; i < to; i++ ) {
            b.append( "record " ).append( i ).append( NL );
        }
        return b.toString();
    }

    @Test
    void stringWriterHandlerFiltersAndClearsWhenCircular() throws Exception {
        // The later level line overrides the ALL set in buffer, and the filter is named by class.
        StringBuffer b = buffer( "%MESSAGE%", P + "StringWriterHandler.level=WARNING",
                                 P + "StringWriterHandler.filter=" + LoggingTest.class.getName() + "$NoSecrets",
                                 P + "StringWriterHandler.bufferSize=14", P + "StringWriterHandler.isCircular=true" );
        StringWriterHandler h = (StringWriterHandler) Logger.getLogger( "t" ).getHandlers()[0];
        assertEquals( Level.WARNING, h.getLevel() );
        for( String m : new String[] { "aaaaaaaa", "info", "secret", "bbbbbbbb", "cccc" } ) {
            Trace.log( "t", m.equals( "info" ) ? Level.INFO : Level.SEVERE, LoggingTest.class, "m", m );
        }
        assertEquals( "cccc" + NL, b.toString() );
        // With circular mode off, a 20-character record is appended past the 14-character size
        // instead of clearing the buffer.
        h.setIsCircular( false );
        Trace.log( "t", Level.SEVERE, LoggingTest.class, "m", "dddddddddddddddddddd" );
        assertEquals( "cccc" + NL + "dddddddddddddddddddd" + NL, b.toString() );
    }

    @Test
    void badSettingsFallBackToDefaults() throws Exception {
        String sw = P + "StringWriterHandler.";
        // Every value is unusable: an unknown level, a size with a letter, a non-boolean, a
        // missing class, and a class that is not a Filter.
        configure( sw + "level=LOUD", sw + "bufferSize=10k", sw + "isCircular=yes", sw + "formatter=no.Such",
                   sw + "filter=java.lang.String" );
        StringWriterHandler h = new StringWriterHandler();
        assertEquals( Level.INFO, h.getLevel() );
        assertEquals( 4000, h.getBufferSize() );
        assertFalse( h.getIsCircular() );
        assertNull( h.getFilter() );
        assertEquals( SimpleFormatter.class, h.getFormatter().getClass() );
    }

    @Test
    void nullLoggerIsReportedNotThrown() {
        PrintStream old = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setErr( new PrintStream( err, true ) );
        try {
            // Trace.log with a null logger writes the shared bundle message to System.err and
            // returns instead of throwing.
            Trace.log( (Logger) null, Level.SEVERE, LoggingTest.class, "m", "lost" );
        } finally {
            System.setErr( old );
        }
        assertEquals( ResourceBundle.getBundle( "oracle.adfmf.resource.SharedErrorBundle" ).getString( "ADF-MF-10024" ) + NL,
                      err.toString() );
    }
}
