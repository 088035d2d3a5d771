/*
 * Marks a connection failure caused by a timeout, so callers can catch it alone or as a
 * ConnectionFailedException. Each constructor passes its arguments unchanged to the superclass.
 */
package eldevan;

import eldevan.tools.Message;

/**
 * An exception type that declares that a connection failed
 * because of a timeout.
 */
public class TimeoutException extends ConnectionFailedException
{
    /**
     * A fixed value keeps the serialized form's identifier from being derived from the class's
     * shape.
     */
    private static final long serialVersionUID = 1L;


    /////////////////////////////////////////////////////////////////
    //
    // Constructors
    //
    /////////////////////////////////////////////////////////////////

    public TimeoutException()
    {
        super();
    }

    public TimeoutException(String message)
    {
        super(message);
    }

    public TimeoutException(Message message)
    {
        super(message);
    }

    public TimeoutException(Throwable t)
    {
        super(t);
    }

    public TimeoutException(String message, Throwable t)
    {
        super(message, t);
    }

    public TimeoutException(Message message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * The error text and a suggestion are passed to the superclass as separate arguments.
     */
    public TimeoutException(String error, String suggestion, Throwable t)
    {
        super(error, suggestion, t);
    }

}
