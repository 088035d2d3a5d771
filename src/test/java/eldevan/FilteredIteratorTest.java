/*
 * Checks FilteredIterator, which wraps an iterator of maps and yields only the maps that match a
 * Filter made of leaves (property, operator, value, negation) joined by AND or OR. The tests run
 * filters over three fixed people, collect the matching names in input order, and check each
 * operator's null rules, both conjuncts, negation and the Iterator contract.
 */
package eldevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * FilteredIterator over three people: alice (30), bob (25) and carol, who has no age.
 */
class FilteredIteratorTest {

    static Map<String, Object> person(String name, Integer age) {
        Map<String, Object> p = new HashMap<>();
        p.put("name", name);
        // Carol's age key is present with a null value, which is what the null rules test.
        p.put("age", age);
        return p;
    }

    static List<Map<String, Object>> people() {
        return Arrays.asList(person("alice", 30), person("bob", 25), person("carol", null));
    }

    /**
     * The names, in order, of the people the filter lets through.
     */
    static List<Object> names(Filter filter) {
        List<Object> names = new ArrayList<>();
        // next is called only after hasNext has returned true.
        for (FilteredIterator it = new FilteredIterator(people().iterator(), filter); it.hasNext(); ) {
            names.add(it.next().get("name"));
        }
        return names;
    }

    static Filter filter(Filter.Conjunct conjunct, Object... leaves) {
        Filter f = new Filter(conjunct);
        // Leaves are read four values at a time: property, operator, value and the negation flag.
        for (int i = 0; i < leaves.length; i += 4) {
            f.add((String) leaves[i], (Filter.Operator) leaves[i + 1], leaves[i + 2], (Boolean) leaves[i + 3]);
        }
        return f;
    }

    /**
     * An empty value column arrives as null, and "''" arrives as an empty string, meaning no names
     * are expected.
     */
    @ParameterizedTest(name = "{0} {1} {2}")
    @CsvSource(delimiter = '|', value = {
            "age  | EQ          | 30  | alice",
            "age  | GT          | 25  | alice",        // carol: no value is smaller than any value
            "age  | GE          | 25  | alice,bob",
            "age  | LT          | 30  | bob,carol",
            "age  | LE          | 25  | bob,carol",
            "name | STARTS_WITH | ca  | carol",
            "name | ENDS_WITH   | ob  | bob",
            "name | SUBSTRING   | li  | alice",
            "age  | NULL        |     | carol",
            "age  | EQ          |     | carol",        // null equals null
            "age  | GT          |     | alice,bob",    // any value is bigger than no value
            "age  | GE          |     | alice,bob,carol",
            "name | STARTS_WITH |     | ''",           // a null value never matches the string tests
    })
    void eachOperatorWithItsNullRules(String property, Filter.Operator op, String value, String expected) {
        // Age values become Integers so that they compare as numbers with the Integer ages instead
        // of as text.
        Object testValue = ("age".equals(property) && value != null) ? Integer.valueOf(value) : value;

        List<Object> expectedNames = expected.isEmpty() ? List.of() : Arrays.asList((Object[]) expected.split(","));
        assertEquals(expectedNames, names(filter(Filter.Conjunct.AND, property, op, testValue, false)));
    }

    @Test
    void conjunctsAndNegation() {
        // GE 25 keeps alice and bob, carol's null being the smallest, and the negated STARTS_WITH
        // "a" then drops alice.
        assertEquals(List.of("bob"), names(filter(Filter.Conjunct.AND,
                "age", Filter.Operator.GE, 25, false, "name", Filter.Operator.STARTS_WITH, "a", true)));
        // OR takes alice through her age and carol through her name.
        assertEquals(List.of("alice", "carol"), names(filter(Filter.Conjunct.OR,
                "age", Filter.Operator.EQ, 30, false, "name", Filter.Operator.EQ, "carol", false)));
        // no conjunct means AND
        assertEquals(List.of("carol"), names(filter(null,
                "age", Filter.Operator.NULL, null, false, "name", Filter.Operator.SUBSTRING, "aro", false)));
        // a null filter, or one without leaves, lets everything through
        assertEquals(List.of("alice", "bob", "carol"), names(null));
        assertEquals(List.of("alice", "bob", "carol"), names(new Filter(Filter.Conjunct.OR)));
    }

    @Test
    void iteratorContract() {
        FilteredIterator it = new FilteredIterator(people().iterator(),
                filter(Filter.Conjunct.AND, "name", Filter.Operator.EQ, "bob", false));

        // hasNext keeps the match it found, however often it is asked
        assertTrue(it.hasNext());
        assertTrue(it.hasNext());
        assertEquals("bob", it.next().get("name"));
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::next);
        // remove is not supported.
        assertThrows(UnsupportedOperationException.class, it::remove);
        // A null iterator is rejected even when the filter is also null.
        assertThrows(IllegalArgumentException.class, () -> new FilteredIterator(null, null));
    }
}
