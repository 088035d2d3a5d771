package branobex.search;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.function.Function;

import branobex.object.Filter;
import branobex.object.Filter.CompositeFilter;
import branobex.object.Filter.LeafFilter;
import branobex.tools.GeneralException;

/**
 * Stand-in for the host's MapMatcher: tells whether a Map matches a {@link Filter}. Carries only
 * what this project calls. Rules:
 * <ul>
 * <li>AND: every child holds; OR: any child holds; NOT: none of the children holds.</li>
 * <li>EQ / NE: equal values, or equal numbers (5 == 5L == "5"), or equal text.</li>
 * <li>LT, GT, LE, GE: numbers by value, dates by time, other values as text; false when the
 *     value is missing.</li>
 * <li>LIKE: text that starts with (START), ends with (END), contains (ANYWHERE) or equals (EXACT)
 *     the filter value, case sensitive.</li>
 * <li>ISNULL: missing, empty text or empty collection; NOTNULL the opposite.</li>
 * <li>A collection value (multi-valued attribute) holds when any item holds; for NE when no
 *     item is equal.</li>
 * </ul>
 * A null filter matches everything.
 */
public class MapMatcher {

    protected final Filter filter;

    public MapMatcher(Filter filter) {
        this.filter = filter;
    }

    /**
     * @throws GeneralException when a filter part cannot be evaluated, e.g. a leaf without a
     *         property or a value that cannot be ordered
     */
    public boolean matches(Map<String, Object> map) throws GeneralException {
        return evaluate(filter, name -> map != null ? map.get(name) : null);
    }

    /**
     * Evaluates the filter with the property values the function gives.
     */
    protected boolean evaluate(Filter f, Function<String, Object> values) throws GeneralException {
        if (f == null) {
            return true;
        }
        if (f instanceof CompositeFilter) {
            CompositeFilter composite = (CompositeFilter) f;
            boolean any = false;
            boolean all = true;
            if (composite.getChildren() != null) {
                for (Filter child : composite.getChildren()) {
                    boolean holds = evaluate(child, values);
                    any |= holds;
                    all &= holds;
                }
            }
            switch (composite.getOperation()) {
            case AND: return all;
            case OR:  return any;
            case NOT: return !any;
            default:  throw new GeneralException("Unknown boolean operation: " + composite.getOperation());
            }
        }
        LeafFilter leaf = (LeafFilter) f;
        if (leaf.getProperty() == null || leaf.getOperation() == null) {
            throw new GeneralException("Incomplete filter: " + leaf.getProperty() + " " + leaf.getOperation());
        }
        Object actual = values.apply(leaf.getProperty());
        switch (leaf.getOperation()) {
        case ISNULL:  return isEmpty(actual);
        case NOTNULL: return !isEmpty(actual);
        case NE:      return !anyHolds(leaf, actual, Filter.LogicalOperation.EQ);
        default:      return anyHolds(leaf, actual, leaf.getOperation());
        }
    }

    private boolean anyHolds(LeafFilter leaf, Object actual, Filter.LogicalOperation op) throws GeneralException {
        if (actual instanceof Collection) {
            for (Object item : (Collection<?>) actual) {
                if (holds(leaf, item, op)) {
                    return true;
                }
            }
            return false;
        }
        return holds(leaf, actual, op);
    }

    private boolean holds(LeafFilter leaf, Object actual, Filter.LogicalOperation op) throws GeneralException {
        Object expected = leaf.getValue();
        switch (op) {
        case EQ:
            return actual == null ? expected == null : expected != null && compare(actual, expected, true) == 0;
        case LT: return actual != null && expected != null && compare(actual, expected, false) < 0;
        case GT: return actual != null && expected != null && compare(actual, expected, false) > 0;
        case LE: return actual != null && expected != null && compare(actual, expected, false) <= 0;
        case GE: return actual != null && expected != null && compare(actual, expected, false) >= 0;
        case LIKE:
            if (actual == null || expected == null) {
                return false;
            }
            String text = actual.toString();
            String part = expected.toString();
            Filter.MatchMode mode = leaf.getMatchMode() != null ? leaf.getMatchMode() : Filter.MatchMode.ANYWHERE;
            switch (mode) {
            case START:    return text.startsWith(part);
            case END:      return text.endsWith(part);
            case EXACT:    return text.equals(part);
            default:       return text.contains(part);
            }
        default:
            throw new GeneralException("Unknown operation: " + op);
        }
    }

    /**
     * Orders two values: numbers (or numeric text against a number) by value, dates by time,
     * other plain values as text. For equality any two values can be compared by their text.
     */
    private static int compare(Object a, Object b, boolean equalityOnly) throws GeneralException {
        BigDecimal na = number(a);
        BigDecimal nb = number(b);
        if (na != null && nb != null && (a instanceof Number || b instanceof Number)) {
            return na.compareTo(nb);
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        if (!equalityOnly && !(plain(a) && plain(b))) {
            throw new GeneralException("Cannot order " + a.getClass().getName() + " and " + b.getClass().getName());
        }
        return a.toString().compareTo(b.toString());
    }

    private static boolean plain(Object o) {
        return o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character;
    }

    private static BigDecimal number(Object o) {
        if (o instanceof Number || o instanceof String) {
            try {
                return new BigDecimal(o.toString().trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static boolean isEmpty(Object o) {
        return o == null
                || (o instanceof String && ((String) o).isEmpty())
                || (o instanceof Collection && ((Collection<?>) o).isEmpty());
    }
}
