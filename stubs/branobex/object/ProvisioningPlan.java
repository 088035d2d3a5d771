package branobex.object;

import java.util.ArrayList;
import java.util.List;

import branobex.tools.xml.AbstractXmlObject;

/**
 * Stand-in for the host's ProvisioningPlan: account requests and object (e.g. group) requests,
 * each with attribute and permission requests, arguments and results. Carries only what this
 * project calls.
 */
public class ProvisioningPlan extends AbstractXmlObject {

    /** What an attribute or permission request does to the values. */
    public enum Operation {
        Set, Add, Remove
    }

    /** What a request does to the object. */
    public enum ObjectOperation {
        Create, Modify, Delete, Disable, Enable, Unlock
    }

    private List<AccountRequest> accountRequests;
    private List<ObjectRequest> objectRequests;
    private Attributes<String, Object> arguments;
    private ProvisioningResult result;

    ////////////////////////////////////////////////////////////////////////
    //
    // Requests
    //
    ////////////////////////////////////////////////////////////////////////

    /** Null when there are none. */
    public List<AccountRequest> getAccountRequests() {
        return accountRequests;
    }

    /** Null when there are none. */
    public List<ObjectRequest> getObjectRequests() {
        return objectRequests;
    }

    public void add(AccountRequest req) {
        if (accountRequests == null) {
            accountRequests = new ArrayList<>();
        }
        accountRequests.add(req);
    }

    public void add(ObjectRequest req) {
        if (objectRequests == null) {
            objectRequests = new ArrayList<>();
        }
        objectRequests.add(req);
    }

    /** The account requests, then the object requests; empty when there are none. */
    public List<AbstractRequest> getAllRequests() {
        List<AbstractRequest> all = new ArrayList<>();
        if (accountRequests != null) {
            all.addAll(accountRequests);
        }
        if (objectRequests != null) {
            all.addAll(objectRequests);
        }
        return all;
    }

    /** The native identity of the first account request, null when there is none. */
    public String getNativeIdentity() {
        return accountRequests != null && !accountRequests.isEmpty() && accountRequests.get(0) != null
                ? accountRequests.get(0).getNativeIdentity() : null;
    }

    public Attributes<String, Object> getArguments() {
        return arguments;
    }

    public void setArguments(Attributes<String, Object> arguments) {
        this.arguments = arguments;
    }

    public ProvisioningResult getResult() {
        return result;
    }

    public void setResult(ProvisioningResult result) {
        this.result = result;
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Logging copy and secrets
    //
    ////////////////////////////////////////////////////////////////////////

    /**
     * A copy for the logs: new plan, requests, attribute and permission requests and argument
     * maps, so that masking values in it leaves the source alone. Values and results are shared.
     * Null for null.
     */
    public static ProvisioningPlan getLoggingPlan(ProvisioningPlan src) {
        if (src == null) {
            return null;
        }
        ProvisioningPlan copy = new ProvisioningPlan();
        copy.arguments = copyOf(src.arguments);
        copy.result = src.result;
        if (src.accountRequests != null) {
            for (AccountRequest req : src.accountRequests) {
                copy.add(req != null ? (AccountRequest) req.copyInto(new AccountRequest()) : null);
            }
        }
        if (src.objectRequests != null) {
            for (ObjectRequest req : src.objectRequests) {
                copy.add(req != null ? (ObjectRequest) req.copyInto(new ObjectRequest()) : null);
            }
        }
        return copy;
    }

    /** True for names holding a password (any case), e.g. "password" or "currentPassword". */
    public static boolean isSecret(String name) {
        return name != null && name.toLowerCase().contains("password");
    }

    private static Attributes<String, Object> copyOf(Attributes<String, Object> args) {
        return args != null ? new Attributes<>(args) : null;
    }

    @Override
    public String toString() {
        return "ProvisioningPlan" + getAllRequests();
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Requests
    //
    ////////////////////////////////////////////////////////////////////////

    /**
     * A request about one object of one application.
     */
    public abstract static class AbstractRequest extends AbstractXmlObject {

        private String application;
        private String nativeIdentity;
        private String type;
        private ObjectOperation op = ObjectOperation.Modify;
        private Attributes<String, Object> arguments;
        private List<AttributeRequest> attributeRequests;
        private List<PermissionRequest> permissionRequests;
        private ProvisioningResult result;

        /** The application name. */
        public String getApplication() {
            return application;
        }

        public void setApplication(String application) {
            this.application = application;
        }

        public String getNativeIdentity() {
            return nativeIdentity;
        }

        public void setNativeIdentity(String nativeIdentity) {
            this.nativeIdentity = nativeIdentity;
        }

        /** The schema object type, null for the default (account or group). */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public ObjectOperation getOp() {
            return op;
        }

        public void setOp(ObjectOperation op) {
            this.op = op;
        }

        public Attributes<String, Object> getArguments() {
            return arguments;
        }

        public void setArguments(Attributes<String, Object> arguments) {
            this.arguments = arguments;
        }

        /** Null when there are none. */
        public List<AttributeRequest> getAttributeRequests() {
            return attributeRequests;
        }

        public void add(AttributeRequest req) {
            if (attributeRequests == null) {
                attributeRequests = new ArrayList<>();
            }
            attributeRequests.add(req);
        }

        /** Null when there are none. */
        public List<PermissionRequest> getPermissionRequests() {
            return permissionRequests;
        }

        public void add(PermissionRequest req) {
            if (permissionRequests == null) {
                permissionRequests = new ArrayList<>();
            }
            permissionRequests.add(req);
        }

        public ProvisioningResult getResult() {
            return result;
        }

        public void setResult(ProvisioningResult result) {
            this.result = result;
        }

        /** Copies this request into the given one, with new item and argument containers. */
        AbstractRequest copyInto(AbstractRequest copy) {
            copy.application = application;
            copy.nativeIdentity = nativeIdentity;
            copy.type = type;
            copy.op = op;
            copy.arguments = copyOf(arguments);
            copy.result = result;
            if (attributeRequests != null) {
                for (AttributeRequest att : attributeRequests) {
                    copy.add(att != null ? (AttributeRequest) att.copyInto(new AttributeRequest()) : null);
                }
            }
            if (permissionRequests != null) {
                for (PermissionRequest perm : permissionRequests) {
                    copy.add(perm != null ? (PermissionRequest) perm.copyInto(new PermissionRequest()) : null);
                }
            }
            return copy;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "[" + op + " " + application + ":" + type + ":" + nativeIdentity + "]";
        }
    }

    /**
     * A request about an account.
     */
    public static class AccountRequest extends AbstractRequest {

        /** The account operations, the same as the object operations. */
        public enum Operation {
            Create, Modify, Delete, Disable, Enable, Unlock
        }

        public AccountRequest() {
        }

        public AccountRequest(Operation op, String application, String nativeIdentity) {
            setOperation(op);
            setApplication(application);
            setNativeIdentity(nativeIdentity);
        }

        public Operation getOperation() {
            return getOp() != null ? Operation.valueOf(getOp().name()) : null;
        }

        public void setOperation(Operation op) {
            setOp(op != null ? ObjectOperation.valueOf(op.name()) : null);
        }
    }

    /**
     * A request about another object, e.g. a group.
     */
    public static class ObjectRequest extends AbstractRequest {

        public ObjectRequest() {
        }

        public ObjectRequest(ObjectOperation op, String application, String type, String nativeIdentity) {
            setOp(op);
            setApplication(application);
            setType(type);
            setNativeIdentity(nativeIdentity);
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Items
    //
    ////////////////////////////////////////////////////////////////////////

    /**
     * A change of the values of one attribute or permission.
     */
    public abstract static class GenericRequest extends AbstractXmlObject {

        private String name;
        private Operation operation = Operation.Set;
        private Object value;
        private Attributes<String, Object> arguments;
        private ProvisioningResult result;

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

        public Attributes<String, Object> getArguments() {
            return arguments;
        }

        public void setArguments(Attributes<String, Object> arguments) {
            this.arguments = arguments;
        }

        public ProvisioningResult getResult() {
            return result;
        }

        public void setResult(ProvisioningResult result) {
            this.result = result;
        }

        GenericRequest copyInto(GenericRequest copy) {
            copy.name = name;
            copy.operation = operation;
            copy.value = value;
            copy.arguments = copyOf(arguments);
            copy.result = result;
            return copy;
        }
    }

    /**
     * A change of an attribute's values.
     */
    public static class AttributeRequest extends GenericRequest {

        private boolean secret;

        public AttributeRequest() {
        }

        public AttributeRequest(String name, Operation operation, Object value) {
            setName(name);
            setOperation(operation);
            setValue(value);
        }

        /** True when flagged secret or when isSecret(name) holds for the name. */
        public boolean isSecret() {
            return secret || ProvisioningPlan.isSecret(getName());
        }

        public void setSecret(boolean secret) {
            this.secret = secret;
        }

        @Override
        GenericRequest copyInto(GenericRequest copy) {
            ((AttributeRequest) copy).secret = secret;
            return super.copyInto(copy);
        }
    }

    /**
     * A change of the rights (value) on a target (name).
     */
    public static class PermissionRequest extends GenericRequest {

        public PermissionRequest() {
        }

        public PermissionRequest(String target, Operation operation, String rights) {
            setName(target);
            setOperation(operation);
            setValue(rights);
        }
    }
}
