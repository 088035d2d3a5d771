package eldevan;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter for iterate: one conjunct (AND or OR) over a flat list of leaf filters, each testing
 * one property with an operator against a value, optionally negated. FilteredIterator applies
 * it to maps; a connector may also translate it into a query of its target system.
 * <p>
 * <pre>
 *   Filter f = new Filter(Filter.Conjunct.AND);
 *   f.add("department", Filter.Operator.EQ, "Sales", false);
 *   f.add("lastName", Filter.Operator.STARTS_WITH, "Mc", true);   // NOT starts with "Mc"
 * </pre>
 */
public class Filter {

    /**
     * How the leaf filters combine.
     */
    public enum Conjunct {
        AND,
        OR
    }

    /**
     * The test a leaf filter applies to the property's value. NULL tests that the property has
     * no value and ignores the filter value.
     */
    public enum Operator {
        EQ,
        GT,
        GE,
        LT,
        LE,
        STARTS_WITH,
        ENDS_WITH,
        SUBSTRING,
        NULL
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Fields
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * The conjunct of a composite filter; null in a leaf.
     */
    private Conjunct conjunct;

    /**
     * The leaf filters of a composite filter; null until the first add.
     */
    private List<Filter> filters;

    private String property;
    private Operator op;
    private Object value;
    private boolean negate;

    //////////////////////////////////////////////////////////////////////
    //
    // Constructors
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * A composite filter combining its leaves with the conjunct (AND when null).
     */
    public Filter(Conjunct conjunct) {
        this.conjunct = conjunct;
    }

    private Filter(String property, Operator op, Object value, boolean negate) {
        this.property = property;
        this.op = op;
        this.value = value;
        this.negate = negate;
    }

    /**
     * Add a leaf filter testing the property with the operator against the value, negated when
     * negate is true.
     */
    public void add(String property, Operator op, Object value, boolean negate) {
        if (filters == null) {
            filters = new ArrayList<Filter>();
        }
        filters.add(new Filter(property, op, value, negate));
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Accessors
    //
    //////////////////////////////////////////////////////////////////////

    public Conjunct getConjunct() {
        return conjunct;
    }

    /**
     * The leaf filters in the order added, or null when none were added.
     */
    public List<Filter> getFilters() {
        return filters;
    }

    public String getProperty() {
        return property;
    }

    public Operator getOp() {
        return op;
    }

    public Object getValue() {
        return value;
    }

    public boolean isNegate() {
        return negate;
    }
}
