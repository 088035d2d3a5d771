package branobex.tools;

/**
 * Stand-in for the host's GeneralException: the checked exception its API throws.
 * Carries only what this project calls.
 */
public class GeneralException extends AbstractLocalizableException {

    private static final long serialVersionUID = 1L;

    public GeneralException(String message) {
        super(message);
    }

    public GeneralException(Throwable t) {
        super(t);
    }

    public GeneralException(String message, Throwable t) {
        super(message, t);
    }
}
