package branobex.connector;

import branobex.tools.Message;

/**
 * Thrown when the target system returns an invalid response or processing the response fails.
 */
public class InvalidResponseException extends ConnectorException {

    /**
     * Keep this value fixed, so that previously serialized instances stay
     * readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new InvalidResponseException without a detail message.
     */
    public InvalidResponseException() {
        super();
    }

    /**
     * Constructs a new InvalidResponseException with the specified detail message.
     *
     * @param message
     *            the detail message.
     */
    public InvalidResponseException(String message) {
        super(message);
    }

    /**
     * Constructs a new InvalidResponseException with a localized message.
     *
     * @param message
     *            the localized message suitable for display.
     */
    public InvalidResponseException(Message message) {
        super(message);
    }

    /**
     * Constructs a new InvalidResponseException with the specified cause.
     *
     * @param t
     *            the throwable cause.
     */
    public InvalidResponseException(Throwable t) {
        super(t);
    }

    /**
     * Constructs a new InvalidResponseException with the specified detail message
     * and cause.
     *
     * @param message
     *            the detail message.
     * @param t
     *            the throwable cause.
     */
    public InvalidResponseException(String message, Throwable t) {
        super(message, t);
    }

    /**
     * Constructs a new InvalidResponseException with a localized message and cause.
     *
     * @param message
     *            the localized message suitable for display.
     * @param t
     *            the throwable cause.
     */
    public InvalidResponseException(Message message, Throwable t) {
        super(message, t);
    }

    /**
     * Constructs a new InvalidResponseException with an error, a suggestion on how
     * to correct the problem and the cause.
     *
     * @param error
     *            the error text.
     * @param suggestion
     *            a suggestion on how to correct the problem.
     * @param t
     *            the throwable cause.
     */
    public InvalidResponseException(String error, String suggestion, Throwable t) {
        super(error, suggestion, t);
    }
}
