/*
 * Reads a CSV path and a command from the arguments, builds the application and its connector
 * through connect, then dispatches the command to the proxy. The account schema names the identity
 * column "id", so every lookup by id depends on that column. Provisioning commands go through
 * provision as a one-request plan, and the print and format helpers render whatever comes back. A
 * usage mistake exits with status 2, and any exception exits with status 1.
 */
package example;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import branobex.api.BranoBexFactory;
import branobex.api.HostConnectorServices;
import branobex.connector.Connector;
import branobex.connector.ConnectorFactory;
import branobex.connector.ConnectorProxy;
import branobex.object.Application;
import branobex.object.AttributeDefinition;
import branobex.object.Partition;
import branobex.object.ProvisioningPlan;
import branobex.object.ProvisioningPlan.AccountRequest;
import branobex.object.ProvisioningPlan.AttributeRequest;
import branobex.object.ProvisioningResult;
import branobex.object.ResourceObject;
import branobex.object.Schema;
import branobex.tools.CloseableIterator;

/**
 * The host's part of the example: saves an application whose accounts are
 * in a CSV file, creates its connector the way the host does, and runs one
 * command on the ConnectorProxy, printing what comes back.
 *
 * <pre>
 * java example.Main FILE COMMAND [ARGS]
 * </pre>
 */
public class Main {

    /**
     * Printed to standard error when there are fewer than two arguments or the command is unknown.
     */
    private static final String USAGE = "usage: example.Main FILE COMMAND [ARGS], COMMAND one of\n"
            + "  test | features | schema | aggregate | partitions | health\n"
            + "  get ID | delete ID | disable ID | enable ID | unlock ID | status ID\n"
            + "  create ID attr=value ... | modify ID attr=value ...\n"
            + "  password ID NEW | auth ID PASSWORD";

    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println(USAGE);
            System.exit(2);
        }
        String command = args[1];
        // Null when only FILE and COMMAND are given; every command from "get" on reads its id from
        // here.
        String id = (args.length > 2) ? args[2] : null;
        try {
            Connector proxy = connect(args[0]);
            switch (command) {
            case "test":
                proxy.testConfiguration();
                System.out.println("connection ok");
                break;
            case "features":
                System.out.println(proxy.getSupportedFeatures());
                break;
            case "schema":
                print(proxy.discoverSchema("account", null));
                break;
            case "aggregate":
                print(proxy.iterateObjects("account", null, null));
                break;
            case "partitions":
                // Passes a suggested count of 2, then iterates each returned partition on its own
                // and prints its accounts under a heading line.
                for (Partition partition : proxy.getIteratorPartitions("account", 2, null, null)) {
                    System.out.println("partition " + partition.getName() + " (" + partition.getSize()
                            + " accounts) " + partition.getAttributes());
                    print(proxy.iterateObjects(partition));
                }
                break;
            case "get":
                print(proxy.getObject("account", id, null));
                break;
            case "create":
            case "modify":
            case "delete":
            case "disable":
            case "enable":
            case "unlock":
                provision(proxy, command, id, args);
                break;
            case "password":
                // Reuses modify by building an argument array that provision reads from index 3.
                // For example, "password alice s3cret" becomes {null, null, "alice",
                // "password=s3cret"}, which yields one Set request for password with the value
                // s3cret. A missing NEW throws an index exception, which the catch below reports.
                provision(proxy, "modify", id, new String[] {null, null, id, "password=" + args[3]});
                break;
            case "auth":
                // args[3] is the password; a missing one fails the same way as for "password".
                ResourceObject account = proxy.authenticate(id, args[3]);
                System.out.println("authenticated:");
                print(account);
                break;
            case "status":
                System.out.println(format(proxy.checkStatus(id)));
                break;
            case "health":
                // Passes a fresh mutable map, so the connector can add its entries to it and
                // return it.
                System.out.println(proxy.doHealthCheck(new HashMap<String, Object>()));
                break;
            default:
                System.err.println(USAGE);
                System.exit(2);
            }
        } catch (Exception e) {
            // Written to standard output, not standard error. Unknown operation names from
            // provision and missing ARGS also end up here.
            System.out.println("error: " + e.getClass().getName() + ": " + e.getMessage());
            System.exit(1);
        }
    }

    /**
     * Saves the application and returns its connector, wrapped in a ConnectorProxy.
     */
    private static Connector connect(String file) throws Exception {
        // The third argument is read back through getConnector() when ConnectorFactory creates the
        // connector.
        Application app = new Application("CSV accounts", "Delimited File", "branobex.connector.EldeVanAdapter");
        app.setAttribute("connectorClass", CsvConnector.class.getName());
        // The CSV side reads its path from this attribute through CsvConnector.CONFIG_FILE.
        app.setAttribute(CsvConnector.CONFIG_FILE, file);
        Schema schema = new Schema("account", "account");
        schema.setIdentityAttribute("id");
        schema.setDisplayAttribute("name");
        // Only these columns are declared; password, disabled and locked are left out of the
        // schema.
        for (String name : new String[] {"id", "name", "email", "department", "expired"}) {
            schema.addAttributeDefinition(name, "string");
        }
        app.addSchema(schema);
        // The application is saved in the current context before a connector is created from it.
        BranoBexFactory.getCurrentContext().saveObject(app);

        Connector connector = ConnectorFactory.createConnector(app.getConnector(), app, null);
        connector.setConnectorServices(new HostConnectorServices());
        return new ConnectorProxy(connector);
    }

    /**
     * Runs a plan of one account request and prints the results on the plan.
     */
    private static void provision(Connector proxy, String command, String id, String[] args) throws Exception {
        // Capitalises the command to get the operation name, so "create" becomes Create and
        // "modify" becomes Modify; valueOf throws for a name with no matching operation.
        AccountRequest.Operation op = AccountRequest.Operation.valueOf(
                Character.toUpperCase(command.charAt(0)) + command.substring(1));
        AccountRequest request = new AccountRequest(op, proxy.getApplication().getName(), id);
        // Arguments from index 3 on are attr=value pairs. The split limit of 2 keeps any later '='
        // in the value, so "note=a=b" gives note and "a=b". An argument without '=' gives a null
        // value.
        for (int i = 3; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            request.add(new AttributeRequest(pair[0], ProvisioningPlan.Operation.Set,
                    (pair.length > 1) ? pair[1] : null));
        }
        ProvisioningPlan plan = new ProvisioningPlan();
        plan.add(request);

        // A result can come back from the call, be set on the plan, or be attached to the request
        // and to each attribute request, so every one of them is checked and printed.
        ProvisioningResult result = proxy.provision(plan);
        if (result != null) {
            System.out.println("result: " + format(result));
        }
        if (plan.getResult() != null) {
            System.out.println("plan: " + format(plan.getResult()));
        }
        System.out.println(op + " " + request.getNativeIdentity() + ": " + format(request.getResult()));
        if (request.getAttributeRequests() != null) {
            for (AttributeRequest att : request.getAttributeRequests()) {
                if (att.getResult() != null) {
                    System.out.println("  " + att.getName() + ": " + format(att.getResult()));
                }
            }
        }
        // Prints the returned account when the request's result carries one, as a committed create
        // does.
        if (request.getResult() != null && request.getResult().getObject() != null) {
            print(request.getResult().getObject());
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Printing
    //
    ////////////////////////////////////////////////////////////////////////

    private static String format(ProvisioningResult result) {
        // Lets callers pass possibly missing results straight in.
        if (result == null) {
            return "no result";
        }
        String text = result.getStatus();
        if (result.getErrors() != null) {
            text += " errors=" + result.getErrors();
        }
        if (result.getWarnings() != null) {
            text += " messages=" + result.getWarnings();
        }
        if (result.getRequestID() != null) {
            text += " request=" + result.getRequestID();
        }
        return text;
    }

    /**
     * Closes the iterator in finally even if printing throws, and reports how many accounts were
     * printed.
     */
    private static void print(CloseableIterator<ResourceObject> objects) {
        int count = 0;
        try {
            while (objects.hasNext()) {
                print(objects.next());
                count++;
            }
        } finally {
            objects.close();
        }
        System.out.println(count + " accounts");
    }

    private static void print(ResourceObject obj) {
        if (obj == null) {
            System.out.println("no object");
            return;
        }
        System.out.println(obj.getObjectType() + " " + obj.getIdentity() + " (" + obj.getDisplayName() + ")");
        // A TreeMap sorts the attributes by name, so the output order is stable whatever the map
        // order of the object.
        Map<String, Object> sorted = new TreeMap<String, Object>(obj.getAttributes());
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            System.out.println("    " + entry.getKey() + " = " + entry.getValue());
        }
    }

    private static void print(Schema schema) {
        if (schema == null) {
            System.out.println("no schema");
            return;
        }
        System.out.println("schema " + schema.getObjectType() + ", identity " + schema.getIdentityAttribute());
        for (AttributeDefinition att : schema.getAttributes()) {
            System.out.println("    " + att.getName() + " : " + att.getType());
        }
    }
}
