package eldevan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One request of a Plan: an operation on the object with the given id, type and resource,
 * carrying the items to apply, optional arguments and, once processed, its result.
 * <p>
 * The items split into schema items, the attributes of the object, and system items, those with
 * the reserved names "*password*", "*disabled*" and "*locked*" that AbstractConnector turns into
 * setPassword, disable/enable and unlock calls.
 */
public class Request {

    /**
     * The operation of a request.
     */
    public enum Operation {
        Create,
        Update,
        Delete
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Fields
    //
    //////////////////////////////////////////////////////////////////////

    private String id;
    private String type;
    private String resource;
    private Operation operation;
    private Map<String, Object> arguments;
    private List<Item> items;
    private Result result;

    //////////////////////////////////////////////////////////////////////
    //
    // Accessors
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * The native identity of the object; null on a create whose id the target system makes.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The object type, such as "account" or "group".
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The name of the application the request is for.
     */
    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    /**
     * The operation as set, possibly null; see getEffectiveOperation.
     */
    public Operation getOperation() {
        return operation;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    /**
     * The operation, Update when none is set.
     */
    public Operation getEffectiveOperation() {
        return (operation != null) ? operation : Operation.Update;
    }

    public Map<String, Object> getArguments() {
        return arguments;
    }

    public void setArguments(Map<String, Object> arguments) {
        this.arguments = arguments;
    }

    /**
     * All items in the order added; null when none were added.
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * Add an item; null is ignored.
     */
    public void add(Item item) {
        if (item != null) {
            if (items == null) {
                items = new ArrayList<Item>();
            }
            items.add(item);
        }
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Schema and system items
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * A new list of the items that are not system items, in order; null when there are none.
     */
    public List<Item> getSchemaItems() {
        return getItems(false);
    }

    /**
     * A new list of the items named "*password*", "*disabled*" or "*locked*", in order; null
     * when there are none.
     */
    public List<Item> getSystemItems() {
        return getItems(true);
    }

    private List<Item> getItems(boolean system) {
        List<Item> found = null;
        if (items != null) {
            for (Item item : items) {
                if (isSystemItem(item) == system) {
                    if (found == null) {
                        found = new ArrayList<Item>();
                    }
                    found.add(item);
                }
            }
        }
        return found;
    }

    private static boolean isSystemItem(Item item) {
        String name = item.getName();
        return Connector.ATT_PASSWORD.equals(name) || Connector.ATT_DISABLED.equals(name)
                || Connector.ATT_LOCKED.equals(name);
    }

    //////////////////////////////////////////////////////////////////////
    //
    // JSON
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Write the request as an object: id, type, resource, operation and arguments, then the
     * items and the result when there are any.
     */
    public void toJson(JsonBuilder json) {
        json.start();
        json.add("id", id);
        json.add("type", type);
        json.add("resource", resource);
        json.add("operation", operation);
        json.add("arguments", arguments);
        if (items != null) {
            json.start("items");
            json.startArray();
            for (Item item : items) {
                item.toJson(json);
            }
            json.endArray();
        }
        if (result != null) {
            json.add("result");
            result.toJson(json);
        }
        json.end();
    }
}
