package branobex.connector;

import connector.common.SecretAttributes;
import connector.common.Util;
import connector.common.logging.ConnectorLogger;
import connector.common.logging.Untraced;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import branobex.object.Application;
import branobex.object.Attributes;
import branobex.object.ProvisioningPlan;
import branobex.object.ProvisioningPlan.AbstractRequest;
import branobex.object.ProvisioningPlan.AttributeRequest;
import branobex.tools.xml.AbstractXmlObject;

public class ConnectorProxy extends CollectorServices implements Connector
{

    private static ConnectorLogger logger;
    
    private ConnectorLogger connectorLogger;

    private Connector _connector;

    /**
     * Sets the classloader before the log context, because setLogContext resolves LogContext
     * through the connector classloader.
     */
    private void prepareConnectorEnv() {
        setContextClassloader();
        setLogContext();
    }

    /**
     * Undoes prepareConnectorEnv in reverse order, so the log context is released while the
     * connector classloader is still current.
     */
    private void clearConnectorEnv() {
        removeLogContext();
        resetContextClassloader();
    }

    /**
     * If a connector classloader is used for the connector, set it as the thread context classloader
     */
    private void setContextClassloader() {
        try {
            // Any failure only logs a warning and the current thread classloader stays in place.
            if (ConnectorClassLoaderUtil.isConnectorClassloader(_connector.getApplication()))
                Thread.currentThread().setContextClassLoader(ConnectorClassLoaderUtil.getConnectorClassLoader(_connector.getApplication()));
        } catch (Exception e) {
            logger.warn(() -> "Exception in setContextClassloader ", e);
        }
    }

    /**
     * Returns a copy built by getLoggingPlan and masks secret attribute values and secret argument
     * values in that copy, so the plan passed in is never changed.
     */
    private ProvisioningPlan getLoggingPlan(ProvisioningPlan src) {
        ProvisioningPlan loggingPlan = ProvisioningPlan.getLoggingPlan(src);

        for (ProvisioningPlan.AbstractRequest req : Util.safeIterable(loggingPlan.getAllRequests())) {
            for (ProvisioningPlan.AttributeRequest att : Util.safeIterable(req.getAttributeRequests())) {
                if (isSecret(att.getName())) {
                    // The value is replaced with a fixed mask, so the log shows neither the secret
                    // nor its length.
                    att.setValue("********");
                }

                Attributes args = att.getArguments();
                if (args != null) {
                    for (Iterator it = args.keySet().iterator(); it.hasNext(); ) {
                        String key = (String) it.next();
                        if (isSecret(key)) {
                            args.put(key, "********");
                        }
                    }
                }
            }
        }

        return loggingPlan;
    }

    private boolean isSecret(String name) {
        // An attribute counts as secret when the application lists it as encrypted or secret, or
        // when SecretAttributes flags the name. getEncryptedAndSecretAttrList must not return
        // null.
        List encSecrets = getApplication().getEncryptedAndSecretAttrList();
        return encSecrets.contains(name) || SecretAttributes.isSecret(name);
    }

    private void printLogs(String logLevel, Object... objects) {

        // At debug level the masked application definition is dumped first, ahead of the
        // name/value pairs.
        if(logLevel.equalsIgnoreCase("debug")) {
            Application sourceApp = getSourceApplication();
            Application logApplication = Application.getLoggingApp(sourceApp);
            logMe(logLevel, "Dumping Application details",toXml(logApplication));
        }
        invokeLogger(logLevel,objects);

    }

    private void printReturningObjects(Object... objects) {
        invokeLogger("debug",objects);

    }

    private void invokeLogger(String logLevel, Object... objectsToBeLogged) {
        int counter = 0;
        String param;
        Object value;

        // objects come as name/value pairs; pairs with a null value are skipped
        if(objectsToBeLogged != null) {
            // Pairs are read two at a time, so an odd-length array throws
            // ArrayIndexOutOfBoundsException on the last name; callers must pass complete
            // name/value pairs.
            while (objectsToBeLogged.length > counter) {

                // Only the value is null-checked; a null name with a non-null value throws
                // NullPointerException at toString.
                if (objectsToBeLogged[counter + 1] != null) {
                    param = objectsToBeLogged[counter].toString();
                    value = objectsToBeLogged[counter + 1];

                    // XML objects are serialized so the log shows their content rather than the
                    // default object string.
                    if (value instanceof AbstractXmlObject) {
                        value = toXml((AbstractXmlObject) value);
                    }
                    logMe(logLevel, param, value.toString());
                }
                counter += 2;
            }
        }
    }

    private void logMe(String logLevel, String title, String value) {

        // Any level other than "info" is logged at debug, whatever its case or spelling.
        if(logLevel.equalsIgnoreCase("info") ){
            connectorLogger.info(() -> title+" : "+value);
        } else {
            connectorLogger.debug(() -> title+" : "+value);
        }

    }

    private void setLogContext()
    {
        String value;
        List lstlEncyrpted = _connector.getApplication().getEncryptedAndSecretAttrList();

        try
        {
            // LogContext is loaded through the connector classloader so the masking values reach
            // the copy of the class the connector itself logs through; loading it directly could
            // reach a separate copy with its own state.
            Class logContext = ConnectorClassLoaderUtil.getConnectorClassLoader(getApplication())
                    .loadClass("connector.common.logging.LogContext");
            for (String str : (List<String>) lstlEncyrpted)
            {
                value = _connector.getApplication().getStringAttributeValue(str);
                if (Util.isNotNullOrEmpty(value))
                {
                    try
                    {
                        // addSensitiveValue is invoked statically (null target) once per non-empty
                        // secret value, so later log lines can mask that value.
                        logContext.getMethod("addSensitiveValue", Object.class).invoke(null, value);
                    }
                    catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException
                            | NoSuchMethodException | SecurityException e)
                    {
                        logger.warn(() -> "Unable to invoke method on logContext ", e);
                    }
                }
            }
        }
        catch (ClassNotFoundException e)
        {
            // When the class cannot be loaded, no values are registered and the operation still
            // runs, only without masking.
            logger.warn(() -> "Unable to load logContext ", e);
        }
    }

    /**
     * Kept out of tracing because the argument holds raw secret values.
     */
    @Untraced
    private void setLogContext(Object secretObject)
    {
        if (secretObject != null)
        {
            Set<String> secretSet = new HashSet<String>();

            // Plan secrets are gathered twice: first by the request's own secret flag and the
            // plan's key rule, then by this application's encrypted and secret attribute list. The
            // set removes values found by both passes.
            if (secretObject instanceof ProvisioningPlan)
            {
                ProvisioningPlan plan = (ProvisioningPlan) secretObject;

                List<AbstractRequest> requests = plan.getAllRequests();
                List<AttributeRequest> atts;
                Attributes<String, Object> args;

                if (requests != null)
                {
                    for (AbstractRequest req : requests)
                    {
                        atts = req.getAttributeRequests();
                        if (atts != null)
                        {
                            for (AttributeRequest att : atts)
                            {
                                if (att.isSecret() && att.getValue() != null)
                                {
                                    secretSet.add(att.getValue().toString());
                                }
                                args = att.getArguments();
                                if (args != null)
                                {
                                    for (Map.Entry<String, Object> entry : args.entrySet())
                                    {
                                        if (ProvisioningPlan.isSecret(entry.getKey()) && entry.getValue() != null)
                                        {
                                            secretSet.add(entry.getValue().toString());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                for (AbstractRequest req : Util.safeIterable(plan.getAllRequests())) {
                    for (AttributeRequest att : Util.safeIterable(req.getAttributeRequests())) {
                        if (isSecret(att.getName()) && att.getValue() != null) {
                            secretSet.add(att.getValue().toString());
                        }

                        args = att.getArguments();
                        if (args != null) {
                            for (Iterator<String> it = args.keySet().iterator(); it.hasNext(); ) {
                                String key = it.next();
                                Object argValue = args.get(key);
                                if (isSecret(key) && argValue != null) {
                                    secretSet.add(argValue.toString());
                                }
                            }
                        }
                    }
                }
            }
            else if (secretObject instanceof String)
            {
                secretSet.add(secretObject.toString());
            }
            try
            {
                Class<?> logContext = ConnectorClassLoaderUtil.getConnectorClassLoader(getApplication())
                        .loadClass("connector.common.logging.LogContext");
                for (String secretValue : secretSet)
                {
                    try
                    {
                        logContext.getMethod("addSensitiveValue", Object.class).invoke(null, secretValue);
                    }
                    catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException
                            | NoSuchMethodException | SecurityException e)
                    {
                        logger.warn(() -> "Unable to invoke method on logContext ", e);
                    }
                }
            }
            catch (ClassNotFoundException e)
            {
                logger.warn(() -> "Unable to load logContext ", e);
            }
        }
    }

    private void removeLogContext() {
        try {
            Class<?> logContext = ConnectorClassLoaderUtil.getConnectorClassLoader(getApplication())
                    .loadClass("connector.common.logging.LogContext");
            try {
                // Unlike addSensitiveValue, release is an instance method, so an instance is built
                // through the declared no-argument constructor, which is made accessible only for
                // this call.
                Constructor<?> constructor =  logContext.getDeclaredConstructor();
                constructor.setAccessible(true);
                logContext.getMethod("release").invoke(constructor.newInstance());
                constructor.setAccessible(false);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException
                     | NoSuchMethodException | SecurityException | InstantiationException e) {
                // A failed release is only logged, so values registered in earlier calls can stay
                // in the log context.
                logger.warn(() -> "Unable to invoke release method on logContext ", e);
            }
        } catch (ClassNotFoundException e) {
            logger.warn(() -> "Unable to remove logContext ", e);
        }
    }
}
