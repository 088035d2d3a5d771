package branobex.connector;

import branobex.tools.Message;

/**
 * Thrown when an object with the same name already exists.
 */
public class ObjectAlreadyExistsException extends ConnectorException {

    /**
     * Keep this value fixed, so that previously serialized instances stay
     * readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new ObjectAlreadyExistsException without a detail message.
     */
    public ObjectAlreadyExistsException() {
        super();
    }

    /**
     * Constructs a new ObjectAlreadyExistsException for the named object, with the message
     * {@code "An object named '<name>' already exists."}.
     *
     * @param name
     *            the name of the object.
     */
    public ObjectAlreadyExistsException(String name) {
        super("An object named '" + name + "' already exists.");
    }

    /**
     * Constructs a new ObjectAlreadyExistsException with a localized message.
     *
     * @param message
     *            the localized message suitable for display.
     */
    public ObjectAlreadyExistsException(Message message) {
        super(message);
    }

    /**
     * Constructs a new ObjectAlreadyExistsException with the specified cause.
     *
     * @param t
     *            the throwable cause.
     */
    public ObjectAlreadyExistsException(Throwable t) {
        super(t);
    }

    /**
     * Constructs a new ObjectAlreadyExistsException with the specified detail message
     * and cause.
     *
     * @param message
     *            the detail message.
     * @param t
     *            the throwable cause.
     */
    public ObjectAlreadyExistsException(String message, Throwable t) {
        super(message, t);
    }

    /**
     * Constructs a new ObjectAlreadyExistsException with a localized message and cause.
     *
     * @param message
     *            the localized message suitable for display.
     * @param t
     *            the throwable cause.
     */
    public ObjectAlreadyExistsException(Message message, Throwable t) {
        super(message, t);
    }

    /**
     * Constructs a new ObjectAlreadyExistsException with an error, a suggestion on how
     * to correct the problem and the cause.
     *
     * @param error
     *            the error text.
     * @param suggestion
     *            a suggestion on how to correct the problem.
     * @param t
     *            the throwable cause.
     */
    public ObjectAlreadyExistsException(String error, String suggestion, Throwable t) {
        super(error, suggestion, t);
    }
}
