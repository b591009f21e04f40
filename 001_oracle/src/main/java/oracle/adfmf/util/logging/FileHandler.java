package oracle.adfmf.util.logging;

import com.sun.util.logging.ErrorManager;
import com.sun.util.logging.Filter;
import com.sun.util.logging.Formatter;
import com.sun.util.logging.Level;
import com.sun.util.logging.LogRecord;
import com.sun.util.logging.StreamHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import oracle.adfmf.util.Utility;

/**
 *  Log handler for the application's file system.
 *  <p>
 *  Delegates all output to an underlying
 *  <code>com.sun.util.logging.FileHandler</code>. The pattern, limit, count
 *  and append settings are read from the <code>LogManager</code>'s properties,
 *  optionally overridden per operating system family.
 *
 *  @see LogRecord
 *  @see StreamHandler
 *  @see Level
 */
public class FileHandler
   extends StreamHandler {
    /**
     *  File log handler.
     */
    private com.sun.util.logging.FileHandler fileHandler;

    /**
     *  A filename pattern.
     *  <p>
     *  Defaults to <code>%h/java%u.log</code>.
     */
    private String pattern = null;

    /**
     *  Maximum log file size in bytes.
     */
    private int limit;

    /**
     *  Number of log files in rotation.
     */
    private int count;

    /**
     *  Specifies whether log files should be appended to.
     */
    private boolean append;


    /**
     *  Constructs a <code>FileHandler</code> object using the configured
     *  property values.
     *
     *  @throws IOException        if there are IO problems opening the file
     */
    public FileHandler()
        throws IOException, SecurityException {
        super();
        // Properties must be read first, because openFileHandler passes pattern, limit, count and
        // append straight to the delegate.
        configure();
        openFileHandler();
    }

    /**
     *  Constructs a <code>FileHandler</code> object for the specified filename
     *  pattern.
     *
     *  @param pattern  a filename pattern
     *
     *  @throws IOException         if there are IO problems opening the file
     */
    public FileHandler( String pattern )
        throws IOException, SecurityException {
        super();
        configure();
        // Constructor arguments are assigned after configure(), so they override the property
        // values. Settings not passed as arguments still come from the properties.
        this.pattern = pattern;
        openFileHandler();
    }

    /**
     *  Constructs a <code>FileHandler</code> object for the specified filename
     *  pattern.
     *
     *  @param pattern  a filename pattern
     *  @param append   <code>true</code> if new log messages should be appended
     *                  to an existing log file, <code>false</code> if the log
     *                  file should be cleared on opening
     *
     *  @throws IOException         if there are IO problems opening the file
     */
    public FileHandler( String pattern, boolean append )
        throws IOException, SecurityException {
        super();
        configure();
        this.pattern = pattern;
        this.append = append;
        openFileHandler();
    }

    /**
     *  Constructs a <code>FileHandler</code> object for the specified filename
     *  pattern, maximum file size in bytes, and rotating set of files.
     *
     *  @param pattern  a filename pattern
     *  @param limit    maximum size of each log file in bytes, or zero
     *                  for no limit
     *  @param count  the number of files to use
     *
     *  @throws IOException         if there are IO problems opening the file
     */
    public FileHandler( String pattern, int limit, int count )
        throws IOException, SecurityException {
        super();
        configure();
        this.pattern = pattern;
        this.limit = limit;
        this.count = count;
        openFileHandler();
    }

    /**
     *  Constructs a <code>FileHandler</code> object for the specified filename
     *  pattern, maximum file size in bytes, rotating set of files, and append
     *  state.
     *
     *  @param pattern  a filename pattern
     *  @param limit    maximum size of each log file in bytes, or zero
     *                  for no limit
     *  @param count    the number of files to use
     *  @param append   <code>true</code> if new log messages should be appended
     *                  to an existing log file, <code>false</code> if the log
     *                  file should be cleared on opening
     *
     *  @throws IOException         if there are IO problems opening the file
     */
    public FileHandler( String pattern, int limit, int count, boolean append )
        throws IOException, SecurityException {
        super();
        configure();
        this.pattern = pattern;
        this.limit = limit;
        this.count = count;
        this.append = append;
        openFileHandler();
    }

    /**
     *  Configure this <code>FileHandler</code>.
     */
    private void configure() {
        // Keys use the runtime class name, so a subclass reads "<subclass>.pattern" and so on
        // instead of this class's keys.
        String className = getClass().getName();

        // These built-in defaults apply when a key is absent or unparseable: pattern
        // "%h/java%u.log", limit 0, count 1 and append false.
        this.pattern = LoggingUtility.getStringProperty( className +
                                                         ".pattern",
                                                         "%h/java%u.log" );
        this.limit = LoggingUtility.getIntegerProperty( className +
                                                        ".limit",
                                                        0 );
        this.count = LoggingUtility.getIntegerProperty( className +
                                                        ".count",
                                                        1 );
        this.append = LoggingUtility.getBooleanProperty( className +
                                                         ".append",
                                                         false );
        // Get the file handler properties for this operating system target
        byte osHandle = Utility.getOSFamily();
        // When getOSFamily returns -1, no per-OS keys are read and the generic values stand.
        if (osHandle != -1) {
            String osTarget;
            // The values 1, 2 and 3 map to fixed suffixes, and every other value maps to "ios".
            // For example, 3 makes the limit key "<className>.win.limit".
            switch (osHandle) {
                case 1:
                    osTarget = "and";
                    break;
                case 2:
                    osTarget = "mac";
                    break;
                case 3:
                    osTarget = "win";
                    break;
                default:
                    osTarget = "ios";
            }
            // Each per-OS lookup defaults to the value already read, so a missing or invalid
            // per-OS key keeps the generic setting.
            this.pattern =
                LoggingUtility.getStringProperty( className + "." + osTarget +
                                                  ".pattern", this.pattern );
            this.limit =
                LoggingUtility.getIntegerProperty( className + "." + osTarget +
                                                   ".limit", this.limit );
            this.count =
                LoggingUtility.getIntegerProperty( className + "." + osTarget +
                                                   ".count", this.count );
            this.append =
                LoggingUtility.getBooleanProperty( className + "." + osTarget +
                                                   ".append", this.append );
        }
        
    }

    /**
     *  Open this <code>FileHandler</code>.
     */
    private void openFileHandler()
        throws IOException, SecurityException {
        // Open the log file
        fileHandler =
                new com.sun.util.logging.FileHandler( pattern, limit, count,
                                                      append );

        // Update the file handler with any preset properties
        fileHandler.setLevel( getLevel() );
        // This handler's current settings are copied onto the delegate. publish, flush and close
        // all go to the delegate, and this handler's own stream is never written.
        fileHandler.setFilter( getFilter() );
        fileHandler.setFormatter( getFormatter() );
        // setEncoding may throw UnsupportedEncodingException. That is an IOException, so it leaves
        // through the constructors' throws clause.
        fileHandler.setEncoding( getEncoding() );
        fileHandler.setErrorManager( getErrorManager() );
    }

    /**
     * Each setter updates both this handler and the delegate. Before openFileHandler runs,
     * fileHandler is null and only this handler changes; openFileHandler then copies the value
     * across.
     */
    public void setLevel( Level newLevel ) {
        super.setLevel( newLevel );
        // Update the file handler, if we've initialized it
        if( fileHandler != null ) {
            fileHandler.setLevel( newLevel );
        }
    }

    public void setFilter( Filter newFilter ) {
        super.setFilter( newFilter );
        // Update the file handler, if we've initialized it
        if( fileHandler != null ) {
            fileHandler.setFilter( newFilter );
        }
    }

    public void setFormatter( Formatter newFormatter ) {
        super.setFormatter( newFormatter );
        // Update the file handler, if we've initialized it
        if( fileHandler != null ) {
            fileHandler.setFormatter( newFormatter );
        }
    }

    public void setEncoding( String newEncoding )
        throws UnsupportedEncodingException {
        super.setEncoding( newEncoding );
        // Update the file handler, if we've initialized it
        if( fileHandler != null ) {
            fileHandler.setEncoding( newEncoding );
        }
    }

    /**
     *  Sets the <code>ErrorManager</code> for this <code>FileHandler</code>.
     *
     *  @param errorManager  the new error manager
     */
    public void setErrorManager( ErrorManager errorManager ) {
        super.setErrorManager( errorManager );
        // Update the file handler, if we've initialized it
        if( fileHandler != null ) {
            fileHandler.setErrorManager( errorManager );
        }
    }

    /**
     *  Close this <code>FileHandler</code>.
     */
    public void close() {
        // close, flush and publish use fileHandler without a null check. Every constructor assigns
        // it before returning.
        fileHandler.close();
    }

    /**
     *  Flush any buffered output.
     */
    public void flush() {
        fileHandler.flush();
    }

    /**
     *  Forward the <code>LogRecord</code> to the underlying file handler.
     *
     *  @param record  the <code>LogRecord</code> to publish
     */
    public void publish( LogRecord record ) {
        // There is no level or filter check here; the delegate applies the level and filter
        // mirrored onto it.
        fileHandler.publish( record );
    }
}
