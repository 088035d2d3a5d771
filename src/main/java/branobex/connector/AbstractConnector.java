package branobex.connector;

import connector.common.SecretAttributes;
import connector.common.Util;
import connector.common.logging.ConnectorLogger;
import connector.common.statisticscollector.StatisticsCollector;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import branobex.object.Application;
import branobex.object.AttributeDefinition;
import branobex.object.Attributes;
import branobex.object.Filter;
import branobex.object.Partition;
import branobex.object.Permission;
import branobex.object.ProvisioningPlan;
import branobex.object.ProvisioningResult;
import branobex.object.ResourceObject;
import branobex.object.Schema;
import branobex.tools.CloseableIterator;
import branobex.tools.GeneralException;

/**
 * Base convenience class for connector implementations.
 */
public abstract class AbstractConnector extends CollectorServices implements Connector {

    private static ConnectorLogger logger = ConnectorLogger.getLogger(AbstractConnector.class);

    /**
     * For pageable objects, the config page size
     */
    public static final String CONFIG_PAGE_SIZE = "pageSize";

    /**
     * If the config page size is not set, default to this value.
     */
    public static final int DEFAULT_PAGE_SIZE = 500;

    /**
     * Query filter string for Iterable objects.
     */
    public static final String CONFIG_FILTER_STRING = "filterString";

    /**
     * Set to true to leave all CSVs as strings.
     */
    public static final String CONFIG_DONT_TRANSFORM_CSV = "dontTransformCsvsToList";

    /**
     * Set to true to leave the specified CSVs as strings.
     */
    public static final String CONFIG_DONT_TRANSFORM_CSV_ATTRS = "dontTranformCsvsToListAttrs";

    /**
     * Key for response data.
     */
    public static final String RESPONSE_DATA_KEY = "data";

    /**
     * Key to get a list of retryable errors.
     */
    public static final String CONFIG_RETRYABLE_ERRORS = "retryableErrors";

    //////////////////////////////////////////////////////////////////////
    //
    // Instance vars
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Application in which this connector is being invoked.
     */
    private Application _application;

    /**
     * The instance name into which this connector is being invoked.
     */
    private String _instance;

    /**
     * Application the calls run against when this connector works for another application.
     */
    private Application _targetApplication;

    /**
     * The instance name of the target application.
     */
    private String _targetInstance;

    /**
     * The system identity used by CCG to perform the aggregation.
     */
    private String _systemIdentity;

     /*
     * Map that holds the connector state information
     */
    protected Map<String, Object> _state;

    StatisticsCollector statisticsCollector;

    //////////////////////////////////////////////////////////////////////
    //
    // Constructor
    //
    //////////////////////////////////////////////////////////////////////

    public AbstractConnector(Application app) {
        // app must be non-null, since its attributes are handed to the superclass before anything
        // else runs.
        super(app.getAttributes());
        statisticsCollector = null;
        setApplication(app);
    }
    
    public AbstractConnector(Application app, String instance) {
        this(app);
        _instance = instance;
    }

    //////////////////////////////////////////////////////////////////////
    //
    // State Methods
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Return the Application on which this connector operates.
     * This will be the application that "contains" the connector,
     * typically the resource. 
     */
    @Override
    public Application getApplication() {
        return _application;
    }

    /**
     * Set the Application on which this connector operates.
     */
    @Override
    public void setApplication(Application app) {
        _application = app;
    }

    /**
     * Return an optional instance label for this instance
     * of the connector on the application. May return null
     * if the application is not configured with one instance.
     */
    @Override
    public String getInstance() {
        return _instance;
    }

    /**
     * Set the optional instance label.
     */
    @Override
    public void setInstance(String ins) {
        _instance = ins;
    }

    /**
     * Set the target Application on which this connector operates.
     */
    @Override
    public void setTargetApplication(Application app) {
        _targetApplication = app;
    }

    /**
     * Return the target Application on which this connector operates.
     */
    @Override
    public Application getTargetApplication() {
        return _targetApplication;
    }

    /**
     * Set the optional target instance label.
     */
    @Override
    public void setTargetInstance(String inst) {
        _targetInstance = inst;
    }

    /**
     * Returns the target application's instance into which
     * this connector is being invoked.
     */
    @Override
    public String getTargetInstance() {
        return _targetInstance;
    }

    /**
     * Set the system identity used by CCG to perform the aggregation.
     */
    @Override
    public void setSystemIdentity(String id) {
        _systemIdentity = id;
    }

    /**
     * Returns the system identity used by CCG to perform the aggregation.
     */
    @Override
    public String getSystemIdentity() {
        return _systemIdentity;
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Authenticate Methods
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Authenticate using the given credentials.
     */
    @Override
    public ResourceObject authenticate(String username, String password)
            throws ConnectorException,
                   ObjectNotFoundException, AuthenticationFailedException,
                   ExpiredPasswordException {

        throw new UnsupportedOperationException("authenticate() method is not implemented");
    }

    /**
     * Extended authenticate method.
     */
    @Override
    public ResourceObject authenticate(String accountId, Map<String,Object> options)
            throws ConnectorException,
            ObjectNotFoundException, AuthenticationFailedException,
            ExpiredPasswordException {
        throw new UnsupportedOperationException("authenticate(String, Map) method is not implemented");
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Discover Schema
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Return information about the schema of the connected system.
     * The default implementation throws UnsupportedOperationException.
     */
    @Override
    public Schema discoverSchema(String objectType, Map<String,Object> options)
            throws ConnectorException {

        throw new UnsupportedOperationException("discoverSchema() method is not implemented");
    }
    
    /**
     * Discover application attributes
     */
    @Override
    public Map<String,Object> discoverApplicationAttributes(Map<String, Object> options) throws ConnectorException {
        throw new UnsupportedOperationException("discoverApplicationAttributes() method is not implemented");
    }

    /**
     * Proxy for an application
     */
    @Override
    public Application getProxiedApplication(String name, Map<String, Object>options)
            throws ConnectorException {
        return null;
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Provisioning
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Perform a DirectConnection provisioning operation.
     */
    @Override
    public ProvisioningResult provision(ProvisioningPlan plan)
            throws ConnectorException, GeneralException {

        throw new UnsupportedOperationException("provision() method is not implemented");
    }

    /**
     * If this connector is able to return transient IDs check the completion status
     * of the provision request associated with the transient ID.
     */
    @Override
    public ProvisioningResult checkStatus(String transientId)
            throws ConnectorException, GeneralException {

        throw new UnsupportedOperationException("checkStatus() method is not implemented");
    }

    /**
     * Returns true if a retry should be attempted based on the errors that occurred during the run.
     *
     * @param ex     The ex
     * @param error  The error
     * @param result The result
     * @return true if the the run should be retried
     */
    public boolean shouldRetry(final Exception ex, String error, final ProvisioningResult result) {
        boolean bRet = false;

        if (ex != null) {
            // Only the direct cause is checked. A ConnectException thrown as ex itself, or nested
            // one level deeper, does not count as retryable here.
            Throwable th = ex.getCause();

            if (th != null) {
                // Can retry on connect exception
                if (th instanceof ConnectException || th instanceof NoRouteToHostException) {
                    logger.debug(() -> "The exception is retryable");

                    bRet = true;
                }
            }

            // The exception doesn't have a error associated to do
            // retry logic, try to pick it up from exception
            if (Util.isNullOrEmpty(error)) {
                // The exception message stands in for the error text only when none was given.
                error = ex.getMessage();
            }
        }

        if (!bRet && error != null) {
            // Get the config
            ArrayList<String> retryErrorList = (ArrayList<String>) this.getListAttribute(CONFIG_RETRYABLE_ERRORS);

            if (retryErrorList != null) {
                // Looks through the config list of errors that should be retried
                // retry if error exists in the list
                for (String errString : retryErrorList) {
                    // Each configured entry matches as a case-insensitive substring. Example: the
                    // entry "timeout" matches "Read TIMEOUT on socket".
                    if (error.toLowerCase().contains(errString.toLowerCase())) {
                        logger.debug(() -> "The error is retryable");

                        bRet = true;

                        break;
                    }
                }
            }
        }

        // A result passed in always has its status overwritten with retry or failed, replacing any
        // status it already had.
        if (result != null) {
            // Update result if it has been passed
            if (bRet) {
                result.setStatus(ProvisioningResult.STATUS_RETRY);
                logger.debug(() -> "Set status retry");
            } else {
                result.setStatus(ProvisioningResult.STATUS_FAILED);
            }
        }

        return bRet;
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Collection
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Default implementation returns null.
     */
    @Override
    public List<Partition> getIteratorPartitions(String objectType, int suggestedPartitionCount,
                                                 Filter filter, Map<String, Object> ops)
            throws ConnectorException {
        return null;
    }

    /**
     * Default implementation throws UnsupportedOperationException.
     */
    @Override
    public CloseableIterator<ResourceObject> iterateObjects(Partition partition)
            throws ConnectorException {

        throw new UnsupportedOperationException();
    }
    
    /**
     * Try to get the boolean feature flag value from the connector context. 
     * @return The boolean value for the passed feature flag if not found returns null
     */
    public Boolean getFeatureFlagValue(String featureName, boolean bDefault) {
        Boolean featureFlagExists = null;

        try {
            // Returns null, not bDefault, when the connector services do not support feature
            // flags.
            featureFlagExists = this.getConnectorServices().getFeatureFlagValue(featureName, bDefault);
        } catch (UnsupportedOperationException e) {
            // Do nothing
        }
                
        return featureFlagExists;
    }

    /**
     * Return the list of attributes to return for a specific object if requested in the passed in Map of options.
     * Otherwise returns list of attributes from schema.
     *
     * @param objectType - String object type to load names attributes.
     * @param options    - Map options collection.
     * @return List<String> of admin defined attributes to return in aggregation of object
     * @throws ConnectorException
     */
    protected List<String> getAttributesToRetrieve(String objectType, Map<String, Object> options) throws ConnectorException {
        List<String> attrNames = null;
        Attributes inputs = null;

        if (options != null) {
            inputs = new Attributes(options);
        } else {
            inputs = new Attributes();
        }

        // Is it requesting certain attributes?
        attrNames = inputs.getList("attributeNames");
        // An explicit "attributeNames" entry, even a null one, is honoured. Schema names are used
        // only when the key is absent altogether.
        if(attrNames == null && !inputs.containsKey("attributeNames"))
            attrNames = getSchemaAttributeNames(objectType);     
        
        return attrNames;
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Schema Utilities
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Return the schemas declared within the source application. Most connectors will have just one
     * Schema, but connectors may have multiple object types as in LDAP.
     */
    public List<Schema> getSchemas() {
        return _application != null ? _application.getSchemas() : null;
    }

    /**
     * Return a rule context component Schema for the given object type.
     *
     * @param objectType Case-sensitive object type name (i.e. "account", "group", etc.)
     * @return Corresponding schema matching the given object type.
     * @throws SchemaNotDefinedException Thrown if the schema does not exist.
     */
    public Schema getSchema(String objectType) throws SchemaNotDefinedException {
        return getSchema(objectType, true);
    }

    /**
     * Return a rule context component Schema for the given object type, optionally throwing.
     * if schema does not exist.
     *
     * @param objectType Case-sensitive object type name (i.e. "account", "group", etc.)
     * @param throwIfMissing throws {@link SchemaNotDefinedException} if the schema does not exist.
     * @return Corresponding schema matching the given object type.
     * @throws SchemaNotDefinedException Thrown if the schema does not exist.
     */
    public Schema getSchema(String objectType, boolean throwIfMissing) throws SchemaNotDefinedException {
        // A null object type always throws, even when throwIfMissing is false.
        if (objectType == null) {
            throw new SchemaNotDefinedException("ObjectType was null.");
        }

        Schema returnSchema = null;
        final List<Schema> schemas = getSchemas();

        if (schemas != null) {
            for (final Schema schema : schemas) {
                final String type = schema.getObjectType();
                // Matching is exact and case-sensitive, and the first schema with that type wins.
                if (objectType.compareTo(type) == 0) {
                    returnSchema = schema;
                    break;
                }
            }
        }

        if (returnSchema == null && throwIfMissing) {

            /*
             * Throw if looking for an object type that is not configured on the connector.
             */

            throw new SchemaNotDefinedException("The schema for objectType: " + objectType + " is not "
                                                + "configured for this connector.");
        }
        return returnSchema;
    }

    /**
     * Returns the attributes defined within a cubby hole ConnectorSchema with specified object type.
     * A convenience accessor for the commonly used attributes of Schema.
     */
    public List<AttributeDefinition> getSchemaAttributes(String objectType) throws SchemaNotDefinedException {
        List<AttributeDefinition> attrs = null;
        Schema schema = getSchema(objectType);
        if (schema != null) {
            attrs = schema.getAttributes();
        }
        return attrs;
    }

    /**
     * Returns the native object type for a schema defined with specified object type.
     * A convenience accessor for the commonly used attributes of Schema.
     */
    public String getSchemaNativeObjectType(String objectType) throws SchemaNotDefinedException {
        String nativeType = null;
        Schema schema = getSchema(objectType);

        if (schema != null) {
            nativeType = schema.getNativeObjectType();
        }

        return nativeType;
    }

    /**
     * Returns a list of the field names in the ConnectorSchema.
     * This will return the internal name if one is provided else it
     * will return the displayable attribute name.
     */
    public List<String> getSchemaAttributeNames(String objectType) throws SchemaNotDefinedException {
        List<String> attrs = new ArrayList<String>();
        Schema schema = getSchema(objectType);
        if (schema != null) {
            attrs = schema.getAttributeInternalOrNames();
        }
        return attrs;
    }

    /**
     * Helper method returns a list of the attributes to be returned.  If
     * the "attributeNames" option is specified, then those are returned.  Otherwise, the attribute
     * names in the specified schema are returned.
     *
     * @param schema  Schema from which to get the names.
     * @param options Options that may contain an "attributeNames" entry.
     * @return A list of the attributes to be returned.
     */
    @SuppressWarnings("unchecked")
    public List<String> getAttributeNames(final Schema schema, final Map<String, Object> options) {
        List<String> attrNames = null;
        if (options != null) {
            attrNames = (List<String>) options.get("attributeNames");
        }
        // Unlike getAttributesToRetrieve, a null "attributeNames" value falls back to the schema
        // here. In that case schema must be non-null.
        if (attrNames == null) {
            attrNames = schema.getAttributeInternalOrNames();
        }

        return attrNames;
    }

    /**
     * Returns a list of the entitlement attributes in the ConnectorSchema,
     * or null if there are none.
     *
     * The returned list may only include the displayable attribute
     * name if the internal name is not defined.
     */
    public List<String> getSchemaPrototypeAttributeNames(String objectType)
            throws SchemaNotDefinedException {

        List<String> attrs = new ArrayList<String>();

        final List<AttributeDefinition> defs = getSchemaAttributes(objectType);
        for (AttributeDefinition def : defs) {
            if (def.isEntitlement())
                attrs.add(def.getInternalOrName());
        }

        // No entitlement attributes yields null rather than an empty list.
        if (attrs.size() <= 0)
            attrs = null;

        return attrs;
    }

    /**
     * Filter out permissions that should not be passed through to the
     * object returned by a connector. The filters are read from the
     * "permissionScope" attribute.
     *
     * If no filter is configured the permissions are returned unchanged.
     *
     * This method must be called explicitly from your connector were needed.
     */
    @SuppressWarnings("unchecked")
    protected List<Permission> filterPermissions(List<Permission> unfiltered) {

        List<Permission> filters = getListAttribute("permissionScope");

        return filterPermissions(filters, unfiltered);
    }

    protected static List<Permission> filterPermissions(List<Permission> configFilters,
                                                        List<Permission> unfiltered) {

        List<Permission> filtered = null;

        // A null or empty input is returned as the same reference, so the result can be null.
        if (Util.size(unfiltered) == 0) {
            // nothing to filter
            filtered = unfiltered;
        }
        else {
            filtered = new ArrayList<Permission>();
            Map<String, List<String>> filters = new HashMap<String, List<String>>();

            // normalize the filters into a Map
            if (Util.size(configFilters) > 0) {
                for (Permission filterPerm : configFilters) {
                    String filterTarget = filterPerm.getTarget();
                    List<String> filterRights = filterPerm.getRightsList();
                    if (filterTarget != null && Util.size(filterRights) > 0) {
                        // A later filter for the same target replaces an earlier one. Filters with
                        // no target or no rights are ignored.
                        filters.put(filterTarget, filterRights);
                    }
                }
            }

            if (filters.size() > 0) {
                for (Permission inPerm : unfiltered) {
                    String target = inPerm.getTarget();
                    List<String> rights = inPerm.getRightsList();
                    List<String> allowed = filters.get(target);
                    // A target with no filter passes through.
                    if (allowed == null) {
                        // no filter for the target, pass it through
                        filtered.add(inPerm);
                    }
                    else if (allowed.contains("*")) {
                        // Wildcard.  Drop the permission entirely.
                        continue;
                    }
                    else {
                        // remove the filtered right from the permission
                        List<String> newRights = new ArrayList<String>();
                        // This copies every right the filter does not name. Example: the filter
                        // "db: read" turns "db: read,write" into "db: write", and drops "db: read"
                        // entirely because nothing remains.
                        for (String right : rights) {
                            if (!allowed.contains(right)) {
                                newRights.add(right);
                            }
                        }
                        // don't add empty rights to the list
                        if (newRights != null && newRights.size() > 0) {
                            String rightsStr = Util.listToCsv(newRights);
                            // The incoming Permission is updated in place, so the caller's
                            // unfiltered list sees the reduced rights as well.
                            inPerm.setRights(rightsStr);
                            filtered.add(inPerm);
                        }
                    }
                }
            }
            else {
                // no filters, return everything
                filtered.addAll(unfiltered);
            }
        }

        return filtered;
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Application Feature Support
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Less verbose way to test for feature support.
     * Returns false if there is no application.
     */
    public boolean supportsFeature(Application.Feature feature) {

        boolean supported = false;
        if ( _application != null ) {
            supported = _application.supportsFeature(feature);
        }
        return supported; 
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Map and ResourceObject Merging
    //
    //////////////////////////////////////////////////////////////////////

    public static List<Permission> mergePermissions(final List<Permission> currentPerms,
                                                    final List<Permission> newPerms) {
        // The list is copied, but the Permission objects in it are shared with currentPerms.
        // Merging rights into a matching target therefore changes the caller's objects too.
        List<Permission> mergedList = (currentPerms != null) ? new ArrayList<Permission>(currentPerms) : null;

        // With no current list, the new permissions are copied whole. With no new list, the
        // current list itself is returned, not a copy.
        if (currentPerms == null && newPerms != null) {
            mergedList = new ArrayList<Permission>(newPerms);
        } else if (newPerms != null) {
            // Iterate through new permissions...
            for (Permission newPerm : newPerms) {
                boolean targetFound = false;

                String newTarget = newPerm.getTarget();
                List<String> newRights = newPerm.getRightsList();

                // ..check against each existing permission...
                for (Permission perm : currentPerms) {
                    String existingTarget = perm.getTarget();

                    // A permission with a null target never matches, so a new permission without a
                    // target is always appended as its own entry.
                    if (existingTarget == null)
                        logger.warn(() -> "ExistingTarget was returned null.");
                    else if (newTarget == null)
                        logger.warn(() -> "newTarget was returned null.");
                    else if (existingTarget.compareTo(newTarget) == 0) {
                        // ..if target exists, merge in the new rights
                        targetFound = true;

                        List<String> currentRights = perm.getRightsList();
                        List<String> rights = new ArrayList<String>();

                        if (currentRights != null)
                            rights = new ArrayList<String>(currentRights);
                        else
                            rights = new ArrayList<String>();

                        // Grab the existing rights so we can append the new ones
                        for (String newRight : newRights) {
                            // Existing rights keep their order, and each new right is appended
                            // once. Example: "read,write" merged with "write,delete" gives
                            // "read,write,delete".
                            if (!rights.contains(newRight)) {
                                rights.add(newRight);
                            }
                        }

                        perm.setRights(Util.listToCsv(rights));
                        // Only the first existing permission with the same target receives the new
                        // rights.
                        break;
                    }

                }

                // ..close out by adding any permissions we couldn't match program
                if (!targetFound) {
                    mergedList.add(newPerm);
                }
            }
        } else {
            // nothing to merge, hand back the current list
            mergedList = currentPerms;
        }

        return mergedList;
    }

    /**
     * Merge Maps from multiple sources into a single Map.
     * <p/>
     * Use of this method is driven entirely by the APPLICATION config
     * parameter mergeMapsRule. If this is not found, we fallback to the
     * "defaultMergeMaps" method.
     *
     * @param schema     The schema
     * @param current    Map of current values
     * @param newObject  Map to merge onto current values
     * @param mergeAttrs list of attributes to merge
     * @throws ConnectorException
     */
    public Map<String, Object> mergeMaps(Schema schema, Map<String, Object> current,
                                         Map<String, Object> newObject, List<String> mergeAttrs)
            throws ConnectorException {

        Map<String, Object> merged = null;

        final String mergeRule = getStringAttribute("mergeMapsRule");
        // Without "mergeMapsRule" the built-in merge runs. With a rule, null arguments are
        // replaced by empty collections, so the rule never sees null.
        if (mergeRule == null)
            merged = defaultMergeMaps(current, newObject, mergeAttrs);
        else {
            if (current == null)
                current = new HashMap<String, Object>();

            if (newObject == null)
                newObject = new HashMap<String, Object>();

            if (mergeAttrs == null)
                mergeAttrs = new ArrayList<String>();

            Map<String, Object> ruleContext = new HashMap<>();
            ruleContext.put("application", getApplication());
            ruleContext.put("schema", schema);
            ruleContext.put("current", current);
            ruleContext.put("newObject", newObject);
            ruleContext.put("mergeAttrs", mergeAttrs);

            Object ruleResult = null;
            try {
                ruleResult = runRule(mergeRule, ruleContext);
            } catch (GeneralException e) {
                throw new ConnectorException(e);
            }

            // A rule returning anything but a Map is reported as a ConnectorException.
            if (ruleResult == null || !(ruleResult instanceof Map))
                throw new ConnectorException("Rule must return a Map of merged maps.");
            else
                merged = (Map<String, Object>) ruleResult;

        }

        return merged;
    }

    public static Map<String, Object> defaultMergeMaps(Map<String, Object> current, Map<String, Object> newObject,
                                                       List<String> mergeAttrs) {

        // Start with current and overwrite missing bits with newObject
        Map<String, Object> merged = new HashMap<String, Object>(current);
        if (newObject != null && newObject.size() != 0) {
            // Keys named in mergeAttrs are left to the second loop. For every other key current
            // wins, and newObject fills in only where current gives no string value.
            for (String key : newObject.keySet()) {

                if (null != mergeAttrs && mergeAttrs.contains(key))
                    continue;

                String strValue = Util.getString(current, key);
                if (strValue == null) {
                    strValue = Util.getString(newObject, key);
                    if (strValue != null)
                        merged.put(key, newObject.get(key));
                }
            }

            // When newObject is null or empty this block is skipped, so merge attributes then come
            // from current alone.
            if (mergeAttrs == null) {
                logger.debug(() -> "Merge attribute list null, no merging.");
            } else {

                for (String attr : mergeAttrs) {
                    Object value = merged.get(attr);
                    Object value2 = newObject.get(attr);

                    // When both sides have a value they are combined into a multi-valued result.
                    // When only newObject has one, it is copied as is.
                    if (null != value && null != value2) {
                        if (attr.compareTo("directPermissions") == 0) {
                            // Merge the permissions
                            List<Permission> perms = (List<Permission>) value;
                            List<Permission> perms2 = (List<Permission>) value2;

                            Date start = new Date();
                            List<Permission> mergedPerms = mergePermissions(perms, perms2);
                            try {
                                Date end = new Date();
                                long total = Util.computeDifferenceMilli(start, end);

                                // Only merges taking more than 500 ms are logged, and at info
                                // level.
                                if (total > 500) {
                                    logger.info(() -> "!!Merged [" 
                                                + mergedPerms.size()
                                                + "] Permissions in [" + total
                                                + "] millis");
                                }
                            } catch (Exception e) {
                            }
                            merged.put("directPermissions", mergedPerms);

                        } else {
                            if (value instanceof String) {
                                String strValue = (String) value;
                                if (value2 instanceof String) {
                                    String strValue2 = (String) value2;
                                    // Two different strings become a two-element list with
                                    // current's value first. Example: "a" and "b" give ["a", "b"],
                                    // while "a" and "a" leave "a".
                                    if (strValue.compareTo(strValue2) != 0) {
                                        List<String> list = new ArrayList<String>();
                                        list.add(strValue);
                                        list.add(strValue2);
                                        merged.put(attr, list);
                                    }
                                } else if (value2 instanceof List) {
                                    List<String> list2 = (List<String>) value2;
                                    if (!list2.contains(strValue)) {
                                        // This adds to newObject's own list and stores that list in
                                        // the result, so newObject is changed as well.
                                        list2.add(strValue);
                                    }

                                    merged.put(attr, list2);
                                }

                            } else if (value instanceof List) {

                                List<Object> list = (List<Object>) value;

                                if (value2 instanceof String) {
                                    String strValue2 = (String) value2;
                                    if (!list.contains(strValue2)) {
                                        // Adding here also changes the list held by current, since
                                        // merged is a shallow copy.
                                        list.add(strValue2);
                                        merged.put(attr, list);
                                    }

                                } else if (value2 instanceof List) {
                                    List<Object> list2 = (List<Object>) value2;
                                    for (Object obj : list2) {
                                        if (!list.contains(obj)) {
                                            list.add(obj);
                                        }
                                    }

                                    merged.put(attr, list);
                                } else {
                                    // Add value2 unless an element has the same toString()
                                    String value2String = value2.toString();
                                    boolean found = false;
                                    for (Object existing : list) {
                                        if (existing.toString().equals(value2String)) {
                                            found = true;
                                        }
                                    }
                                    if (!found) {
                                        list.add(value2);
                                        merged.put(attr, list);
                                    }
                                }

                            } else {
                                // This not a string or a list so compare the toString representation
                                String strValue = value.toString();
                                String strValue2 = value2.toString();
                                if (!strValue.equals(strValue2)) {
                                    List<Object> objList = new ArrayList<Object>();
                                    objList.add(value);
                                    objList.add(value2);
                                    merged.put(attr, objList);
                                }
                            }
                        }
                    } else if (null == value)
                        merged.put(attr, value2);
                }
            }
        } else
            logger.debug(() -> "object 2 is null or has no keys. default to object1.");
        return merged;
    }

    /**
     * Take a Map of "undeclared" native field names and values and repackage
     * that into a ResourceObject. This applies the APPLICATION cfg variable
     * "dontTransformCsvsToList", or the Rule configured in
     * "mapToResourceObjectRule" if there is one.
     */
    public ResourceObject buildResourceObjectFromMap(Schema schema,
                                                     Map<String, Object> mergedObject) {
        ResourceObject ro = null;

        String transformationRule = this.getStringAttribute("mapToResourceObjectRule");

        if (transformationRule == null) {
            // "dontTransformCsvsToList" turns CSV handling off for all attributes.
            // "dontTranformCsvsToListAttrs" turns it off for the named attributes only.
            List<String> attrsToLeaveAlone = getListAttribute(CONFIG_DONT_TRANSFORM_CSV_ATTRS);
            boolean transform = true;
            boolean dontTransFormCsv = getBooleanAttribute(CONFIG_DONT_TRANSFORM_CSV);
            if (dontTransFormCsv)
                transform = false;

            ro = defaultTransformObject(schema, mergedObject, transform, attrsToLeaveAlone);
        } else {
            if (schema == null)
                schema = new Schema();
            if (mergedObject == null)
                mergedObject = new HashMap<String, Object>();
            Map<String, Object> ruleContext = new HashMap<>();
            ruleContext.put("application", getApplication());
            ruleContext.put("schema", schema);
            ruleContext.put("object", mergedObject);
            // The rule can read the same map under either "object" or "map".
            ruleContext.put("map", mergedObject);

            Object ruleResult = null;
            try {
                ruleResult = runRule(transformationRule, ruleContext);
            } catch (GeneralException ge) {
                // This method declares no checked exceptions, so rule failures surface as
                // RuntimeException.
                throw new RuntimeException(ge);
            }

            if (ruleResult == null || !(ruleResult instanceof ResourceObject))
                throw new RuntimeException("Rule must return a ResourceObject.");
            else
                ro = (ResourceObject) ruleResult;
        }
        return ro;
    }

    public static ResourceObject defaultTransformObject(Schema schema, Map<String, Object> object) {
        return defaultTransformObject(schema, object, true, null);
    }

    public static ResourceObject defaultTransformObject(Schema schema, Map<String, Object> object, boolean coerceCsvsToList) {
        return defaultTransformObject(schema, object, coerceCsvsToList, null);
    }

    /**
     * Convert the raw map native attribute into a ResourceObject. If "coerceCsvsToList" is true,
     * we're going to be aggressive and try to convert any String value that has a comma
     * into a multi-valued attribute.
     */
    public static ResourceObject defaultTransformObject(Schema schema, Map<String, Object> object, boolean coerceCsvToList, List<String> attrsToLeaveAlone) {

        Attributes spAttrs = null;
        ResourceObject ro = null;

        // A null map yields a null ResourceObject, but schema must be non-null.
        if (object == null)
            return ro;

        if (attrsToLeaveAlone == null)
            attrsToLeaveAlone = new ArrayList<String>();


        String type = schema.getObjectType();
        String idAttrName = getEffectiveAttribute(schema, schema.getIdentityAttribute());

        // This throwaway string definition coerces the identity, display name and instance values
        // to strings.
        AttributeDefinition stringDef = new AttributeDefinition("identifier", "string");
        Object idObj = object.get(idAttrName);
        String identity = (String) coerceValue(stringDef, idObj);

        // An object whose identity attribute does not coerce to a value aborts the whole
        // transform.
        if (identity == null) {
            logger.error(() -> "Identity attribute [" + idAttrName + "]" + " was not found.");
            throw new RuntimeException("Identity attribute [" + idAttrName + "]" + " was not found.");
        }

        // Display name and instance are optional. A schema without those attributes leaves them
        // null.
        String nameAttr = getEffectiveAttribute(schema, schema.getDisplayAttribute());
        String displayName = null;
        if (nameAttr != null) {
            Object displayObj = object.get(nameAttr);
            displayName = (String) coerceValue(stringDef, displayObj);
        }

        String instanceAttr = getEffectiveAttribute(schema, schema.getInstanceAttribute());
        String instance = null;
        if (instanceAttr != null) {
            Object instanceObj = object.get(instanceAttr);
            instance = (String) coerceValue(stringDef, instanceObj);
        }

        ro = new ResourceObject(identity, displayName, type);
        ro.setInstance(instance);

        String loggedDisplayName = displayName; // effectively final copy for the logging lambdas
        logger.debug(() -> "Started coercion for identity : " + identity + " of Type : " + type + " with display name: " + loggedDisplayName);

        // Convert attributes based on the schema
        spAttrs = new Attributes();
        List<AttributeDefinition> defs = schema.getAttributes();
        for (AttributeDefinition def : defs) {
            String name = def.getInternalOrName();
            if (name != null) {
                Object value = object.get(name);
                if (value != null) {

                    // List values are coerced element by element. Elements that coerce to null are
                    // dropped, and a list left empty is not stored.
                    if (value instanceof List) {
                        // copy the list, coercing each value
                        List<Object> newList = new ArrayList<Object>();

                        for (Object listValue : (List<Object>) value) {
                            Object v = coerceValue(def, listValue);
                            if (v != null) {

                                newList.add(v);
                            }

                        }
                        value = newList;

                        if (Util.size((List) value) == 0)
                            value = null;

                    } else {
                        value = coerceValue(def, value);
                        // A single value on a multi-valued attribute always ends up as a list, and
                        // is omitted if that list is empty. Names in attrsToLeaveAlone are never
                        // split, whatever coerceCsvToList says.
                        if (def.isMultiValued()) {
                            if (value instanceof String) {
                                // Attributes listed in CONFIG_DONT_TRANSFORM_CSV_ATTRS
                                // are never split on commas
                                if (attrsToLeaveAlone.contains(name)) {
                                    value = buildStringList((String) value, false);
                                } else {
                                    value = buildStringList((String) value, coerceCsvToList);
                                }
                            } else {
                                value = buildList(value);
                            }

                            if (Util.size((List) value) == 0)
                                value = null;
                        }
                    }

                    // Attributes without a value are left out rather than stored as null.
                    if (value != null)
                        spAttrs.put(name, value);
                }
            }
        }

        logger.debug(() -> "Finshed coercion for identity : " + identity + " of Type : " + type + " with display name: " + loggedDisplayName);

        /*
         * Pass through the direct permissions if the schema includes them.
         */
        if (schema.includePermissions()) {
            // Direct permissions are copied as they are, without coercion.
            Object perms = object.get("directPermissions");
            if (perms != null)
                spAttrs.put("directPermissions", perms);
        }

        /*
         * This logic block will pass though the IIQ* and CIQ* attributes
         */
        Iterator<String> keysIter = object.keySet().iterator();
        while (keysIter.hasNext()) {
            String key = keysIter.next();
            if (key != null && (key.startsWith("IIQ") || key.startsWith("CIQ"))) {
                // IIQ- and CIQ-prefixed keys are copied unchanged. They never overwrite an
                // attribute already set from the schema.
                if (!spAttrs.containsKey(key)) {
                    Object value = object.get(key);
                    spAttrs.put(key, value);
                }
            }
        }

        ro.setAttributes(spAttrs);

        return ro;
    }

    public static boolean isAccount(Schema schema) {
        return schema != null && "account".equals(schema.getObjectType());
    }

    public static boolean isGroup(Schema schema) {
        return schema != null && "group".equals(schema.getObjectType());
    }        

    /**
     * Returns the value of a schema config attribute as returned by
     * getSchemaConfig. If there is no value it throws an
     * InvalidConfigurationException.
     * 
     * @param schema     The schema
     * @param configName The name of the config attribute
     * @return The value of the config attribute
     *
     * @throws ConnectorException
     * @throws InvalidConfigurationException
     */
    public Object getRequiredSchemaConfig(Schema schema, final String configName) throws ConnectorException {

        Object value = getSchemaConfig(schema, configName);

        if (value == null)
            throw new InvalidConfigurationException("Attribute [" + configName + "] is required and does not have a value.", null, null);

        return value;
    }

    /**
     * Convenience method for concrete connectors to convert a List
     * of strings to a Schema with a string attribute for each column.
     */
    protected Schema stringListToSchema(String objectType, List<String> columns) throws ConnectorException {

        Schema schema = null;

        // A null or empty column list yields a null schema.
        if (Util.size(columns) > 0) {
            schema = new Schema(objectType, objectType);
            for (final String column : columns) {
                // Unnamed columns are rejected, and a repeated column name is added only once.
                if (Util.getString(column) == null) {
                    throw new InvalidConfigurationException("There were one or more unnamed columns found in the column list.", null, null);
                } else {
                    if (schema.getAttributeDefinition(column) == null) {
                        // default new columns to string
                        schema.addAttributeDefinition(column, "string");
                    }
                }
            }
        }

        return schema;
    }

     /*
     * Helper method to create a connector of the given class for this application and instance.
     */
    protected Connector getRealConnector(final String clazzName) throws ConnectorException {
        Connector realConnector = null;

        try {
            logger.debug(()->"creating Real connector [" + clazzName + "]");

            realConnector = ConnectorFactory.createConnector(clazzName, getApplication(), getInstance());

            // Connector services are passed on only when Util.isIdentityNow() holds.
            if(Util.isIdentityNow()) {
                realConnector.setConnectorServices(getConnectorServices());
            }
        } catch (Exception e) {
            // Any failure while creating the connector, unchecked ones included, is reported as
            // ConnectorException.
            throw new ConnectorException(e);
        }

        return realConnector;
    }

    /**
     * Utility method to get the internal name of an attribute
     *
     */
    static protected String getEffectiveAttribute(Schema schema, String name) {
        //use the input name if we don't have the schema...let the caller beware
        String returnName = name;

        // Without a schema or a matching definition, the given name is returned unchanged.
        if (schema != null) {
            AttributeDefinition def = schema.getAttributeDefinition(name);

            if (def != null)
                returnName = def.getInternalOrName();
        }

        return returnName;
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Logging
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Return a "logging" version of a ProvisioningPlan built by
     * ProvisioningPlan.getLoggingPlan and log it at debug level.
     */
    @Deprecated
    public ProvisioningPlan logPlan(ProvisioningPlan src) {
        ProvisioningPlan filtered = ProvisioningPlan.getLoggingPlan(src);

        if (filtered != null) {
            logger.debug(()->toXml(filtered));
        }
        return filtered;
    }

    /**
     * Methods to remove secret from the plan
     *
     */  
    public ProvisioningPlan getLoggingPlan(final ProvisioningPlan src) {
        ProvisioningPlan lPlan = ProvisioningPlan.getLoggingPlan(src);

        // Masking works on the plan returned by ProvisioningPlan.getLoggingPlan. It covers both
        // attribute values and argument values whose names count as secret.
        for (ProvisioningPlan.AbstractRequest req : Util.safeIterable(lPlan.getAllRequests())) {
            for (ProvisioningPlan.AttributeRequest att : Util.safeIterable(req.getAttributeRequests())) {
                if (isSecret(att.getName())) {
                    att.setValue("********");
                }
                Attributes args = att.getArguments();
                if (args != null) {
                    for (Iterator keys = args.keySet().iterator(); keys.hasNext();) {
                        String key = (String)keys.next();
                        if (isSecret(key)) {
                            args.put(key, "********");
                        }
                    }
                }
            }
        }

        return lPlan;
    }

    /**
     * Determines if the attribute is an encrypted or secret attribute
     *
     */  
    protected boolean isSecret(String name) {
        // Requires an application whose encrypted-and-secret list is non-null. A name counts as
        // secret if it is in that list or SecretAttributes reports it.
        List<String> encSecrets = getApplication().getEncryptedAndSecretAttrList();
        return (encSecrets.contains(name)) || (SecretAttributes.isSecret(name));
    }

    /**
     * Log an "expurgated" version of an Application object, built by
     * Application.getLoggingApp, at debug level.
     */
    @Deprecated
    public void logApplication(Application src) {
        Application filtered = Application.getLoggingApp(src);
        if (filtered != null) {
            logger.debug(()->"Application xml [" + toXml(filtered) + "]");
        }
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Persistent State
    //
    // The connector state is kept in a Map stored in the Application
    // under the attribute "connectorStateMap". The caller is responsible
    // for persisting the application object after using these methods.
    // 
    //////////////////////////////////////////////////////////////////////

    /**
     * Add a state attribute to the connector state HashMap in Application.
     */
    public void setConnectorState(String attribute, Object val){
        if(attribute != null){
            Application app = getLocalApplication();
            Object storedState = app.getAttributeValue("connectorStateMap");
            // The map already stored on the application takes precedence and is used by reference,
            // so puts go straight into the application's map. A new map is created only when
            // neither that map nor a non-empty _state exists.
            if (storedState != null){
                _state = (HashMap<String, Object>)storedState; 
            }else if (Util.isEmpty(_state))
                _state = new HashMap<String, Object>();
            _state.put(attribute, val);
        }
    }

    /**
     * Put the connector state hashmap into Application.
     */
    public void saveConnectorState(){
        Application app = getLocalApplication();
        // An empty state is never written, so a stored map cannot be cleared this way.
        if(_state != null && !_state.isEmpty()){
            app.setAttribute("connectorStateMap", _state);
        }
    }

    /**
     * Return the Application which can be manipulated by this connector:
     * the target application if one is set, otherwise the application.
     *
     * @return The application for updating
     *
     */
    @Override
    public Application getLocalApplication() {
        // Connector state is read from and written to the target application whenever one is set.
        return (getTargetApplication() != null) ? getTargetApplication() : getApplication();
    }

    /**
     * Persist changes to the Application configuration made with setConnectorState method.
     * The default implementation throws UnsupportedOperationException.
     *
     * @throws GeneralException
     *
     */
    @Override
    public void updateApplicationConfig() throws GeneralException {

        throw new UnsupportedOperationException("Method not supported.");
    }

    /**
     * Saves a map for delta in connector state.
     * @param stateMap
     */
    public void saveConnectorState(Map<String, Object> stateMap){
        // A null or empty map keeps the previous state, which is then saved again.
        if (stateMap != null && !stateMap.isEmpty()){
            _state = stateMap;
        }
        saveConnectorState();
    }

    /**
     * Return dependency information about this connector.
     *
     * The default implementation returns an empty Map.
     **/
    @Override
    public Map<String, Object> getDependencyData() throws ConnectorException {
        return new HashMap<String, Object>();
    }
    
    /**
     * Return a boolean indicating whether this connector supports
     * partitioned delta aggregation. The default
     * implementation returns false.
     */
    @Override
    public boolean supportsPartitionedDeltaAggregation() {
        return false;
    }

    /**
     * Tells the connector that it's time to clean up.  This can do things like closing
     * open sockets.
     */
    @Override
    public void destroy(Map<String, Object> optionsMap) throws ConnectorException {
        // Do nothing
    }

    /**
     * Runs testConfiguration and returns the given options.
     * 
     */
    @Override
    public Map doHealthCheck(Map<String, Object> options) throws ConnectorException, UnsupportedOperationException {
        // A failing testConfiguration propagates. Otherwise the options are returned unchanged.
        testConfiguration();
        return options;
    }

    @Override
    public List<Schema> getDefaultSchemas() {
        return null;
    }

    @Override
    public List<AttributeDefinition> getDefaultAttributes() {
        return null;
    }

    @Override
    public List<Application.Feature> getSupportedFeatures() {
        return null;
    }

    @Override
    public String getConnectorType() {
        return null;
    }

    @Override
    public StatisticsCollector getStatisticsCollector() {
        return statisticsCollector;
    }

    @Override
    public void setStatisticsCollector(StatisticsCollector statisticsCollector) {
        this.statisticsCollector = statisticsCollector;
    }
}
