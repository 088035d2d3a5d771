package branobex.connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import branobex.object.Application;

/**
 * Creates connectors. The class is loaded through ConnectorClassLoaderUtil,
 * so it comes from the application's own class loader when the application
 * uses one. The connector is returned as it is: the host hands it its
 * ConnectorServices and wraps it in a ConnectorProxy.
 */
public class ConnectorFactory {

    private static final Log logger = LogFactory.getLog(ConnectorFactory.class);

    /**
     * Create a connector of the given class for the application.
     *
     * The class needs a public constructor taking (Application, String),
     * which gets the instance, or (Application).
     *
     * @param className
     *            the connector class, e.g. branobex.connector.EldeVanAdapter.
     * @param app
     *            the application the connector works on.
     * @param instance
     *            the instance name, may be null.
     * @return the new connector.
     * @throws ConnectorException
     *             when the class cannot be loaded or constructed; a
     *             ConnectorException thrown by the constructor is passed on.
     */
    public static Connector createConnector(String className, Application app, String instance)
        throws ConnectorException {

        try {
            Class<?> clazz = ConnectorClassLoaderUtil.getConnectorClass(app, className);
            logger.debug("Creating connector " + className + " for application " + app.getName());

            Object connector;
            try {
                Constructor<?> ctor = clazz.getConstructor(Application.class, String.class);
                connector = ctor.newInstance(app, instance);
            } catch (NoSuchMethodException e) {
                Constructor<?> ctor = clazz.getConstructor(Application.class);
                connector = ctor.newInstance(app);
            }
            return (Connector) connector;
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof ConnectorException) {
                throw (ConnectorException) cause;
            }
            throw new ConnectorException("Unable to create connector " + className + ": " + cause, null, cause);
        } catch (ReflectiveOperationException e) {
            throw new ConnectorException("Unable to create connector " + className + ": " + e, null, e);
        }
    }
}
