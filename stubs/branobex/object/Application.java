package branobex.object;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the host's Application: a target system with its connector class, configuration
 * attributes, schemas, rules, features and provisioning config. Carries only what this project
 * calls.
 */
public class Application extends BranoBexObject {

    /**
     * What the application's connector can do.
     */
    public enum Feature {
        AUTHENTICATE, DIRECT_PERMISSIONS, DISCOVER_SCHEMA, ENABLE, NO_RANDOM_ACCESS,
        PROVISIONING, SEARCH, UNLOCK
    }

    /** The attribute listing (CSV or list) the names of attributes whose values are encrypted. */
    public static final String ATTR_ENCRYPTED = "encrypted";

    /** Replaces secret values in the copy made by getLoggingApp. */
    public static final String MASK = "********";

    private String type;
    private String connector;
    private Attributes<String, Object> attributes;
    private List<Schema> schemas;
    private Set<Feature> features = new LinkedHashSet<>();
    private Rule customizationRule;
    private Rule beforeProvisioningRule;
    private Rule afterProvisioningRule;
    private ProvisioningConfig provisioningConfig;

    public Application() {
    }

    public Application(String name, String type, String connector) {
        setName(name);
        this.type = type;
        this.connector = connector;
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Properties
    //
    ////////////////////////////////////////////////////////////////////////

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The class name of the host connector. */
    public String getConnector() {
        return connector;
    }

    public ProvisioningConfig getProvisioningConfig() {
        return provisioningConfig;
    }

    public void setProvisioningConfig(ProvisioningConfig provisioningConfig) {
        this.provisioningConfig = provisioningConfig;
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Attributes
    //
    ////////////////////////////////////////////////////////////////////////

    public Attributes<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes<String, Object> attributes) {
        this.attributes = attributes;
    }

    public Object getAttributeValue(String name) {
        return attributes != null ? attributes.get(name) : null;
    }

    /** The value as text (toString), null when unset. */
    public String getStringAttributeValue(String name) {
        return attributes != null ? attributes.getString(name) : null;
    }

    /** True for Boolean.TRUE or the text "true". */
    public boolean getBooleanAttributeValue(String name) {
        return attributes != null && attributes.getBoolean(name);
    }

    /** Sets the attribute; a null value removes it. */
    public void setAttribute(String name, Object value) {
        if (value == null) {
            removeAttribute(name);
            return;
        }
        if (attributes == null) {
            attributes = new Attributes<>();
        }
        attributes.put(name, value);
    }

    public void removeAttribute(String name) {
        if (attributes != null) {
            attributes.remove(name);
        }
    }

    /**
     * The names of attributes whose values must not be shown: those listed in the
     * {@value #ATTR_ENCRYPTED} attribute, and any set attribute whose name contains "password"
     * (any case). Never null.
     */
    public List<String> getEncryptedAndSecretAttrList() {
        Set<String> names = new LinkedHashSet<>();
        if (attributes != null) {
            List<String> encrypted = attributes.getStringList(ATTR_ENCRYPTED);
            if (encrypted != null) {
                for (String name : encrypted) {
                    if (name != null && !name.trim().isEmpty()) {
                        names.add(name.trim());
                    }
                }
            }
            for (String key : attributes.keySet()) {
                if (key != null && key.toLowerCase().contains("password")) {
                    names.add(key);
                }
            }
        }
        return new ArrayList<>(names);
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Schemas and features
    //
    ////////////////////////////////////////////////////////////////////////

    public List<Schema> getSchemas() {
        return schemas;
    }

    public void setSchemas(List<Schema> schemas) {
        this.schemas = schemas;
    }

    public void addSchema(Schema schema) {
        if (schemas == null) {
            schemas = new ArrayList<>();
        }
        schemas.add(schema);
    }

    /** The schema of the object type, null when there is none. */
    public Schema getSchema(String objectType) {
        if (schemas != null && objectType != null) {
            for (Schema schema : schemas) {
                if (objectType.equals(schema.getObjectType())) {
                    return schema;
                }
            }
        }
        return null;
    }

    public void addFeature(Feature feature) {
        features.add(feature);
    }

    public boolean supportsFeature(Feature feature) {
        return features.contains(feature);
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Rules
    //
    ////////////////////////////////////////////////////////////////////////

    /** The application-wide customization rule. */
    public Rule getCustomizationRule() {
        return customizationRule;
    }

    public void setCustomizationRule(Rule customizationRule) {
        this.customizationRule = customizationRule;
    }

    /**
     * The customization rule of the object type: the one on its schema, otherwise the
     * application-wide one.
     */
    public Rule getCustomizationRule(String objectType) {
        Schema schema = getSchema(objectType);
        if (schema != null && schema.getCustomizationRule() != null) {
            return schema.getCustomizationRule();
        }
        return customizationRule;
    }

    public Rule getBeforeProvisioningRule() {
        return beforeProvisioningRule;
    }

    public void setBeforeProvisioningRule(Rule beforeProvisioningRule) {
        this.beforeProvisioningRule = beforeProvisioningRule;
    }

    public Rule getAfterProvisioningRule() {
        return afterProvisioningRule;
    }

    public void setAfterProvisioningRule(Rule afterProvisioningRule) {
        this.afterProvisioningRule = afterProvisioningRule;
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Logging copy
    //
    ////////////////////////////////////////////////////////////////////////

    /**
     * A copy of the application for the logs: its own attribute map, in which the values of the
     * attributes named by getEncryptedAndSecretAttrList are masked. The source is not changed.
     * Null for null.
     */
    public static Application getLoggingApp(Application src) {
        if (src == null) {
            return null;
        }
        Application copy = new Application(src.getName(), src.type, src.connector);
        copy.setId(src.getId());
        copy.setCreated(src.getCreated());
        copy.schemas = src.schemas;
        copy.features = new LinkedHashSet<>(src.features);
        copy.customizationRule = src.customizationRule;
        copy.beforeProvisioningRule = src.beforeProvisioningRule;
        copy.afterProvisioningRule = src.afterProvisioningRule;
        copy.provisioningConfig = src.provisioningConfig;
        if (src.attributes != null) {
            copy.attributes = new Attributes<>(src.attributes);
            for (String name : src.getEncryptedAndSecretAttrList()) {
                if (copy.attributes.get(name) != null) {
                    copy.attributes.put(name, MASK);
                }
            }
        }
        return copy;
    }
}
