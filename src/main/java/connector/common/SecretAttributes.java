package connector.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The attribute and argument names whose values are secret: the password and the current
 * password, under their plain names and under the names the connectors reserve for them.
 */
public class SecretAttributes {

    /**
     * "password" and "*password*" for the password, "currentPassword" and "current" for the
     * current password passed along with a password change.
     */
    public static final List<String> NAMES = Collections.unmodifiableList(
            Arrays.asList("password", "*password*", "currentPassword", "current"));

    /**
     * True when the name is one of NAMES; the match is exact.
     */
    public static boolean isSecret(String name) {
        return name != null && NAMES.contains(name);
    }
}
