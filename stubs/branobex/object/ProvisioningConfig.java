package branobex.object;

import java.util.ArrayList;
import java.util.List;

import branobex.tools.xml.AbstractXmlObject;

/**
 * Stand-in for the host's ProvisioningConfig: the managed resources an application provisions
 * to. Carries only what this project calls.
 */
public class ProvisioningConfig extends AbstractXmlObject {

    private List<ManagedResource> managedResources;

    public List<ManagedResource> getManagedResources() {
        return managedResources;
    }

    public void add(ManagedResource resource) {
        if (managedResources == null) {
            managedResources = new ArrayList<>();
        }
        managedResources.add(resource);
    }

    /**
     * The resource bound to the application of this name, otherwise the one of this name; null
     * when none.
     */
    public ManagedResource getManagedResource(String applicationName) {
        if (managedResources != null && applicationName != null) {
            for (ManagedResource res : managedResources) {
                if (res.getApplication() != null && applicationName.equals(res.getApplication().getName())) {
                    return res;
                }
            }
            for (ManagedResource res : managedResources) {
                if (applicationName.equals(res.getName())) {
                    return res;
                }
            }
        }
        return null;
    }
}
