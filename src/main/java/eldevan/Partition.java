package eldevan;

import java.util.Map;

/**
 * A part of the objects a connector iterates, as getIteratorPartitions hands them out and
 * iterate(Partition) reads them back. What the name and attributes mean, for example a range of
 * names, is up to the connector; the size is its estimate of the number of objects.
 */
public class Partition {

    private String name;
    private Map<String, Object> attributes;
    private int size;
    private String objectType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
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

    /**
     * The partition as a JSON object with its name, size, object type and attributes, for logs.
     */
    public String toJson() {
        JsonBuilder json = new JsonBuilder();
        json.start();
        json.add("name", name);
        json.add("size", size);
        json.add("objectType", objectType);
        json.add("attributes", attributes);
        json.end();
        return json.toString();
    }
}
