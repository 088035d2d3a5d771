package eldevan;

import eldevan.tools.Message;

/**
 * Base of the exceptions a connector throws. It is unchecked, so connector helpers can throw it
 * without declaring it.
 * <p>
 * Besides the usual message and cause it can carry a detailed error and a possible suggestion
 * on how to correct the problem, given to the (error, suggestion, cause) constructor or set
 * afterwards. getMessage gives the detailed error in place of the plain message when there is
 * one, followed by " Suggestion: " and the suggestion when there is one, so both reach whoever
 * reports the exception.
 */
public class ConnectorException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private String detailedError;

    private String possibleSuggestion;

    //////////////////////////////////////////////////////////////////////
    //
    // Constructors
    //
    //////////////////////////////////////////////////////////////////////

    public ConnectorException() {
        super();
    }

    public ConnectorException(String message) {
        super(message);
    }

    /**
     * The message's text becomes the exception message.
     */
    public ConnectorException(Message message) {
        super(message != null ? message.getMessage() : null);
    }

    /**
     * Without a message of its own, the cause's toString() is the message.
     */
    public ConnectorException(Throwable t) {
        super(t);
    }

    public ConnectorException(String message, Throwable t) {
        super(message, t);
    }

    public ConnectorException(Message message, Throwable cause) {
        super(message != null ? message.getMessage() : null, cause);
    }

    /**
     * @param error      the error text, also the detailed error
     * @param suggestion a suggestion on how to correct the problem; may be null
     * @param t          the underlying cause; may be null
     */
    public ConnectorException(String error, String suggestion, Throwable t) {
        super(error, t);
        this.detailedError = error;
        this.possibleSuggestion = suggestion;
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Error and suggestion
    //
    //////////////////////////////////////////////////////////////////////

    public void setDetailedError(String detailedError) {
        this.detailedError = detailedError;
    }

    public void setPossibleSuggestion(String possibleSuggestion) {
        this.possibleSuggestion = possibleSuggestion;
    }

    /**
     * The detailed error, or the plain message when there is none, followed by the suggestion.
     */
    @Override
    public String getMessage() {
        String msg = (detailedError != null) ? detailedError : super.getMessage();
        if (possibleSuggestion != null) {
            msg = ((msg != null) ? msg + " " : "") + "Suggestion: " + possibleSuggestion;
        }
        return msg;
    }
}
