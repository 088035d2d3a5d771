/*
 * Exposes string, number, collection and CSV helpers, most of which forward to the same-named
 * static methods of connector.common.Util and return their result unchanged. All methods except
 * localAspectOf and ajc$preClinit, and the constructor too, follow one tracing pattern: build a
 * JoinPoint from a static part prepared in ajc$preClinit, report entry to the shared
 * ConnectorTracingAspect instance, run the body, then report exit with the result, or report the
 * throwable and rethrow it. The static initializer must finish before any helper runs, because
 * every call reads the static parts and the aspect instance it sets. Apart from the negation in
 * isNotNullOrEmpty, only getMapFromItemsList and addQuote compute their result here.
 */
package eldevan;

import connector.common.logging.ConnectorTracingAspect;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Raw types are needed because several delegates return raw List or Set values that are handed
 * back as List<String> or Set<String>, for example csvToList; no element types are checked on the
 * way through.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class Util {

    static {
        // Fills every ajc$tjp_ field first; initLogger below and every traced call read them, so
        // this has to stay the first statement of the block.
        ajc$preClinit();
        // Creates the single aspect instance that all methods share, named after this class; it
        // must exist before localAspectOf is called on the next line, which would otherwise return
        // null and fail with a NullPointerException.
        ajc$connector_common_logging_ConnectorTracingAspect$ptwAspectInstance = ConnectorTracingAspect.ajc$createAspectInstance("eldevan.Util");
        // Hands the aspect the static-initialization static part, so logging for this class is
        // initialised before any helper or constructor is traced.
        Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().initLogger(Util.ajc$tjp_27);
    }

        // Creates an instance that holds no state, since every helper is static; the body only
        // reports entry and exit to the aspect.
        public Util() {
        // Passes this as both the executing object and the target, unlike the static helpers,
        // which pass null for both because there is no instance.
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_0, this, this);
        try
        {
            // Entry and exit are reported back to back because the constructor has no body of its
            // own between them.
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(jp1);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(jp1);
        }
        catch(Throwable t)
        {
            // Any throwable from either trace call is reported once as a throw and rethrown
            // unchanged, so construction fails with the original exception.
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(jp1, t);
            throw t;
        }
    }

    // Converts a string to an int by forwarding to connector.common.Util.atoi; what happens on
    // null, blank or non-numeric input is decided entirely by that method.
    @Deprecated
    public static int atoi(String a) {
        // For a static method the executing object and target are null; the one argument is
        // recorded so the trace can show the input.
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_1, (Object)null, (Object)null, (Object)a);
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            int _tmp = connector.common.Util.atoi(a);
            // traceMethodExit takes an Object, so the int result is boxed through
            // Conversions.intObject for the trace, while the unboxed value is what the caller
            // gets.
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, Conversions.intObject(_tmp));
            return _tmp;
        }
        catch(Throwable t) {
            // Exceptions from the delegate and from the entry or exit trace calls all land here,
            // are reported as a throw, and are rethrown as is; every traced method below handles
            // failures the same way.
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Forwards an Object-to-int conversion to connector.common.Util.otoi, tracing the argument and
    // the boxed result exactly as atoi does.
    @Deprecated
    public static int otoi(Object o) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_2, (Object)null, (Object)null, (Object)o);
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            int _tmp = connector.common.Util.otoi(o);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, Conversions.intObject(_tmp));
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Turns an int into a String through the delegate; here the argument rather than the result
    // needs boxing, because the join point stores its arguments as Objects.
    @Deprecated
    public static String itoa(int i) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_3, (Object)null, (Object)null, (Object)Conversions.intObject(i));
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            String _tmp = connector.common.Util.itoa(i);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, _tmp);
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Forwards an Object-to-boolean conversion to the delegate; the boolean result is boxed with
    // Conversions.booleanObject only for the exit trace.
    @Deprecated
    public static boolean otob(Object o) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_4, (Object)null, (Object)null, (Object)o);
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            boolean _tmp = connector.common.Util.otob(o);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, Conversions.booleanObject(_tmp));
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Forwards an Object-to-String conversion to the delegate; the String result goes to the exit
    // trace without conversion.
    @Deprecated
    public static String otos(Object o) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_5, (Object)null, (Object)null, (Object)o);
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            String _tmp = connector.common.Util.otos(o);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, _tmp);
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Builds a new HashMap from item name to item value in list order, skipping items whose value
    // is null. Duplicate names keep the last non-null value: items (a,1), (b,null), (a,2) give
    // {a=2}, and b is absent rather than mapped to null. An empty list gives an empty map; a null
    // list or a null element throws NullPointerException, which is traced and rethrown.
    public static Map<String, Object> getMapFromItemsList(List<Item> items) {
        // Declared outside the try so the finished map is still in scope for the exit trace and
        // the return.
        Map<String, Object> attrMap;
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_6, (Object)null, (Object)null, (Object)items);
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            // A new map is made on each call, but the values put into it are the items' own
            // objects, not copies.
            attrMap = new HashMap<>();
            for (Item item : items)
            {
                String name = item.getName();
                Object value = item.getValue();
                // Because null values are never stored, a present key always maps to a non-null
                // value; a null name is still stored, since HashMap accepts a single null key.
                if (value == null) continue;
                attrMap.put(name, value);
            }
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, attrMap);
            return attrMap;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Looks up a value by name in a raw Map through the delegate; the map's key and value types
    // are not checked here.
    @Deprecated
    public static Object getValueFromMap(Map map, String name) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_7, (Object)null, (Object)null, (Object)map, (Object)name);
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            Object _tmp = connector.common.Util.getValueFromMap(map, name);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, _tmp);
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Splits a CSV string into a list through the delegate; the raw list it returns is passed back
    // as List<String> unchecked.
    @Deprecated
    public static List<String> csvToList(String src) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_8, (Object)null, (Object)null, (Object)src);
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            List _tmp = connector.common.Util.csvToList(src);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, _tmp);
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Joins a list into a CSV string using the delegate's default handling; this one-argument form
    // is the only listToCsv overload not marked deprecated.
    public static String listToCsv(List list) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_9, (Object)null, (Object)null, (Object)list);
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            String _tmp = connector.common.Util.listToCsv(list);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, _tmp);
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Same join as the one-argument form, with filterEmpty forwarded unchanged so the delegate
    // decides whether empty entries are dropped.
    @Deprecated
    public static String listToCsv(List list, boolean filterEmpty) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_10, (Object)null, (Object)null, (Object)list, (Object)Conversions.booleanObject(filterEmpty));
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            String _tmp = connector.common.Util.listToCsv(list, filterEmpty);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, _tmp);
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // The listToQuotedCsv overloads differ only by trailing boolean flags, and each forwards all
    // of its arguments in the same order to the delegate overload with the same parameters.
    @Deprecated
    public static String listToQuotedCsv(List list, Character quoteChar, boolean filterEmpty) {
        // With three or more arguments the values are packed into an Object[]; one or two
        // arguments are passed to makeJP directly, as in the methods above.
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_11, (Object)null, (Object)null, new Object[] {list, quoteChar, Conversions.booleanObject(filterEmpty)});
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            String _tmp = connector.common.Util.listToQuotedCsv(list, quoteChar, filterEmpty);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, _tmp);
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Adds conditionallyQuote to the three-argument form; the flag's effect is decided by the
    // delegate, not by addQuote here.
    @Deprecated
    public static String listToQuotedCsv(List list, Character quoteChar, boolean filterEmpty, boolean conditionallyQuote) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_12, (Object)null, (Object)null, new Object[] {list, quoteChar, Conversions.booleanObject(filterEmpty), Conversions.booleanObject(conditionallyQuote)});
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            String _tmp = connector.common.Util.listToQuotedCsv(list, quoteChar, filterEmpty, conditionallyQuote);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, _tmp);
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Adds conditionallyAddSpace to the four-argument form, again passed straight through; the
    // static part built for it lists all five parameters.
    @Deprecated
    public static String listToQuotedCsv(List list, Character quoteChar, boolean filterEmpty, boolean conditionallyQuote, boolean conditionallyAddSpace) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_13, (Object)null, (Object)null, new Object[] {list, quoteChar, Conversions.booleanObject(filterEmpty), Conversions.booleanObject(conditionallyQuote), Conversions.booleanObject(conditionallyAddSpace)});
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            String _tmp = connector.common.Util.listToQuotedCsv(list, quoteChar, filterEmpty, conditionallyQuote, conditionallyAddSpace);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, _tmp);
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Decides whether a value should be wrapped in the quote character. A null quote always gives
    // false; with conditionallyQuote false any non-null quote gives true; with it true the value
    // must be non-null and contain the quote character.
    private static boolean addQuote(Character quote, String value, boolean conditionallyQuote) {
        boolean doQuote;
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_14, (Object)null, (Object)null, new Object[] {quote, value, Conversions.booleanObject(conditionallyQuote)});
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            // With quote '"' and conditionallyQuote true, the value a"b gives true, while ab or
            // null gives false; with conditionallyQuote false, all three give true.
            doQuote = (quote != null) && ((!conditionallyQuote) || ((conditionallyQuote) && (value != null && value.contains(quote.toString()))));
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, Conversions.booleanObject(doQuote));
            return doQuote;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Forwards to the delegate's isEmpty(String), so it always agrees with isEmpty(String) in this
    // class.
    @Deprecated
    public static boolean isNullOrEmpty(String str) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_15, null, null, str);
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            boolean _tmp = connector.common.Util.isEmpty(str);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, Conversions.booleanObject(_tmp));
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Returns the negation of the delegate's isEmpty(String), and the exit trace records the
    // negated value, not the delegate's.
    @Deprecated
    public static boolean isNotNullOrEmpty(String str) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_16, null, null, str);
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            boolean _tmp = !connector.common.Util.isEmpty(str);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, Conversions.booleanObject(_tmp));
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // The isEmpty overloads are chosen at compile time by the argument's static type; a bare null
    // literal matches several of them and does not compile without a cast.
    @Deprecated
    public static boolean isEmpty(Collection collection) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_17, null, null, collection);
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            boolean _tmp = connector.common.Util.isEmpty(collection);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, Conversions.booleanObject(_tmp));
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Forwards the iterator to the delegate; whether the check advances the iterator is up to that
    // method.
    @Deprecated
    public static boolean isEmpty(Iterator i) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_18, null, null, i);
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            boolean _tmp = connector.common.Util.isEmpty(i);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, Conversions.booleanObject(_tmp));
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Array form of the emptiness check; the array is passed as one argument, so the join point
    // records the array itself rather than its elements.
    @Deprecated
    public static boolean isEmpty(Object[] args) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_19, (Object)null, (Object)null, (Object)args);
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            boolean _tmp = connector.common.Util.isEmpty(args);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, Conversions.booleanObject(_tmp));
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Map form of the emptiness check, not deprecated, forwarding the raw map unchanged.
    public static boolean isEmpty(Map map) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_20, null, null, map);
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            boolean _tmp = connector.common.Util.isEmpty(map);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, Conversions.booleanObject(_tmp));
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // String form of the emptiness check, not deprecated; it and isNullOrEmpty call the same
    // delegate method.
    public static boolean isEmpty(String src) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_21, null, null, src);
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            boolean _tmp = connector.common.Util.isEmpty(src);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, Conversions.booleanObject(_tmp));
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Wraps an arbitrary object as a raw List through the delegate; the element type is not
    // checked.
    @Deprecated
    public static List asList(Object o) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_22, null, null, o);
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            List _tmp = connector.common.Util.asList(o);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, _tmp);
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Forwards a String to the delegate and returns whatever it makes of it, including for null.
    @Deprecated
    public static String getString(String s) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_23, null, null, s);
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            String _tmp = connector.common.Util.getString(s);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, _tmp);
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Splits value on the given delimiter through the delegate and returns the raw result as
    // List<String>.
    @Deprecated
    public static List<String> convertStringToList(String value, String delimiter) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_24, null, null, value, delimiter);
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            List _tmp = connector.common.Util.convertStringToList(value, delimiter);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, _tmp);
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Like convertStringToList, but the delegate returns a Set, so how duplicates and order are
    // handled is up to that method.
    @Deprecated
    public static Set<String> convertStringToSet(String value, String delimiter) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_25, null, null, value, delimiter);
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            Set _tmp = connector.common.Util.convertStringToSet(value, delimiter);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, _tmp);
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // All three parameters are Strings and are forwarded in the same order, so swapping toReplace,
    // replaceWith and str at a call site still compiles but changes the result.
    @Deprecated
    public static String replaceCharacter(String toReplace, String replaceWith, String str) {
        JoinPoint jp1 = Factory.makeJP(ajc$tjp_26, (Object)null, (Object)null, new Object[] {toReplace, replaceWith, str});
        try {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp1);
            String _tmp = connector.common.Util.replaceCharacter(toReplace, replaceWith, str);
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp1, _tmp);
            return _tmp;
        }
        catch(Throwable t) {
            Util.ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp1, t);
            throw t;
        }
    }

    // Returns the shared aspect field directly with no lazy creation; it is null until the static
    // initializer has created the instance.
    public static ConnectorTracingAspect ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf() {
        return ajc$connector_common_logging_ConnectorTracingAspect$ptwAspectInstance;
    }

    // Builds one static part for each traced member, recording the join-point kind and the
    // member's signature strings; each method above reads only its own field when it creates its
    // JoinPoint.
    private static void ajc$preClinit() {
        // The file name and class given here go into every static part this factory makes, so
        // traces identify this class.
        Factory factory = new Factory("Util.java", Util.class);
        // The constructor's static part uses a constructor signature, unlike the method-execution
        // parts that follow.
        ajc$tjp_0 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.Util", "", "", ""), 23);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "atoi", "eldevan.Util", "java.lang.String", "a", "", "int"), 33);
        // Parameter types and names are colon-separated lists that must match the method's real
        // parameters; if a method's signature changes, its strings here must change with it or
        // traces will describe the old signature.
        ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "listToCsv", "eldevan.Util", "java.util.List:boolean", "list:filterEmpty", "", "java.lang.String"), 132);
        ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "listToQuotedCsv", "eldevan.Util", "java.util.List:java.lang.Character:boolean", "list:quoteChar:filterEmpty", "", "java.lang.String"), 148);
        ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "listToQuotedCsv", "eldevan.Util", "java.util.List:java.lang.Character:boolean:boolean", "list:quoteChar:filterEmpty:conditionallyQuote", "", "java.lang.String"), 168);
        ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "listToQuotedCsv", "eldevan.Util", "java.util.List:java.lang.Character:boolean:boolean:boolean", "list:quoteChar:filterEmpty:conditionallyQuote:conditionallyAddSpace", "", "java.lang.String"), 191);
        // The only static part for a private method; it is built like the public ones.
        ajc$tjp_14 = factory.makeSJP("method-execution", factory.makeMethodSig("a", "addQuote", "eldevan.Util", "java.lang.Character:java.lang.String:boolean", "quote:value:conditionallyQuote", "", "boolean"), 198);
        ajc$tjp_15 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "isNullOrEmpty", "eldevan.Util", "java.lang.String", "str", "", "boolean"), 216);
        ajc$tjp_16 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "isNotNullOrEmpty", "eldevan.Util", "java.lang.String", "str", "", "boolean"), 228);
        ajc$tjp_17 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "isEmpty", "eldevan.Util", "java.util.Collection", "collection", "", "boolean"), 240);
        ajc$tjp_18 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "isEmpty", "eldevan.Util", "java.util.Iterator", "i", "", "boolean"), 252);
        ajc$tjp_19 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "isEmpty", "eldevan.Util", "[Ljava.lang.Object;", "args", "", "boolean"), 264);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "otoi", "eldevan.Util", "java.lang.Object", "o", "", "int"), 43);
        ajc$tjp_20 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "isEmpty", "eldevan.Util", "java.util.Map", "map", "", "boolean"), 275);
        ajc$tjp_21 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "isEmpty", "eldevan.Util", "java.lang.String", "src", "", "boolean"), 286);
        ajc$tjp_22 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "asList", "eldevan.Util", "java.lang.Object", "o", "", "java.util.List"), 303);
        ajc$tjp_23 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getString", "eldevan.Util", "java.lang.String", "s", "", "java.lang.String"), 319);
        ajc$tjp_24 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "convertStringToList", "eldevan.Util", "java.lang.String:java.lang.String", "value:delimiter", "", "java.util.List"), 333);
        ajc$tjp_25 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "convertStringToSet", "eldevan.Util", "java.lang.String:java.lang.String", "value:delimiter", "", "java.util.Set"), 347);
        ajc$tjp_26 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "replaceCharacter", "eldevan.Util", "java.lang.String:java.lang.String:java.lang.String", "toReplace:replaceWith:str", "", "java.lang.String"), 360);
        // This static part has no method signature. Only initLogger uses it.
        ajc$tjp_27 = factory.makeSJP("staticinitialization", factory.makeInitializerSig("8", "eldevan.Util"), 0);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "itoa", "eldevan.Util", "int", "i", "", "java.lang.String"), 53);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "otob", "eldevan.Util", "java.lang.Object", "o", "", "boolean"), 63);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "otos", "eldevan.Util", "java.lang.Object", "o", "", "java.lang.String"), 80);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getMapFromItemsList", "eldevan.Util", "java.util.List", "items", "", "java.util.Map"), 87);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getValueFromMap", "eldevan.Util", "java.util.Map:java.lang.String", "map:name", "", "java.lang.Object"), 105);
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "csvToList", "eldevan.Util", "java.lang.String", "src", "", "java.util.List"), 115);
        ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "listToCsv", "eldevan.Util", "java.util.List", "list", "", "java.lang.String"), 121);
    }

    // Set once in the static initializer and read by localAspectOf. It must keep having no
    // initializer: static initializers run in textual order, so one here would run after the
    // static block and overwrite the instance.
    private static transient ConnectorTracingAspect ajc$connector_common_logging_ConnectorTracingAspect$ptwAspectInstance;
    // Each static part is assigned only in ajc$preClinit and never reassigned; like the aspect
    // field, these must not get initializers of their own, since those would run after the static
    // block and reset the values.
    private static StaticPart ajc$tjp_0;
    private static StaticPart ajc$tjp_1;
    private static StaticPart ajc$tjp_10;
    private static StaticPart ajc$tjp_11;
    private static StaticPart ajc$tjp_12;
    private static StaticPart ajc$tjp_13;
    private static StaticPart ajc$tjp_14;
    private static StaticPart ajc$tjp_15;
    private static StaticPart ajc$tjp_16;
    private static StaticPart ajc$tjp_17;
    private static StaticPart ajc$tjp_18;
    private static StaticPart ajc$tjp_19;
    private static StaticPart ajc$tjp_2;
    private static StaticPart ajc$tjp_20;
    private static StaticPart ajc$tjp_21;
    private static StaticPart ajc$tjp_22;
    private static StaticPart ajc$tjp_23;
    private static StaticPart ajc$tjp_24;
    private static StaticPart ajc$tjp_25;
    private static StaticPart ajc$tjp_26;
    private static StaticPart ajc$tjp_27;
    private static StaticPart ajc$tjp_3;
    private static StaticPart ajc$tjp_4;
    private static StaticPart ajc$tjp_5;
    private static StaticPart ajc$tjp_6;
    private static StaticPart ajc$tjp_7;
    private static StaticPart ajc$tjp_8;
    private static StaticPart ajc$tjp_9;
}
