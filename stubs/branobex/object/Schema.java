package branobex.object;

import java.util.ArrayList;
import java.util.List;

import branobex.tools.xml.AbstractXmlObject;

/**
 * Stand-in for the host's Schema: the attributes of one object type of an application, which of
 * them identify and name an object, its configuration and customization rule. Carries only what
 * this project calls.
 */
public class Schema extends AbstractXmlObject {

    private String objectType;
    private String nativeObjectType;
    private String identityAttribute;
    private String displayAttribute;
    private String instanceAttribute;
    private boolean includePermissions;
    private List<AttributeDefinition> attributes = new ArrayList<>();
    private Attributes<String, Object> config;
    private Rule customizationRule;

    public Schema() {
    }

    public Schema(String objectType, String nativeObjectType) {
        this.objectType = objectType;
        this.nativeObjectType = nativeObjectType;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getNativeObjectType() {
        return nativeObjectType;
    }

    public void setNativeObjectType(String nativeObjectType) {
        this.nativeObjectType = nativeObjectType;
    }

    public String getIdentityAttribute() {
        return identityAttribute;
    }

    public void setIdentityAttribute(String identityAttribute) {
        this.identityAttribute = identityAttribute;
    }

    public String getDisplayAttribute() {
        return displayAttribute;
    }

    public void setDisplayAttribute(String displayAttribute) {
        this.displayAttribute = displayAttribute;
    }

    public String getInstanceAttribute() {
        return instanceAttribute;
    }

    public void setInstanceAttribute(String instanceAttribute) {
        this.instanceAttribute = instanceAttribute;
    }

    public boolean getIncludePermissions() {
        return includePermissions;
    }

    public boolean includePermissions() {
        return includePermissions;
    }

    public void setIncludePermissions(boolean includePermissions) {
        this.includePermissions = includePermissions;
    }

    /** Schema-level configuration, copied by connectors as "objectType.key". */
    public Attributes<String, Object> getConfig() {
        return config;
    }

    public void setConfig(Attributes<String, Object> config) {
        this.config = config;
    }

    /** The customization rule of this object type; see Application.getCustomizationRule(String). */
    public Rule getCustomizationRule() {
        return customizationRule;
    }

    public void setCustomizationRule(Rule customizationRule) {
        this.customizationRule = customizationRule;
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Attribute definitions
    //
    ////////////////////////////////////////////////////////////////////////

    public List<AttributeDefinition> getAttributes() {
        return attributes;
    }

    public void addAttributeDefinition(AttributeDefinition def) {
        attributes.add(def);
    }

    public void addAttributeDefinition(String name, String type) {
        attributes.add(new AttributeDefinition(name, type));
    }

    /** The definition with this name, null when there is none. */
    public AttributeDefinition getAttributeDefinition(String name) {
        if (name != null) {
            for (AttributeDefinition def : attributes) {
                if (name.equals(def.getName())) {
                    return def;
                }
            }
        }
        return null;
    }

    /** Each definition's internal name, or its name when it has none, in order. */
    public List<String> getAttributeInternalOrNames() {
        List<String> names = new ArrayList<>();
        for (AttributeDefinition def : attributes) {
            names.add(def.getInternalOrName());
        }
        return names;
    }

    /**
     * The name of the first attribute whose values are objects of the given schema type (e.g.
     * "group"), null when none.
     */
    public String getGroupAttribute(String schemaObjectType) {
        if (schemaObjectType != null) {
            for (AttributeDefinition def : attributes) {
                if (schemaObjectType.equals(def.getSchemaObjectType())) {
                    return def.getName();
                }
            }
        }
        return null;
    }
}
