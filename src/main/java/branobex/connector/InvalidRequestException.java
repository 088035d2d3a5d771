package branobex.connector;

import branobex.tools.Message;

/**
 * Thrown when a request to the target system is invalid.
 */
public class InvalidRequestException extends ConnectorException {

    /**
     * Keep this value fixed, so that previously serialized instances stay
     * readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new InvalidRequestException without a detail message.
     */
    public InvalidRequestException() {
        super();
    }

    /**
     * Constructs a new InvalidRequestException with the specified detail message.
     *
     * @param message
     *            the detail message.
     */
    public InvalidRequestException(String message) {
        super(message);
    }

    /**
     * Constructs a new InvalidRequestException with a localized message.
     *
     * @param message
     *            the localized message suitable for display.
     */
    public InvalidRequestException(Message message) {
        super(message);
    }

    /**
     * Constructs a new InvalidRequestException with the specified cause.
     *
     * @param t
     *            the throwable cause.
     */
    public InvalidRequestException(Throwable t) {
        super(t);
    }

    /**
     * Constructs a new InvalidRequestException with the specified detail message
     * and cause.
     *
     * @param message
     *            the detail message.
     * @param t
     *            the throwable cause.
     */
    public InvalidRequestException(String message, Throwable t) {
        super(message, t);
    }

    /**
     * Constructs a new InvalidRequestException with a localized message and cause.
     *
     * @param message
     *            the localized message suitable for display.
     * @param t
     *            the throwable cause.
     */
    public InvalidRequestException(Message message, Throwable t) {
        super(message, t);
    }

    /**
     * Constructs a new InvalidRequestException with an error, a suggestion on how
     * to correct the problem and the cause.
     *
     * @param error
     *            the error text.
     * @param suggestion
     *            a suggestion on how to correct the problem.
     * @param t
     *            the throwable cause.
     */
    public InvalidRequestException(String error, String suggestion, Throwable t) {
        super(error, suggestion, t);
    }
}
