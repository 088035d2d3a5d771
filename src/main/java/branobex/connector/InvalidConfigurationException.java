package branobex.connector;

import branobex.tools.Message;

/**
 * Thrown when the application configuration is missing or invalid.
 */
public class InvalidConfigurationException extends ConnectorException {

    /**
     * Keep this value fixed, so that previously serialized instances stay
     * readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new InvalidConfigurationException with a localized message.
     *
     * @param message
     *            the localized message suitable for display.
     */
    public InvalidConfigurationException(Message message) {
        super(message);
    }

    /**
     * Constructs a new InvalidConfigurationException with the specified cause.
     *
     * @param t
     *            the throwable cause.
     */
    public InvalidConfigurationException(Throwable t) {
        super(t);
    }

    /**
     * Constructs a new InvalidConfigurationException with an error, a suggestion on how
     * to correct the problem and the cause.
     *
     * @param error
     *            the error text.
     * @param suggestion
     *            a suggestion on how to correct the problem.
     * @param t
     *            the throwable cause.
     */
    public InvalidConfigurationException(String error, String suggestion, Throwable t) {
        super(error, suggestion, t);
    }
}
