package eldevan;

import connector.common.statisticscollector.StatisticsCollector;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Interface defining the contract of a Connector. If the Connector does not support an
 * operation for a specific target system an UnsupportedOperationException() exception
 * will be thrown during runtime to indicate to the caller that the required operation is
 * not supported.
 *
 */
public interface Connector
{
    //////////////////////////
    //
    // OBJECT TYPES
    //
    //////////////////////////

    //
    // Common object types.
    // Used by setObjectType() to indicate which handler to use
    // when handling a managed object such as an account or a group.
    //

    // Common object type, used when object is an application account
    public static final String OBJECT_TYPE_ACCOUNT = "account";

    // Common object type, used when object is a common group
    public static final String OBJECT_TYPE_GROUP = "group";

    // Common object type, used when object is a common ticket
    public static final String OBJECT_TYPE_TICKET = "ticket";


    //////////////////////////
    //
    // ATTRIBUTE INDICATORS
    //
    //////////////////////////

    //
    // Common attribute name constants, used for basic attributes
    // appearing in a typical schema, such as the password or the
    // disabled status of an account.
    //

    // Password attribute
    public static final String ATT_PASSWORD = "*password*";

    // Account disabled attribute
    public static final String ATT_DISABLED = "*disabled*";

    // Account lock status attribute
    public static final String ATT_LOCKED = "*locked*";

    // Account permissions attribute
    public static final String ATT_PERMISSIONS = "*permissions*";

    // Account deleted attribute
    public static final String ATT_DELETED = "*deleted*";


    //////////////////////////
    //
    // ARGUMENT INDICATORS
    //
    //////////////////////////

    //
    // Expiration argument name.
    //
    public static final String ARG_EXPIRATION = "expiration";

    //
    // Argument name indicating that current objects should be accessed.
    //
    public static final String ARG_CURRENT = "current";

    //
    // Partition name argument used to indicate which partition of the connector to
    // operate on.
    //
    public static final String ARG_PARTITION = "partition";


    /**
     * Operations a connector reports per object type through getSupportedFeatures(). Adding a
     * constant here does not make any connector support it: a connector opts in only by returning
     * it, and every feature it returns must be implemented. Operations it does not offer are
     * expected to throw UnsupportedOperationException at runtime.
     */
    public enum Feature
    {
        /**
         * Maps to read(String), which needs setObjectType() to have been called first. It must
         * throw ObjectNotFoundException for an unknown id rather than return null.
         */
        GET,                  // Capable of reading a single object from this connector (read())
        /**
         * Maps to iterate(Filter). A null filter must yield every object of the current type. An
         * empty result is an iterator whose hasNext() returns false, never a null iterator.
         */
        ITERATE,              // Capable of iterating over a group of objects from this connector (iterate())
        /**
         * This interface has no method named for creating, updating or deleting. Changes of this
         * kind reach the target through provision(Plan), which throws ConnectorException when the
         * plan cannot be carried out.
         */
        CREATE,               // Capable of creating an object
        /**
         * The wording allows one request to change several objects, so a connector reporting this
         * feature has to accept more than a single target per change.
         */
        UPDATE,               // Capable of updating one or more objects
        /**
         * Like UPDATE, this may cover more than one object per request. Deletion is distinct from
         * the ATT_DELETED attribute, which only reports a state.
         */
        DELETE,               // Capable of deleting one or more objects
        /**
         * One feature covers both directions, disabling and enabling. There is no separate
         * constant for each, and the account state pairs with the ATT_DISABLED attribute name.
         */
        ENABLE,               // Capable of disabling / enabling accounts
        /**
         * Covers both locking and unlocking, although only the unlock direction is named. The lock
         * state pairs with the ATT_LOCKED attribute name.
         */
        UNLOCK,               // Capable of locking / unlocking accounts
        /**
         * The password value travels under the ATT_PASSWORD attribute name. Reporting this feature
         * says nothing about authenticating with that password; that is AUTHENTICATE.
         */
        SET_PASSWORD,         // Capable of setting account password
        /**
         * Maps to both authenticate() overloads. Bad credentials throw
         * AuthenticationFailedException, an expired password throws ExpiredPasswordException, and
         * an unknown user throws ObjectNotFoundException. Success returns the attributes of the
         * authenticated object.
         */
        AUTHENTICATE,         // Capable of performing direct username and password authentication of the object
        /**
         * Maps to discoverSchema(), which must never return null when supported. Without this
         * feature, that call is expected to throw UnsupportedOperationException.
         */
        DISCOVER_SCHEMA,      // Capable of fetching a list of all objects and object attributes supported by connected backend
        /**
         * Covers creating, disabling and enabling permission assignments as a single feature. The
         * assignments pair with the ATT_PERMISSIONS attribute name.
         */
        PERMISSIONS           // Capable of creating, disabling and enabling account permission assignments
    }


    ///////////////////////////////
    //
    // DISCOVERING CONNECTOR CAPABILITIES
    //
    ///////////////////////////////

    /**
     * Fetches a list of object types supported by this connector, such as
     * 1) application account,
     * 2) common group,
     * 3) common ticket
     *
     * @return A list of object types supported by this connector. Should never be an empty list.
     */
    public List<String> getSupportedObjectTypes();

    /**
     * Fetches a list of operations that can be performed on managed objects of the supplied type
     * in this connector. Valid features are defined by the Feature enumeration.
     *
     * IMPORTANT - All returned features must have a corresponding implementation defined in
     * this class.
     *
     * @param objectType Type of object for which to retrieve a list of supported features. Should
     *                   not be null or empty.
     * @return A list of features supported by the connector for objects of the supplied type. Never
     *         returns null, returns an empty list if no support.
     */
    public List<Feature> getSupportedFeatures(String objectType);


    /////////////////////////////////
    //
    //  CONFIGURING THE CONNECTOR
    //
    //////////////////////////////////

    /**
     * Supplies the configuration parameters required to access the managed system to this
     * connector by way of the configuration object. Effectively a call to this method should
     * result in the connector instance being ready to process operations on the supplied object
     * type. If that is not possible this method is expected to throw an exception.
     *
     * @param config Connector configuration defining objects of which types are managed by this connector
     *               instance and the parameters required to access the managed system. Should not be null.
     * @param log Log instance to use for all logging in this connector code. Should not be null.
     * @throws IllegalArgumentException In case the supplied configuration object is not valid in
     *         the context of the configured connector code.
     */
    public void configure(ConnectorConfig config, Log log)
        throws IllegalArgumentException;

    /**
     * @return Configuration of this connector instance. Should never be null.
     */
    public ConnectorConfig getConfig();


    /////////////////////////////////
    //
    //  INTERACTING ON STATE CHANGES
    //
    //////////////////////////////////

    /**
     * Adds the passed in listener to the list of listeners notified of connector state changes.
     * @param listener the listener to register
     */
    public void registerListener(ConnectorStateChangeListener listener);

    /**
     * Iterates over the list of registered connector listeners notifying each that a state change is occurring.
     */
    public void notifyListeners();


    /**
     * Sets a value of the connector state under the supplied key.
     */
    abstract public void setConnectorState(String key, Object value);

    /**
     * This method is responsible for any and all connector run state persistence operations.
     */
    abstract public void saveConnectorState();

    //////////////////////////////////
    //
    //  PERFORMING OPERATIONS
    //
    //////////////////////////////////

    /**
     * Sets the type of object on which the following operations should take place.
     *
     * @param objectType Type of object on which to operate. The set of supported object types can
     *                   be fetched from getSupportedObjectTypes().
     * @throws IllegalArgumentException In case the supplied type does not exist in the list of
     *                                  supported
     */
    public void setObjectType(String objectType)
        throws IllegalArgumentException;


    /**
     * Fetches object type on which operations are currently performed by this connector instance.
     *
     * @return Object type set in setObjectType().
     */
    public String getObjectType();


    /**
     * Our connector's log.
     * @return Our connector's instance of a Log.
     */
    public Log getLog();


    /**
     * Sets our connector's instance of a ConnectorServices.
     * @param connectorServices
     */
    public void setConnectorServices(ConnectorServices connectorServices);

    /**
     * Return this connector's instance of a ConnectorServices.
     * @return this connector's instance of a ConnectorServices.
     */
    public ConnectorServices getConnectorServices();


    ////
    //  CONNECTOR LIFETIME MANAGEMENT
    ////


    /**
     * Closes any open connections to the target system. Should be called before the connector is destroyed.
     */
    public void close();

    /**
     * Performs a set of basic connectivity checks. If the connection is intact
     * the this method silently exits. Otherwise a detailed error is pushed (thrown) up the stack to the
     * caller of this method.
     */
    public void testConnection()
            throws ConnectorException;  // just being explicit about what can be thrown.



    ////
    //  SCHEMA
    ////

    /**
     * Discovers the schema at runtime on the connected managed system.
     * 
     * @return Managed system's schema. Should never return null. 
     * @throws ConnectorException In case of any Connector Error or an issue with the backend connection
     * @throws UnsupportedOperationException In case schema discovery is not supported by the target system.
     */
    public Schema discoverSchema()
        throws ConnectorException, UnsupportedOperationException;


    ////
    //  CONNECTOR OPERATIONS
    ////

    /**
     * Reads the object with the supplied id and returns it as a map. The returned map represents a
     * a list of attributes and their values for the supplied object. The format of these values is
     * connector specific. A call to setObjectType() must have taken place for this
     * operation to succeed.
     *
     * @param objectId Unique identifier of the managed object in the connected managed system. Should
     *                 not be null.
     * @return Instance of the object corresponding to the supplied id. Should never be null.
     * @throws ConnectorException In case of any Connector Error or an issue with the backend connection.
     * @throws ObjectNotFoundException In case the object with the requested id does not exist in
     *                                 the managed system.
     * @throws UnsupportedOperationException In case read operation is not supported for the supplied
     *                                       object type.
     */
    public Map<String,Object> read(String objectId)
        throws ConnectorException, ObjectNotFoundException, UnsupportedOperationException;

    /**
     * Performs an iteration over a list of objects in the managed system and returns an iterator to
     * access one object at a time. If the operation is not supported this method is expected to
     * throw the UnsupportedOperationException exception.
     *
     * @param filter Filter object containing the expression to be used as a filter when performing
     *               the iteration. Can be null, in which case the operation should return all object
     *               of the the supplied type in the managed system.
     * @return An iterator of Map objects. Each Map object represents an object in the system.
     *         Returned value can never be null. In case iteration over the system returns no
     *         results, call to the hasNext() of the returned object should return false.
     * @throws ConnectorException In case of any Connector Error.
     * @throws UnsupportedOperationException In case the supplied filter is not supported.
     * @throws IllegalArgumentException In case the supplied filter does not make sense.
     */
    public Iterator<Map<String,Object>> iterate(Filter filter)
        throws ConnectorException, UnsupportedOperationException;


    /**
     * Returns the list of partitions for which iterate(partition) can be called.
     *
     * @param suggestedPartitionCount Suggested number of partitions.
     * @param filter Specifies additional filter.
     * @param params Specifies additional parameters.
     * @return Returns list of iterate partitions upon success.
     * @throws ConnectorException In case of any Connector Error.
     * @throws UnsupportedOperationException In case it does not make sense to provide a list of partitions
     *                                       for this connector.
     * @throws IllegalArgumentException In case the supplied filter does not make sense.
     */
    public List<Partition> getIteratorPartitions(int suggestedPartitionCount, Filter filter, Map<String,Object> params)
        throws ConnectorException, UnsupportedOperationException;


    /**
     * Returns the object iterator for the specified partition.
     *
     * @param partition Target partition to iterate over.
     * @return An iterator of Map objects. Each Map object represents an object in the system.
     *         Returned value can never be null. In case iteration over the system returns no
     *         results, call to the hasNext() of the returned object should return false.
     * @throws ConnectorException In case of any Connector Error.
     * @throws UnsupportedOperationException In case it does not make sense to iterate over this target
     *                                       partition.
     * @throws IllegalArgumentException In case the supplied partition does not make sense.
     */
    public Iterator<Map<String,Object>> iterate(Partition partition)
        throws ConnectorException, UnsupportedOperationException;


    /**
     * Authenticates the supplied user with the supplied password.
     *
     * @return Attributes of the authenticated object.
     */
    public Map<String,Object> authenticate(String username, String password)
        throws ConnectorException, AuthenticationFailedException, ExpiredPasswordException,
               ObjectNotFoundException, UnsupportedOperationException;


    /**
     * Authenticates the supplied user with the supplied parameters.
     *
     * @return Attributes of the authenticated object.
     */
    public Map<String,Object> authenticate(String username, final Map<String,Object> parameters)
        throws ConnectorException, AuthenticationFailedException, ExpiredPasswordException,
               ObjectNotFoundException, UnsupportedOperationException;


    /**
     * Publishes the supplied plan to the target connector. In case the supplied plan cannot be
     * executed a ConnectorException should be thrown.
     *
     * @param plan Plan to be pushed to the target connector. Should never be null.
     * @throws ConnectorException In case of any Connector Error.
     * @throws UnsupportedOperationException In case the supplied Plan is not supported.
     * @throws IllegalArgumentException In case the supplied plan is not defined correctly.
     */
    public void provision(Plan plan)
        throws ConnectorException, UnsupportedOperationException;


    /**
     * Checks the status of the object with the supplied object id.
     *
     * @param objectId Identifier of the object for which to check the status.
     *                 
     * @return Result instance containing the current status of the supplied object in the target
     *         system. Never returns null.
     * @throws ConnectorException In case of any Connector Error or an issue with the backend connection.
     * @throws ObjectNotFoundException In case an object with the requested id could not be found in
     *                                 the target managed system.
     * @throws UnsupportedOperationException In case the supplied object id is not supported.
     */
    public Result checkStatus(String objectId)
        throws ConnectorException, ObjectNotFoundException, UnsupportedOperationException;


    /**
     * Checks whether this connector supports partitioned delta aggregation.
     *
     * @return Returns true if partitioned delta aggregation is supported, false otherwise.
     */
    public boolean supportsPartitionedDeltaAggregation();


    /**
     * Destroys connector data described by the supplied parameters.
     *
     * @param params Parameters of the destroy operation.
     */
    public void destroy(final Map<String, Object> params) throws ConnectorException;


    /**
     * Returns a health check status of the connector.
     *
     * @param params Health check parameters.
     * @throws ConnectorException
     */
    public Map doHealthCheck(final Map<String, Object> params) throws ConnectorException, UnsupportedOperationException;


    /**
     * Indicates to the connector that we have interest in using the given collector for statistics.
     * @param collector
     */
    public void setStatisticsCollector(StatisticsCollector collector);


}
