package branobex.object;

import java.util.Date;

import branobex.tools.xml.AbstractXmlObject;

/**
 * Stand-in for the host's base of its stored objects: an id and creation date given when the
 * object is saved, and a name it is looked up by. Carries only what this project calls.
 */
public abstract class BranoBexObject extends AbstractXmlObject {

    private String id;
    private String name;
    private Date created;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }
}
