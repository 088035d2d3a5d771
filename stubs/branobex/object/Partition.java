package branobex.object;

import branobex.tools.xml.AbstractXmlObject;

/**
 * Stand-in for the host's Partition: one slice of an aggregation that can run on its own.
 * Carries only what this project calls.
 */
public class Partition extends AbstractXmlObject {

    private String name;
    private int size;
    private String objectType;
    private Attributes<String, Object> attributes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    /** What the connector needs to read this slice. */
    public Attributes<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes<String, Object> attributes) {
        this.attributes = attributes;
    }
}
