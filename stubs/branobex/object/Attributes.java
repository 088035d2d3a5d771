package branobex.object;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's Attributes: a HashMap with typed getters. Carries only what this
 * project calls.
 */
public class Attributes<K, V> extends HashMap<K, V> {

    private static final long serialVersionUID = 1L;

    public Attributes() {
        super();
    }

    public Attributes(Map<? extends K, ? extends V> map) {
        super(map);
    }

    /** The value as text (toString), null when unset. */
    public String getString(String name) {
        Object o = get(name);
        return o != null ? o.toString() : null;
    }

    /**
     * The value as an int: a Number's int value or a String parsed; 0 when unset or blank.
     *
     * @throws NumberFormatException for text that is not a number
     */
    public int getInt(String name) {
        Object o = get(name);
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        String s = o != null ? o.toString().trim() : "";
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    /**
     * The value as a Long: a Number's long value or a String parsed; null when unset or blank.
     *
     * @throws NumberFormatException for text that is not a number
     */
    public Long getLong(String name) {
        Object o = get(name);
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        String s = o != null ? o.toString().trim() : "";
        return s.isEmpty() ? null : Long.valueOf(s);
    }

    /** True for Boolean.TRUE or the text "true" (any case); false otherwise. */
    public boolean getBoolean(String name) {
        return getBoolean(name, false);
    }

    /** Like getBoolean(name), but the default when unset. */
    public boolean getBoolean(String name, boolean defaultValue) {
        Object o = get(name);
        if (o == null) {
            return defaultValue;
        }
        return o instanceof Boolean ? (Boolean) o : "true".equalsIgnoreCase(o.toString().trim());
    }

    /**
     * The value as a List: a List as it is, another Collection copied, a String split at commas
     * (values trimmed, blanks dropped), any other value in a one-item list; null when unset.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public List getList(String name) {
        Object o = get(name);
        if (o == null || o instanceof List) {
            return (List) o;
        }
        if (o instanceof Collection) {
            return new ArrayList((Collection) o);
        }
        List list = new ArrayList();
        if (o instanceof String) {
            for (String s : ((String) o).split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        } else {
            list.add(o);
        }
        return list;
    }

    /** getList with each item as text; null when unset. */
    public List<String> getStringList(String name) {
        List<?> list = getList(name);
        if (list == null) {
            return null;
        }
        List<String> strings = new ArrayList<>();
        for (Object o : list) {
            strings.add(o != null ? o.toString() : null);
        }
        return strings;
    }

    /** The keys as text. */
    public List<String> getKeys() {
        List<String> keys = new ArrayList<>();
        for (K key : keySet()) {
            keys.add(key != null ? key.toString() : null);
        }
        return keys;
    }
}
