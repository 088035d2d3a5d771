package branobex.tools.xml;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's XMLObjectFactory. Carries only what this project calls: toXml, which
 * writes plain XML for the logs. A host object ({@link AbstractXmlObject}) becomes an element
 * named after its class whose children are its non-null fields; a Map becomes entry elements,
 * a Collection its items; anything else its text. An object already being written is not
 * written again (cycles).
 */
public class XMLObjectFactory {

    private static final XMLObjectFactory INSTANCE = new XMLObjectFactory();

    public static XMLObjectFactory getInstance() {
        return INSTANCE;
    }

    public String toXml(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o, new IdentityHashMap<>(), 0);
        return sb.toString();
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Writing
    //
    ////////////////////////////////////////////////////////////////////////

    private void write(StringBuilder sb, Object o, Map<Object, Object> open, int depth) {
        indent(sb, depth);
        if (o == null) {
            sb.append("<null/>\n");
        } else if (o instanceof Map || o instanceof Collection || o instanceof Object[]
                || o instanceof AbstractXmlObject) {
            if (open.containsKey(o)) {
                sb.append("<").append(o.getClass().getSimpleName()).append(" ref=\"cycle\"/>\n");
                return;
            }
            open.put(o, o);
            if (o instanceof Map) {
                writeMap(sb, (Map<?, ?>) o, open, depth);
            } else if (o instanceof AbstractXmlObject) {
                writeObject(sb, o, open, depth);
            } else {
                Collection<?> items = o instanceof Object[] ? List.of((Object[]) o) : (Collection<?>) o;
                sb.append("<List>\n");
                for (Object item : items) {
                    write(sb, item, open, depth + 1);
                }
                indent(sb, depth);
                sb.append("</List>\n");
            }
            open.remove(o);
        } else {
            String tag = o.getClass().getSimpleName();
            sb.append("<").append(tag).append(">").append(escape(String.valueOf(o)))
              .append("</").append(tag).append(">\n");
        }
    }

    private void writeMap(StringBuilder sb, Map<?, ?> map, Map<Object, Object> open, int depth) {
        sb.append("<Map>\n");
        for (Map.Entry<?, ?> e : map.entrySet()) {
            indent(sb, depth + 1);
            sb.append("<entry key=\"").append(escape(String.valueOf(e.getKey()))).append("\">\n");
            write(sb, e.getValue(), open, depth + 2);
            indent(sb, depth + 1);
            sb.append("</entry>\n");
        }
        indent(sb, depth);
        sb.append("</Map>\n");
    }

    private void writeObject(StringBuilder sb, Object o, Map<Object, Object> open, int depth) {
        String tag = o.getClass().getSimpleName();
        sb.append("<").append(tag).append(">\n");
        for (Field f : fields(o.getClass())) {
            Object value;
            try {
                f.setAccessible(true);
                value = f.get(o);
            } catch (ReflectiveOperationException | RuntimeException e) {
                continue;
            }
            if (value == null) {
                continue;
            }
            indent(sb, depth + 1);
            sb.append("<").append(f.getName()).append(">\n");
            write(sb, value, open, depth + 2);
            indent(sb, depth + 1);
            sb.append("</").append(f.getName()).append(">\n");
        }
        indent(sb, depth);
        sb.append("</").append(tag).append(">\n");
    }

    /** The instance fields of the class and its superclasses, superclass first. */
    private List<Field> fields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        if (cls.getSuperclass() != null && cls.getSuperclass() != Object.class) {
            fields.addAll(fields(cls.getSuperclass()));
        }
        for (Field f : cls.getDeclaredFields()) {
            int mod = f.getModifiers();
            if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic()) {
                fields.add(f);
            }
        }
        return fields;
    }

    private static void indent(StringBuilder sb, int depth) {
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '&': sb.append("&amp;"); break;
            case '"': sb.append("&quot;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
