package branobex.connector;

import branobex.tools.Message;

/**
 * Thrown when authentication fails because the user name or password is invalid.
 */
public class AuthenticationFailedException extends ConnectorException {

    /**
     * Keep this value fixed, so that previously serialized instances stay
     * readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new AuthenticationFailedException with the specified detail message.
     *
     * @param message
     *            the detail message.
     */
    public AuthenticationFailedException(String message) {
        super(message);
    }

    /**
     * Constructs a new AuthenticationFailedException with a localized message.
     *
     * @param message
     *            the localized message suitable for display.
     */
    public AuthenticationFailedException(Message message) {
        super(message);
    }

    /**
     * Constructs a new AuthenticationFailedException with the specified cause.
     *
     * @param t
     *            the throwable cause.
     */
    public AuthenticationFailedException(Throwable t) {
        super(t);
    }

    /**
     * Constructs a new AuthenticationFailedException with a localized message and cause.
     *
     * @param message
     *            the localized message suitable for display.
     * @param t
     *            the throwable cause.
     */
    public AuthenticationFailedException(Message message, Throwable t) {
        super(message, t);
    }
}
