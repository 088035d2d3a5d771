package branobex.connector;

/**
 * Thrown when an attribute value cannot be coerced to the type its
 * schema attribute definition declares.
 */
public class CoersionException extends Exception {

    /**
     * Keep this value fixed, so that previously serialized instances stay
     * readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new CoersionException with the specified detail message.
     *
     * @param message
     *            the detail message.
     */
    public CoersionException(String message) {
        super(message);
    }
}
