package oracle.adfmf.util.logging;

import com.sun.util.logging.LogRecord;
import com.sun.util.logging.SimpleFormatter;
import com.sun.util.logging.StreamHandler;

/**
 *  Basic logging handler for the device's console.
 *  <p>
 *  Extends {@link com.sun.util.logging.StreamHandler StreamHandler} and is
 *  configured through the <code>LogManager</code>'s properties.
 *  <p>
 *  Note that this handler forces the log output to be flushed after each
 *  {@link #publish(LogRecord) publish()}.
 *
 *  @see LogRecord
 *  @see StreamHandler
 */
public class ConsoleHandler
   extends StreamHandler {
    /**
     *  Constructs a <code>ConsoleHandler</code> object.
     *  <p>
     *  The output stream for this handler will be {@link System#out}.
     */
    public ConsoleHandler() {
        super();
        // Output goes to System.out; it must be set before any record is published through this
        // handler.
        super.setOutputStream( System.out );

        // Keys use the runtime class name, so a subclass reads its own "<subclass>.formatter"
        // property rather than this class's.
        String className = getClass().getName();

        // -= Initialize log handler properties =-
        // Initialize the default formatter to be the SimpleFormatter, if not
        // configured otherwise
        setFormatter( LoggingUtility.getFormatterProperty( className +
                                                           ".formatter",
                                                           new SimpleFormatter() ) );
    }

    /**
     *  Close this log handler.
     *  <p>
     *  The <code>ConsoleHandler</code> leaves the output stream open but
     *  does flush any buffered output.
     */
    public void close() {
        // Only flushes, because closing would close System.out for the whole process.
        super.flush();
    }

    /**
     *  Publishes a <code>LogRecord</code> to the console's output stream.
     *  <p>
     *  The <code>ConsoleHandler</code> flushes the output stream after
     *  each <code>publish()</code>.
     *
     *  @param record  the <code>LogRecord</code> to publish
     */
    public void publish( LogRecord record ) {
        super.publish( record );
        // Flushing after every record makes each message visible at once, even if the application
        // exits without closing the handler.
        super.flush();
    }
}
