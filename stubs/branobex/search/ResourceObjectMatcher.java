package branobex.search;

import branobex.object.Filter;
import branobex.object.ResourceObject;
import branobex.tools.GeneralException;

/**
 * Stand-in for the host's ResourceObjectMatcher: tells whether a ResourceObject matches a
 * {@link Filter}, with the rules of {@link MapMatcher}. A property is the object's attribute of
 * that name; when the object has no such attribute, "identity", "displayName" and "objectType"
 * name the object's own fields. Carries only what this project calls.
 */
public class ResourceObjectMatcher extends MapMatcher {

    public ResourceObjectMatcher(Filter filter) {
        super(filter);
    }

    /** A null object matches only a null filter. */
    public boolean matches(ResourceObject ro) throws GeneralException {
        if (ro == null) {
            return filter == null;
        }
        return evaluate(filter, name -> {
            if (ro.getAttributes().containsKey(name)) {
                return ro.get(name);
            }
            switch (name) {
            case "identity":    return ro.getIdentity();
            case "displayName": return ro.getDisplayName();
            case "objectType":  return ro.getObjectType();
            default:            return null;
            }
        });
    }
}
