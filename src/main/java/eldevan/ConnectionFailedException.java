package eldevan;

import eldevan.tools.Message;

/**
 * Thrown when a connection to the backend cannot be established.
 *
 */
public class ConnectionFailedException extends ConnectorException {

    /**
     * Fixed so the serialized form stays compatible when the class is recompiled. Changing it
     * makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    ///////////////////////
    //
    // constructors
    //
    ///////////////////////

    /**
     * Constructs a new ConnectionFailedException without a detail message.
     */
    public ConnectionFailedException() {
    }

    /**
     * Constructs a new ConnectionFailedException with the specified error message.
     * @param message the detail message; may be null.
     */
    public ConnectionFailedException(String message) {
        // A bare null argument is ambiguous among the String, Message and Throwable overloads.
        // Cast it to pick one, otherwise the call does not compile.
        super(message);
    }

    /**
     * Constructs a new ConnectionFailedException with
     * an error key and attributes.
     * @param message the detail message; may be null.
     */
    public ConnectionFailedException(Message message) {
        super(message);
    }

    /**
     * Constructs a new ConnectionFailedException with
     * an underlying exception.
     * @param t the underlying cause; may be null.
     */
    public ConnectionFailedException(Throwable t) {
        super(t);
    }

    /**
     * Constructs a new ConnectionFailedException with
     * an underlying exception.
     * @param message the detail message; may be null.
     * @param t the underlying cause; may be null.
     */
    public ConnectionFailedException(String message, Throwable t) {
        super(message, t);
    }

    /**
     * Constructs a new ConnectionFailedException with
     * an error key and attributes.
     * @param message the detail message; may be null.
     * @param cause the underlying cause; may be null.
     */
    public ConnectionFailedException(Message message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new ConnectionFailedException with an error, a suggestion
     * and an underlying exception.
     * @param error the error text
     * @param suggestion a suggestion on how to correct the problem
     * @param t the underlying cause; may be null.
     */
    public ConnectionFailedException(String error, String suggestion, Throwable t) {
        // Adds no fields; every argument goes to ConnectorException, so code catching that type
        // also catches a failed connection.
        super(error,suggestion,t);
    }
}
