/*
 * Runs the host-side operations end to end through a ConnectorProxy wrapped around an
 * EldeVanAdapter that drives MemoryConnector. MemoryConnector's static accounts, passwords, call
 * list and counters are reset before each test. setUp saves a fresh application with an account
 * schema in the current context; the schema's mail attribute has the internal name email. proxy()
 * then builds the connector, services and proxy from that application, so each test makes its
 * settings before calling it. The tests cover connection checks, error translation, features,
 * schema, aggregation with rules, filters and partitions, reads, authentication, provisioning,
 * status, health and proxied applications.
 */
package branobex.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import branobex.api.BranoBexFactory;
import branobex.api.HostConnectorServices;
import branobex.object.Application;
import branobex.object.AttributeDefinition;
import branobex.object.Attributes;
import branobex.object.Filter;
import branobex.object.ManagedResource;
import branobex.object.Partition;
import branobex.object.Permission;
import branobex.object.ProvisioningConfig;
import branobex.object.ProvisioningPlan;
import branobex.object.ProvisioningPlan.AccountRequest;
import branobex.object.ProvisioningPlan.AttributeRequest;
import branobex.object.ProvisioningPlan.Operation;
import branobex.object.ProvisioningResult;
import branobex.object.ResourceObject;
import branobex.object.Rule;
import branobex.object.Schema;
import branobex.tools.CloseableIterator;
import testsupport.RecordingLog;

/**
 * The operations the host runs through a ConnectorProxy, the way the host builds it: an application in
 * the host context whose connector is EldeVanAdapter running {@link MemoryConnector},
 * ConnectorFactory, the host's ConnectorServices, then the proxy.
 */
class ConnectorProxyTest {

    /**
     * Every account request that plan() builds names this application. The provisioning tests
     * check that the request still names it afterwards.
     */
    private static final String APP = "Memory HR";

    private Application app;

    @BeforeEach
    void setUp() {
        // MemoryConnector keeps its data in static fields. Resetting here gives each test the same
        // three starting accounts, an empty CALLS list and a zero closed count.
        MemoryConnector.reset();
        app = new Application(APP, "Memory", EldeVanAdapter.class.getName());
        app.setAttribute(EldeVanAdapter.CONFIG_CONNECTOR_CLASS, MemoryConnector.class.getName());
        Schema account = new Schema("account", "user");
        account.setIdentityAttribute("login");
        account.setDisplayAttribute("fullName");
        account.addAttributeDefinition("login", "string");
        account.addAttributeDefinition("fullName", "string");
        AttributeDefinition mail = new AttributeDefinition("mail", "string");
        // The schema calls the attribute mail while the connector stores it as email. The mapping
        // checks in aggregation, reads and provisioning all rely on this one definition.
        mail.setInternalName("email");
        account.addAttributeDefinition(mail);
        account.addAttributeDefinition("title", "string");
        account.addAttributeDefinition("groups", "string");
        app.addSchema(account);
        // Saved in the current context. The modify test later looks the application up there by
        // name to find the connector state written during provisioning.
        BranoBexFactory.getCurrentContext().saveObject(app);
    }

    /**
     * RecordingLog is static, so a TRACE level set by a test is undone here even when that test
     * fails.
     */
    @AfterEach
    void resetLog() {
        RecordingLog.setLevel(RecordingLog.Level.INFO);
        RecordingLog.clear();
    }

    /** Builds the proxy as the host does; the application must be complete by then. */
    private Connector proxy() throws Exception {
        // Follows the host's order: the factory builds the adapter named by app.getConnector()
        // with a null instance, host services are set, then the proxy wraps the connector.
        Connector c = ConnectorFactory.createConnector(app.getConnector(), app, null);
        c.setConnectorServices(new HostConnectorServices());
        return new ConnectorProxy(c);
    }

    /**
     * Keys objects by identity in iteration order, so tests can compare the connector's order
     * directly. close runs in finally even when reading fails. If an identity repeats, only the
     * last object is kept.
     */
    private static Map<String, ResourceObject> drain(CloseableIterator<ResourceObject> it) {
        Map<String, ResourceObject> byId = new LinkedHashMap<>();
        try {
            while (it.hasNext()) {
                ResourceObject ro = it.next();
                byId.put(ro.getIdentity(), ro);
            }
        } finally {
            it.close();
        }
        return byId;
    }

    /**
     * Builds a plan with one account request for APP. The account operation and the attribute
     * operations come from different Operation enums.
     */
    private static ProvisioningPlan plan(AccountRequest.Operation op, String id, AttributeRequest... atts) {
        AccountRequest req = new AccountRequest(op, APP, id);
        for (AttributeRequest att : atts) {
            req.add(att);
        }
        ProvisioningPlan plan = new ProvisioningPlan();
        plan.add(req);
        return plan;
    }

    private static AttributeRequest att(String name, Operation op, Object value) {
        return new AttributeRequest(name, op, value);
    }

    /** Provisions the plan and returns its (only) account request. */
    private AccountRequest provision(ProvisioningPlan plan) throws Exception {
        // Each call builds a fresh proxy, so application changes made just before provisioning
        // take effect. The test then reads the result from the request itself.
        proxy().provision(plan);
        return plan.getAccountRequests().get(0);
    }

    /**
     * Saving the rule in the context lets the application refer to it by name, as the
     * proxyGeneratorRule attribute does.
     */
    private static Rule saved(Rule rule) {
        BranoBexFactory.getCurrentContext().saveObject(rule);
        return rule;
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Connection, features, schema
    //
    ////////////////////////////////////////////////////////////////////////

    @Test
    void testConfigurationReachesTheConnector() throws Exception {
        proxy().testConfiguration();
        // The exact list shows that testConnection was the only connector call made.
        assertEquals(Arrays.asList("testConnection"), MemoryConnector.CALLS);
    }

    @Test
    void eldevanFailuresArriveAsTheirBranobexCounterparts() throws Exception {
        // Maps each failure name the memory connector simulates through the "failure" attribute to
        // the exception class the proxy must throw. The exact class is compared, so
        // ExpiredPasswordException must arrive as AuthenticationFailedException itself here.
        Map<String, Class<?>> counterparts = new LinkedHashMap<>();
        counterparts.put("AuthenticationFailedException", AuthenticationFailedException.class);
        counterparts.put("ExpiredPasswordException", AuthenticationFailedException.class);
        counterparts.put("InvalidConfigurationException", InvalidConfigurationException.class);
        counterparts.put("InsufficientPermissionException", InsufficientPermissionException.class);
        counterparts.put("InvalidRequestException", InvalidRequestException.class);
        counterparts.put("InvalidResponseException", InvalidResponseException.class);
        counterparts.put("TimeoutException", TimeoutException.class);
        counterparts.put("ConnectionFailedException", ConnectionFailedException.class);
        counterparts.put("ObjectNotFoundException", ObjectNotFoundException.class);
        counterparts.put("ObjectAlreadyExistsException", ObjectAlreadyExistsException.class);
        counterparts.put("ConnectorException", ConnectorException.class);
        for (Map.Entry<String, Class<?>> e : counterparts.entrySet()) {
            app.setAttribute("failure", e.getKey());
            Connector proxy = proxy();
            ConnectorException thrown = assertThrows(ConnectorException.class, proxy::testConfiguration);
            assertEquals(e.getValue(), thrown.getClass(), e.getKey());
            // The simulated message must survive the translation into the host exception.
            assertTrue(thrown.getMessage().contains("simulated " + e.getKey()), thrown.getMessage());
        }
    }

    @Test
    void supportedFeaturesMapTheConnectorsAndMarkNoRandomAccessWithoutGet() throws Exception {
        // The default connector yields at least these six host features. NO_RANDOM_ACCESS must be
        // absent while the connector can read single objects.
        List<Application.Feature> all = proxy().getSupportedFeatures();
        assertTrue(all.containsAll(Arrays.asList(Application.Feature.AUTHENTICATE, Application.Feature.DISCOVER_SCHEMA,
                Application.Feature.ENABLE, Application.Feature.UNLOCK, Application.Feature.PROVISIONING,
                Application.Feature.DIRECT_PERMISSIONS)), all.toString());
        assertFalse(all.contains(Application.Feature.NO_RANDOM_ACCESS));

        // With only ITERATE and UPDATE, the result is exactly PROVISIONING and NO_RANDOM_ACCESS,
        // so ITERATE adds no feature of its own and the missing GET is what brings in
        // NO_RANDOM_ACCESS.
        app.setAttribute("features", "ITERATE,UPDATE");
        assertEquals(Arrays.asList(Application.Feature.PROVISIONING, Application.Feature.NO_RANDOM_ACCESS),
                proxy().getSupportedFeatures());
    }

    @Test
    void discoverSchemaConvertsTheConnectorsSchema() throws Exception {
        Schema schema = proxy().discoverSchema("account", null);
        assertEquals("user", schema.getNativeObjectType());
        assertEquals("login", schema.getIdentityAttribute());
        // the PERMISSION typed attribute has no host counterpart and is left out
        assertEquals(Arrays.asList("login", "fullName", "email", "groups", "password"), schema.getAttributeInternalOrNames());
        // groups comes back multi-valued and as an entitlement pointing at the group schema, with
        // its description kept. password gets the host type secret.
        AttributeDefinition groups = schema.getAttributeDefinition("groups");
        assertTrue(groups.isMulti() && groups.isEntitlement());
        assertEquals("group", groups.getSchemaObjectType());
        assertEquals("Group memberships", groups.getDescription());
        assertEquals("secret", schema.getAttributeDefinition("password").getType());

        // With only GET and ITERATE listed, the proxy returns null for discovery rather than
        // throwing.
        app.setAttribute("features", "GET,ITERATE");
        assertNull(proxy().discoverSchema("account", null));
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Aggregation
    //
    ////////////////////////////////////////////////////////////////////////

    @Test
    void aggregationBuildsHostObjectsAndKeepsTheDeltaState() throws Exception {
        // drain keeps iteration order, so the expected key list also checks the connector's order:
        // alice, bob, carol.
        Map<String, ResourceObject> objects = drain(proxy().iterateObjects("account", null, null));

        assertEquals(Arrays.asList("alice", "bob", "carol"), Arrays.asList(objects.keySet().toArray()));
        ResourceObject alice = objects.get("alice");
        assertEquals("Alice Archer", alice.getDisplayName());
        assertEquals("account", alice.getObjectType());
        // internal name mapped out to the schema's name
        assertEquals("alice@example.com", alice.get("mail"));
        assertFalse(alice.getAttributes().containsKey("email"));
        // empty string becomes null
        assertTrue(alice.getAttributes().containsKey("title"));
        assertNull(alice.get("title"));
        @SuppressWarnings("unchecked")
        List<Permission> perms = (List<Permission>) alice.get("directPermissions");
        // Direct permissions arrive as host Permission objects under "directPermissions". The
        // first one renders as "payroll:read,write".
        assertEquals("payroll:read,write", perms.get(0).toString());
        ResourceObject bob = objects.get("bob");
        // The connector's disabled and locked flags come out as IIQDisabled and IIQLocked, and the
        // raw "*disabled*" attribute is not kept on the object.
        assertEquals(Boolean.TRUE, bob.get("IIQDisabled"));
        assertEquals(Boolean.TRUE, bob.get("IIQLocked"));
        assertNull(bob.get("*disabled*"));

        // After a full iteration, the connector's delta state, here {read=3}, is stored on the
        // application under "deltaAggregation".
        Map<String, Object> state = new HashMap<>();
        state.put("read", 3);
        assertEquals(state, app.getAttributeValue("deltaAggregation"));
    }

    @Test
    void customizationRuleChangesOrDropsEachObjectWithSharedState() throws Exception {
        // The rule returns null to drop an object. It numbers kept objects through a state map
        // shared by all objects of one iteration: alice gets 1, bob is dropped before the state is
        // touched, and carol gets 2.
        app.setCustomizationRule(new Rule("customize",
                "if (\"bob\".equals(object.getIdentity())) return null;\n"
                + "n = state.get(\"n\");\n"
                + "n = (n == null) ? 1 : n + 1;\n"
                + "state.put(\"n\", n);\n"
                + "object.put(\"seq\", n);\n"
                + "return object;"));
        Map<String, ResourceObject> objects = drain(proxy().iterateObjects("account", null, null));

        assertEquals(Arrays.asList("alice", "carol"), Arrays.asList(objects.keySet().toArray()));
        assertEquals(1, objects.get("alice").get("seq"));
        assertEquals(2, objects.get("carol").get("seq"));
    }

    @Test
    void filterStringLeavesOutMatchingObjects() throws Exception {
        // Objects matching filterString are removed, not kept. carol matches the mail test and bob
        // the title test, so only alice remains. The filter uses the schema name mail rather than
        // email.
        app.setAttribute("filterString", "title == \"Clerk\" || mail.startsWith(\"carol\")");
        assertEquals(Arrays.asList("alice"),
                Arrays.asList(drain(proxy().iterateObjects("account", null, null)).keySet().toArray()));
    }

    @Test
    void hostFilterIsRefusedWithoutSearchOrBruteForceAndAppliedWithEither() throws Exception {
        Filter chefs = Filter.compile("title == \"Chef\"");
        Connector proxy = proxy();
        // Without SEARCH the filter cannot go to the connector, so both a null and an empty
        // options map are refused.
        assertThrows(UnsupportedOperationException.class, () -> proxy.iterateObjects("account", chefs, null));
        assertThrows(UnsupportedOperationException.class,
                () -> proxy.iterateObjects("account", chefs, new HashMap<>()));

        // allowBruteForceSearch lets the filter be applied to every object read. Only carol, whose
        // title is Chef, passes.
        Map<String, Object> bruteForce = new HashMap<>();
        bruteForce.put("allowBruteForceSearch", true);
        assertEquals(Arrays.asList("carol"),
                Arrays.asList(drain(proxy.iterateObjects("account", chefs, bruteForce)).keySet().toArray()));

        // with SEARCH the filter goes to the connector
        app.addFeature(Application.Feature.SEARCH);
        // A fresh proxy is built after adding SEARCH, and the connector-side search gives the same
        // single result as the brute-force pass.
        assertEquals(Arrays.asList("carol"),
                Arrays.asList(drain(proxy().iterateObjects("account", chefs, null)).keySet().toArray()));
    }

    @Test
    void partitionsAreListedAndEachIteratesItsSlice() throws Exception {
        Connector proxy = proxy();
        // Asks for two partitions. The first, named "a-b", yields alice and bob with mail already
        // mapped, and the second yields carol.
        List<Partition> partitions = proxy.getIteratorPartitions("account", 2, null, null);

        assertEquals(2, partitions.size());
        assertEquals("a-b", partitions.get(0).getName());
        Map<String, ResourceObject> first = drain(proxy.iterateObjects(partitions.get(0)));
        assertEquals(Arrays.asList("alice", "bob"), Arrays.asList(first.keySet().toArray()));
        assertEquals("alice@example.com", first.get("alice").get("mail"));
        assertEquals(Arrays.asList("carol"),
                Arrays.asList(drain(proxy.iterateObjects(partitions.get(1))).keySet().toArray()));
    }

    @Test
    void aConnectorIsClosedWhenItsIterationCannotStart() throws Exception {
        app.addFeature(Application.Feature.SEARCH);
        Connector proxy = proxy();
        // With SEARCH, the nested filter, an OR inside an AND, goes to the connector, and the
        // iteration fails to start. The closed count of 1 shows the connector was still closed.
        Filter nested = Filter.and(Filter.compile("title == \"Chef\""), Filter.or(Filter.compile("login == \"carol\"")));
        assertThrows(ConnectorException.class, () -> proxy.iterateObjects("account", nested, null));
        assertEquals(1, MemoryConnector.closed);
        // a partition the connector cannot read
        assertThrows(ConnectorException.class, () -> proxy.iterateObjects(new Partition()));
        // The closed count accumulates across both failed starts, hence 2.
        assertEquals(2, MemoryConnector.closed);
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Reading one object, authentication
    //
    ////////////////////////////////////////////////////////////////////////

    @Test
    void getObjectReadsOneMappedAndCustomizedObject() throws Exception {
        // The customization rule also runs on single reads, so the returned object carries "seen".
        app.setCustomizationRule(new Rule("customize", "object.put(\"seen\", \"yes\"); return object;"));
        ResourceObject carol = proxy().getObject("account", "carol", null);

        assertEquals("carol", carol.getIdentity());
        assertEquals("Carol Cook", carol.getDisplayName());
        assertEquals("carol@example.com", carol.get("mail"));
        assertEquals("yes", carol.get("seen"));
    }

    @Test
    void getObjectIsRefusedUnderNoRandomAccess() throws Exception {
        // Once the application itself declares NO_RANDOM_ACCESS, the proxy refuses single reads
        // even though the connector could serve them.
        app.addFeature(Application.Feature.NO_RANDOM_ACCESS);
        Connector proxy = proxy();
        assertThrows(UnsupportedOperationException.class, () -> proxy.getObject("account", "carol", null));
    }

    @Test
    void authenticateReturnsTheAccount() throws Exception {
        // A successful login returns the account already mapped, with mail rather than email.
        ResourceObject alice = proxy().authenticate("alice", "alice-pw");
        assertEquals("alice", alice.getIdentity());
        assertEquals("alice@example.com", alice.get("mail"));
    }

    @Test
    void authenticateFailures() throws Exception {
        Connector proxy = proxy();
        // A wrong password gives exactly AuthenticationFailedException.
        assertEquals(AuthenticationFailedException.class,
                assertThrows(ConnectorException.class, () -> proxy.authenticate("alice", "wrong")).getClass());

        // bob's password is correct but listed as expired. The exception carries the mapped
        // account, display name included.
        MemoryConnector.EXPIRED.add("bob");
        ExpiredPasswordException expired = assertThrows(ExpiredPasswordException.class,
                () -> proxy.authenticate("bob", "bob-pw"));
        assertEquals("bob", expired.getResourceObject().getIdentity());
        assertEquals("Bob Baker", expired.getResourceObject().getDisplayName());
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Provisioning
    //
    ////////////////////////////////////////////////////////////////////////

    @Test
    void createReturnsTheIdTheConnectorChose() throws Exception {
        // The request asks for "Dave" but the connector stores "dave". The result reports the
        // identity the connector chose, and the password and full name reach the store under that
        // key.
        AccountRequest req = provision(plan(AccountRequest.Operation.Create, "Dave",
                att("fullName", Operation.Set, "Dave Doe"), att("mail", Operation.Set, "dave@example.com"),
                att("password", Operation.Set, "Init!pw1")));

        assertEquals(ProvisioningResult.STATUS_COMMITTED, req.getResult().getStatus());
        assertEquals("dave", req.getResult().getObject().getIdentity());
        assertEquals("Init!pw1", MemoryConnector.PASSWORDS.get("dave"));
        assertEquals("Dave Doe", MemoryConnector.ACCOUNTS.get("dave").get("fullName"));
    }

    @Test
    void modifyBringsBackResultsAndSavesConnectorState() throws Exception {
        // Three changes go in one request: the disable flag, a renamed attribute and a
        // multi-valued add. The add appends admins after the existing staff.
        AccountRequest req = provision(plan(AccountRequest.Operation.Modify, "alice", att("IIQDisabled", Operation.Set, true),
                att("mail", Operation.Set, "a@example.org"), att("groups", Operation.Add, "admins")));

        Map<String, Object> alice = MemoryConnector.ACCOUNTS.get("alice");
        assertEquals("a@example.org", alice.get("email"));
        assertEquals(Arrays.asList("staff", "admins"), alice.get("groups"));
        // The connector's message comes back as a warning. The old mail value is placed in the
        // second request's arguments under "previous".
        assertEquals("updated alice", req.getResult().getWarnings().get(0).getLocalizedMessage());
        assertEquals("alice@example.com", req.getAttributeRequests().get(1).getArguments().get("previous"));
        // connector state lands on the saved application
        assertEquals("alice", BranoBexFactory.getCurrentContext().getObject(Application.class, APP)
                .getAttributeValue("lastUpdated"));
        // The state reaches the application in the context as its own attribute, and the
        // "connectorStateMap" key itself stays unset.
        assertNull(app.getAttributeValue("connectorStateMap"));
    }

    @Test
    void namesAreMappedInForTheConnectorAndBackOnThePlan() throws Exception {
        // The managed resource maps the host name jobTitle to title. Together with the schema's
        // email mapping, the connector receives email and title.
        ProvisioningConfig config = new ProvisioningConfig();
        ManagedResource resource = new ManagedResource("hr-local", app);
        resource.add(new ManagedResource.ResourceAttribute("title", "jobTitle"));
        config.add(resource);
        app.setProvisioningConfig(config);

        AccountRequest req = provision(plan(AccountRequest.Operation.Modify, "alice",
                att("mail", Operation.Set, "a@example.org"), att("jobTitle", Operation.Set, "Boss")));

        // The connector sees internal names only. After provisioning, the plan carries the host
        // names again and the request still names APP.
        assertEquals(Arrays.asList("update alice [email, title]"), MemoryConnector.CALLS);
        assertEquals("mail", req.getAttributeRequests().get(0).getName());
        assertEquals("jobTitle", req.getAttributeRequests().get(1).getName());
        assertEquals(APP, req.getApplication());
        // and the way out of a read
        assertEquals("Boss", proxy().getObject("account", "alice", null).get("jobTitle"));
    }

    @Test
    void deleteRemovesAndCommitsAMissingAccount() throws Exception {
        // Deleting an account that does not exist also commits, so repeating a delete does not
        // fail.
        assertEquals(ProvisioningResult.STATUS_COMMITTED,
                provision(plan(AccountRequest.Operation.Delete, "carol")).getResult().getStatus());
        assertFalse(MemoryConnector.ACCOUNTS.containsKey("carol"));

        assertEquals(ProvisioningResult.STATUS_COMMITTED,
                provision(plan(AccountRequest.Operation.Delete, "nobody")).getResult().getStatus());
    }

    @Test
    void disableEnableAndUnlock() throws Exception {
        assertEquals(ProvisioningResult.STATUS_COMMITTED,
                provision(plan(AccountRequest.Operation.Disable, "alice")).getResult().getStatus());
        // Disable and enable set the connector's "*disabled*" flag to true and then false. bob
        // starts locked, and unlock clears "*locked*".
        assertEquals(true, MemoryConnector.ACCOUNTS.get("alice").get("*disabled*"));

        assertEquals(ProvisioningResult.STATUS_COMMITTED,
                provision(plan(AccountRequest.Operation.Enable, "alice")).getResult().getStatus());
        assertEquals(false, MemoryConnector.ACCOUNTS.get("alice").get("*disabled*"));

        assertEquals(ProvisioningResult.STATUS_COMMITTED,
                provision(plan(AccountRequest.Operation.Unlock, "bob")).getResult().getStatus());
        assertEquals(false, MemoryConnector.ACCOUNTS.get("bob").get("*locked*"));
    }

    @Test
    void passwordChangeWithTheCurrentPassword() throws Exception {
        // The current password travels in the request's arguments. After a successful change it is
        // still there, unchanged.
        AttributeRequest password = att("password", Operation.Set, "N3w!pw");
        password.setArguments(new Attributes<>());
        password.getArguments().put("currentPassword", "alice-pw");
        AccountRequest req = provision(plan(AccountRequest.Operation.Modify, "alice", password));

        assertEquals(ProvisioningResult.STATUS_COMMITTED, req.getResult().getStatus());
        assertEquals("N3w!pw", MemoryConnector.PASSWORDS.get("alice"));
        assertEquals("alice-pw", password.getArguments().get("currentPassword"));

        // After the first change, "alice-pw" no longer matches. The second change therefore fails
        // with the connector's message as an error, and the stored password stays "N3w!pw".
        AttributeRequest again = att("password", Operation.Set, "Other!pw");
        again.setArguments(new Attributes<>());
        again.getArguments().put("currentPassword", "alice-pw");
        req = provision(plan(AccountRequest.Operation.Modify, "alice", again));
        assertTrue(req.getResult().isFailure());
        assertEquals("current password does not match", req.getResult().getErrors().get(0).getLocalizedMessage());
        assertEquals("N3w!pw", MemoryConnector.PASSWORDS.get("alice"));
    }

    @Test
    void aConnectorFailureBecomesAFailedResult() throws Exception {
        // An update of a missing account does not throw. The failure comes back as a failed result
        // whose error names the account.
        ProvisioningResult result = proxy().provision(
                plan(AccountRequest.Operation.Modify, "nobody", att("title", Operation.Set, "x")));
        assertTrue(result.isFailure());
        assertTrue(result.getErrors().get(0).getLocalizedMessage().contains("nobody"),
                result.getErrors().toString());
    }

    @Test
    void beforeAndAfterProvisioningRulesRun() throws Exception {
        // The before rule adds a title request to the plan before it reaches the connector, so the
        // update lists both attributes. The after rule sees the committed status on the result and
        // records it on the application.
        app.setBeforeProvisioningRule(new Rule("before",
                "import branobex.object.ProvisioningPlan;\n"
                + "plan.getAccountRequests().get(0).add(new ProvisioningPlan.AttributeRequest(\"title\", "
                + "ProvisioningPlan.Operation.Set, \"Boss\"));"));
        app.setAfterProvisioningRule(new Rule("after",
                "application.setAttribute(\"afterSaw\", plan.getAccountRequests().get(0).getResult().getStatus());"));

        provision(plan(AccountRequest.Operation.Modify, "alice", att("mail", Operation.Set, "a@example.org")));

        assertEquals(Arrays.asList("update alice [email, title]"), MemoryConnector.CALLS);
        assertEquals("Boss", MemoryConnector.ACCOUNTS.get("alice").get("title"));
        assertEquals(ProvisioningResult.STATUS_COMMITTED, app.getAttributeValue("afterSaw"));
    }

    @Test
    void provisioningRulesRunWhenAManagedResourceRenamesTheApplication() throws Exception {
        // The managed resource adds no attribute mapping. The test expects the update to apply,
        // the request to still name APP, and both rules to run.
        ProvisioningConfig config = new ProvisioningConfig();
        config.add(new ManagedResource("hr-local", app));
        app.setProvisioningConfig(config);
        app.setBeforeProvisioningRule(new Rule("before", "application.setAttribute(\"beforeRan\", \"yes\");"));
        app.setAfterProvisioningRule(new Rule("after", "application.setAttribute(\"afterRan\", \"yes\");"));

        AccountRequest req = provision(plan(AccountRequest.Operation.Modify, "alice", att("title", Operation.Set, "Boss")));

        assertEquals("Boss", MemoryConnector.ACCOUNTS.get("alice").get("title"));
        assertEquals(APP, req.getApplication());
        assertEquals("yes", app.getAttributeValue("beforeRan"));
        assertEquals("yes", app.getAttributeValue("afterRan"));
    }

    @Test
    void aPasswordInThePlanNeverReachesTheLogInClear() throws Exception {
        // TRACE is set before provisioning so that the plan gets logged. Every line is checked for
        // the new, current and create passwords. At least one line must show the plan, so an empty
        // log cannot pass.
        RecordingLog.setLevel(RecordingLog.Level.TRACE);
        RecordingLog.clear();
        AttributeRequest password = att("password", Operation.Set, "N3w!Secret");
        password.setArguments(new Attributes<>());
        password.getArguments().put("currentPassword", "alice-pw");
        provision(plan(AccountRequest.Operation.Modify, "alice", password));
        provision(plan(AccountRequest.Operation.Create, "Erin", att("password", Operation.Set, "Erin!Secret")));

        assertEquals("N3w!Secret", MemoryConnector.PASSWORDS.get("alice"));
        List<String> lines = RecordingLog.lines();
        assertTrue(lines.stream().anyMatch(l -> l.contains("Provisioning Plan")), "the plan is logged");
        for (String line : lines) {
            assertFalse(line.contains("N3w!Secret") || line.contains("alice-pw") || line.contains("Erin!Secret"), line);
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Status, health, proxied applications
    //
    ////////////////////////////////////////////////////////////////////////

    @Test
    void checkStatusAndAFailingCheckComesBackQueued() throws Exception {
        Connector proxy = proxy();
        // A normal ticket comes back committed. For "bad-2" the status check fails, and the proxy
        // returns QUEUED with the request ID and the failure message as a warning instead of
        // throwing.
        ProvisioningResult ok = proxy.checkStatus("ticket-1");
        assertEquals(ProvisioningResult.STATUS_COMMITTED, ok.getStatus());
        assertEquals("ticket-1", ok.getRequestID());

        ProvisioningResult queued = proxy.checkStatus("bad-2");
        assertEquals(ProvisioningResult.STATUS_QUEUED, queued.getStatus());
        assertEquals("bad-2", queued.getRequestID());
        assertEquals("status service down", queued.getWarnings().get(0).getLocalizedMessage());
    }

    @Test
    void doHealthCheckTestsTheConnection() throws Exception {
        Map<String, Object> options = new HashMap<>();
        // The health check returns the caller's own options map, and the only connector call it
        // makes is testConnection.
        assertSame(options, proxy().doHealthCheck(options));
        assertEquals(Arrays.asList("testConnection"), MemoryConnector.CALLS);
    }

    @Test
    void getProxiedApplicationComesFromTheProxyGeneratorRule() throws Exception {
        // The saved rule receives generatedAppName, sourceApplication and options. It returns an
        // application whose type joins the source type and the region option: "Memory" and "east"
        // give "Memory/east".
        saved(new Rule("generateProxy",
                "import branobex.object.Application;\n"
                + "return new Application(generatedAppName, sourceApplication.getType() + \"/\" + options.get(\"region\"), "
                + "sourceApplication.getConnector());"));
        app.setAttribute("proxyGeneratorRule", "generateProxy");
        Map<String, Object> options = new HashMap<>();
        options.put("region", "east");

        Application generated = proxy().getProxiedApplication("HR East", options);
        assertEquals("HR East", generated.getName());
        assertEquals("Memory/east", generated.getType());
        assertEquals(EldeVanAdapter.class.getName(), generated.getConnector());
    }
}
