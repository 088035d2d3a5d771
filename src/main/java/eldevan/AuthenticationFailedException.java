package eldevan;

import eldevan.tools.Message;

/**
 * Thrown on failure during authenticate() operation when the username and  / or password is invalid
 *
 */
public class AuthenticationFailedException extends ConnectorException {

    ///////////////////////
    //
    // constructors
    //
    ///////////////////////

    /**
     * Constructs a new AuthenticationFailedException without a detail message.
     */
    public AuthenticationFailedException() {
    }

    /**
     * Constructs a new AuthenticationFailedException with the specified error message.
     * @param message the detail message; may be null.
     */
    public AuthenticationFailedException(String message) {
        // Because the String, Message and Throwable constructors each take one argument, a bare
        // null literal does not compile here; cast it to choose the overload.
        super(message);
    }

    /**
     * Constructs a new AuthenticationFailedException with
     * an error key and attributes.
     * @param message the detail message; may be null.
     */
    public AuthenticationFailedException(Message message) {
        super(message);
    }

    /**
     * Constructs a new AuthenticationFailedException with
     * an underlying exception.
     * @param t the underlying cause; may be null.
     */
    public AuthenticationFailedException(Throwable t) {
        super(t);
    }

    /**
     * Constructs a new AuthenticationFailedException with
     * an underlying exception.
     * @param message the detail message; may be null.
     * @param t the underlying cause; may be null.
     */
    public AuthenticationFailedException(String message, Throwable t) {
        super(message, t);
    }

    /**
     * Constructs a new AuthenticationFailedException with
     * an error key and attributes.
     * @param message the detail message; may be null.
     * @param cause the underlying cause; may be null.
     */
    public AuthenticationFailedException(Message message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new AuthenticationFailedException with an error, a suggestion
     * and an underlying exception.
     * @param error the error text
     * @param suggestion a suggestion on how to correct the problem
     * @param t the underlying cause; may be null.
     */
    public AuthenticationFailedException(String error, String suggestion, Throwable t) {
        // This class adds no fields of its own, so everything passed in is held by
        // ConnectorException. A catch of ConnectorException therefore also catches a failed
        // authentication.
        super(error,suggestion,t);
    }
}
