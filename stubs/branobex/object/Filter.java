package branobex.object;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import branobex.tools.xml.AbstractXmlObject;

/**
 * Stand-in for the host's Filter: a condition on the attributes of an object, either a leaf
 * (property, operation, value) or a composite (AND, OR, NOT of filters). Carries only what this
 * project calls: the filter types, {@link #and}, and {@link #compile}, which parses the plain
 * filter syntax that {@link #toString} writes:
 * <pre>
 *   name == "value"   name != 5   age &lt; 30   age &gt;= 30   active == true   manager == null
 *   name.startsWith("a")   name.endsWith("z")   name.contains("x")   name.isNull()   name.notNull()
 *   a == "1" &amp;&amp; (b == "2" || !(c.isNull()))
 * </pre>
 * && binds tighter than ||; a string it cannot parse throws IllegalArgumentException.
 */
public abstract class Filter extends AbstractXmlObject {

    public enum BooleanOperation {
        AND, OR, NOT
    }

    public enum LogicalOperation {
        EQ, NE, LT, GT, LE, GE, LIKE, ISNULL, NOTNULL
    }

    /** Where a LIKE value must occur in the property's value. */
    public enum MatchMode {
        ANYWHERE, START, END, EXACT
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Filter types
    //
    ////////////////////////////////////////////////////////////////////////

    /**
     * A condition on one property.
     */
    public static class LeafFilter extends Filter {

        private String property;
        private LogicalOperation operation;
        private Object value;
        private MatchMode matchMode;

        public LeafFilter(LogicalOperation operation, String property, Object value, MatchMode matchMode) {
            this.operation = operation;
            this.property = property;
            this.value = value;
            this.matchMode = matchMode;
        }

        public String getProperty() {
            return property;
        }

        public LogicalOperation getOperation() {
            return operation;
        }

        public Object getValue() {
            return value;
        }

        /** Set for LIKE only. */
        public MatchMode getMatchMode() {
            return matchMode;
        }

        @Override
        public String toString() {
            switch (operation) {
            case ISNULL:  return property + ".isNull()";
            case NOTNULL: return property + ".notNull()";
            case LIKE:
                String method = matchMode == MatchMode.START ? "startsWith"
                        : matchMode == MatchMode.END ? "endsWith"
                        : matchMode == MatchMode.EXACT ? null : "contains";
                return method != null ? property + "." + method + "(" + literal(value) + ")"
                        : property + " == " + literal(value);
            default:
                return property + " " + SYMBOLS[operation.ordinal()] + " " + literal(value);
            }
        }
    }

    /**
     * Filters joined by AND or OR, or negated by NOT (true when none of the children holds).
     */
    public static class CompositeFilter extends Filter {

        private BooleanOperation operation;
        private List<Filter> children;

        public CompositeFilter(BooleanOperation operation, List<Filter> children) {
            this.operation = operation;
            this.children = children;
        }

        public BooleanOperation getOperation() {
            return operation;
        }

        public List<Filter> getChildren() {
            return children;
        }

        @Override
        public String toString() {
            List<String> parts = new ArrayList<>();
            for (Filter child : children) {
                parts.add(String.valueOf(child));
            }
            if (operation == BooleanOperation.NOT) {
                return "!(" + String.join(" || ", parts) + ")";
            }
            return "(" + String.join(operation == BooleanOperation.AND ? " && " : " || ", parts) + ")";
        }
    }

    private static final String[] SYMBOLS = { "==", "!=", "<", ">", "<=", ">=" };

    public static Filter and(Filter... filters) {
        return new CompositeFilter(BooleanOperation.AND, new ArrayList<>(Arrays.asList(filters)));
    }

    public static Filter or(Filter... filters) {
        return new CompositeFilter(BooleanOperation.OR, new ArrayList<>(Arrays.asList(filters)));
    }

    public static Filter not(Filter filter) {
        return new CompositeFilter(BooleanOperation.NOT, new ArrayList<>(Arrays.asList(filter)));
    }

    /** A value as the filter syntax writes it: strings quoted, others as text. */
    static String literal(Object value) {
        if (value instanceof String) {
            return "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }
        return String.valueOf(value);
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Compiling
    //
    ////////////////////////////////////////////////////////////////////////

    /**
     * Parses the filter syntax described on the class.
     *
     * @throws IllegalArgumentException for a null, blank or malformed string
     */
    public static Filter compile(String source) {
        if (source == null || source.trim().isEmpty()) {
            throw new IllegalArgumentException("Empty filter string");
        }
        Parser parser = new Parser(source);
        Filter filter = parser.or();
        parser.skipBlanks();
        if (parser.pos < source.length()) {
            throw parser.error("unexpected text");
        }
        return filter;
    }

    /**
     * A recursive descent parser over the source, one method per grammar level.
     */
    private static class Parser {

        private final String src;
        private int pos;

        Parser(String src) {
            this.src = src;
        }

        Filter or() {
            List<Filter> parts = new ArrayList<>();
            parts.add(and());
            while (accept("||")) {
                parts.add(and());
            }
            return parts.size() == 1 ? parts.get(0) : new CompositeFilter(BooleanOperation.OR, parts);
        }

        Filter and() {
            List<Filter> parts = new ArrayList<>();
            parts.add(unary());
            while (accept("&&")) {
                parts.add(unary());
            }
            return parts.size() == 1 ? parts.get(0) : new CompositeFilter(BooleanOperation.AND, parts);
        }

        Filter unary() {
            if (accept("!") ) {
                return not(unary());
            }
            if (accept("(")) {
                Filter inner = or();
                expect(")");
                return inner;
            }
            return leaf();
        }

        Filter leaf() {
            List<String> segments = new ArrayList<>();
            segments.add(identifier());
            while (peek('.')) {
                pos++;
                segments.add(identifier());
            }
            skipBlanks();
            if (peek('(')) {
                String method = segments.remove(segments.size() - 1);
                if (segments.isEmpty()) {
                    throw error("method " + method + " without a property");
                }
                String property = String.join(".", segments);
                expect("(");
                Filter f;
                switch (method) {
                case "isNull":  f = new LeafFilter(LogicalOperation.ISNULL, property, null, null); break;
                case "notNull": f = new LeafFilter(LogicalOperation.NOTNULL, property, null, null); break;
                case "startsWith": f = like(property, MatchMode.START); break;
                case "endsWith":   f = like(property, MatchMode.END); break;
                case "contains":   f = like(property, MatchMode.ANYWHERE); break;
                default: throw error("unknown method " + method);
                }
                expect(")");
                return f;
            }
            String property = String.join(".", segments);
            LogicalOperation op = null;
            String[] symbols = { "==", "!=", "<=", ">=", "<", ">" };
            LogicalOperation[] ops = { LogicalOperation.EQ, LogicalOperation.NE, LogicalOperation.LE,
                                       LogicalOperation.GE, LogicalOperation.LT, LogicalOperation.GT };
            for (int i = 0; i < symbols.length && op == null; i++) {
                if (accept(symbols[i])) {
                    op = ops[i];
                }
            }
            if (op == null) {
                throw error("expected an operator after " + property);
            }
            Object value = value();
            if (value == null && (op == LogicalOperation.EQ || op == LogicalOperation.NE)) {
                op = op == LogicalOperation.EQ ? LogicalOperation.ISNULL : LogicalOperation.NOTNULL;
            }
            return new LeafFilter(op, property, value, null);
        }

        Filter like(String property, MatchMode mode) {
            Object value = value();
            if (!(value instanceof String)) {
                throw error("expected a quoted string");
            }
            return new LeafFilter(LogicalOperation.LIKE, property, value, mode);
        }

        Object value() {
            skipBlanks();
            if (peek('"')) {
                StringBuilder sb = new StringBuilder();
                pos++;
                while (pos < src.length() && src.charAt(pos) != '"') {
                    char c = src.charAt(pos++);
                    if (c == '\\' && pos < src.length()) {
                        c = src.charAt(pos++);
                    }
                    sb.append(c);
                }
                expect("\"");
                return sb.toString();
            }
            int start = pos;
            while (pos < src.length() && (Character.isLetterOrDigit(src.charAt(pos))
                    || "-+._".indexOf(src.charAt(pos)) >= 0)) {
                pos++;
            }
            String word = src.substring(start, pos);
            switch (word) {
            case "true":  return Boolean.TRUE;
            case "false": return Boolean.FALSE;
            case "null":  return null;
            default:
            }
            try {
                if (word.contains(".")) {
                    return Double.valueOf(word);
                }
                long l = Long.parseLong(word);
                return l == (int) l ? (Object) (int) l : (Object) l;
            } catch (NumberFormatException e) {
                pos = start;
                throw error("expected a value");
            }
        }

        String identifier() {
            skipBlanks();
            int start = pos;
            while (pos < src.length() && (Character.isLetterOrDigit(src.charAt(pos)) || src.charAt(pos) == '_')) {
                pos++;
            }
            if (start == pos || Character.isDigit(src.charAt(start))) {
                pos = start;
                throw error("expected a property name");
            }
            return src.substring(start, pos);
        }

        boolean accept(String token) {
            skipBlanks();
            if (src.startsWith(token, pos)) {
                // "!" must not take the first character of "!="
                if (token.equals("!") && src.startsWith("!=", pos)) {
                    return false;
                }
                pos += token.length();
                return true;
            }
            return false;
        }

        void expect(String token) {
            if (!accept(token)) {
                throw error("expected " + token);
            }
        }

        boolean peek(char c) {
            return pos < src.length() && src.charAt(pos) == c;
        }

        void skipBlanks() {
            while (pos < src.length() && Character.isWhitespace(src.charAt(pos))) {
                pos++;
            }
        }

        IllegalArgumentException error(String what) {
            return new IllegalArgumentException("Invalid filter [" + src + "] at position " + pos + ": " + what);
        }
    }
}
