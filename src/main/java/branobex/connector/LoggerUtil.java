package branobex.connector;

import org.apache.logging.log4j.ThreadContext;

/**
 * Puts what the current thread is working on into log4j's ThreadContext (the MDC), so that every
 * log line written meanwhile can show it: the application, its type, the operation, the object
 * type and the native identity of the object, under the keys "application", "appType",
 * "operation", "objectType" and "nativeIdentity". Both the host side (ConnectorProxy,
 * EldeVanAdapter) and eldevan connectors (eldevan.AbstractConnector) set these values.
 */
public class LoggerUtil {

    //////////////////////////////////////////////////////////////////////
    //
    // MDC keys
    //
    //////////////////////////////////////////////////////////////////////

    private static final String MDC_APPLICATION = "application";
    private static final String MDC_APP_TYPE = "appType";
    private static final String MDC_OPERATION = "operation";
    private static final String MDC_NATIVE_IDENTITY = "nativeIdentity";
    private static final String MDC_OBJECT_TYPE = "objectType";

    //////////////////////////////////////////////////////////////////////
    //
    // Operation names
    //
    //////////////////////////////////////////////////////////////////////

    public static final String opTestConfiguration = "testConfiguration";
    public static final String opAuthenticate = "authenticate";
    public static final String opGetObject = "getObject";
    public static final String opIterateObjects = "iterateObjects";
    public static final String opIterateWithPartition = "iterateWithPartition";
    public static final String opDoHealthCheck = "doHealthCheck";
    public static final String opCreate = "create";
    public static final String opModify = "modify";
    public static final String opDelete = "delete";
    public static final String opDisable = "disable";
    public static final String opEnable = "enable";
    public static final String opUnlock = "unlock";

    //////////////////////////////////////////////////////////////////////
    //
    // Setters
    //
    //////////////////////////////////////////////////////////////////////

    public static void setApplication(String application) {
        put(MDC_APPLICATION, application);
    }

    public static void setAppType(String appType) {
        put(MDC_APP_TYPE, appType);
    }

    /**
     * One of the op* names, or the name of an eldevan request operation.
     */
    public static void setOperation(String operation) {
        put(MDC_OPERATION, operation);
    }

    public static void setNativeIdentity(String nativeIdentity) {
        put(MDC_NATIVE_IDENTITY, nativeIdentity);
    }

    public static void setObjectType(String objectType) {
        put(MDC_OBJECT_TYPE, objectType);
    }

    /**
     * Remove every value this class puts from the current thread's context.
     */
    public static void clearMDCData() {
        ThreadContext.remove(MDC_APPLICATION);
        ThreadContext.remove(MDC_APP_TYPE);
        ThreadContext.remove(MDC_OPERATION);
        ThreadContext.remove(MDC_NATIVE_IDENTITY);
        ThreadContext.remove(MDC_OBJECT_TYPE);
    }

    /**
     * A null value removes the key, so no stale value is left from an earlier call.
     */
    private static void put(String key, String value) {
        if (value != null) {
            ThreadContext.put(key, value);
        } else {
            ThreadContext.remove(key);
        }
    }
}
