package eldevan;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A streaming JSON writer: objects and arrays are opened and closed in order, and the commas and
 * colons between members are put in by the builder. Plan.toJson drives it like this:
 * <pre>
 *   json.start();                  {
 *   json.add("arguments", args);     "arguments": {...},
 *   json.start("requests");          "requests":
 *   json.startArray();               [
 *   ... each request's start()/end() ...
 *   json.endArray();                 ],
 *   json.add("result");              "result":
 *   ... the result's start()/end() ...
 *   json.end();                    }
 *   json.toString();
 * </pre>
 * The values of keys named in addSecrets are written as "********" by add(name, value), also
 * inside map values; a null value stays null. A secret name opened with start(name) or add(name)
 * is not masked, since its value is written by later calls.
 */
public class JsonBuilder {

    private static final String MASK = "********";

    private final StringBuilder json = new StringBuilder();

    /**
     * The number of members or elements written so far in each open object or array, innermost
     * first.
     */
    private final Deque<Integer> counts = new ArrayDeque<Integer>();

    /**
     * True after a key whose value has not been written yet.
     */
    private boolean keyWritten;

    private final Set<String> secrets = new HashSet<String>();

    //////////////////////////////////////////////////////////////////////
    //
    // Structure
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Open an object, as the value of the pending key, an array element or the whole document.
     */
    public void start() {
        beforeValue();
        json.append('{');
        counts.push(0);
    }

    /**
     * Write the key of a member whose value, an object or an array, the next calls write.
     */
    public void start(String name) {
        key(name);
    }

    public void end() {
        counts.pop();
        json.append('}');
    }

    public void startArray() {
        beforeValue();
        json.append('[');
        counts.push(0);
    }

    public void endArray() {
        counts.pop();
        json.append(']');
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Members
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Write the key of a member whose value the next call writes.
     */
    public void add(String name) {
        key(name);
    }

    /**
     * Write a member. A Map becomes an object, a Collection or array an array, a Number or
     * Boolean a bare value, a Date the text Util.dateToString gives, and anything else its string
     * form; null is null.
     */
    public void add(String name, Object value) {
        key(name);
        value(secrets.contains(name) && value != null ? MASK : value);
    }

    /**
     * Mask the values of these keys from now on.
     */
    public void addSecrets(Collection<String> names) {
        if (names != null) {
            secrets.addAll(names);
        }
    }

    /**
     * The JSON written so far.
     */
    @Override
    public String toString() {
        return json.toString();
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Writing
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Put a comma before the key when it is not the first member, then the key and its colon.
     */
    private void key(String name) {
        separate();
        string(name);
        json.append(':');
        keyWritten = true;
    }

    /**
     * A value after a key follows its colon; any other value is an element and gets a comma when
     * it is not the first.
     */
    private void beforeValue() {
        if (keyWritten) {
            keyWritten = false;
        } else {
            separate();
        }
    }

    private void separate() {
        if (!counts.isEmpty()) {
            int count = counts.pop();
            if (count > 0) {
                json.append(',');
            }
            counts.push(count + 1);
        }
    }

    private void value(Object value) {
        if (value instanceof Map) {
            start();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            end();
        } else if (value instanceof Collection || value instanceof Object[]) {
            startArray();
            Iterable<?> elements = (value instanceof Collection) ? (Collection<?>) value : Arrays.asList((Object[]) value);
            for (Object element : elements) {
                value(element);
            }
            endArray();
        } else {
            beforeValue();
            if (value == null || value instanceof Number || value instanceof Boolean) {
                json.append(value);
            } else if (value instanceof Date) {
                string(connector.common.Util.dateToString((Date) value));
            } else {
                string(value.toString());
            }
        }
    }

    private void string(String s) {
        json.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':  json.append("\\\""); break;
                case '\\': json.append("\\\\"); break;
                case '\n': json.append("\\n"); break;
                case '\r': json.append("\\r"); break;
                case '\t': json.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        json.append(String.format("\\u%04x", (int) c));
                    } else {
                        json.append(c);
                    }
            }
        }
        json.append('"');
    }
}
