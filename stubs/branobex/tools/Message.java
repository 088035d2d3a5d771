package branobex.tools;

import java.text.MessageFormat;

/**
 * Stand-in for the host's Message: a typed message whose text is its key formatted with its
 * arguments (java.text.MessageFormat). Carries only what this project calls.
 */
public class Message {

    public enum Type {
        Error, Warn, Info
    }

    private Type type;
    private String key;
    private Object[] parameters;

    /** An Info message. */
    public Message(String key, Object... parameters) {
        this(Type.Info, key, parameters);
    }

    public Message(Type type, String key, Object... parameters) {
        this.type = type;
        this.key = key;
        this.parameters = parameters;
    }

    public Type getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    /**
     * The key formatted with the arguments; a key without arguments is returned as it is, so
     * quotes in plain text are kept.
     */
    public String getLocalizedMessage() {
        if (key == null || parameters == null || parameters.length == 0) {
            return key;
        }
        return MessageFormat.format(key, parameters);
    }

    @Override
    public String toString() {
        return getLocalizedMessage();
    }
}
