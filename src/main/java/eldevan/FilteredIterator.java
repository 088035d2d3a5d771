package eldevan;

import connector.common.logging.ConnectorTracingAspect;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import eldevan.Filter.Conjunct;
import eldevan.Filter.Operator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The FilteredIterator is a wrapper iterator that returns the elements that match the given Filter object.
 */
public class FilteredIterator implements Iterator<Map<String,Object>> {

    private static transient ConnectorTracingAspect ajc$connector_common_logging_ConnectorTracingAspect$ptwAspectInstance;

    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;

    static {
        initJoinPoints();
        ajc$connector_common_logging_ConnectorTracingAspect$ptwAspectInstance = ConnectorTracingAspect.ajc$createAspectInstance("eldevan.FilteredIterator");
        ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().initLogger(ajc$tjp_6);
    }

    private Iterator<Map<String,Object>> it;

    /**
     * May be null, in which case every element matches.
     */
    private Filter filter;

    /**
     * Holds an element that hasNext pulled from the wrapped iterator but has not yet been
     * returned. It is non-null only between a true hasNext and the following next, which hands it
     * back and clears it.
     */
    private Map<String,Object> peeked;

    /**
     * Create a new FilteredIterator that wraps the given iterator and applies the given filter.
     * 
     * @param it    The iterator to wrap - this cannot be null.
     * @param f     The filter to apply to {@link #next()}
     */
    public FilteredIterator(Iterator<Map<String,Object>> it, Filter f){
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, it, f);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(jp);
    	    // Only the iterator is checked. A null filter is allowed and matches everything.
    	    if (it==null) {
    	        throw new IllegalArgumentException("An iterator is required");
    	    }
    	    this.it = it;
    	    this.filter = f;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(jp);
        }catch (Throwable e){
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(jp, e);
            throw e;
        }
    }

    /* (non-Javadoc)
     * @see java.util.Iterator#hasNext()
     */
    public boolean hasNext() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_1, this, this);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);
            boolean exitFound = false;
            boolean result;
            // If there is a peeked value then we know we have one
            if (peeked!=null) {
                exitFound = true;
                result = true;
            } else {
                // Else try and load one from next()
                try {
                    // Calling next here advances the wrapped iterator past every non-matching
                    // element, so the first match must be kept in peeked or it would be lost.
                    // Repeated hasNext calls then return true without consuming anything more.
                    Map<String,Object> value = next();
                    if(value != null) {
                        peeked = value;
                        exitFound = true;
                        result = true;
                    } else {
                        // We cannot return a null as we would set a null value to be peeked
                        exitFound = false;
                        result = false;
                    }
                } catch (NoSuchElementException e) {
                    // Exhaustion is signalled by next throwing, so it becomes false here.
                    exitFound = false;
                    result = false;
                }
            }
            // The traced exit value always equals the returned result.
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, Conversions.booleanObject(exitFound));
            return result;
        }catch (Throwable e){
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, e);
            throw e;
        }
    }

    /* (non-Javadoc)
     * @see java.util.Iterator#next()
     */
    public Map<String,Object> next() throws NoSuchElementException {
        JoinPoint jp = Factory.makeJP(ajc$tjp_2, this, this);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);
            Map<String,Object> exitValue;
            Map<String,Object> result;
            // Return a peeked item if we have one
            if (peeked!=null) {
                Map<String,Object> val = peeked;
                peeked = null;
                exitValue = val;
                result = val;
            } else {
                // Loop through until we find one or run out of values
                Map<String,Object> wanted = null;
                // Non-matching elements are consumed and discarded, and this iterator cannot show
                // them again.
                while (it.hasNext()) {
                    Map<String,Object> val = it.next();
                    // If we find a matching item then return that
                    if (matches(val, filter)) {
                        wanted = val;
                        break;
                        // Otherwise keep looping
                    }
                }
                // A matching null element looks the same as no match. It ends iteration with
                // NoSuchElementException even if more elements follow, which can only happen when
                // matches accepts null, as with a null or empty filter.
                if (wanted==null) {
                    // We didn't find a value to return so throw an exception
                    throw new NoSuchElementException();
                }
                exitValue = wanted;
                result = wanted;
            }
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, exitValue);
            return result;
        }catch (Throwable e){
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, e);
            throw e;
        }
    }

    /* (non-Javadoc)
     * @see java.util.Iterator#remove()
     */
    public void remove() throws UnsupportedOperationException {
        JoinPoint jp = Factory.makeJP(ajc$tjp_3, this, this);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);
            throw new UnsupportedOperationException("remove() is not supported");
        }catch (Throwable e){
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, e);
            throw e;
        }
    }

    /**
     * Does the given object match the given filter.
     * 
     * @param obj   The object to match
     * @param f     The filter to apply
     * @return true if the filter applies, otherwise false
     */
    public static boolean matches(Map<String,Object> obj, Filter f) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_4, null, null, obj, f);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);
            boolean exitFound = false;
            boolean result;
            // We match if f is null
            if (f==null) {
                exitFound = true;
                result = true;
                ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, Conversions.booleanObject(exitFound));
                return result;
            }
            // obj must be non-null once there is at least one filter, or obj.get below throws
            // NullPointerException.
            List<Filter> filters = f.getFilters();
            // We match if there are no filters
            if (filters==null || filters.isEmpty()) {
                exitFound = true;
                result = true;
                ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, Conversions.booleanObject(exitFound));
                return result;
            }
            // Determine the conjunct AND if null
            Conjunct conjunct = f.getConjunct();
            if (conjunct==null) {
                conjunct = Conjunct.AND;
            }
            // Initialise the match variable
            boolean match = Conjunct.AND.equals(conjunct);
            // Loop through the filter list seeing if we match
            for (Filter filter : filters) {
                boolean applies = false;

                Object testValue = filter.getValue();
                Object currentValue = obj.get(filter.getProperty());
                Operator op = filter.getOp();
                // op must not be null, because switching on a null enum throws
                // NullPointerException.
                switch (op) {
                    case EQ: {
                        // Two nulls count as equal. equals is type-sensitive, so Integer 1 does
                        // not equal Long 1.
                        applies = (testValue == null && currentValue == null) || (testValue != null && testValue.equals(currentValue));
                        break;
                    }
                    case GT:
                    case GE:
                    case LT:
                    case LE: {
                        // c stands in for compareTo's result. With current 3 and test null, c is
                        // MAX_VALUE, so GT and GE apply. With both null, c stays 0, so GE and LE
                        // apply but GT and LT do not. A current value that is not Comparable also
                        // leaves c at 0.
                        int c = 0;
                        // If there is a current value and no test value then lean towards it being bigger
                        if (currentValue != null && testValue == null) {
                            c = Integer.MAX_VALUE;
                            // If there is no current value and a test value than lean towards the value being smaller
                        } else if (currentValue == null && testValue != null) {
                            c = Integer.MIN_VALUE;
                            // If there is a current and test value then do the comparison
                        } else if (currentValue != null && testValue != null) {
                            // Use the comparison if both are non-null and implement comparable
                            if (currentValue instanceof Comparable<?>) {
                                // compareTo is called on the stored value with the filter value as
                                // its argument. The filter value must therefore be a type the
                                // stored value can compare against.
                                c = ((Comparable) currentValue).compareTo(testValue);
                            }
                        }

                        if (Operator.GT.equals(op)) {
                            applies = c > 0;
                        } else if (Operator.GE.equals(op)) {
                            applies = c >= 0;
                        } else if (Operator.LT.equals(op)) {
                            applies = c < 0;
                        } else if (Operator.LE.equals(op)) {
                            applies = c <= 0;
                        }
                        break;
                    }
                    case STARTS_WITH: {
                        // Once both values are non-null they must be Strings, or the casts throw
                        // ClassCastException. A null on either side never matches. The same holds
                        // for ENDS_WITH and SUBSTRING.
                        applies =
                                currentValue != null && testValue != null && ((String) currentValue).startsWith((String) testValue);
                        break;
                    }
                    case ENDS_WITH: {
                        applies = currentValue != null && testValue != null && ((String) currentValue).endsWith((String) testValue);
                        break;
                    }
                    case SUBSTRING: {
                        applies =
                                currentValue != null && testValue != null && ((String) currentValue).indexOf((String) testValue) > -1;
                        break;
                    }
                    case NULL: {
                        applies = currentValue==null;
                        break;
                    }
                    default: {
                        // Reached only for an operator value not listed above.
                        throw new RuntimeException("Unhandled operator: " + op);
                    }
                }
                // Negate if necessary
                applies = filter.isNegate() ? !applies : applies;
                // Update the match based on the conjunct and the outcome of applies
                if (Conjunct.AND.equals(conjunct)) {
                    // With AND the first failing filter ends the loop, and with OR the first
                    // passing one does, so later filters and their casts are never evaluated. For
                    // example, take filters a EQ 1 and b GT 5 against {a=2, b=9}. AND stops after
                    // the first and returns false. OR goes on, finds 9 compareTo 5 > 0, and
                    // returns true.
                    match &= applies;
                    if (!match) {
                        break;
                    }
                } else if (Conjunct.OR.equals(conjunct)) {
                    match |= applies;
                    if (match) {
                        break;
                    }
                }
            }
            exitFound = match;
            result = match;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, Conversions.booleanObject(exitFound));
            return result;
        }catch (Throwable e){
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, e);
            throw e;
        }
    }

    /**
     * Static parts are filled in declaration order. ajc$tjp_6 describes the static initializer and
     * must be set before the static block passes it to initLogger.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("FilteredIterator.java", FilteredIterator.class);
        ajc$tjp_0 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.FilteredIterator", "java.util.Iterator:eldevan.Filter", "it:f", ""), 52);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "hasNext", "eldevan.FilteredIterator", "", "", "", "boolean"), 70);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "next", "eldevan.FilteredIterator", "", "", "java.util.NoSuchElementException", "java.util.Map"), 93);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "remove", "eldevan.FilteredIterator", "", "", "java.lang.UnsupportedOperationException", "void"), 122);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "matches", "eldevan.FilteredIterator", "java.util.Map:eldevan.Filter", "obj:f", "", "boolean"), 137);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "$SWITCH_TABLE$eldevan$Filter$Operator", "eldevan.FilteredIterator", "", "", "", "[I"), 19);
        ajc$tjp_6 = factory.makeSJP("staticinitialization", factory.makeInitializerSig("8", "eldevan.FilteredIterator"), 0);
    }

    public static ConnectorTracingAspect ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf() {
        return ajc$connector_common_logging_ConnectorTracingAspect$ptwAspectInstance;
    }
}
