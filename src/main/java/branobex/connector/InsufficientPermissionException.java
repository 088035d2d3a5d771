package branobex.connector;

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
     * Constructs a new InsufficientPermissionException with the specified cause.
     *
     * @param t
     *            the throwable cause.
     */
    public InsufficientPermissionException(Throwable t) {
        super(t);
    }
}
