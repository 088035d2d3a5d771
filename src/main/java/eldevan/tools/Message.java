package eldevan.tools;

import java.io.Serializable;
import java.text.MessageFormat;

/**
 * A message given by a key and its arguments, as the connector exceptions take it. Its text is
 * the key formatted with the arguments by java.text.MessageFormat, so the key
 * "Object {0} not found" with the argument "jdoe" reads "Object jdoe not found". A key without
 * arguments is its own text.
 */
public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String key;

    private final Object[] args;

    public Message(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    /**
     * The key formatted with the arguments.
     */
    public String getMessage() {
        if (key == null || args == null || args.length == 0) {
            return key;
        }
        return MessageFormat.format(key, args);
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
