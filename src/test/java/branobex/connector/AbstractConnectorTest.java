/*
 * Exercises AbstractConnector's helpers through TestConnector, which is built on a new Application
 * whose attributes carry the settings each test needs. Most tests build maps, permissions and
 * schemas locally. Results are compared by value, or by identity where the helper hands its input
 * back. The rule tests save Rule objects in BranoBexFactory's current context and give the
 * connector HostConnectorServices before calling it. Where this file sets the isIdentityNow system
 * property, it is cleared in a finally block.
 */
package branobex.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import branobex.api.BranoBexFactory;
import branobex.api.HostConnectorServices;
import branobex.object.Application;
import branobex.object.AttributeDefinition;
import branobex.object.Attributes;
import branobex.object.Filter;
import branobex.object.Permission;
import branobex.object.ProvisioningPlan;
import branobex.object.ProvisioningPlan.AccountRequest;
import branobex.object.ProvisioningPlan.AttributeRequest;
import branobex.object.ProvisioningResult;
import branobex.object.ResourceObject;
import branobex.object.Rule;
import branobex.object.Schema;
import branobex.tools.CloseableIterator;

/**
 * The helpers AbstractConnector gives connector writers: merging, permission filtering,
 * transformation into ResourceObjects, retry decisions, plan masking, connector state and
 * schema lookups.
 */
class AbstractConnectorTest {

    /**
     * The smallest connector: the three operations AbstractConnector leaves open do nothing.
     */
    public static class TestConnector extends AbstractConnector {
        public TestConnector(Application app, String instance) {
            super(app, instance);
        }
        public void testConfiguration() {
        }
        /**
         * Returning null meets the abstract contract; no test here reads objects through these two
         * methods.
         */
        public ResourceObject getObject(String objectType, String identity, Map<String, Object> options) {
            return null;
        }
        public CloseableIterator<ResourceObject> iterateObjects(String objectType, Filter filter, Map<String, Object> options) {
            return null;
        }
    }

    static Application app(Object... keyValues) {
        // The nanoTime suffix gives each Application its own name, so two applications made in one
        // test, as in the state test, differ.
        Application app = new Application("ac-" + System.nanoTime(), "Test", TestConnector.class.getName());
        // keyValues alternate setting names and values, and CollectorServicesTest.attrs turns them
        // into the application's attributes.
        app.setAttributes(CollectorServicesTest.attrs(keyValues));
        return app;
    }

    static TestConnector connector(Object... keyValues) {
        return new TestConnector(app(keyValues), null);
    }

    static Permission perm(String target, String rights) {
        Permission p = new Permission();
        p.setTarget(target);
        p.setRights(rights);
        return p;
    }

    /** Target and rights list of each permission, independent of how the rights are joined. */
    static String show(Object perms) {
        StringBuilder sb = new StringBuilder();
        // For perm("db", "read,write") and perm("fs", "read") the text is "db[read, write]
        // fs[read]".
        for (Object p : (List<?>) perms) {
            sb.append(((Permission) p).getTarget()).append(((Permission) p).getRightsList()).append(' ');
        }
        return sb.toString().trim();
    }

    @SafeVarargs
    static <T> List<T> list(T... items) {
        // Returns a resizable ArrayList rather than the fixed-size view Arrays.asList gives.
        return new ArrayList<>(Arrays.asList(items));
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Merging
    //
    //////////////////////////////////////////////////////////////////////

    @Test
    void defaultMergeMapsCombinesMergeAttributesAndFillsGaps() {
        Map<String, Object> current = new HashMap<>(Map.of("id", "1", "mail", "x", "title", "a", "dept", "d",
                "groups", list("g1"), "roles", "r1", "level", 1,
                "directPermissions", list(perm("db", "read"))));
        Map<String, Object> next = new HashMap<>(Map.of("id", "1", "mail", "y", "phone", "123", "title", "b", "dept", "d",
                "groups", list("g1", "g2"), "roles", list("r2"), "level", 2, "nick", "n",
                "directPermissions", list(perm("db", "write"), perm("fs", "read"))));

        // Only the listed names are merged; mail is not listed, and phone and the other entries
        // missing from current are filled in from next.
        Map<String, Object> merged = AbstractConnector.defaultMergeMaps(current, next,
                List.of("title", "dept", "groups", "roles", "level", "nick", "directPermissions"));

        // For a name outside the merge list the current value wins, so mail stays x while phone,
        // absent from current, is taken from next.
        assertEquals("x", merged.get("mail"));
        assertEquals("123", merged.get("phone"));
        // Differing single values become a list of current then new, title a and b giving [a, b],
        // while the equal dept stays the single value d.
        assertEquals(List.of("a", "b"), merged.get("title"));
        assertEquals("d", merged.get("dept"));
        // groups g1 plus g1, g2 keeps no duplicate, but roles puts the new list first, giving [r2,
        // r1].
        assertEquals(List.of("g1", "g2"), merged.get("groups"));
        assertEquals(List.of("r2", "r1"), merged.get("roles"));
        assertEquals(List.of(1, 2), merged.get("level"));
        assertEquals("n", merged.get("nick"));
        // Permissions on the same target merge their rights, db read plus write giving db[read,
        // write], and the new target fs is appended.
        assertEquals("db[read, write] fs[read]", show(merged.get("directPermissions")));
        // A null new map gives back a map equal to current.
        assertEquals(current, AbstractConnector.defaultMergeMaps(current, null, List.of("title")));
    }

    @Test
    void mergePermissionsAppendsNewRightsAndTargets() {
        List<Permission> current = list(perm("db", "read,write"));
        // Rights already on a target are not repeated: read,write merged with write,delete gives
        // read, write, delete in first-seen order.
        List<Permission> merged = AbstractConnector.mergePermissions(current, list(perm("db", "write,delete"), perm("fs", "read")));
        assertEquals("db[read, write, delete] fs[read]", show(merged));

        List<Permission> added = list(perm("fs", "read"));
        // With no current list the new list comes back equal; with no new list the current list
        // itself is returned.
        assertEquals(added, AbstractConnector.mergePermissions(null, added));
        assertSame(current, AbstractConnector.mergePermissions(current, null));
    }

    @Test
    void filterPermissionsAppliesPermissionScope() {
        // permissionScope lists the rights to drop per target, and the right * drops every right
        // on fs.
        TestConnector connector = connector("permissionScope",
                list(perm("db", "read"), perm("fs", "*"), perm("mq", "read,write")));
        List<Permission> unfiltered = list(perm("db", "read,write"), perm("db", "read"), perm("fs", "read"),
                perm("mq", "read,write,delete"), perm("other", "x"));

        // The db entry holding only read goes entirely, the other keeps write, mq keeps delete,
        // and other is outside the scope and untouched.
        assertEquals("db[write] mq[delete] other[x]", show(connector.filterPermissions(unfiltered)));

        List<Permission> all = list(perm("db", "read"));
        // Without a permissionScope the list comes back equal, and an empty list comes back as the
        // same instance.
        assertEquals(all, connector().filterPermissions(all));
        List<Permission> none = new ArrayList<>();
        assertSame(none, connector.filterPermissions(none));
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Transformation
    //
    //////////////////////////////////////////////////////////////////////

    static Schema accountSchema() {
        Schema schema = new Schema("account", "user");
        schema.setIdentityAttribute("uid");
        schema.setDisplayAttribute("cn");
        schema.setInstanceAttribute("inst");
        for (String[] def : new String[][] { { "uid", "string" }, { "cn", "string" }, { "inst", "string" },
                { "age", "int" }, { "admin", "boolean" }, { "groups", "string" }, { "tags", "string" }, { "ids", "int" } }) {
            AttributeDefinition d = new AttributeDefinition(def[0], def[1]);
            // groups, tags and ids are the only multi-valued attributes; the transform test later
            // names tags as one whose comma-separated text must stay whole.
            d.setMulti(List.of("groups", "tags", "ids").contains(def[0]));
            schema.addAttributeDefinition(d);
        }
        schema.setIncludePermissions(true);
        return schema;
    }

    @Test
    void defaultTransformObjectCoercesSplitsAndPassesThrough() {
        List<Permission> perms = list(perm("db", "read"));
        // uid is an Integer and age a String, so the conversion to the schema types shows, and
        // junk is outside the schema.
        Map<String, Object> object = new HashMap<>(Map.of("uid", 42, "cn", "Ann", "inst", "eu", "age", "31", "admin", "Y",
                "groups", "a, b", "tags", "x,y", "IIQDisabled", true, "CIQLocked", false, "junk", "j"));
        // These two go in with put because Map.of takes at most ten pairs, and ids holds a blank
        // entry next to 7.
        object.put("ids", list(" ", "7"));
        object.put("directPermissions", perms);

        // true turns on splitting of comma-separated text, with tags excluded from it.
        ResourceObject ro = AbstractConnector.defaultTransformObject(accountSchema(), object, true, List.of("tags"));

        // The identity is uid's 42 as text, and cn and inst give the display name and instance.
        assertEquals("42", ro.getIdentity());
        assertEquals("Ann", ro.getDisplayName());
        assertEquals("eu", ro.getInstance());
        assertEquals("account", ro.getObjectType());
        // The string "31" becomes the int 31, and "Y" for a boolean attribute becomes true.
        assertEquals(31, ro.get("age"));
        assertEquals(true, ro.get("admin"));
        // "a, b" splits and trims into [a, b], the excluded tags stays one value in a list, and
        // ids drops the blank entry and converts 7 to an int.
        assertEquals(List.of("a", "b"), ro.get("groups"));
        assertEquals(List.of("x,y"), ro.get("tags"));
        assertEquals(List.of(7), ro.get("ids"));
        // The permission list passes through as the same instance, and IIQDisabled and CIQLocked
        // are kept though not in the schema, while junk is dropped.
        assertSame(perms, ro.get("directPermissions"));
        assertEquals(true, ro.get("IIQDisabled"));
        assertEquals(false, ro.get("CIQLocked"));
        assertFalse(ro.getAttributes().containsKey("junk"));

        // With splitting off, groups stays whole inside a one-element list.
        assertEquals(List.of("a, b"), AbstractConnector.defaultTransformObject(accountSchema(), object, false).get("groups"));
        // A null object gives null rather than an exception.
        assertNull(AbstractConnector.defaultTransformObject(accountSchema(), null));
        object.remove("uid");
        // A missing identity attribute is an error whose message names the attribute.
        RuntimeException e = assertThrows(RuntimeException.class, () -> AbstractConnector.defaultTransformObject(accountSchema(), object));
        assertEquals("Identity attribute [uid] was not found.", e.getMessage());
    }

    @Test
    void mergeMapsAndBuildResourceObjectFromMapRunTheirRules() throws Exception {
        // acMergeRule stores mergeAttrs.size() under count, and the expected count of 0 shows a
        // null merge list reaches the rule as an empty one.
        BranoBexFactory.getCurrentContext().saveObject(new Rule("acMergeRule",
                "Map m = new HashMap(current); m.putAll(newObject); m.put(\"count\", mergeAttrs.size()); m;"));
        // acMapRule's ResourceObject carries the application's name where getDisplayName reads it,
        // which the assertions below check.
        BranoBexFactory.getCurrentContext().saveObject(new Rule("acMapRule",
                "new branobex.object.ResourceObject(object.get(\"id\"), application.getName(), schema.getObjectType());"));
        // acWrongRule returns a String, the wrong result type for both rules.
        BranoBexFactory.getCurrentContext().saveObject(new Rule("acWrongRule", "\"not a map\";"));
        TestConnector connector = connector("mergeMapsRule", "acMergeRule", "mapToResourceObjectRule", "acMapRule");
        connector.setConnectorServices(new HostConnectorServices());

        Map<String, Object> merged = connector.mergeMaps(null, Map.of("a", "1"), Map.of("b", "2"), null);
        assertEquals(Map.of("a", "1", "b", "2", "count", 0), merged);
        ResourceObject ro = connector.buildResourceObjectFromMap(null, Map.of("id", "u1"));
        assertEquals("u1", ro.getIdentity());
        assertEquals(connector.getApplication().getName(), ro.getDisplayName());

        TestConnector wrong = connector("mergeMapsRule", "acWrongRule", "mapToResourceObjectRule", "acWrongRule");
        wrong.setConnectorServices(new HostConnectorServices());
        // A merge rule that does not return a map is reported as ConnectorException; the object
        // rule's wrong result need only fail with some RuntimeException.
        assertThrows(ConnectorException.class, () -> wrong.mergeMaps(null, null, null, null));
        assertThrows(RuntimeException.class, () -> wrong.buildResourceObjectFromMap(null, null));

        // without rules: the default merge, and the CSV settings of the application
        assertEquals(Map.of("a", List.of("1", "2")), connector().mergeMaps(null, Map.of("a", "1"), Map.of("a", "2"), List.of("a")));
        // groups and tags are both multi-valued in accountSchema, so the CSV settings alone decide
        // whether their text is split.
        Map<String, Object> object = Map.of("uid", "u1", "groups", "a,b", "tags", "x,y");
        // Listing tags under this setting keeps only tags whole, while groups is still split.
        ResourceObject split = connector("dontTranformCsvsToListAttrs", List.of("tags")).buildResourceObjectFromMap(accountSchema(), object);
        assertEquals(List.of("a", "b"), split.get("groups"));
        assertEquals(List.of("x,y"), split.get("tags"));
        // This setting set to "true" keeps every value whole, so groups stays a,b.
        ResourceObject kept = connector("dontTransformCsvsToList", "true").buildResourceObjectFromMap(accountSchema(), object);
        assertEquals(List.of("a,b"), kept.get("groups"));
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Retry, logging plan, state
    //
    //////////////////////////////////////////////////////////////////////

    @Test
    void shouldRetryOnConnectCausesAndConfiguredErrors() {
        // retryableErrors lists text that marks an error as retryable; the match ignores case, as
        // TIMEOUT shows.
        TestConnector connector = connector("retryableErrors", list("timeout"));
        ProvisioningResult result = new ProvisioningResult();

        // A ConnectException as the cause makes the error retryable and sets the result's status
        // to retry.
        assertTrue(connector.shouldRetry(new Exception(new ConnectException("refused")), null, result));
        assertEquals(ProvisioningResult.STATUS_RETRY, result.getStatus());
        // The configured text may appear in the message argument or in the exception's message,
        // and a null result is accepted.
        assertTrue(connector.shouldRetry(null, "Read TIMEOUT on socket", null));
        assertTrue(connector.shouldRetry(new Exception("timeout talking to host"), null, null));

        // A ConnectException at the top, with no configured text, is not retried, and the result
        // is marked failed.
        assertFalse(connector.shouldRetry(new ConnectException("refused"), null, result));
        assertEquals(ProvisioningResult.STATUS_FAILED, result.getStatus());
        // Without retryableErrors even a timeout message is not retried.
        assertFalse(connector().shouldRetry(null, "timeout", null));
    }

    @Test
    void loggingPlanMasksSecretsAndLeavesThePlanAlone() {
        // encrypted names apiKey as a secret to mask along with password.
        TestConnector connector = connector("encrypted", "apiKey");
        AccountRequest req = new AccountRequest(AccountRequest.Operation.Modify, "app", "u1");
        req.add(new AttributeRequest("password", ProvisioningPlan.Operation.Set, "pw"));
        req.add(new AttributeRequest("apiKey", ProvisioningPlan.Operation.Set, "k"));
        AttributeRequest mail = new AttributeRequest("mail", ProvisioningPlan.Operation.Set, "m");
        mail.setArguments(CollectorServicesTest.attrs("currentPassword", "old", "keep", "x"));
        req.add(mail);
        ProvisioningPlan plan = new ProvisioningPlan();
        plan.add(req);

        // The masked values appear only in the plan getLoggingPlan returns.
        List<AttributeRequest> logged = connector.getLoggingPlan(plan).getAccountRequests().get(0).getAttributeRequests();

        assertEquals("********", logged.get(0).getValue());
        assertEquals("********", logged.get(1).getValue());
        assertEquals("m", logged.get(2).getValue());
        // Masking reaches attribute request arguments too: currentPassword is masked and keep is
        // left alone.
        assertEquals(Map.of("currentPassword", "********", "keep", "x"), logged.get(2).getArguments());
        // The original plan still holds pw and old, so the masking works on a copy.
        assertEquals("pw", req.getAttributeRequests().get(0).getValue());
        assertEquals("old", mail.getArguments().get("currentPassword"));
    }

    @Test
    void connectorStateIsSavedOntoTheLocalApplication() {
        TestConnector connector = connector();
        Application app = connector.getApplication();
        // Saving before any state is set writes nothing to the application.
        connector.saveConnectorState();
        assertNull(app.getAttributeValue("connectorStateMap"));

        connector.setConnectorState("lastRun", "t1");
        // setConnectorState alone does not reach the application before the first save.
        assertNull(app.getAttributeValue("connectorStateMap"));
        connector.saveConnectorState();
        assertEquals(Map.of("lastRun", "t1"), app.getAttributeValue("connectorStateMap"));
        // once stored, the application's map is written directly
        connector.setConnectorState("cookie", "c1");
        // cookie appears without another save, next to lastRun.
        assertEquals(Map.of("lastRun", "t1", "cookie", "c1"), app.getAttributeValue("connectorStateMap"));

        Application target = app();
        // A target application becomes the local application that state is saved to.
        connector.setTargetApplication(target);
        assertSame(target, connector.getLocalApplication());
        // Saving an explicit map stores it on the target only, and the first application keeps its
        // two entries.
        connector.saveConnectorState(new HashMap<>(Map.of("delta", "d1")));
        assertEquals(Map.of("delta", "d1"), target.getAttributeValue("connectorStateMap"));
        assertEquals(2, ((Map<?, ?>) app.getAttributeValue("connectorStateMap")).size());
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Schemas and connectors
    //
    //////////////////////////////////////////////////////////////////////

    @Test
    void getSchemaFindsConfiguredSchemasOnly() throws Exception {
        // account.pageSize is the pageSize setting that getRequiredSchemaConfig reads for the
        // account schema.
        TestConnector connector = connector("account.pageSize", 10);
        Schema account = accountSchema();
        connector.getApplication().addSchema(account);

        assertSame(account, connector.getSchema("account"));
        assertEquals(List.of("uid", "cn", "inst", "age", "admin", "groups", "tags", "ids"), connector.getSchemaAttributeNames("account"));
        // With false an unknown type gives null, but a null type still throws; without the flag an
        // unknown type throws an exception naming it.
        assertNull(connector.getSchema("group", false));
        SchemaNotDefinedException e = assertThrows(SchemaNotDefinedException.class, () -> connector.getSchema("group"));
        assertTrue(e.getMessage().contains("group"));
        assertThrows(SchemaNotDefinedException.class, () -> connector.getSchema(null, false));
        // A connector whose application has no schemas throws as well.
        assertThrows(SchemaNotDefinedException.class, () -> connector().getSchema("account"));

        assertEquals(10, connector.getRequiredSchemaConfig(account, "pageSize"));
        // A missing schema setting is a configuration error.
        assertThrows(InvalidConfigurationException.class, () -> connector.getRequiredSchemaConfig(account, "missing"));
    }

    @Test
    void stringListToSchemaMakesStringAttributes() throws Exception {
        TestConnector connector = connector();
        // Duplicate names collapse in first-seen order, and each attribute gets type string.
        Schema schema = connector.stringListToSchema("account", List.of("a", "b", "a"));
        assertEquals(List.of("a", "b"), schema.getAttributeInternalOrNames());
        assertEquals("string", schema.getAttributeDefinition("b").getType());
        // A null list gives null, while a blank name is rejected.
        assertNull(connector.stringListToSchema("account", null));
        assertThrows(InvalidConfigurationException.class, () -> connector.stringListToSchema("account", List.of("a", " ")));
    }

    @Test
    void getRealConnectorCreatesAConnectorForTheSameApplication() throws Exception {
        TestConnector connector = new TestConnector(app(), "inst1");
        connector.setConnectorServices(new HostConnectorServices());

        // getRealConnector creates a connector of the named class on the same Application and
        // instance, and here it gets no services.
        Connector real = connector.getRealConnector(TestConnector.class.getName());
        assertInstanceOf(TestConnector.class, real);
        assertSame(connector.getApplication(), real.getApplication());
        assertEquals("inst1", real.getInstance());
        assertNull(real.getConnectorServices());

        // With isIdentityNow set, the new connector shares this connector's services.
        System.setProperty("isIdentityNow", "true");
        try {
            assertSame(connector.getConnectorServices(), connector.getRealConnector(TestConnector.class.getName()).getConnectorServices());
        } finally {
            System.clearProperty("isIdentityNow");
        }
        // An unknown class name gives a ConnectorException whose cause is another
        // ConnectorException.
        ConnectorException e = assertThrows(ConnectorException.class, () -> connector.getRealConnector("no.such.Connector"));
        assertInstanceOf(ConnectorException.class, e.getCause());
    }
}
