/*
 * Checks two renderings: Permission rights set as a list or as comma-separated text and read back
 * both ways, and Plan.toJson building one JSON string from the plan arguments, each request with
 * its items and result, and the plan result. The expected strings fix key order, null handling,
 * escaping and password masking.
 */
package eldevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Permission rights as a list and as CSV; Plan.toJson with its requests, items, arguments and
 * results, the password values masked.
 */
class PlanTest {

    @Test
    void permissionRightsAsListAndCsv() {
        Permission perm = new Permission();

        // Empty and null entries are dropped on the way in, so only two values are joined with ",
        // ".
        perm.setRights(Arrays.asList("read", "", null, "write"));
        assertEquals("read, write", perm.getRights());
        assertEquals(List.of("read", "write"), perm.getRightsList());

        // Blanks around values are trimmed and empty fields between or after commas vanish.
        perm.setRights(" a, ,b,,");
        assertEquals(List.of("a", "b"), perm.getRightsList());

        // A null string yields a null list rather than an empty one.
        perm.setRights((String) null);
        assertNull(perm.getRightsList());
    }

    @Test
    void planToJsonMasksThePasswords() {
        Plan plan = new Plan();
        Map<String, Object> args = new LinkedHashMap<>();
        args.put("requester", "admin");
        args.put("password", "planSecret");
        plan.setArguments(args);

        Item name = AbstractConnectorTest.item("name", "Joe \"J\"\n");
        name.setOperation(Item.Operation.Set);
        Request req = AbstractConnectorTest.request(Request.Operation.Create, "jdoe",
                AbstractConnectorTest.item("*password*", "s3cret", "current", "old"), name);
        req.setType("account");
        req.setResource("HR");
        req.setResult(new Result(Result.Status.Committed));
        plan.add(req);
        Result result = AbstractConnectorTest.result(Result.Status.Queued, "pending");
        result.setToken("t1");
        plan.setResult(result);

        // The request's null arguments still appear as "arguments":null while unset item and
        // result fields are left out; the quotes and newline in the name come out escaped.
        assertEquals("{\"arguments\":{\"requester\":\"admin\",\"password\":\"********\"},"
                + "\"requests\":[{\"id\":\"jdoe\",\"type\":\"account\",\"resource\":\"HR\",\"operation\":\"Create\","
                + "\"arguments\":null,\"items\":["
                + "{\"*password*\":\"********\",\"arguments\":{\"current\":\"********\"}},"
                + "{\"name\":\"Joe \\\"J\\\"\\n\",\"operation\":\"Set\"}],"
                + "\"result\":{\"status\":\"Committed\"}}],"
                + "\"result\":{\"status\":\"Queued\",\"messages\":[\"pending\"],\"token\":\"t1\"}}",
                plan.toJson());
    }

    @Test
    void planWithoutRequestsOrResult() {
        // Even an empty plan writes its arguments key.
        assertEquals("{\"arguments\":null}", new Plan().toJson());
    }
}
