package connector.common.logging;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The sensitive values of the operation running on the current thread. ConnectorProxy registers
 * the secrets of an operation (passwords, encrypted application attributes) before calling the
 * connector and releases them afterwards; ConnectorLogger and ConnectorTracingAspect replace
 * every registered value in what they write with a mask.
 * <p>
 * ConnectorProxy calls this class by reflection, through the connector's class loader:
 * the static addSensitiveValue(Object) and the instance method release() on an object built
 * through the private no-argument constructor.
 */
public class LogContext {

    /**
     * What a sensitive value is replaced with.
     */
    static final String MASK = "********";

    /**
     * The registered values, per thread.
     */
    private static final ThreadLocal<Set<String>> sensitiveValues = new ThreadLocal<Set<String>>();

    private LogContext() {
    }

    /**
     * Register a value to be masked on this thread until release. Null and empty values are
     * ignored; any other object is kept in its string form.
     */
    public static void addSensitiveValue(Object value) {
        if (value != null) {
            String str = value.toString();
            if (str.length() > 0) {
                Set<String> values = sensitiveValues.get();
                if (values == null) {
                    values = new LinkedHashSet<String>();
                    sensitiveValues.set(values);
                }
                values.add(str);
            }
        }
    }

    /**
     * Forget every value registered on this thread.
     */
    public void release() {
        sensitiveValues.remove();
    }

    /**
     * The text with each value registered on this thread replaced by the mask. Longer values are
     * replaced first, so a value that contains another is masked whole.
     */
    static String mask(String text) {
        Set<String> values = sensitiveValues.get();
        if (text == null || values == null) {
            return text;
        }
        List<String> ordered = new ArrayList<String>(values);
        ordered.sort((a, b) -> b.length() - a.length());
        String masked = text;
        for (String value : ordered) {
            masked = masked.replace(value, MASK);
        }
        return masked;
    }
}
