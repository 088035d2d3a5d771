package branobex.object;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import branobex.tools.Message;
import branobex.tools.xml.AbstractXmlObject;

/**
 * Stand-in for the host's ProvisioningResult: the status of a provisioning request, its errors and
 * warnings, the request id to check again later, the retry interval and the object as it now is.
 * Carries only what this project calls.
 */
public class ProvisioningResult extends AbstractXmlObject {

    public static final String STATUS_COMMITTED = "committed";
    public static final String STATUS_QUEUED = "queued";
    public static final String STATUS_FAILED = "failed";
    public static final String STATUS_RETRY = "retry";

    private String status;
    private List<Message> errors;
    private List<Message> warnings;
    private String requestID;
    private int retryInterval;
    private ResourceObject object;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isFailure() {
        return STATUS_FAILED.equals(status);
    }

    public boolean isRetry() {
        return STATUS_RETRY.equals(status);
    }

    /** Sets the status to failed and adds the throwable's message (or name) as an error. */
    public void fail(Throwable t) {
        status = STATUS_FAILED;
        if (t != null) {
            addError(t.getMessage() != null ? t.getMessage() : t.toString());
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Messages
    //
    ////////////////////////////////////////////////////////////////////////

    public List<Message> getErrors() {
        return errors;
    }

    public void setErrors(List<Message> errors) {
        this.errors = errors;
    }

    public void addError(String error) {
        if (errors == null) {
            errors = new ArrayList<>();
        }
        errors.add(new Message(Message.Type.Error, error));
    }

    public List<Message> getWarnings() {
        return warnings;
    }

    public void setWarnings(List<Message> warnings) {
        this.warnings = warnings;
    }

    public void addWarning(String warning) {
        if (warnings == null) {
            warnings = new ArrayList<>();
        }
        warnings.add(new Message(Message.Type.Warn, warning));
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Request id, retry and object
    //
    ////////////////////////////////////////////////////////////////////////

    /** The id the target system gave the request, to check its status later. */
    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    /** Seconds to wait before retrying. */
    public int getRetryInterval() {
        return retryInterval;
    }

    public void setRetryInterval(int retryInterval) {
        this.retryInterval = retryInterval;
    }

    public ResourceObject getObject() {
        return object;
    }

    public void setObject(ResourceObject object) {
        this.object = object;
    }

    /** The set values by name, messages as text, for the logs. */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", status);
        if (errors != null) {
            map.put("errors", texts(errors));
        }
        if (warnings != null) {
            map.put("warnings", texts(warnings));
        }
        if (requestID != null) {
            map.put("requestID", requestID);
        }
        if (retryInterval != 0) {
            map.put("retryInterval", retryInterval);
        }
        if (object != null) {
            map.put("object", object);
        }
        return map;
    }

    private static List<String> texts(List<Message> messages) {
        List<String> texts = new ArrayList<>();
        for (Message m : messages) {
            texts.add(m != null ? m.toString() : null);
        }
        return texts;
    }

    @Override
    public String toString() {
        return "ProvisioningResult" + toMap();
    }
}
