package oracle.adfmf.util.logging;

import com.sun.util.logging.Formatter;
import com.sun.util.logging.LogRecord;

import java.text.MessageFormat;
import java.util.Date;

import oracle.adfmf.util.Utility;

/**
 *  Formats the log record into a simple string format containing
 *  '%' based substitution tokens.
 */
public class PatternFormatter
   extends Formatter {
    /**
     *  The log record level token.
     */
    public static final String LEVEL_TOKEN = "%LEVEL%";
    /**
     *  The log record logger name token.
     */
    public static final String LOGGER_TOKEN = "%LOGGER%";
    /**
     *  The log record's time token.
     */
    public static final String TIME_TOKEN = "%TIME%";
    /**
     *  The log record from class token.
     */
    public static final String CLASS_TOKEN = "%CLASS%";
    /**
     *  The log record from method token.
     */
    public static final String METHOD_TOKEN = "%METHOD%";
    /**
     *  The log record message token.
     */
    public static final String MESSAGE_TOKEN = "%MESSAGE%";

    /**
     *  Default pattern is:
     *  <p>
     *  <code>[%LEVEL% - %LOGGER% - %CLASS% - %METHOD%] %MESSAGE%</code>
     */
    public static final String DEFAULT_PATTERN =
        "[" + LEVEL_TOKEN + " - " + LOGGER_TOKEN + " - " + CLASS_TOKEN + " - " +
        METHOD_TOKEN + "] " + MESSAGE_TOKEN;

    /**
     *  A line separator string.
     *  <p>
     *  This string has the same value as <code>System.getProperty("line.separator")</code>.
     */
    private static final String NEWLINE =
        System.getProperty( "line.separator", "\n" );

    /**
     *  The formatter's pattern.
     */
    private String m_pattern = null;
    /**
     *  The formatter's compiled message format for the pattern.
     */
    private final MessageFormat m_messageFormat = new MessageFormat( "" );

    /**
     *  Constructs a <code>PatternFormatter</code> object.
     */
    public PatternFormatter() {
        super();
        String className = getClass().getName();

        // Keys use the runtime class name. An absent property gives DEFAULT_PATTERN.
        setPattern( LoggingUtility.getStringProperty( className +
                                                      ".pattern",
                                                      DEFAULT_PATTERN ) );
    }

    /**
     *  Constructs a <code>PatternFormatter</code> object
     *  using the specified pattern.
     *
     *  @param pattern the formatting pattern
     */
    public PatternFormatter( String pattern ) {
        super();
        setPattern( pattern );
    }

    /**
     *  Strips the package part from a fully qualified class name.
     *
     *  @param className the class name to trim
     *  @return the last part of the class name after the last '.', or <code>null</code> for
     *          a record with no source class
     */
    private String trimClassName( String className ) {
        if( className == null ) {
            return null;
        }
        // lastIndexOf returns -1 for a name with no dot, so adding 1 gives 0 and the whole name is
        // kept. For "a.b.Foo", 3 + 1 = 4 gives "Foo".
        int lastDot = className.lastIndexOf( '.' ) + 1;
        return className.substring( lastDot );
    }

    /**
     *  Set the pattern to use for formatting.
     *
     *  @param pattern the formatting pattern
     */
    public void setPattern( String pattern ) {
        m_pattern = pattern;
        validatePattern();
    }

    /**
     *  Returns the pattern used to format.
     *
     *  @return the formatting pattern
     */
    public String getPattern() {
        return m_pattern;
    }

    /**
     *  Falls back to the default pattern if none is set and compiles the
     *  pattern into the message format.
     */
    private void validatePattern() {
        // A null or empty pattern is replaced by the default, and getPattern then returns the
        // default as well.
        if( Utility.isEmpty( m_pattern ) ) {
            m_pattern = DEFAULT_PATTERN;
        }

        // Replace the tokens with message format arguments
        String patternToUse =
            Utility.replaceString( m_pattern, LOGGER_TOKEN, "{0}" );
        patternToUse =
                Utility.replaceString( patternToUse, LEVEL_TOKEN, "{1}" );
        patternToUse =
                Utility.replaceString( patternToUse, TIME_TOKEN, "{2}" );
        patternToUse =
                Utility.replaceString( patternToUse, CLASS_TOKEN, "{3}" );
        patternToUse =
                Utility.replaceString( patternToUse, METHOD_TOKEN, "{4}" );
        patternToUse =
                Utility.replaceString( patternToUse, MESSAGE_TOKEN, "{5}" );
        // Setup the message format to use for formatting the log record
        m_messageFormat.applyPattern( patternToUse );
    }

    /**
     *  Format the given <code>LogRecord</code> according to the formatting
     *  pattern.
     *
     *  @param r the log record to format
     *  @return a formatted log record
     */
    public String format( LogRecord r ) {
        String message;
        if( r != null && m_messageFormat != null ) {
            message = r.getMessage();

            // Resolve the message
            Object[] params = r.getParameters();
            // Only format the message if it has parameter arguments
            if( Utility.isNotEmpty( message ) && Utility.isNotEmpty( params ) ) {
                message = MessageFormat.format( message, r.getParameters() );
            }

            // The time is passed as a Date, so a {2} placeholder uses MessageFormat's default date
            // and time format. Every formatted record ends with the platform line separator.
            message =
                    m_messageFormat.format( new Object[] {
                                            r.getLoggerName(),
                                            r.getLevel(),
                                            new Date( r.getMillis() ),
                                            trimClassName( r.getSourceClassName() ),
                                            r.getSourceMethodName(), message } ) +
                    NEWLINE;
        } else {
            // m_messageFormat is final and never null, so this branch is reached only for a null
            // record.
            message = super.formatMessage( r );
        }
        return message;
    }

}
