package branobex.object;

import java.util.ArrayList;
import java.util.List;

import branobex.tools.xml.AbstractXmlObject;

/**
 * Stand-in for the host's Permission: rights (a comma separated list) on a target. Carries only
 * what this project calls.
 */
public class Permission extends AbstractXmlObject {

    private String target;
    private String rights;
    private String annotation;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /** The rights as comma separated text. */
    public String getRights() {
        return rights;
    }

    public void setRights(String rights) {
        this.rights = rights;
    }

    /** The rights split at commas, trimmed, blanks dropped; empty when none. */
    public List<String> getRightsList() {
        List<String> list = new ArrayList<>();
        if (rights != null) {
            for (String right : rights.split(",")) {
                if (!right.trim().isEmpty()) {
                    list.add(right.trim());
                }
            }
        }
        return list;
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    @Override
    public String toString() {
        return target + ":" + rights;
    }
}
