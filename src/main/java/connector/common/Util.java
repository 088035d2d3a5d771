package connector.common;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the connectors and the framework: conversions between strings,
 * numbers and lists, CSV handling, emptiness checks, null-safe iteration and dates.
 * eldevan.Util forwards to these methods.
 */
public class Util {

    /**
     * The form dateToString writes, and the first one stringToDate tries.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /**
     * The forms stringToDate tries, in order.
     */
    private static final String[] DATE_FORMATS = { DATE_FORMAT, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };

    //////////////////////////////////////////////////////////////////////
    //
    // Conversions
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Parse an int. Null or text that is not an int, such as "abc" or "1.5", gives 0; surrounding
     * blanks are ignored.
     */
    public static int atoi(String a) {
        int i = 0;
        if (a != null) {
            try {
                i = Integer.parseInt(a.trim());
            } catch (NumberFormatException e) {
                // not a number, 0 it is
            }
        }
        return i;
    }

    /**
     * A Number gives its int value; anything else is parsed from its string form as atoi does.
     */
    public static int otoi(Object o) {
        int i = 0;
        if (o instanceof Number) {
            i = ((Number) o).intValue();
        } else if (o != null) {
            i = atoi(o.toString());
        }
        return i;
    }

    public static String itoa(int i) {
        return Integer.toString(i);
    }

    /**
     * A Boolean gives its value; anything else is true only when its string form is "true",
     * ignoring case and surrounding blanks. Null is false.
     */
    public static boolean otob(Object o) {
        boolean b = false;
        if (o instanceof Boolean) {
            b = ((Boolean) o).booleanValue();
        } else if (o != null) {
            b = "true".equalsIgnoreCase(o.toString().trim());
        }
        return b;
    }

    /**
     * The string form of the object, null for null.
     */
    public static String otos(Object o) {
        return (o != null) ? o.toString() : null;
    }

    /**
     * The value stored under the name, null when the map is null.
     */
    public static Object getValueFromMap(Map<?, ?> map, String name) {
        return (map != null) ? map.get(name) : null;
    }

    /**
     * The string trimmed, or null when it is null or holds only blanks.
     */
    public static String getString(String s) {
        String str = null;
        if (s != null) {
            str = s.trim();
            if (str.length() == 0) {
                str = null;
            }
        }
        return str;
    }

    /**
     * The value under the key as getString(String) gives it; null when the map is null.
     */
    public static String getString(Map<?, ?> map, String key) {
        return (map != null) ? getString(otos(map.get(key))) : null;
    }

    /**
     * A List is returned as it is, any other collection or an array is copied into a new list, a
     * single value becomes a one-element list, and null stays null.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<Object> asList(Object o) {
        List<Object> list = null;
        if (o instanceof List) {
            list = (List<Object>) o;
        } else if (o instanceof Collection) {
            list = new ArrayList<Object>((Collection) o);
        } else if (o instanceof Object[]) {
            list = new ArrayList<Object>(Arrays.asList((Object[]) o));
        } else if (o != null) {
            list = new ArrayList<Object>();
            list.add(o);
        }
        return list;
    }

    /**
     * Split the value at each occurrence of the delimiter (taken literally, "," when null); the
     * parts are trimmed and blank ones dropped. Null gives an empty list.
     */
    public static List<String> convertStringToList(String value, String delimiter) {
        List<String> list = new ArrayList<String>();
        if (value != null) {
            String delim = (delimiter != null) ? delimiter : ",";
            for (String part : value.split(Pattern.quote(delim))) {
                String token = part.trim();
                if (token.length() > 0) {
                    list.add(token);
                }
            }
        }
        return list;
    }

    /**
     * As convertStringToList, without repeats, in the order first seen.
     */
    public static Set<String> convertStringToSet(String value, String delimiter) {
        return new LinkedHashSet<String>(convertStringToList(value, delimiter));
    }

    /**
     * Replace every occurrence of toReplace in str, taken literally. A null str gives null, a
     * null or empty toReplace leaves str as it is and a null replaceWith counts as "".
     */
    public static String replaceCharacter(String toReplace, String replaceWith, String str) {
        if (str == null || toReplace == null || toReplace.length() == 0) {
            return str;
        }
        return str.replace(toReplace, (replaceWith != null) ? replaceWith : "");
    }

    //////////////////////////////////////////////////////////////////////
    //
    // CSV
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Parse a comma separated list. Values are trimmed; a value wrapped in double quotes keeps
     * its commas and blanks, and a doubled quote inside it stands for one quote, so
     * {@code a, "b, c", "say ""hi"""} gives [a, b, c as one value, say "hi"]. Empty values are
     * kept as "". Null gives null and a blank string an empty list.
     */
    public static List<String> csvToList(String src) {
        if (src == null) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        if (src.trim().length() == 0) {
            return list;
        }
        int len = src.length();
        int i = 0;
        while (true) {
            StringBuilder value = new StringBuilder();
            while (i < len && Character.isWhitespace(src.charAt(i))) {
                i++;
            }
            if (i < len && src.charAt(i) == '"') {
                // quoted value: read up to the closing quote, "" is a literal quote
                i++;
                while (i < len) {
                    char c = src.charAt(i++);
                    if (c == '"') {
                        if (i < len && src.charAt(i) == '"') {
                            value.append('"');
                            i++;
                        } else {
                            break;
                        }
                    } else {
                        value.append(c);
                    }
                }
                // anything between the closing quote and the next comma is dropped
                while (i < len && src.charAt(i) != ',') {
                    i++;
                }
                list.add(value.toString());
            } else {
                while (i < len && src.charAt(i) != ',') {
                    value.append(src.charAt(i++));
                }
                list.add(value.toString().trim());
            }
            if (i >= len) {
                break;
            }
            // skip the comma
            i++;
        }
        return list;
    }

    /**
     * The values joined with ", ", empty values kept. Null gives null.
     */
    public static String listToCsv(List<?> list) {
        return listToCsv(list, false);
    }

    /**
     * The values joined with ", "; with filterEmpty, null and empty values are left out. Null
     * gives null.
     */
    public static String listToCsv(List<?> list, boolean filterEmpty) {
        return listToQuotedCsv(list, null, filterEmpty);
    }

    /**
     * As listToCsv, with every value wrapped in the quote character (none when it is null).
     */
    public static String listToQuotedCsv(List<?> list, Character quoteChar, boolean filterEmpty) {
        return listToQuotedCsv(list, quoteChar, filterEmpty, false);
    }

    /**
     * As listToCsv with quoting. With conditionallyQuote false every value is wrapped in the
     * quote character; with it true only a value that contains the quote character is.
     */
    public static String listToQuotedCsv(List<?> list, Character quoteChar, boolean filterEmpty, boolean conditionallyQuote) {
        return listToQuotedCsv(list, quoteChar, filterEmpty, conditionallyQuote, false);
    }

    /**
     * Join the values into one comma separated string.
     *
     * @param list                  the values; null gives null. A null value is written as "".
     * @param quoteChar             the quote character, or null to quote nothing.
     * @param filterEmpty           leave out null and empty values.
     * @param conditionallyQuote    quote only the values that contain the quote character;
     *                              when false every value is quoted. A quote character inside a
     *                              quoted value is doubled.
     * @param conditionallyAddSpace when true the blank after a comma is left out before a quoted
     *                              value, so a strict CSV reader sees the quote first; when false
     *                              every comma is followed by a blank.
     */
    public static String listToQuotedCsv(List<?> list, Character quoteChar, boolean filterEmpty, boolean conditionallyQuote, boolean conditionallyAddSpace) {
        if (list == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object o : list) {
            String value = (o != null) ? o.toString() : "";
            if (filterEmpty && value.length() == 0) {
                continue;
            }
            boolean quote = quoteChar != null && (!conditionallyQuote || value.contains(quoteChar.toString()));
            if (!first) {
                sb.append(',');
                if (!(conditionallyAddSpace && quote)) {
                    sb.append(' ');
                }
            }
            if (quote) {
                String q = quoteChar.toString();
                sb.append(q).append(value.replace(q, q + q)).append(q);
            } else {
                sb.append(value);
            }
            first = false;
        }
        return sb.toString();
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Emptiness and sizes
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * True for null and "". A string of blanks is not empty; see isNothing.
     */
    public static boolean isEmpty(String src) {
        return src == null || src.length() == 0;
    }

    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str);
    }

    public static boolean isNotNullOrEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * True for null, "" and a string of blanks.
     */
    public static boolean isNothing(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * True for null and for an iterator with no next element; nothing is consumed.
     */
    public static boolean isEmpty(Iterator<?> i) {
        return i == null || !i.hasNext();
    }

    public static boolean isEmpty(Object[] args) {
        return args == null || args.length == 0;
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * The number of elements, 0 for null.
     */
    public static int size(Collection<?> c) {
        return (c != null) ? c.size() : 0;
    }

    /**
     * The iterable itself, or an empty one for null, so a for loop can take a list that may be
     * null.
     */
    public static <T> Iterable<T> iterate(Iterable<T> it) {
        return (it != null) ? it : Collections.<T>emptyList();
    }

    /**
     * The same as iterate.
     */
    public static <T> Iterable<T> safeIterable(Iterable<T> it) {
        return iterate(it);
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Dates and times
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * The milliseconds from start to end.
     */
    public static long computeDifferenceMilli(Date start, Date end) {
        return end.getTime() - start.getTime();
    }

    /**
     * The time from start to end as hours:minutes:seconds.milliseconds, for example 1:02:03.045.
     */
    public static String computeDifference(Date start, Date end) {
        long ms = computeDifferenceMilli(start, end);
        return String.format("%d:%02d:%02d.%03d", ms / 3600000, (ms / 60000) % 60, (ms / 1000) % 60, ms % 1000);
    }

    /**
     * The date in DATE_FORMAT, for example 2024-05-01T13:45:00.000+0200; null gives null.
     */
    public static String dateToString(Date date) {
        return (date != null) ? new SimpleDateFormat(DATE_FORMAT).format(date) : null;
    }

    /**
     * Parse a date written in DATE_FORMAT, "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" (local time);
     * null gives null.
     *
     * @throws ParseException when the text matches none of them.
     */
    public static Date stringToDate(String str) throws ParseException {
        if (str == null) {
            return null;
        }
        String s = str.trim();
        for (String format : DATE_FORMATS) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setLenient(false);
            // the whole text must match, not only its start
            ParsePosition pos = new ParsePosition(0);
            Date date = sdf.parse(s, pos);
            if (date != null && pos.getIndex() == s.length()) {
                return date;
            }
        }
        throw new ParseException("Unparseable date: " + str, 0);
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Environment
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * True when the system property isIdentityNow is "true", ignoring case.
     */
    public static boolean isIdentityNow() {
        return "true".equalsIgnoreCase(System.getProperty("isIdentityNow"));
    }
}
