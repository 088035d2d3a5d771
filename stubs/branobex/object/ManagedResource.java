package branobex.object;

import java.util.ArrayList;
import java.util.List;

import branobex.tools.xml.AbstractXmlObject;

/**
 * Stand-in for the host's ManagedResource: an application the provisioning config covers, with
 * the mapping of attribute names between the host and that application. Carries only what this
 * project calls.
 */
public class ManagedResource extends AbstractXmlObject {

    /**
     * One name mapping: the name the connector uses (name) and the one the host uses
     * (localName).
     */
    public static class ResourceAttribute extends AbstractXmlObject {

        private String name;
        private String localName;

        public ResourceAttribute() {
        }

        public ResourceAttribute(String name, String localName) {
            this.name = name;
            this.localName = localName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLocalName() {
            return localName;
        }

    }

    private String name;
    private Application application;
    private List<ResourceAttribute> resourceAttributes;

    public ManagedResource() {
    }

    public ManagedResource(String name, Application application) {
        this.name = name;
        this.application = application;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The application this resource stands for; null when not bound to one. */
    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public List<ResourceAttribute> getResourceAttributes() {
        return resourceAttributes;
    }

    public void add(ResourceAttribute attribute) {
        if (resourceAttributes == null) {
            resourceAttributes = new ArrayList<>();
        }
        resourceAttributes.add(attribute);
    }
}
