package eldevan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The outcome of a request, an item or a whole plan: a status, messages and, for requests that
 * the target system finishes later, a token to check the status with and a retry interval. A
 * result may also return the object as it is after the change.
 */
public class Result {

    /**
     * The statuses of a result. A new result has none, which the host reads as committed.
     */
    public enum Status {
        /** Accepted by the target system and finished later; checkStatus follows it up. */
        Queued,
        /** Done. */
        Committed,
        /** Failed for good. */
        Failed,
        /** Failed for now; the host tries again after the retry interval. */
        Retry
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Fields
    //
    //////////////////////////////////////////////////////////////////////

    private Status status;
    private List<String> messages;
    private String token;
    private int retryInterval;
    private Map<String, Object> object;

    //////////////////////////////////////////////////////////////////////
    //
    // Constructors
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * A result with no status yet.
     */
    public Result() {
    }

    public Result(Status status) {
        this.status = status;
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Status
    //
    //////////////////////////////////////////////////////////////////////

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * True when the status is Queued.
     */
    public boolean isSubmitted() {
        return status == Status.Queued;
    }

    /**
     * Set the status to Failed and add the message.
     */
    public void fail(String message) {
        status = Status.Failed;
        add(message);
    }

    /**
     * Set the status to Retry and add the exception's message.
     */
    public void setRetryableFailure(Exception e) {
        status = Status.Retry;
        add(e.getMessage());
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Messages
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * The messages in the order added; null when there are none.
     */
    public List<String> getMessages() {
        return messages;
    }

    /**
     * Replace the messages with a copy of the list; null clears them.
     */
    public void setMessages(List<String> messages) {
        this.messages = (messages != null) ? new ArrayList<String>(messages) : null;
    }

    /**
     * Add a message; null is ignored.
     */
    public void add(String message) {
        if (message != null) {
            if (messages == null) {
                messages = new ArrayList<String>();
            }
            messages.add(message);
        }
    }

    /**
     * Add each message of the list; a null list is ignored.
     */
    public void add(List<String> messageList) {
        if (messageList != null) {
            for (String message : messageList) {
                add(message);
            }
        }
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Token, retry interval and object
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * The id the target system gave a queued request, passed to checkStatus.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * How long the host waits before a retry, in its units; 0 leaves it to the host.
     */
    public int getRetryInterval() {
        return retryInterval;
    }

    public void setRetryInterval(int retryInterval) {
        this.retryInterval = retryInterval;
    }

    /**
     * The object as it is after the request, if the connector returns it.
     */
    public Map<String, Object> getObject() {
        return object;
    }

    public void setObject(Map<String, Object> object) {
        this.object = object;
    }

    //////////////////////////////////////////////////////////////////////
    //
    // JSON
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Write the result as an object: the status, then the messages, token, retry interval and
     * object that are set.
     */
    public void toJson(JsonBuilder json) {
        json.start();
        json.add("status", status);
        if (messages != null) {
            json.add("messages", messages);
        }
        if (token != null) {
            json.add("token", token);
        }
        if (retryInterval != 0) {
            json.add("retryInterval", retryInterval);
        }
        if (object != null) {
            json.add("object", object);
        }
        json.end();
    }
}
