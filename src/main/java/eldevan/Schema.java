package eldevan;

import java.util.ArrayList;
import java.util.List;

/**
 * The schema of one object type: its identity attribute and its attributes. The host passes its
 * schemas to the connector in the ConnectorConfig, and a connector returns one from
 * discoverSchema.
 */
public class Schema {

    /**
     * The value types of attributes.
     */
    public enum Type {
        STRING,
        LONG,
        INT,
        BOOLEAN,
        SECRET,
        DATE,
        TIME,
        DATETIME,
        PERMISSION
    }

    /**
     * One attribute of a schema.
     */
    public static class Attribute {

        private String name;
        private Type type;
        private boolean multi;
        private boolean managed;
        private boolean entitlement;
        private String objectType;
        private String description;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The value type; null when the host's type has no counterpart here.
         */
        public Type getType() {
            return type;
        }

        public void setType(Type type) {
            this.type = type;
        }

        public boolean isMulti() {
            return multi;
        }

        public void setMulti(boolean multi) {
            this.multi = multi;
        }

        public boolean isManaged() {
            return managed;
        }

        public void setManaged(boolean managed) {
            this.managed = managed;
        }

        public boolean isEntitlement() {
            return entitlement;
        }

        public void setEntitlement(boolean entitlement) {
            this.entitlement = entitlement;
        }

        /**
         * Set the object type the attribute's values refer to, for example "group" for the
         * attribute holding an account's groups.
         */
        public void setObjectType(String objectType) {
            this.objectType = objectType;
        }

        /**
         * The object type set with setObjectType, under the name the host's schema uses for it;
         * null for a plain attribute.
         */
        public String getSchemaObjectType() {
            return objectType;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Fields
    //
    //////////////////////////////////////////////////////////////////////

    private String objectType;
    private String nativeObjectType;
    private String identityAttribute;
    private boolean includePermissions;
    private List<Attribute> attributes = new ArrayList<Attribute>();

    //////////////////////////////////////////////////////////////////////
    //
    // Accessors
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * The object type this schema describes, such as "account" or "group".
     */
    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    /**
     * The name of the object type in the target system.
     */
    public String getNativeObjectType() {
        return nativeObjectType;
    }

    public void setNativeObjectType(String nativeObjectType) {
        this.nativeObjectType = nativeObjectType;
    }

    /**
     * The name of the attribute whose value identifies an object.
     */
    public String getIdentityAttribute() {
        return identityAttribute;
    }

    public void setIdentityAttribute(String identityAttribute) {
        this.identityAttribute = identityAttribute;
    }

    /**
     * Whether the objects carry their direct permissions (the "*permissions*" attribute).
     */
    public boolean isIncludePermissions() {
        return includePermissions;
    }

    public void setIncludePermissions(boolean includePermissions) {
        this.includePermissions = includePermissions;
    }

    /**
     * The attributes in the order added; empty, never null, when there are none.
     */
    public List<Attribute> getAttributes() {
        return attributes;
    }

    public void addAttribute(Attribute attribute) {
        attributes.add(attribute);
    }
}
