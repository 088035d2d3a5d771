package branobex.connector;

import branobex.tools.Message;

/**
 * Thrown when a connection to the target system cannot be established.
 */
public class ConnectionFailedException extends ConnectorException {

    /**
     * Keep this value fixed, so that previously serialized instances stay
     * readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new ConnectionFailedException without a detail message.
     */
    public ConnectionFailedException() {
        super();
    }

    /**
     * Constructs a new ConnectionFailedException with the specified detail message.
     *
     * @param message
     *            the detail message.
     */
    public ConnectionFailedException(String message) {
        super(message);
    }

    /**
     * Constructs a new ConnectionFailedException with a localized message.
     *
     * @param message
     *            the localized message suitable for display.
     */
    public ConnectionFailedException(Message message) {
        super(message);
    }

    /**
     * Constructs a new ConnectionFailedException with the specified cause.
     *
     * @param t
     *            the throwable cause.
     */
    public ConnectionFailedException(Throwable t) {
        super(t);
    }

    /**
     * Constructs a new ConnectionFailedException with the specified detail message
     * and cause.
     *
     * @param message
     *            the detail message.
     * @param t
     *            the throwable cause.
     */
    public ConnectionFailedException(String message, Throwable t) {
        super(message, t);
    }

    /**
     * Constructs a new ConnectionFailedException with a localized message and cause.
     *
     * @param message
     *            the localized message suitable for display.
     * @param t
     *            the throwable cause.
     */
    public ConnectionFailedException(Message message, Throwable t) {
        super(message, t);
    }

    /**
     * Constructs a new ConnectionFailedException with an error, a suggestion on how
     * to correct the problem and the cause.
     *
     * @param error
     *            the error text.
     * @param suggestion
     *            a suggestion on how to correct the problem.
     * @param t
     *            the throwable cause.
     */
    public ConnectionFailedException(String error, String suggestion, Throwable t) {
        super(error, suggestion, t);
    }
}
