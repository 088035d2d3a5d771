package branobex.connector;

import branobex.tools.Message;

/**
 * Thrown when the connector's account lacks the permission an operation needs.
 */
public class InsufficientPermissionException extends ConnectorException {

    /**
     * Keep this value fixed, so that previously serialized instances stay
     * readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new InsufficientPermissionException without a detail message.
     */
    public InsufficientPermissionException() {
        super();
    }

    /**
     * Constructs a new InsufficientPermissionException with the specified detail message.
     *
     * @param message
     *            the detail message.
     */
    public InsufficientPermissionException(String message) {
        super(message);
    }

    /**
     * Constructs a new InsufficientPermissionException with a localized message.
     *
     * @param message
     *            the localized message suitable for display.
     */
    public InsufficientPermissionException(Message message) {
        super(message);
    }

    /**
     * Constructs a new InsufficientPermissionException with the specified cause.
     *
     * @param t
     *            the throwable cause.
     */
    public InsufficientPermissionException(Throwable t) {
        super(t);
    }

    /**
     * Constructs a new InsufficientPermissionException with the specified detail message
     * and cause.
     *
     * @param message
     *            the detail message.
     * @param t
     *            the throwable cause.
     */
    public InsufficientPermissionException(String message, Throwable t) {
        super(message, t);
    }

    /**
     * Constructs a new InsufficientPermissionException with a localized message and cause.
     *
     * @param message
     *            the localized message suitable for display.
     * @param t
     *            the throwable cause.
     */
    public InsufficientPermissionException(Message message, Throwable t) {
        super(message, t);
    }

    /**
     * Constructs a new InsufficientPermissionException with an error, a suggestion on how
     * to correct the problem and the cause.
     *
     * @param error
     *            the error text.
     * @param suggestion
     *            a suggestion on how to correct the problem.
     * @param t
     *            the throwable cause.
     */
    public InsufficientPermissionException(String error, String suggestion, Throwable t) {
        super(error, suggestion, t);
    }
}
