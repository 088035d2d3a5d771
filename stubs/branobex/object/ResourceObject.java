/*
 * Holds one object's identity, display name, object type, instance, three flags and an attribute
 * map; get, getString, put and remove act directly on that map, which starts empty and is never
 * left null by the constructors or setAttributes.
 */
package branobex.object;

import java.util.Map;

import branobex.tools.xml.AbstractXmlObject;

/**
 * Stand-in for the host's ResourceObject: one object read from a target system, with its
 * identity, display name, type and attributes. Carries only what this project calls.
 */
public class ResourceObject extends AbstractXmlObject {

    private String identity;
    private String displayName;
    private String objectType;
    private String instance;
    private boolean delete;
    private boolean incomplete;
    private boolean finalUpdate;
    private Attributes<String, Object> attributes = new Attributes<>();

    public ResourceObject() {
    }

    public ResourceObject(String identity, String displayName, String objectType) {
        this.identity = identity;
        this.displayName = displayName;
        this.objectType = objectType;
    }

    /** The attributes are kept in a map of their own. */
    public ResourceObject(String identity, String displayName, String objectType,
                          Map<String, Object> attributes) {
        this(identity, displayName, objectType);
        if (attributes != null) {
            this.attributes.putAll(attributes);
        }
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getInstance() {
        return instance;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }

    /** True when the object was deleted on the target system (delta aggregation). */
    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isIncomplete() {
        return incomplete;
    }

    public void setIncomplete(boolean incomplete) {
        this.incomplete = incomplete;
    }

    public boolean isFinalUpdate() {
        return finalUpdate;
    }

    public void setFinalUpdate(boolean finalUpdate) {
        this.finalUpdate = finalUpdate;
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Attributes
    //
    ////////////////////////////////////////////////////////////////////////

    public Attributes<String, Object> getAttributes() {
        return attributes;
    }

    /** A null map leaves the object with no attributes. */
    public void setAttributes(Attributes<String, Object> attributes) {
        this.attributes = attributes != null ? attributes : new Attributes<>();
    }

    public Object get(String name) {
        return attributes.get(name);
    }

    public String getString(String name) {
        return attributes.getString(name);
    }

    public void put(String name, Object value) {
        attributes.put(name, value);
    }

    public void remove(String name) {
        attributes.remove(name);
    }

    @Override
    public String toString() {
        return "ResourceObject[" + objectType + ":" + identity + "]" + attributes;
    }
}
