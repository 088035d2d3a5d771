package eldevan;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One attribute change of a Request: the attribute name, the operation and the value, with
 * optional arguments, a scope and the result of applying it.
 * <p>
 * The names "*password*", "*disabled*" and "*locked*" are reserved for the system items a
 * request can carry (AbstractConnector.doSystemItems): a password item may bring the current
 * password and the expiration in its "current" and "expiration" arguments.
 */
public class Item {

    /**
     * How the value is applied to the attribute.
     */
    public enum Operation {
        Set,
        Add,
        Remove
    }

    /**
     * The names whose values Plan.toJson masks: the password and current password under their
     * plain and reserved names.
     */
    public static final List<String> SecretAttributes = connector.common.SecretAttributes.NAMES;

    //////////////////////////////////////////////////////////////////////
    //
    // Fields
    //
    //////////////////////////////////////////////////////////////////////

    private String name;
    private Operation operation;
    private Object value;
    private String scope;
    private Map<String, Object> arguments;
    private Result result;

    //////////////////////////////////////////////////////////////////////
    //
    // Accessors
    //
    //////////////////////////////////////////////////////////////////////

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Operation getOperation() {
        return operation;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Set to "*permissions*" for a permission change; null for an attribute.
     */
    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public Map<String, Object> getArguments() {
        return arguments;
    }

    public void setArguments(Map<String, Object> arguments) {
        this.arguments = arguments;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Value helpers
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * The value as a boolean: a Boolean, or text reading "true" in any case.
     */
    public boolean getBoolean() {
        return connector.common.Util.otob(value);
    }

    /**
     * The value's string form, null for null.
     */
    public String getString() {
        return connector.common.Util.otos(value);
    }

    /**
     * The current password, from the "current" argument.
     */
    public String getCurrent() {
        return connector.common.Util.otos(getArgument(Connector.ARG_CURRENT));
    }

    /**
     * The expiration date, from the "expiration" argument; null when it holds no Date.
     */
    public Date getExpiration() {
        Object expiration = getArgument(Connector.ARG_EXPIRATION);
        return (expiration instanceof Date) ? (Date) expiration : null;
    }

    private Object getArgument(String argName) {
        return (arguments != null) ? arguments.get(argName) : null;
    }

    //////////////////////////////////////////////////////////////////////
    //
    // List helpers and JSON
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Remove the first item with the given name from the list and return it; null, with the
     * list left as it was, when the list is null or holds no such item.
     */
    public static Item remove(List<Item> items, String name) {
        if (items != null) {
            for (Iterator<Item> it = items.iterator(); it.hasNext(); ) {
                Item item = it.next();
                if (item != null && name != null && name.equals(item.getName())) {
                    it.remove();
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Write the item as an object holding the value under the item's own name, so a secret
     * attribute is masked, then the operation, scope, arguments and result that are set.
     */
    public void toJson(JsonBuilder json) {
        json.start();
        json.add(String.valueOf(name), value);
        if (operation != null) {
            json.add("operation", operation);
        }
        if (scope != null) {
            json.add("scope", scope);
        }
        if (arguments != null) {
            json.add("arguments", arguments);
        }
        if (result != null) {
            json.add("result");
            result.toJson(json);
        }
        json.end();
    }
}
