package eldevan;

import eldevan.tools.Message;

/**
 * Exception indicating an invalid response or an error encountered while
 * processing a response.
 */
public class InvalidResponseException extends ConnectorException
{
    /**
     * Class serial version ID.
     */
    private static final long serialVersionUID = 1;

    /**
     * Construct a new <tt>InvalidResponseException</tt>.
     */
    public InvalidResponseException()
    {
        // Every constructor only delegates, so message and cause handling lives in
        // ConnectorException.
        super();
    }

    /**
     * Construct a new <tt>InvalidResponseException</tt>.
     *
     * @param message
     *            a description of the exceptional condition that may be logged
     *            or displayed to the user
     */
    public InvalidResponseException(String message)
    {
        // A bare null argument matches the String, Message and Throwable constructors alike and
        // will not compile; cast it to choose one.
        super(message);
    }

    /**
     * Construct a new <tt>InvalidResponseException</tt>.
     *
     * @param message
     *            an object describing the exceptional condition
     */
    public InvalidResponseException(Message message)
    {
        super(message);
    }

    /**
     * Construct a new <tt>InvalidResponseException</tt>.
     *
     * @param t
     *            a <tt>Throwable</tt> that is the cause of this exception
     */
    public InvalidResponseException(Throwable t)
    {
        super(t);
    }

    /**
     * Construct a new <tt>InvalidResponseException</tt>.
     *
     * @param message
     *            a description of the exceptional condition that may be logged
     *            or displayed to the user
     * @param t
     *            a <tt>Throwable</tt> that is the cause of this exception
     */
    public InvalidResponseException(String message, Throwable t)
    {
        super(message, t);
    }

    /**
     * Construct a new <tt>InvalidResponseException</tt>.
     *
     * @param message
     *            an object describing the exceptional condition
     * @param cause
     *            a <tt>Throwable</tt> that is the cause of this exception
     */
    public InvalidResponseException(Message message, Throwable cause)
    {
        // Likewise, a null first argument clashes with the String-and-Throwable form; cast it to
        // String or Message.
        super(message, cause);
    }

    /**
     * Construct a new <tt>InvalidResponseException</tt>.
     *
     * @param error
     *            a message ID for a message describing the exceptional
     *            condition
     * @param suggestion
     *            a message ID for a message describing a course of action that
     *            may help resolve the exceptional condition
     * @param t
     *            a <tt>Throwable</tt> that is the cause of this exception
     */
    public InvalidResponseException(String error, String suggestion, Throwable t)
    {
        // Both IDs are Strings, so swapping error and suggestion still compiles; keep error first
        // and suggestion second, the order the superclass receives them in.
        super(error, suggestion, t);
    }
}
