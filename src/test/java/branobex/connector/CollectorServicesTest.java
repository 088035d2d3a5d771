/*
 * Tests CollectorServices, which is built from an Attributes map, in four areas: the required and
 * obligatory configuration getters, decryption through a HostConnectorServices passed to
 * setConnectorServices, per-schema setting lookup, and static coercion of values to an attribute
 * definition's type. Each test builds its own services object with the attrs helper. The one piece
 * of shared state is the static RecordingLog buffer, which the logging test clears and resets in a
 * finally block. The coercion tests are tables of cases run through the coerce helper, and each
 * failure message names the row that broke.
 */
package branobex.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.sql.rowset.serial.SerialClob;

import org.junit.jupiter.api.Test;

import branobex.api.HostConnectorServices;
import branobex.object.AttributeDefinition;
import branobex.object.Attributes;
import branobex.object.Permission;
import branobex.object.Schema;
import branobex.tools.GeneralException;
import connector.common.Util;
import testsupport.RecordingLog;

/**
 * CollectorServices: configuration getters, decryption through the host's ConnectorServices,
 * schema configs and value coercion.
 */
class CollectorServicesTest {

    /**
     * Reads the arguments as key/value pairs, with even positions cast to String keys: attrs("a",
     * 1, "b", 2) gives a→1 and b→2. An odd argument count fails with
     * ArrayIndexOutOfBoundsException on the missing value, and a key that is not a String fails
     * the cast.
     */
    static Attributes<String, Object> attrs(Object... keyValues) {
        Attributes<String, Object> attrs = new Attributes<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            attrs.put((String) keyValues[i], keyValues[i + 1]);
        }
        return attrs;
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Configuration
    //
    //////////////////////////////////////////////////////////////////////

    @Test
    void requiredAndObligatoryGettersRejectMissingAndEmptyValues() throws Exception {
        // The fixture holds an empty string under "empty" and has no "missing" key; every getter
        // below is tried against these two inputs. "port" is stored as a String, so the int getter
        // has to parse it.
        CollectorServices services = new CollectorServices(attrs("host", "db1", "empty", "", "list", List.of("a"), "port", "389"));

        assertEquals("db1", services.getRequiredStringAttribute("host"));
        // The required and obligatory getters differ in the exception they throw: the loop below
        // expects InvalidConfigurationException carrying a suggestion from the obligatory getter,
        // and a plain GeneralException from the required one.
        assertEquals("db1", services.getObligatoryStringAttribute("host"));
        assertEquals(List.of("a"), services.getRequiredListAttribute("list"));
        // only null is missing for the untyped getter
        assertEquals("", services.getRequiredAttribute("empty"));
        assertThrows(GeneralException.class, () -> services.getRequiredAttribute("missing"));
        assertThrows(GeneralException.class, () -> services.getRequiredListAttribute("missing"));
        // The stored string "389" comes back as the int 389, so a numeric setting does not have to
        // be stored as an Integer.
        assertEquals(389, services.getRequiredIntAttribute("port"));
        assertThrows(GeneralException.class, () -> services.getRequiredIntAttribute("missing"));

        // Unlike the untyped getter, the string getters treat an empty string the same as an
        // absent key. The error message must contain the attribute name so the faulty setting can
        // be found.
        for (String name : List.of("empty", "missing")) {
            GeneralException ge = assertThrows(GeneralException.class, () -> services.getRequiredStringAttribute(name));
            assertTrue(ge.getMessage().contains(name), ge.getMessage());
            InvalidConfigurationException ice = assertThrows(InvalidConfigurationException.class,
                    () -> services.getObligatoryStringAttribute(name));
            assertNotNull(ice.getSuggestion());
        }
    }

    @Test
    void encryptedAttributesAreDecryptedThroughTheHostServices() throws Exception {
        // A real host services object produces the ciphertext, so the test does not depend on any
        // cipher format. Decryption works only after setConnectorServices has been called.
        HostConnectorServices host = new HostConnectorServices();
        String encrypted = host.encrypt("s3cret");
        // The token is stored under the dotted key "account.token", which getEncryptedSchemaConfig
        // finds when given schema "account" and the name "token".
        CollectorServices services = new CollectorServices(attrs("password", encrypted, "account.token", host.encrypt("t0ken")));
        services.setConnectorServices(host);

        assertEquals("s3cret", services.getEncryptedAttribute("password"));
        assertEquals("s3cret", services.getEncryptedAttr("password"));
        assertEquals("s3cret", services.getRequiredEncryptedAttribute("password"));
        assertEquals("s3cret", services.getObligatoryEncryptedAttr("password"));
        // This method takes the ciphertext itself rather than the name of an attribute.
        assertEquals("s3cret", services.getDecryptedAttributeValue(encrypted));
        assertEquals("t0ken", services.getEncryptedSchemaConfig(new Schema("account", "user"), "token"));
        // A missing key gives null from the plain getter but InvalidConfigurationException from
        // the obligatory one.
        assertNull(services.getEncryptedAttribute("missing"));
        assertThrows(InvalidConfigurationException.class, () -> services.getObligatoryEncryptedAttr("missing"));
    }

    @Test
    void decryptionFailsWithoutConnectorServices() {
        // setConnectorServices is never called here, so each decrypting call and runRule has to
        // fail with the null-services error.
        CollectorServices services = new CollectorServices(attrs("password", "{AES}x"));

        // Two families of getters are checked. The GeneralException family and the
        // ConnectorException family (getEncryptedAttr, getObligatoryEncryptedAttr) report the same
        // message "ConnectorServices is null." but throw different exception types.
        GeneralException ge = assertThrows(GeneralException.class, () -> services.getEncryptedAttribute("password"));
        assertEquals("ConnectorServices is null.", ge.getMessage());
        assertThrows(GeneralException.class, () -> services.getRequiredEncryptedAttribute("password"));
        assertThrows(GeneralException.class, () -> services.getDecryptedAttributeValue("{AES}x"));
        // runRule needs the host services just as decryption does, so it fails the same way when
        // they are absent.
        assertThrows(GeneralException.class, () -> services.runRule("any", null));
        // the ConnectorException flavours
        ConnectorException ce = assertThrows(ConnectorException.class, () -> services.getEncryptedAttr("password"));
        assertEquals("ConnectorServices is null.", ce.getMessage());
        assertThrows(ConnectorException.class, () -> services.getObligatoryEncryptedAttr("password"));
    }

    @Test
    void decryptedValueIsMaskedInTheTraceLog() throws Exception {
        HostConnectorServices host = new HostConnectorServices();
        String encrypted = host.encrypt("s3cret");
        CollectorServices services = new CollectorServices(attrs("password", encrypted, "account.token", encrypted));
        services.setConnectorServices(host);
        // RecordingLog is static, so it is cleared before use. TRACE is set so that entry and exit
        // lines get recorded at all. The finally block puts back INFO and an empty buffer even
        // when an assertion fails, so later tests start clean.
        RecordingLog.clear();
        RecordingLog.setLevel(RecordingLog.Level.TRACE);
        try {
            assertEquals("s3cret", services.getDecryptedAttributeValue(encrypted));
            assertEquals("s3cret", services.getRequiredEncryptedAttribute("password"));
            assertEquals("s3cret", services.getObligatoryEncryptedAttr("password"));
            assertEquals("s3cret", services.getEncryptedAttribute("password"));
            assertEquals("s3cret", services.getEncryptedAttr("password"));
            assertEquals("s3cret", services.getEncryptedSchemaConfig(new Schema("account", "user"), "token"));
            List<String> lines = RecordingLog.lines();
            // Exit traces must show ******** in place of the return value. The check after these
            // scans the whole log, so no other line may contain the plaintext either.
            assertTrue(lines.contains("TRACE Exiting CollectorServices.getDecryptedAttributeValue = ********"), lines.toString());
            assertTrue(lines.contains("TRACE Exiting CollectorServices.getEncryptedAttr = ********"), lines.toString());
            assertFalse(lines.toString().contains("s3cret"), lines.toString());
        } finally {
            RecordingLog.setLevel(RecordingLog.Level.INFO);
            RecordingLog.clear();
        }
    }

    @Test
    void schemaConfigsAreLookedUpDottedThenUndottedThenUnprefixed() {
        // One setting name appears under three keys: "account.filter" (dotted), "groupfilter"
        // (schema name prefixed without a dot) and plain "filter". Each schema below resolves to a
        // different one.
        Attributes<String, Object> config = attrs("account.filter", "dotted", "groupfilter", "undotted", "filter", "plain");
        CollectorServices services = new CollectorServices(config);
        Schema account = new Schema("account", "user");

        // Trace of the lookup: account finds its dotted key first. group has no dotted key, so
        // "groupfilter" wins. role has neither, so it falls back to plain "filter". A null schema
        // goes straight to the plain key.
        assertEquals("dotted", services.getSchemaConfig(account, "filter"));
        assertEquals("undotted", services.getSchemaConfig(new Schema("group", "group"), "filter"));
        assertEquals("plain", services.getSchemaConfig(new Schema("role", "role"), "filter"));
        assertEquals("plain", services.getSchemaConfig(null, "filter"));
        // With false as the third argument, role gets null instead of "plain", so the unprefixed
        // fallback does not apply.
        assertNull(services.getSchemaConfig(new Schema("role", "role"), "filter", false));
        // The list form wraps the single string value "dotted" in a one-element list.
        assertEquals(List.of("dotted"), services.getSchemaConfigList(account, "filter"));

        // addSchemaConfigs stores schema configs under the dotted name and never overwrites
        account.setConfig(attrs("filter", "fromSchema", "size", 5));
        // The first call adds "account.size" = 5 and leaves "account.filter" at "dotted". The
        // second call's size 7 is ignored because "account.size" already exists. The string getter
        // then returns "5", converted from the Integer.
        services.addSchemaConfigs(account);
        account.setConfig(attrs("size", 7));
        services.addSchemaConfigs(account);
        assertEquals("dotted", services.getSchemaConfig(account, "filter"));
        assertEquals("5", services.getSchemaConfigString(account, "size"));
        // the caller's map is a copy
        assertFalse(config.containsKey("account.size"));
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Coercion
    //
    //////////////////////////////////////////////////////////////////////

    private static Object coerce(String type, Object value) {
        // Each case uses an attribute named "attr", which the rejection test expects to find in
        // brackets inside the CoersionException message.
        return CollectorServices.coerceValue(new AttributeDefinition("attr", type), value);
    }

    @Test
    void coerceValueConvertsEachSourceTypeToEachTargetType() throws Exception {
        // This is one day after the epoch in milliseconds. The cases expect both the string
        // "86400000" and the Long 86400000 to be read as this instant, while the Integer 7 gives
        // null for date.
        Date date = new Date(86400000L);
        // Each row is target type, source value, expected result. Worked rows: boolean treats "Y",
        // "TRUE" and 1 as true, and anything else, "yes" included, as false. BigDecimal 12.7 and
        // float 3.9 truncate to 12 and 3. A blank string to int gives null. Double 2.5 to long
        // gives 2. A Clob holding "a\r\nb" gives "a\nb\n", so line ends become \n and the last
        // line also gets one.
        Object[][] cases = {
            // String
            { "string", " x ", "x" }, { "secret", "x", "x" }, { "int", "12", 12 }, { "long", "12", 12L },
            { "boolean", "Y", true }, { "boolean", "0", false }, { "boolean", "TRUE", true }, { "boolean", "yes", false },
            { "date", "86400000", date }, { "date", "2024-05-01", Util.stringToDate("2024-05-01") }, { "int", " ", null },
            // Integer, Short, BigDecimal, Float
            { "string", 7, "7" }, { "long", 7, 7L }, { "boolean", 1, true }, { "boolean", 0, false }, { "date", 7, null },
            { "int", (short) 3, 3 }, { "int", new BigDecimal("12.7"), 12 }, { "int", 3.9f, 3 },
            // Long, Double
            { "int", 5L, 5 }, { "string", 5L, "5" }, { "boolean", 1L, true }, { "date", 86400000L, date }, { "long", 2.5d, 2L },
            // Boolean
            { "int", true, 1 }, { "long", false, 0L }, { "string", true, "true" }, { "date", true, null },
            // Date
            { "long", date, 86400000L }, { "string", date, Util.dateToString(date) }, { "date", date, date },
            // Clob
            { "string", new SerialClob("a\r\nb".toCharArray()), "a\nb\n" },
            // other Java types: toString for strings, kept otherwise
            { "string", new StringBuilder("sb"), "sb" }, { "int", List.of(1), List.of(1) },
        };
        // The failure message gives the target type, the source class and the value, so a failing
        // row can be found in the table.
        for (Object[] c : cases) {
            assertEquals(c[2], coerce((String) c[0], c[1]), c[0] + " from " + c[1].getClass().getSimpleName() + " " + c[1]);
        }
        // A null value comes back as null instead of failing.
        assertNull(coerce("int", null));
        // permissions are never coerced
        Permission perm = new Permission();
        // The same instance is returned even for target type string, so a Permission is never
        // converted through toString.
        assertSame(perm, coerce("permission", perm));
        assertSame(perm, coerce("string", perm));
    }

    @Test
    void coerceValueRejectsImpossibleCoercions() throws Exception {
        // Why each row fails: 3000000000 is above Integer.MAX_VALUE (2147483647). 2 is neither 0
        // nor 1 for boolean. A Date cannot become int or boolean. The capitalised type name "Int"
        // is not accepted. "12.0" is not an integer string. "x" and "not a date" do not parse. A
        // Clob cannot become int.
        Object[][] cases = {
            { "int", 3000000000L }, { "boolean", 2 }, { "boolean", 2L }, { "int", new Date() }, { "boolean", new Date() },
            { "Int", "1" }, { "int", "12.0" }, { "long", "x" }, { "date", "not a date" },
            { "int", new SerialClob("1".toCharArray()) },
        };
        for (Object[] c : cases) {
            // The caller sees a RuntimeException whose cause is the CoersionException, and the
            // cause's message names the attribute in brackets.
            RuntimeException e = assertThrows(RuntimeException.class, () -> coerce((String) c[0], c[1]), c[0] + " from " + c[1]);
            assertInstanceOf(CoersionException.class, e.getCause());
            assertTrue(e.getCause().getMessage().contains("[attr]"), e.getCause().getMessage());
        }
        // A definition with no type fails with its own outer message, which is checked directly
        // rather than through a cause.
        RuntimeException e = assertThrows(RuntimeException.class, () -> coerce(null, "1"));
        assertTrue(e.getMessage().contains("does not have a type defined"));
    }

    @Test
    void buildStringListSplitsQuotedCsv() {
        // With true, the string is split on commas outside double quotes, and the quotes and
        // surrounding spaces are dropped: "a, \"b,c\" ,d" gives a, b,c and d.
        assertEquals(Arrays.asList("a", "b,c", "d"), CollectorServices.buildStringList("a, \"b,c\" ,d", true));
        // A value with no comma comes back as a single item with its spaces kept, even with true.
        assertEquals(List.of(" a "), CollectorServices.buildStringList(" a ", true));
        // Without the flag, commas do not split, so "a,b" stays one item.
        assertEquals(List.of("a,b"), CollectorServices.buildStringList("a,b"));
        // An empty string gives one empty item, and null gives null rather than an empty list.
        assertEquals(List.of(""), CollectorServices.buildStringList(""));
        assertNull(CollectorServices.buildStringList(null, true));
        // buildList wraps a single value in a list and returns null for null.
        assertEquals(new ArrayList<>(List.of(1)), CollectorServices.buildList(1));
        assertNull(CollectorServices.buildList(null));
    }
}
