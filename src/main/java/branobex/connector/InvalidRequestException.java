package branobex.connector;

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
     * Constructs a new InvalidRequestException with the specified cause.
     *
     * @param t
     *            the throwable cause.
     */
    public InvalidRequestException(Throwable t) {
        super(t);
    }
}
