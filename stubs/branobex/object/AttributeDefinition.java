package branobex.object;

import branobex.tools.xml.AbstractXmlObject;

/**
 * Stand-in for the host's AttributeDefinition: one attribute of a Schema. Carries only what this
 * project calls.
 */
public class AttributeDefinition extends AbstractXmlObject {

    private String name;
    private String internalName;
    private String type;
    private String description;
    private String schemaObjectType;
    private boolean multi;
    private boolean managed;
    private boolean entitlement;

    public AttributeDefinition() {
    }

    /**
     * @param type "string", "int", "long", "boolean", "secret", "date" or "permission"
     */
    public AttributeDefinition(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The name used on the target system when it differs from the name. */
    public String getInternalName() {
        return internalName;
    }

    public void setInternalName(String internalName) {
        this.internalName = internalName;
    }

    public String getInternalOrName() {
        return internalName != null ? internalName : name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The schema type (e.g. "group") of the objects this attribute refers to. */
    public String getSchemaObjectType() {
        return schemaObjectType;
    }

    public void setSchemaObjectType(String schemaObjectType) {
        this.schemaObjectType = schemaObjectType;
    }

    /** True when the attribute refers to group objects. */
    public boolean isGroup() {
        return "group".equals(schemaObjectType);
    }

    public boolean isMulti() {
        return multi;
    }

    public boolean isMultiValued() {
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
}
