package branobex.connector;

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
     * Constructs a new ObjectAlreadyExistsException with the specified cause.
     *
     * @param t
     *            the throwable cause.
     */
    public ObjectAlreadyExistsException(Throwable t) {
        super(t);
    }
}
