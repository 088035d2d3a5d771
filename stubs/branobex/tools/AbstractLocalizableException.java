package branobex.tools;

/**
 * Stand-in for the host's AbstractLocalizableException: a checked exception whose text can be a
 * {@link Message}, with an optional error and suggestion. Carries only what this project calls.
 */
public abstract class AbstractLocalizableException extends Exception {

    private static final long serialVersionUID = 1L;

    /** The message shown instead of the plain one once set. */
    private Message localizedMessage;

    /** What the user could do about the error, if given. */
    private String suggestion;

    public AbstractLocalizableException() {
        super();
    }

    public AbstractLocalizableException(String message) {
        super(message);
    }

    public AbstractLocalizableException(Throwable t) {
        super(t);
    }

    public AbstractLocalizableException(String message, Throwable t) {
        super(message, t);
    }

    public AbstractLocalizableException(Message message) {
        super(message != null ? message.getLocalizedMessage() : null);
        localizedMessage = message;
    }

    /**
     * The error becomes the message; the suggestion is kept apart.
     */
    public AbstractLocalizableException(String error, String suggestion, Throwable cause) {
        super(error, cause);
        this.suggestion = suggestion;
    }

    public void setLocalizedMessage(Message message) {
        localizedMessage = message;
    }

    public String getSuggestion() {
        return suggestion;
    }

    /**
     * The text of the localized message when one is set, otherwise the plain message.
     */
    @Override
    public String getMessage() {
        return localizedMessage != null ? localizedMessage.getLocalizedMessage() : super.getMessage();
    }

    @Override
    public String getLocalizedMessage() {
        return getMessage();
    }
}
