package oracle.adfmf.util.logging;

import com.sun.util.logging.Formatter;
import com.sun.util.logging.Handler;
import com.sun.util.logging.Level;
import com.sun.util.logging.LogRecord;
import com.sun.util.logging.SimpleFormatter;

import java.io.StringWriter;

/**
 *  Handler that writes log records into a {@link StringWriter StringWriter}.
 *  <p>
 *  Configuration of the properties of this handler is similar to that of
 *  a {@link FileHandler FileHandler}.
 *
 *  @see LogRecord
 *  @see StringWriter
 *  @see Formatter
 *  @see Level
 */
public class StringWriterHandler
   extends Handler {
    /**
     * The size is in characters, not bytes, and is also the initial capacity of the StringWriter.
     */
    private static final int DEFAULT_BUFFER_SIZE = 4000;


    /**
     *  The <code>StringWriter</code> buffer.
     */
    private StringWriter writer;

    /**
     *  The total size, in characters, that this log handler allows internal to
     *  the <code>StringWriter</code> buffer.
     */
    private int bufferSize = DEFAULT_BUFFER_SIZE;

    /**
     *  Specifies whether this log handler can wrap its internal
     *  buffer and run in a "circular mode".
     *  <p>
     *  In "circular mode" the buffer is cleared when a new log record will make
     *  the size of the buffer exceed its capacity. The defaut is not in
     *  "circular mode", which appends to the internal buffer as needed.
     */
    private boolean isCircular = false;

    /**
     *  Constructs a <code>StringWriterHandler</code> object
     *  with a default buffer size of 4000.
     */
    public StringWriterHandler() {
        super();
        String className = getClass().getName();

        // Initialize the level threshold for this handler
        setLevel( LoggingUtility.getLevelProperty( className + ".level",
                                                   Level.INFO ) );
        // Initialize the log filter, if any
        setFilter( LoggingUtility.getFilterProperty( className +
                                                     ".filter", null ) );
        // Initialize the log formatter, defaulting to SimpleFormatter
        setFormatter( LoggingUtility.getFormatterProperty( className +
                                                           ".formatter",
                                                           new SimpleFormatter() ) );
        // The writer is created on the first write, so the size in effect at that point becomes
        // its initial capacity. A non-numeric value keeps 4000.
        this.setBufferSize( LoggingUtility.getIntegerProperty( className +
                                                               ".bufferSize",
                                                               DEFAULT_BUFFER_SIZE ) );
        this.setIsCircular( LoggingUtility.getBooleanProperty( className +
                                                               ".isCircular",
                                                               false ) );
    }

    /**
     *  Returns the buffer size.
     *  <p>
     *  If the buffer size was not manually set through the
     *  {@link #setBufferSize(int) setBufferSize()} method, the buffer size is
     *  determined by the value the handler's property "bufferSize", otherwise
     *  it is defaulted as determined by the {@link #DEFAULT_BUFFER_SIZE}.
     *
     *  @return the size of the buffer
     */
    public int getBufferSize() {
        return this.bufferSize;
    }

    /**
     *  Sets the buffer size.
     *
     *  @param bufferSize    the size of the buffer
     */
    public void setBufferSize( int bufferSize ) {
        // Once the writer exists, a new size only moves the circular-mode threshold; the buffer is
        // neither resized nor trimmed. A negative size in effect at the first write makes the
        // StringWriter constructor throw IllegalArgumentException.
        this.bufferSize = bufferSize;
    }

    /**
     *  Returns whether the internal buffer is circular.
     *
     *  @return <code>true</code> if the buffer is circular
     */
    public boolean getIsCircular() {
        return this.isCircular;
    }

    /**
     *  Sets the buffer as circular or not.
     *
     *  @param isCircular  <code>true</code> if the buffer should be circular,
     *                     <code>false</code> otherwise
     */
    public void setIsCircular( boolean isCircular ) {
        this.isCircular = isCircular;
    }

    /**
     *  Close this log handler.
     *  <p>
     *  The <code>StringWriterHandler</code> does not modify the underlying
     *  <code>StringBuffer</code> on closing.
     */
    public void close()
        throws SecurityException {
    }

    /**
     *  No level-dependent output buffering is done, so <code>flush()</code>
     *  does nothing.
     */
    public void flush() {
    }

    /**
     *  Formats the <code>LogRecord</code> and writes it to the buffer.
     *
     *  @param record  the <code>LogRecord</code> to publish
     */
    public void publish( LogRecord record ) {
        // isLoggable applies this handler's level and filter. Rejected records are never
        // formatted.
        if( isLoggable( record ) ) {
            write( getFormatter().format( record ) );
        }
    }

    /**
     *  Returns the buffer output as a <code>StringBuffer</code> object.
     *
     *  @return the <code>StringBuffer</code> object for this handler's buffer
     */
    public StringBuffer getBuffer() {
        // This is null until the first record is written. The returned buffer is the live one, so
        // later records keep changing it.
        return (this.writer != null ? this.writer.getBuffer() : null);
    }

    /**
     *  Create or append to the current buffer.
     *
     *  @param message   a string to write to the buffer
     */
    private void write( String message ) {
        // Construct the buffer if it's new
        if( this.writer == null ) {
            // The first message is written without the circular check, so it alone may exceed
            // bufferSize.
            this.writer = new StringWriter( this.bufferSize );
        }
        // Clear the buffer if we're in circular mode and are at risk for
        // exceeding the buffer limit
        else if( this.isCircular ) {
            int inputLength = (message != null ? message.length() : 0);
            int bufferLength = this.writer.getBuffer().length();
            // The whole buffer is cleared, not just the oldest records. With bufferSize 4000, 3900
            // buffered characters and a 150-character message, 4050 >= 4000 clears it and only the
            // new message remains. A message longer than bufferSize is still written in full.
            // Without circular mode the buffer grows without bound.
            if( bufferLength + inputLength >= this.bufferSize ) {
                this.writer.getBuffer().delete( 0, bufferLength );
            }
        }
        // Add the output to the buffer
        this.writer.write( message );
    }

}
