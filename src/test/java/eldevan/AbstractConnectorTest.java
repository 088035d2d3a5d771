/*
 * Drives AbstractConnector.provision with plans of requests and checks which connector operations
 * it calls, in what order, and how it folds their results into each request's result.
 * RecordingConnector records every call as a string and answers from per-operation maps of results
 * or exceptions, so each test fills those maps, provisions, and compares the calls and results.
 * Items with asterisk-wrapped names (disabled, locked, password) turn into separate enable,
 * disable, unlock or setPassword calls after the create or update. The later tests cover which
 * failures become Retry, how buildOptions merges arguments, and how getInt reports a bad number.
 */
package eldevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.LogFactory;
import org.junit.jupiter.api.Test;

/**
 * eldevan.AbstractConnector: plan dispatch into the connector operations, the retry rules,
 * buildOptions and the config helpers, through a small connector that records its calls.
 */
class AbstractConnectorTest {

    /**
     * Records each operation as "op id ..." and answers with the result or exception set for it.
     */
    static class RecordingConnector extends AbstractConnector {
        /**
         * Holds one entry per call in call order; an operation with no result set answers null,
         * and a failure set for an operation takes precedence over its result.
         */
        final List<String> calls = new ArrayList<>();
        final Map<String, Result> results = new HashMap<>();
        final Map<String, RuntimeException> failures = new HashMap<>();

        /**
         * The configuration must be given as name, value pairs.
         */
        RecordingConnector(Object... config) {
            ConnectorConfig cfg = new ConnectorConfig();
            for (int i = 0; i < config.length; i += 2) {
                cfg.setAttribute((String) config[i], config[i + 1]);
            }
            // eldevan.Log has the methods of commons-logging's Log, so calls are passed on as they are
            org.apache.commons.logging.Log commons = LogFactory.getLog(RecordingConnector.class);
            // Each eldevan.Log call is forwarded to the commons-logging method with the same name
            // and parameter types.
            Log log = (Log) Proxy.newProxyInstance(Log.class.getClassLoader(), new Class<?>[] { Log.class },
                    (proxy, method, args) -> org.apache.commons.logging.Log.class
                            .getMethod(method.getName(), method.getParameterTypes()).invoke(commons, args));
            // Configuring here means the config and log already exist before provision or getInt
            // is called.
            configure(cfg, log);
        }

        private Result answer(String op, Object... details) {
            StringBuilder call = new StringBuilder(op);
            for (Object d : details) {
                call.append(' ').append(d);
            }
            // The call is recorded before any failure is thrown, so a failing operation still
            // shows in calls.
            calls.add(call.toString());
            if (failures.containsKey(op)) {
                throw failures.get(op);
            }
            return results.get(op);
        }

        /**
         * Only item names are recorded, which shows which items reached create or update.
         */
        private static List<String> names(List<Item> items) {
            List<String> names = new ArrayList<>();
            for (Item item : items) {
                names.add(item.getName());
            }
            return names;
        }

        /**
         * An unexpected call to read or iterate ends the test with an error.
         */
        @Override public Map<String, Object> read(String id) { throw new UnsupportedOperationException(); }
        @Override public Iterator<Map<String, Object>> iterate(Filter filter) { throw new UnsupportedOperationException(); }
        @Override public Result create(String id, List<Item> items) { return answer("create", id, names(items)); }
        @Override public Result update(String id, List<Item> items) { return answer("update", id, names(items)); }
        @Override public Result delete(String id, Map<String, Object> options) { return answer("delete", id); }
        @Override public Result enable(String id, Map<String, Object> options) { return answer("enable", id); }
        @Override public Result disable(String id, Map<String, Object> options) { return answer("disable", id); }
        @Override public Result unlock(String id, Map<String, Object> options) { return answer("unlock", id); }
        @Override public Result setPassword(String id, String newPassword, String currentPassword, Date expiration,
                                            Map<String, Object> options) {
            return answer("setPassword", id, newPassword, currentPassword, expiration);
        }
    }

    static Item item(String name, Object value, Object... args) {
        Item item = new Item();
        item.setName(name);
        item.setValue(value);
        // Trailing arguments are name/value pairs kept in insertion order; without them the item
        // has no argument map.
        if (args.length > 0) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (int i = 0; i < args.length; i += 2) {
                map.put((String) args[i], args[i + 1]);
            }
            item.setArguments(map);
        }
        return item;
    }

    /**
     * A null operation is allowed, and provision treats it as an update.
     */
    static Request request(Request.Operation op, String id, Item... items) {
        Request req = new Request();
        req.setOperation(op);
        req.setId(id);
        for (Item item : items) {
            req.add(item);
        }
        return req;
    }

    static void provision(AbstractConnector conn, Request... requests) {
        Plan plan = new Plan();
        for (Request req : requests) {
            plan.add(req);
        }
        conn.provision(plan);
    }

    static Result result(Result.Status status, String message) {
        Result res = new Result(status);
        res.add(message);
        return res;
    }

    //////////////////////////////////////////////////////////////////////
    // provision
    //////////////////////////////////////////////////////////////////////

    @Test
    void createGetsThePasswordWithTheSchemaItemsAndAQueuedCreateAppliesTheOtherSystemItems() {
        RecordingConnector conn = new RecordingConnector();
        conn.results.put("create", result(Result.Status.Queued, "queued"));
        conn.results.put("disable", result(Result.Status.Committed, "disabled"));
        Request req = request(Request.Operation.Create, "jdoe",
                item("*disabled*", "true"), item("name", "Joe"), item("*password*", "s3cret"));

        // Create receives the schema item and the password, but the disabled item is held back and
        // applied afterwards as a disable call.
        provision(conn, req);

        // the password is not set again as a system item
        assertEquals(Arrays.asList("create jdoe [name, *password*]", "disable jdoe"), conn.calls);
        // the create's status stays, the system items' messages are added
        assertEquals(Result.Status.Queued, req.getResult().getStatus());
        // The system items' messages are appended after the create's own message.
        assertEquals(Arrays.asList("queued", "disabled"), req.getResult().getMessages());
        // the request's own items are left as they were
        assertEquals(3, req.getItems().size());
    }

    @Test
    void updateWithoutResultAppliesTheSystemItemsAndAggregatesTheirStatus() {
        RecordingConnector conn = new RecordingConnector();
        conn.results.put("disable", new Result(Result.Status.Committed));
        conn.results.put("unlock", result(Result.Status.Queued, "unlock queued"));
        // The expected call string uses this Date's own toString, so it does not depend on the
        // time zone.
        Date expiry = new Date(0);
        // The arguments carry the current password and the expiration, which become setPassword's
        // third and fourth arguments.
        Item password = item("*password*", "new", "current", "old", "expiration", expiry);
        // no operation set: an update
        Request req = request(null, "jdoe", item("mail", "j@x"), item("*disabled*", "true"),
                item("*locked*", false), password);

        provision(conn, req);

        // The update gets only the non-system items, and then disable, unlock (locked is false)
        // and setPassword follow in item order.
        assertEquals(Arrays.asList("update jdoe [mail]", "disable jdoe", "unlock jdoe",
                "setPassword jdoe new old " + expiry), conn.calls);
        // Queued replaces Committed; the password item gave no result
        assertEquals(Result.Status.Queued, req.getResult().getStatus());
        assertEquals(Arrays.asList("unlock queued"), req.getResult().getMessages());
        // The disabled item keeps the Committed result its disable call returned.
        assertEquals(Result.Status.Committed, req.getItems().get(1).getResult().getStatus());
        // No setPassword result was set, so the call answered null and the password item has no
        // result.
        assertNull(password.getResult());
    }

    @Test
    void aggregatedStatusKeepsFailedOverRetryAndRetryOverQueued() {
        RecordingConnector conn = new RecordingConnector();
        conn.results.put("enable", result(Result.Status.Queued, "queued"));
        conn.results.put("setPassword", result(Result.Status.Retry, "busy"));
        Request retry = request(Request.Operation.Update, "a", item("*disabled*", "false"), item("*password*", "x"));
        Request failed = request(Request.Operation.Update, "b", item("*locked*", "true"), item("*password*", "x"));

        // For request a, enable is Queued and setPassword is Retry, so the result is Retry; for
        // request b, locked=true yields Failed, which outranks its setPassword's Retry.
        provision(conn, retry, failed);

        assertEquals(Result.Status.Retry, retry.getResult().getStatus());
        assertEquals(Arrays.asList("queued", "busy"), retry.getResult().getMessages());
        // the item's own result is not touched by the aggregation
        assertEquals(Arrays.asList("queued"), retry.getItems().get(0).getResult().getMessages());
        assertEquals(Result.Status.Failed, failed.getResult().getStatus());
        // The lock message comes before the setPassword message, following item order.
        assertEquals(Arrays.asList("Lock not supported", "busy"), failed.getResult().getMessages());
    }

    @Test
    void deleteOfAMissingObjectIsCommittedAndOtherOperationsNeedAnId() {
        RecordingConnector conn = new RecordingConnector();
        // Deleting an object that is not found counts as done, so the request is Committed.
        conn.failures.put("delete", new ObjectNotFoundException("gone"));
        Request delete = request(Request.Operation.Delete, "jdoe");

        provision(conn, delete);

        assertEquals(Result.Status.Committed, delete.getResult().getStatus());
        // An update without an id is thrown out of provision rather than recorded as a result.
        assertThrows(InvalidRequestException.class, () -> provision(conn, request(Request.Operation.Update, null)));
    }

    @Test
    void retryableFailuresBecomeRetryAndOthersAreThrown() {
        // The retryable errors are substrings of a message; "timeout" matches "Connection
        // TIMEOUT", so the match ignores case.
        RecordingConnector conn = new RecordingConnector(AbstractConnector.CONFIG_RETRYABLE_ERRORS,
                new ArrayList<>(Arrays.asList("timeout")));
        conn.failures.put("create", new ConnectionFailedException("Connection TIMEOUT"));
        // "refused" matches no pattern, but a ConnectException cause still makes the failure
        // retryable.
        conn.failures.put("disable", new ConnectorException("refused", new ConnectException()));
        // A Failed result whose message contains "timeout" is also turned into Retry.
        conn.results.put("update", result(Result.Status.Failed, "read timeout"));
        conn.failures.put("delete", new ConnectorException("access denied"));
        // A create with a null id is accepted and reaches the connector, unlike the id-less update
        // above.
        Request create = request(Request.Operation.Create, null, item("name", "x"));
        Request disable = request(Request.Operation.Update, "b", item("*disabled*", "true"));
        Request update = request(Request.Operation.Update, "c", item("name", "y"));

        provision(conn, create, disable, update);

        // a matching message, a connection cause, a failed result with a matching message
        assertEquals(Result.Status.Retry, create.getResult().getStatus());
        assertEquals(Arrays.asList("Connection TIMEOUT"), create.getResult().getMessages());
        assertEquals(Result.Status.Retry, disable.getResult().getStatus());
        assertEquals(Result.Status.Retry, update.getResult().getStatus());
        // "access denied" matches no pattern and has no connection cause, so the exception leaves
        // provision unchanged.
        ConnectorException e = assertThrows(ConnectorException.class,
                () -> provision(conn, request(Request.Operation.Delete, "d")));
        assertEquals("access denied", e.getMessage());
    }

    //////////////////////////////////////////////////////////////////////
    // buildOptions and configuration
    //////////////////////////////////////////////////////////////////////

    @Test
    void buildOptionsKeepsTheFirstWriterOfEachName() {
        RecordingConnector conn = new RecordingConnector();
        Request req = request(Request.Operation.Update, "x",
                item("a", 2, "d", 6),            // conflicts with the request argument: skipped with its arguments
                item("b", 3, "c", 4, "a", 5),    // its argument a conflicts too
                item(null, 7, "e", 8));          // no name: nothing
        // The request's arguments go in first, so a=1 blocks the later writers of a.
        req.setArguments(new HashMap<>(Map.of("a", 1)));

        // Item a is dropped together with d; item b adds b=3 and c=4 but not its a=5; the unnamed
        // item adds nothing, not even e.
        assertEquals(Map.of("a", 1, "b", 3, "c", 4), conn.buildOptions(req));
        // With no arguments and no items, the result is null rather than an empty map.
        assertNull(conn.buildOptions(request(Request.Operation.Update, "x")));
    }

    @Test
    void getIntRejectsABadNumberWithDetailAndSuggestion() {
        // Values are stored as strings and parsed when getInt reads them.
        RecordingConnector conn = new RecordingConnector("pageSize", "abc", "timeout", "30");

        assertEquals(30, conn.getInt("timeout", 10));
        // A missing attribute gives the default.
        assertEquals(10, conn.getInt("missing", 10));
        InvalidConfigurationException e = assertThrows(InvalidConfigurationException.class,
                () -> conn.getInt("pageSize", 10));
        assertTrue(e.getMessage().startsWith("The value is not in a valid format for the attribute 'pageSize'."), e.getMessage());
        assertTrue(e.getMessage().endsWith("Suggestion: Provide valid numeric value for the 'pageSize'."), e.getMessage());
        // The message names the attribute in both its detail and its suggestion, and the original
        // NumberFormatException is kept as the cause.
        assertSame(NumberFormatException.class, e.getCause().getClass());
    }
}
