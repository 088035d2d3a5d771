package branobex.connector;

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
     * Constructs a new ObjectNotFoundException with the specified cause.
     *
     * @param t
     *            the throwable cause.
     */
    public ObjectNotFoundException(Throwable t) {
        super(t);
    }
}
