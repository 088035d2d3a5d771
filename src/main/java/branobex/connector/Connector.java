package branobex.connector;

import connector.common.statisticscollector.StatisticsCollector;

import java.util.List;
import java.util.Map;

import eldevan.ConnectorServices;

import branobex.object.Application;
import branobex.object.AttributeDefinition;
import branobex.object.Filter;
import branobex.object.Partition;
import branobex.object.ProvisioningPlan;
import branobex.object.ProvisioningResult;
import branobex.object.ResourceObject;
import branobex.object.Schema;
import branobex.tools.CloseableIterator;
import branobex.tools.GeneralException;

/**
 * The contract between the host and a connector. The host creates a
 * connector through ConnectorFactory, hands it the ConnectorServices and
 * wraps it in a ConnectorProxy. AbstractConnector is the base class for
 * implementations. An operation a connector does not support throws
 * UnsupportedOperationException.
 */
public interface Connector {

    //////////////////////////////////////////////////////////////////////
    //
    // Application and instance
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Return the Application on which this connector operates.
     */
    public Application getApplication();

    /**
     * Set the Application on which this connector operates.
     */
    public void setApplication(Application application);

    /**
     * Return the instance name into which this connector is invoked.
     */
    public String getInstance();

    /**
     * Set the instance name into which this connector is invoked.
     */
    public void setInstance(String instance);

    /**
     * Set the application the calls run against when this connector
     * works for another application (proxying).
     */
    public void setTargetApplication(Application targetApplication);

    /**
     * Return the target application, or null when not proxying.
     */
    public Application getTargetApplication();

    /**
     * Set the instance of the target application.
     */
    public void setTargetInstance(String targetInstance);

    /**
     * Return the instance of the target application.
     */
    public String getTargetInstance();

    /**
     * Return the application whose configuration is local to the call:
     * the target application when set, otherwise the application.
     */
    public Application getLocalApplication();

    /**
     * Set the system identity used to perform the aggregation.
     */
    public void setSystemIdentity(String identity);

    /**
     * Return the system identity used to perform the aggregation.
     */
    public String getSystemIdentity();

    /**
     * Set the host's ConnectorServices (decryption and other host
     * services).
     */
    public void setConnectorServices(ConnectorServices connServices);

    /**
     * Return the host's ConnectorServices, or null when none is set.
     */
    public ConnectorServices getConnectorServices();

    //////////////////////////////////////////////////////////////////////
    //
    // Description
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Return the type name of this connector.
     */
    public String getConnectorType();

    /**
     * Return the default schemas of this connector.
     */
    public List<Schema> getDefaultSchemas();

    /**
     * Return the default configuration attributes of this connector.
     */
    public List<AttributeDefinition> getDefaultAttributes();

    /**
     * Return the features this connector supports.
     */
    public List<Application.Feature> getSupportedFeatures();

    /**
     * Return true when delta aggregation can run partitioned.
     */
    public boolean supportsPartitionedDeltaAggregation();

    /**
     * Return the data other applications depend on.
     */
    public Map<String, Object> getDependencyData() throws ConnectorException;

    /**
     * Write configuration the connector changed back to the application.
     */
    public void updateApplicationConfig() throws GeneralException;

    //////////////////////////////////////////////////////////////////////
    //
    // Connection and schema
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Test the configuration by connecting to the target system.
     */
    public void testConfiguration() throws ConnectorException;

    /**
     * Check the health of the target system.
     */
    public Map doHealthCheck(Map<String, Object> options)
        throws ConnectorException, UnsupportedOperationException;

    /**
     * Discover the schema of an object type on the target system.
     */
    public Schema discoverSchema(String objectType, Map<String, Object> options)
        throws ConnectorException;

    /**
     * Discover application attributes from the target system.
     */
    public Map<String, Object> discoverApplicationAttributes(Map<String, Object> options)
        throws ConnectorException;

    /**
     * Return the application this connector proxies under the given name.
     */
    public Application getProxiedApplication(String name, Map<String, Object> options)
        throws ConnectorException;

    /**
     * Release resources held by the connector.
     */
    public void destroy(Map<String, Object> optionsMap) throws ConnectorException;

    //////////////////////////////////////////////////////////////////////
    //
    // Read and aggregation
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Read one object of the given type.
     */
    public ResourceObject getObject(String objectType, String identity, Map<String, Object> options)
        throws ConnectorException;

    /**
     * Iterate the objects of the given type that match the filter.
     */
    public CloseableIterator<ResourceObject> iterateObjects(String objectType, Filter filter,
                                                            Map<String, Object> options)
        throws ConnectorException;

    /**
     * Split an aggregation of the given type into partitions.
     */
    public List<Partition> getIteratorPartitions(String objectType, int suggestedPartitionCount,
                                                 Filter filter, Map<String, Object> ops)
        throws ConnectorException;

    /**
     * Iterate the objects of one partition.
     */
    public CloseableIterator<ResourceObject> iterateObjects(Partition partition)
        throws ConnectorException;

    /**
     * Return the statistics collector of the current operation.
     */
    public StatisticsCollector getStatisticsCollector();

    /**
     * Set the statistics collector of the current operation.
     */
    public void setStatisticsCollector(StatisticsCollector statisticsCollector);

    //////////////////////////////////////////////////////////////////////
    //
    // Authentication and provisioning
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Authenticate a user with a password and return the account.
     */
    public ResourceObject authenticate(String username, String password)
        throws ConnectorException, ObjectNotFoundException,
               AuthenticationFailedException, ExpiredPasswordException;

    /**
     * Authenticate an account with the given options and return it.
     */
    public ResourceObject authenticate(String accountId, Map<String, Object> options)
        throws ConnectorException, ObjectNotFoundException,
               AuthenticationFailedException, ExpiredPasswordException;

    /**
     * Apply a provisioning plan.
     */
    public ProvisioningResult provision(ProvisioningPlan plan)
        throws ConnectorException, GeneralException;

    /**
     * Return the status of a queued provisioning request.
     */
    public ProvisioningResult checkStatus(String id)
        throws ConnectorException, GeneralException;
}
