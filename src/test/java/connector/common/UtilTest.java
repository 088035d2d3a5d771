/*
 * Exercises static helpers: date formatting and parsing, duration formatting, null-tolerant
 * iteration and string lookup, a system-property flag and secret attribute names. None of them
 * needs setup, apart from the flag test, which must restore the system property it changes.
 */
package connector.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The connector.common.Util members that eldevan.Util does not hand on, and SecretAttributes.
 */
class UtilTest {

    @Test
    void datesAndDurations() throws ParseException {
        Date date = new Date(1714567890123L);
        // The round trip compares whole Date values, so the formatted text must keep the
        // milliseconds.
        assertEquals(date, Util.stringToDate(Util.dateToString(date)));
        // A date without a time parses to midnight, the same as an explicit 00:00:00.
        assertEquals(Util.stringToDate("2024-05-01 00:00:00"), Util.stringToDate("2024-05-01"));
        // Trailing characters after a valid date cause a parse failure rather than being ignored.
        assertThrows(ParseException.class, () -> Util.stringToDate("2024-05-01x"));
        assertNull(Util.dateToString(null));

        // 3723045 ms is 3600000 (1 h) + 120000 (2 min) + 3000 (3 s) + 45 ms, which prints as
        // 1:02:03.045, with the hour unpadded, minutes and seconds in two digits and milliseconds
        // in three.
        assertEquals(3723045L, Util.computeDifferenceMilli(new Date(0), new Date(3723045)));
        assertEquals("1:02:03.045", Util.computeDifference(new Date(0), new Date(3723045)));
    }

    @Test
    void nullSafeHelpers() {
        int n = 0;
        // Iterating a null list yields no elements, so n counts only the two elements of the
        // second loop.
        for (Object o : Util.iterate((List<Object>) null)) {
            n++;
        }
        for (Object o : Util.safeIterable(List.of(1, 2))) {
            n++;
        }
        assertEquals(2, n);
        assertEquals(0, Util.size(null));
        assertTrue(Util.isNothing(" \t"));
        assertFalse(Util.isNothing("x"));
        // The value is trimmed, and a value that is blank after trimming, or a null map, gives
        // null.
        assertEquals("v", Util.getString(Map.of("k", " v "), "k"));
        assertNull(Util.getString(Map.of("k", "  "), "k"));
        assertNull(Util.getString(null, "k"));
    }

    @Test
    void identityNowFromTheSystemProperty() {
        try {
            // The upper-case "TRUE" counts as true, and an absent property counts as false; the
            // finally block clears the property even when an assertion fails.
            System.setProperty("isIdentityNow", "TRUE");
            assertTrue(Util.isIdentityNow());
            System.clearProperty("isIdentityNow");
            assertFalse(Util.isIdentityNow());
        } finally {
            System.clearProperty("isIdentityNow");
        }
    }

    @Test
    void secretNames() {
        // Both plain names and the asterisk-wrapped system name count as secret.
        for (String name : List.of("password", "*password*", "currentPassword", "current")) {
            assertTrue(SecretAttributes.isSecret(name), name);
        }
        // The match is case-sensitive, and null is not secret instead of throwing.
        assertFalse(SecretAttributes.isSecret("Password"));
        assertFalse(SecretAttributes.isSecret(null));
    }
}
