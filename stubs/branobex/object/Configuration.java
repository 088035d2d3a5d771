package branobex.object;

/**
 * Stand-in for the host's Configuration: named settings, e.g. the system configuration and its
 * feature flags. Carries only what this project calls.
 */
public class Configuration extends BranoBexObject {

    /** The name of the system configuration. */
    public static final String OBJ_NAME = "SystemConfiguration";

    private Attributes<String, Object> attributes = new Attributes<>();

    public Configuration() {
    }

    public Configuration(String name) {
        setName(name);
    }

    public Object get(String name) {
        return attributes.get(name);
    }

    /** Sets the value; null removes it. */
    public void put(String name, Object value) {
        if (value == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, value);
        }
    }

    /** True for Boolean.TRUE or the text "true", the default when unset. */
    public boolean getBoolean(String name, boolean defaultValue) {
        return attributes.getBoolean(name, defaultValue);
    }

    public Attributes<String, Object> getAttributes() {
        return attributes;
    }
}
