package branobex.connector.sap;

import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.ext.DataProviderException;
import com.sap.conn.jco.ext.DestinationDataEventListener;
import com.sap.conn.jco.ext.DestinationDataProvider;
import com.sap.conn.jco.ext.Environment;

import connector.common.logging.Untraced;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import branobex.connector.ConnectorException;
import branobex.object.Application;

/**
 * This class manages access to Classes comprising the Sap JCo Destination Provider This
 * implements sap jco jar's DestinationDataProvider interface.
 * 
 */
@Untraced
public class SAPJCODestinationProvider implements DestinationDataProvider
{
    /**
     * Logger for printing statements in log file.
     */
    private static Log log = LogFactory.getLog(SAPJCODestinationProvider.class);

    private DestinationDataEventListener _eventListener;
    private Map<String, Properties> _appProperties;

    private static volatile SAPJCODestinationProvider provider = null;

    /**
     * Private constructor required for Implementing SAPJCoDestination Provider in
     * Singleton pattern. Constructor to perform Initialization tasks in case of Singleton
     * pattern
     */
    private SAPJCODestinationProvider()
    {
        // The guard avoids building the debug strings when debug logging is off.
        if (log.isDebugEnabled())
        {
            log.debug(new StringBuilder(
                    "Inside SAPJCODestinationProvider() - ")
                    .append(SAPJCODestinationProvider.class)
                    .append(" using classloader - ")
                    .append(SAPJCODestinationProvider.class.getClassLoader())
                    .toString());
            log.debug(new StringBuilder(
                    " Is destination listener already registered : ").append(
                    Environment.isDestinationDataProviderRegistered())
                    .toString());
        }

        _eventListener = null;
        _appProperties = Collections.synchronizedMap(new HashMap<String, Properties>());
        // Registering makes JCo look up every destination through this object, and JCo then hands
        // over its listener via setDestinationDataEventListener. A second construction would try
        // to register a second provider in the same JVM, which is why the constructor is private.
        Environment.registerDestinationDataProvider(this);
    }

    /**
     * This is part of overridden implementation and is required to be implemented by
     * default from SAPJCO JAR file.
     *
     * @param destinationName -
     *            Name of destination
     * @throws DataProviderException
     *             if request can't be answered
     */
    public Properties getDestinationProperties(String destinationName)
            throws DataProviderException
    {
        // This returns null for a name never set, or removed, through setApplicationAttributes.
        return _appProperties.get(destinationName);
    }

    /**
     * This is part of overridden implementation and is required to be implemented by
     * default from SAPJCO JAR file.
     * 
     * @param eventListener -
     *            listener responsible for events.
     */
    public void setDestinationDataEventListener(
            DestinationDataEventListener eventListener)
    {
        _eventListener = eventListener;
    }

    /**
     * This is part of overridden implementation and is required to be implemented by
     * default from SAPJCO JAR file.
     * 
     * @return true
     */
    public boolean supportsEvents()
    {
        // Returning true lets JCo pass in its listener, which setApplicationAttributes needs to
        // report changes.
        return true;
    }

    /**
     * Create Destination for SAP system.
     * 
     * @param app
     *            The application .
     * @param properties
     *            The properties.
     * @throws ConnectorException
     *             If something goes wrong.
     */
    public void setApplicationAttributes(Application app, Properties properties)
            throws ConnectorException
    {
        String destName = app.getName();
        if (_eventListener == null)
            throw new ConnectorException(
                    "Destination Listener not initialized. Please make sure that all required libraries are in path.");
        // Null properties mean the destination for this application is to be removed. Destinations
        // are keyed by the application name.
        if (properties == null)
        {
            _appProperties.remove(destName);
            _eventListener.deleted(destName);
        }
        else
        {
            // The properties are stored before the listener is told. JCo may re-read them through
            // getDestinationProperties as soon as updated() is called.
            _appProperties.put(destName, properties);
            // This tells JCo the destination changed, so the next lookup by this name reads the
            // new properties.
            _eventListener.updated(destName);
        }
    }

    /**
     * Global access method to get SAPJCODestinationProvider instance. It implements
     * Singleton pattern using Lazy instantiation.
     * 
     * @return SAPJCODestinationProvider instance
     */
    public static SAPJCODestinationProvider getInstance()
    {
        if (provider == null)
        {
            synchronized (SAPJCODestinationProvider.class)
            {
                // The second check inside the lock keeps two threads that both passed the first
                // check from each constructing and registering a provider.
                if (provider == null)
                {
                    log
                            .info("Inside SAPJCODestinationProvider:getInstance - Getting instance of SAP jco destination provider.");
                    provider = new SAPJCODestinationProvider();
                    log
                            .info("Sap Jco destination provider intialization completed.");
                }
            }
        }
        return provider;
    }

    /**
     * Returns a JCoDestination
     * 
     * @param destinationName
     *            Name of destination, the application name
     * @param authenticate
     *            Flag to check if we should send request to application server. Set this
     *            to true if we expect a connection exception that we can later use in
     *            the calling method.
     * @return the JCoDestination
     */
    public JCoDestination connectByDestinationProvider(String destinationName,
            boolean authenticate) throws JCoException
    {
        JCoDestination destination = null;

        if (authenticate)
        {
            destination = JCoDestinationManager.getDestination(destinationName);
            // Fetching the repository and pinging force a real round trip to the SAP system. Logon
            // or network failures then surface here as a JCoException rather than on first use.
            destination.getRepository();
            destination.ping();
        }
        else
            // This implementation initializes the destination lazily
            destination = JCoDestinationManager.getDestination(destinationName);
        return destination;
    }
}
