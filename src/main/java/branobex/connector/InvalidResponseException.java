package branobex.connector;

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
     * Constructs a new InvalidResponseException with the specified cause.
     *
     * @param t
     *            the throwable cause.
     */
    public InvalidResponseException(Throwable t) {
        super(t);
    }
}
