/*
 * Exercises the static helpers of eldevan.Util: CSV parsing and joining with optional quoting,
 * text and number conversions, turning values and item lists into lists and maps, and emptiness
 * checks on strings, collections, arrays, maps and iterators.
 */
package eldevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * eldevan.Util, which hands on to connector.common.Util.
 */
@SuppressWarnings("deprecation")
class UtilTest {

    @Test
    void csvListsAndBack() {
        // Fields are trimmed outside quotes, a quoted field keeps its comma, a doubled quote
        // inside it becomes one, and the blank last field gives an empty string: four values in
        // all.
        assertEquals(Arrays.asList("a", "b, c", "say \"hi\"", ""), Util.csvToList(" a ,\"b, c\", \"say \"\"hi\"\"\",  "));
        // A blank whole string gives an empty list, not one empty value.
        assertEquals(List.of(), Util.csvToList("  "));
        assertNull(Util.csvToList(null));

        List<String> values = Arrays.asList("a", "", null, "b");
        // Null and empty values both leave empty slots here; with true they are skipped.
        assertEquals("a, , , b", Util.listToCsv(values));
        assertEquals("a, b", Util.listToCsv(values, true));
        assertNull(Util.listToCsv(null));
    }

    @Test
    void quoting() {
        List<String> values = Arrays.asList("say \"hi\"", "x");

        // In this form each value is wrapped in the quote character and a quote inside a value is
        // doubled.
        assertEquals("\"say \"\"hi\"\"\", \"x\"", Util.listToQuotedCsv(values, '"', false));
        // only the value holding the quote character is quoted
        assertEquals("\"say \"\"hi\"\"\", x", Util.listToQuotedCsv(values, '"', false, true));
        // no blank after a comma that a quoted value follows
        assertEquals("x,\"say \"\"hi\"\"\"", Util.listToQuotedCsv(Arrays.asList("x", "say \"hi\""), '"', false, true, true));
        // With no quote character nothing is quoted, and the empty value does not appear in this
        // call.
        assertEquals("a, b", Util.listToQuotedCsv(Arrays.asList("a", "", "b"), null, true));
        // csvToList reads back what selective quoting wrote, so the two formats stay compatible.
        assertEquals(values, Util.csvToList(Util.listToQuotedCsv(values, '"', false, true)));
    }

    @Test
    void conversions() {
        // Surrounding blanks are trimmed, and text that is not an integer or null gives 0 rather
        // than an exception.
        assertEquals(12, Util.atoi(" 12 "));
        assertEquals(0, Util.atoi("1.5"));
        assertEquals(0, Util.atoi(null));
        assertEquals(7, Util.otoi(7L));
        // otoi takes a Long or, as with this StringBuilder, an object whose text is a number.
        assertEquals(8, Util.otoi(new StringBuilder("8")));
        assertEquals("-3", Util.itoa(-3));
        // The text "true" matches in any case, but no other word such as "yes" counts.
        assertTrue(Util.otob("TRUE"));
        assertTrue(Util.otob(Boolean.TRUE));
        assertFalse(Util.otob("yes"));
        assertFalse(Util.otob(null));
        assertEquals("5", Util.otos(5));
        assertNull(Util.otos(null));
        // The value is trimmed, and a blank string becomes null.
        assertEquals("x", Util.getString("  x "));
        assertNull(Util.getString("   "));
        // Each piece is trimmed and the empty piece between the two semicolons is dropped.
        assertEquals(Arrays.asList("a", "b", "c"), Util.convertStringToList(" a; b;;c ", ";"));
        Set<String> set = Util.convertStringToSet("b.a.b", ".");
        // Duplicates collapse and first-seen order is kept, so b comes before a.
        assertEquals(Arrays.asList("b", "a"), List.copyOf(set));
        assertEquals("a_b_c", Util.replaceCharacter("-", "_", "a-b-c"));
        assertEquals(1, Util.getValueFromMap(Map.of("k", 1), "k"));
        assertNull(Util.getValueFromMap(null, "k"));
    }

    @Test
    void asListAndItemMaps() {
        List<Object> list = Arrays.asList("a", "b");
        // A list is returned as the same instance; a single value, an array or a set becomes a new
        // list.
        assertSame(list, Util.asList(list));
        assertEquals(List.of("a"), Util.asList("a"));
        assertEquals(List.of("a", "b"), Util.asList(new String[] { "a", "b" }));
        assertEquals(List.of("a"), Util.asList(Set.of("a")));
        assertNull(Util.asList(null));

        // items without a value are left out, a later value wins
        List<Item> items = Arrays.asList(AbstractConnectorTest.item("a", 1), AbstractConnectorTest.item("b", null),
                AbstractConnectorTest.item("a", 2));
        assertEquals(Map.of("a", 2), Util.getMapFromItemsList(items));
    }

    @Test
    void emptiness() {
        assertTrue(Util.isEmpty((String) null));
        assertTrue(Util.isEmpty(""));
        // A single blank counts as content here, as it does for isNotNullOrEmpty below.
        assertFalse(Util.isEmpty(" "));
        assertTrue(Util.isNullOrEmpty(""));
        assertTrue(Util.isNotNullOrEmpty(" "));
        assertTrue(Util.isEmpty(Collections.emptyList()));
        assertFalse(Util.isEmpty(List.of(1)));
        assertTrue(Util.isEmpty((Object[]) null));
        // An array holding one null slot is not empty: only its length matters.
        assertFalse(Util.isEmpty(new Object[1]));
        assertTrue(Util.isEmpty(Map.of()));
        assertFalse(Util.isEmpty(Map.of("k", "v")));
        Iterator<Integer> it = List.of(1).iterator();
        assertFalse(Util.isEmpty(it));
        // nothing was consumed
        assertEquals(1, it.next());
        // Once next() has taken the only element, the same iterator reports empty.
        assertTrue(Util.isEmpty(it));
    }
}
