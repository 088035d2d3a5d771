package branobex.connector;

import branobex.tools.Message;

/**
 * Thrown when the requested object does not exist.
 */
public class ObjectNotFoundException extends ConnectorException {

    /**
     * Keep this value fixed, so that previously serialized instances stay
     * readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new ObjectNotFoundException without a detail message.
     */
    public ObjectNotFoundException() {
        super();
    }

    /**
     * Constructs a new ObjectNotFoundException for the named object, with the message
     * {@code "An object named '<name>' was not found."}.
     *
     * @param name
     *            the name of the object.
     */
    public ObjectNotFoundException(String name) {
        super("An object named '" + name + "' was not found.");
    }

    /**
     * Constructs a new ObjectNotFoundException with a localized message.
     *
     * @param message
     *            the localized message suitable for display.
     */
    public ObjectNotFoundException(Message message) {
        super(message);
    }

    /**
     * Constructs a new ObjectNotFoundException with the specified cause.
     *
     * @param t
     *            the throwable cause.
     */
    public ObjectNotFoundException(Throwable t) {
        super(t);
    }

    /**
     * Constructs a new ObjectNotFoundException with the specified detail message
     * and cause.
     *
     * @param message
     *            the detail message.
     * @param t
     *            the throwable cause.
     */
    public ObjectNotFoundException(String message, Throwable t) {
        super(message, t);
    }

    /**
     * Constructs a new ObjectNotFoundException with a localized message and cause.
     *
     * @param message
     *            the localized message suitable for display.
     * @param t
     *            the throwable cause.
     */
    public ObjectNotFoundException(Message message, Throwable t) {
        super(message, t);
    }

    /**
     * Constructs a new ObjectNotFoundException with an error, a suggestion on how
     * to correct the problem and the cause.
     *
     * @param error
     *            the error text.
     * @param suggestion
     *            a suggestion on how to correct the problem.
     * @param t
     *            the throwable cause.
     */
    public ObjectNotFoundException(String error, String suggestion, Throwable t) {
        super(error, suggestion, t);
    }
}
