/*
 * Wraps one Connector and forwards the connector operations to it. Most operations share one
 * frame: log the arguments at debug, switch the thread context class loader to the application's
 * connector class loader, register sensitive values with LogContext, delegate, then in a finally
 * clear both again; some of them also push the connector state map back into the application.
 * Attribute names are translated between the host's names and the connector's internal names,
 * inward for provisioning plans and outward for returned objects and plans. Customization,
 * before-provisioning and after-provisioning rules run where the application's rule location
 * attributes allow. Iteration hands out a CustomizingIterator that applies the rule, the name
 * mapping and an exclusion filter one object at a time, re-entering the environment around each
 * fetch. Once setTarget has given a target application, that application and the redirected
 * connector become the source for schemas, rules and features.
 */
package branobex.connector;

import branobex.api.BranoBexFactory;
import branobex.object.Application;
import branobex.object.AttributeDefinition;
import branobex.object.Attributes;
import branobex.object.Configuration;
import branobex.object.Filter;
import branobex.object.ManagedResource;
import branobex.object.Partition;
import branobex.object.ProvisioningConfig;
import branobex.object.ProvisioningPlan.AbstractRequest;
import branobex.object.ProvisioningPlan.AttributeRequest;
import branobex.object.ProvisioningPlan;
import branobex.object.ProvisioningResult;
import branobex.object.ResourceObject;
import branobex.object.Rule;
import branobex.object.Schema;
import branobex.search.MapMatcher;
import branobex.search.ResourceObjectMatcher;
import branobex.tools.CloseableIterator;
import branobex.tools.GeneralException;
import branobex.tools.xml.AbstractXmlObject;
import connector.common.SecretAttributes;
import connector.common.Util;
import connector.common.logging.ConnectorLogger;
import connector.common.logging.Untraced;
import connector.common.statisticscollector.StatisticsCollector;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.apache.commons.logging.LogFactory;

/**
 * Wraps a connector and delegates to it. A target application, instance and
 * redirected connector can be set so that calls run against that target.
 * <p>
 * Connector that will add logging for all connector methods. Calls all methods on underlying connector wrapped by
 * methods for the current connector.
 */
// Forwards connector calls to the wrapped connector, adding logging, environment setup and teardown,
// and customization rule handling.
@SuppressWarnings({"unused"})
public class ConnectorProxy extends CollectorServices implements Connector {

    // Logger for the proxy's own warnings, errors and progress messages; the argument and result
    // dumps go to connectorLogger instead, so they appear under the wrapped connector's name.
    private static ConnectorLogger logger = ConnectorLogger.getLogger(ConnectorProxy.class);
	// Chosen once in the constructor and used only by logMe.
	private ConnectorLogger connectorLogger;

    /** The actual connector we are proxying. */
    private Connector _connector;
    /** The connector that the proxied connector redirects to, if any. */
    private Connector _redirectedConnector;
    // When true, updateApplicationConfig leaves the connectorStateMap attribute on the local
    // application after pushing its entries out; when false the attribute is removed first. Set
    // only through setIsCG.
    private boolean isCG = false;

    // Name of the application attribute in which the wrapped connector leaves state to be saved;
    // read, pushed to the host and cleared by updateApplicationConfig.
    private static final String CONNECTOR_STATE_MAP = "connectorStateMap";
    
    // Compared with the application's connector class name in getFilter; only for this connector
    // must the schema opt in to the object filter through the useObjectFilter setting.
    private final static String DELIMITED_FILE_CONNECTOR_CLASS_NAME = "branobex.connector.DelimitedFileConnector";
    private final static String CONFIG_USE_FILTER_ON_RESOURCE_OBJECT = "useObjectFilter";

    /**
     * System classloader. Will be the parent of the ConnectorClassLoader when the
     * thread context class loader is one, otherwise the thread context class loader.
     */
    private ClassLoader systemClassloader = null;
    // Log levels understood by printLogs and logMe; they are compared ignoring case, and any value
    // other than info is logged at debug.
    private final static String INFO = "info";
    private final static String DEBUG = "debug";
    
    // Takes everything it needs from the wrapped connector at once: the application attributes for
    // the services base, the logger name, the connector services and the LoggerUtil application
    // name and type. connector and its application must be non-null, since both are dereferenced
    // before anything else happens.
    public ConnectorProxy(Connector connector) {
        super(connector.getApplication().getAttributes()); // basically all the services can use the application attributes.
        _connector = connector;
        // eldevan connectors are logged under the configured connectorClass name rather than the
        // adapter's class; without that attribute the wrapped connector's class is used.
        if (connector instanceof EldeVanAdapter && getApplication().getStringAttributeValue("connectorClass") != null) {
            // Example: an EldeVanAdapter whose application sets connectorClass to a.b.C logs under
            // a.b.C; the same choice is made again in initializeStatisticsCollector.
            connectorLogger = ConnectorLogger.getLogger(getApplication().getStringAttributeValue("connectorClass"));
        }
        else {
            connectorLogger = ConnectorLogger.getLogger(connector.getClass());
        }
        
        // When the current context loader is already a ConnectorClassLoader its parent is kept
        // instead, so that resetContextClassloader later puts back the loader beneath the
        // connector's and never the connector loader itself; otherwise the current loader is kept
        // as it is.
        this.systemClassloader = Thread.currentThread().getContextClassLoader() instanceof ConnectorClassLoader ?
                Thread.currentThread().getContextClassLoader().getParent() :
                Thread.currentThread().getContextClassLoader();

        // Supplier form, so the message and the loader strings are only built when debug logging
        // is on.
        logger.debug(()-> new StringBuilder("Setting systemClassloader to: ").append(systemClassloader).append(" using thread context class loader : ").append(Thread.currentThread().getContextClassLoader()).toString());

       
        // The proxy shares the wrapped connector's services object; runCustomizationRule and
        // updateApplicationConfig reach the host through it.
        setConnectorServices(connector.getConnectorServices());
        // set application name & type for LoggerUtil
        LoggerUtil.setApplication(connector.getApplication().getName());
        // Set from the wrapped connector's own application; mapNamesIn sets these again from the
        // source application, which differs while proxying.
        LoggerUtil.setAppType(connector.getApplication().getType());
    }

    // Points the wrapped connector at another application and instance and records connector as
    // the one getSourceConnector returns. After this, isProxying is true whenever source is
    // non-null and getSourceApplication returns source. A null connector keeps the wrapped
    // connector as the source connector while still proxying, which runCustomizationRule and
    // buildProxyAppRuleContext report in their log messages.
    public void setTarget(Application source, String instance, Connector connector) {
        _connector.setTargetApplication(source);
        _connector.setTargetInstance(instance);
        _redirectedConnector = connector;
    }

    // Controls only whether updateApplicationConfig removes the state map attribute after pushing
    // it.
    public void setIsCG(boolean isCG){
        this.isCG = isCG;
    }

    private boolean isProxying() {
        // Proxying is judged from the wrapped connector's target application alone, not from
        // _redirectedConnector, so a call to setTargetApplication on its own also turns it on.
        return _connector.getTargetApplication() != null;
    }
    
    private Connector getSourceConnector() {
        // The redirected connector wins when set; it supplies the type, default attributes,
        // schemas and features, and the connector entry of rule contexts.
        return _redirectedConnector != null? _redirectedConnector : _connector;
    }
    
    private Application getSourceApplication() {
        // Target application first, else the wrapped connector's own application; this is the
        // application whose rules, schemas and settings the proxy applies.
        Application app = _connector.getTargetApplication();
        
        if ( app == null ) app = _connector.getApplication();
        
        return app;
    }
    
    /**
     * Get the wrapped connector.
     */
    public Connector getInternalConnector(){
    	return _connector;
    }

    @Override
    public Application getApplication() {
        return _connector.getApplication();
    }

    @Override
    public void setApplication(Application application) {
        // The call only logs an error and returns; no exception is thrown, so the application
        // stays the one the wrapped connector was built with.
        logger.error(()->"Can't change application after construction");
    }

    @Override
    public String getInstance() {
        return _connector.getInstance();
    }

    @Override
    public void setInstance(String instance) {
        // Ignored the same way as setApplication: the instance stays the wrapped connector's.
        logger.error(()->"Can't change instance after construction");
    }

    @Override
    public void setTargetApplication(Application targetApplication) {
        // The target setters and getters pass straight through, so the proxy and the wrapped
        // connector agree on the target that isProxying and getSourceApplication read.
        _connector.setTargetApplication(targetApplication);
    }

    @Override
    public Application getTargetApplication() {
        return _connector.getTargetApplication();
    }

    @Override
    public void setTargetInstance(String targetInstance) {
        _connector.setTargetInstance(targetInstance);
    }

    @Override
    public String getTargetInstance() {
        return _connector.getTargetInstance();
    }

    @Override
    public void setSystemIdentity(String identity) {
        this._connector.setSystemIdentity(identity);
    }

    @Override
    public String getSystemIdentity() {
        return this._connector.getSystemIdentity();
    }

    @Override
    public Map<String,Object> getDependencyData() throws ConnectorException {
        return this._connector.getDependencyData();
    }

    @Override
    public Application getLocalApplication() {
        // The local application is the one updateApplicationConfig reads the connector state from
        // and writes it back into.
        return this._connector.getLocalApplication();
    }

    @Override
    public String getConnectorType() {
        // Type, default attributes, schemas and features all come from getSourceConnector, so
        // while redirected they describe the redirected connector rather than the wrapped one.
        Connector c = getSourceConnector();
        return c.getConnectorType();
    }

    @Override
    public java.util.List<AttributeDefinition> getDefaultAttributes() {
        Connector c = getSourceConnector();
        // LoggerUtil's MDC data is cleared before the call; no other method in this class clears
        // it.
        LoggerUtil.clearMDCData();
        return c.getDefaultAttributes();
    }

    @Override
    public java.util.List<Schema> getDefaultSchemas() {
        Connector c = getSourceConnector();
        return c.getDefaultSchemas();
    }

    @Override
    public List<Application.Feature> getSupportedFeatures() {
        Connector c = getSourceConnector();
        return c.getSupportedFeatures();
    }

    @Override
    public  void testConfiguration()
            throws ConnectorException {
        // Follows the common frame: log at debug, prepare the environment, delegate, and on any
        // exception log again at info and rethrow. The finally pushes connector state into the
        // application before clearing the environment, and the nested finally makes sure the
        // environment is cleared even when that update throws.
        try {
            printLogs(DEBUG);
            LoggerUtil.setOperation(LoggerUtil.opTestConfiguration);
            prepareConnectorEnv();
            this._connector.testConfiguration();
        } catch (Exception ex) {
            // On failure printLogs runs again at info level, as in the other operations; with no
            // arguments to log, it writes nothing.
            printLogs(INFO);
            throw ex;
        } finally {
            try {
                // A GeneralException from the update is logged and dropped here, so it does not
                // replace the outcome of testConfiguration itself.
                updateApplicationConfig();
            } catch (GeneralException e) {
                logger.error(() -> "Exception in finally ", e);
            } finally {
                clearConnectorEnv();
            }

        }
    }

    @Override
    public Map doHealthCheck(Map<String, Object> opts) throws ConnectorException, UnsupportedOperationException {
        // Unlike testConfiguration and getObject, no connector state is pushed back afterwards;
        // only the environment is cleared.
        try {
            printLogs(DEBUG, "Arguments", opts);
            prepareConnectorEnv();
            Map out = this._connector.doHealthCheck(opts);
            // The returned map is logged at debug before it reaches the caller; on failure the
            // options are logged again at info.
            printReturningObjects("Returning Object ", out);
            return out;
        } catch (Exception ex) {
            printLogs(INFO, "Arguments", opts);
            throw ex;
        } finally {
            clearConnectorEnv();
        }


    }

    // Untraced so that the password argument is not written by the tracing aspect.
    @Override
    @Untraced
    public ResourceObject authenticate(String username, String password)
            throws ConnectorException, ObjectNotFoundException, AuthenticationFailedException, ExpiredPasswordException {
        LoggerUtil.setNativeIdentity(username);
        LoggerUtil.setOperation(LoggerUtil.opAuthenticate);
        try {
            // Only the username is logged; the password is never passed to printLogs.
            printLogs(DEBUG, "Username", username);
            prepareConnectorEnv();
            // Registers the password itself with LogContext as a sensitive value, after
            // prepareConnectorEnv has registered the application's own secret values.
            setLogContext(password);
            ResourceObject obj = this._connector.authenticate(username, password);
            // The authenticated object goes through the same customization rule and name mapping
            // as objects returned by getObject.
            obj = prepareForReturn(obj);
            printReturningObjects("Returning object", obj);
            return obj;
        } catch (Exception ex) {
            printLogs(INFO, "Username", username);
            throw ex;
        } finally {
            clearConnectorEnv();
        }
    }

    // Same frame as the username and password form, except that the options map is logged whole,
    // at debug and again at info on failure, and nothing in it is registered with LogContext.
    public @Override
    @Untraced
    ResourceObject authenticate(String accountId, Map<String, Object> opts)
            throws ConnectorException, ObjectNotFoundException, AuthenticationFailedException, ExpiredPasswordException {
        LoggerUtil.setNativeIdentity(accountId);
        LoggerUtil.setOperation(LoggerUtil.opAuthenticate);
        try {
            printLogs(DEBUG, "AccountID", accountId, "Arguments", opts);
            prepareConnectorEnv();
            ResourceObject obj = this._connector.authenticate(accountId, opts);
            obj = prepareForReturn(obj);
            printReturningObjects("Returning object", obj);
            return obj;
        } catch (Exception ex) {
            printLogs(INFO, "AccountID", accountId, "Arguments", opts);
            throw ex;
        } finally {
            clearConnectorEnv();
        }
    }

    // Shared by both authenticate forms and getObject: runs the source application's customization
    // rule, then maps internal attribute names back to the host's names. The rule may return a
    // different object or null; a null result reaches mapNamesOut, which only logs and returns, so
    // the caller then receives null.
    private ResourceObject prepareForReturn(ResourceObject obj)
            throws ConnectorException {
        if (obj != null) {
            /* The connector may return null, which the customization rule
             * and the name mapping cannot handle, so only non-null objects are processed */
            Application app = getSourceApplication();
            // getCustomizationRule() without an object type; the iteration path asks for the rule
            // of its object type instead.
            Rule rule = app.getCustomizationRule();
            if (rule != null) {
                // A null state makes runCustomizationRule give the rule a fresh empty map for this
                // single object.
                obj = runCustomizationRule(rule, obj, null);
            }
            mapNamesOut(obj);
        }
        return obj;
    }
    @Override
    public ResourceObject getObject(String objectType, String identity, Map<String, Object> opts)
            throws ConnectorException {
        // The NO_RANDOM_ACCESS check sits inside the try, after the environment is prepared, so a
        // refused call still goes through the info log, the state update and the environment
        // cleanup in the finally.
        try {
            LoggerUtil.setNativeIdentity(identity);
            LoggerUtil.setOperation(LoggerUtil.opGetObject);
            LoggerUtil.setObjectType(objectType);
            prepareConnectorEnv();
            // Checked on the wrapped connector's application even when proxying, while the rule
            // and schemas come from the source application.
            if (this._connector.getApplication().supportsFeature(Application.Feature.NO_RANDOM_ACCESS)) {
                throw new UnsupportedOperationException("Connector does not support getObject() - can possibly be " +
                        "enabled by removing the NO_RANDOM_ACCESS feature from the application.");
            }
            printLogs(DEBUG, "Options", opts, "User", identity, "Object Type", objectType);
            ResourceObject obj = this._connector.getObject(objectType, identity, opts);
            obj = prepareForReturn(obj);
            printReturningObjects("Returning ", obj);
            return obj;
        } catch (Exception ex) {
            printLogs(INFO, "Options", opts, "User", identity, "Object Type", objectType);
            throw ex;
        } finally {
            try {
                // As in testConfiguration, state is pushed back whether or not the lookup failed.
                updateApplicationConfig();
            } catch (GeneralException e) {
                logger.error(() -> "Exception in finally ", e);
            } finally {
                clearConnectorEnv();
            }

        }
    }

    @Override
    public  CloseableIterator<ResourceObject> iterateObjects(Partition partition)
            throws ConnectorException {
        // A partition with no object type is treated as accounts, both for logging and for the
        // rule and filter lookup in iterateInternal. Example: a partition whose getObjectType() is
        // null is iterated as account.
        LoggerUtil.setOperation(LoggerUtil.opIterateWithPartition);
        String objectType = partition.getObjectType();
        if (objectType == null) {
            objectType = "account";
        }
        LoggerUtil.setObjectType(objectType);
        return iterateInternal(objectType, null, null, partition);
    }

    @Override
    public  CloseableIterator<ResourceObject> iterateObjects(String objectType, Filter filter,
                                                              Map<String, Object> opts)
            throws ConnectorException {
        // Both iterateObjects forms end in iterateInternal; this one passes no partition, so the
        // choice there turns on the filter and the SEARCH feature.
        LoggerUtil.setOperation(LoggerUtil.opIterateObjects);
        LoggerUtil.setObjectType(objectType);
        return iterateInternal(objectType, filter, opts, null);
    }

    // Picks how the wrapped connector is asked for objects, then wraps the result in a
    // CustomizingIterator. A partition goes to iterateObjects(partition); with no filter the call
    // is passed straight through; with a filter the connector filters by itself if its application
    // has the SEARCH feature, otherwise only a true allowBruteForceSearch option allows a full
    // iteration that FilteringIterator filters here.
    private CloseableIterator<ResourceObject> iterateInternal(String objectType, Filter filter, Map<String, Object> opts, Partition partition) throws ConnectorException {

        CustomizingIterator customizingIterator = null;

        try {
            CloseableIterator<ResourceObject> iterator = null;

            printLogs(DEBUG, "Filters are ", filter, "Partitions are ", partition, "Arguments are ", opts);
            prepareConnectorEnv();
            // A new collector per call, so counts from an earlier iteration are not carried into
            // this one; CustomizingIterator.close prints it at the end.
            this._connector.setStatisticsCollector(initializeStatisticsCollector(objectType));
            if (partition != null) {
                iterator = this._connector.iterateObjects(partition);
            } else if (filter == null) {
                iterator = this._connector.iterateObjects(objectType, filter, opts);
            } else {
                if (this._connector.getApplication().supportsFeature(Application.Feature.SEARCH)) {
                    iterator = this._connector.iterateObjects(objectType, filter, opts);
                } else {
                    // A null options map is refused before Util.otob is reached. Example: a filter
                    // on a connector without SEARCH, with allowBruteForceSearch set to true, reads
                    // every object and keeps only those the filter matches.
                    if (opts == null || !Util.otob(opts.get("allowBruteForceSearch"))) {
                        throw new UnsupportedOperationException(
                                "Connector does not support searching and " + "OP_ALLOW_BRUTE_FORCE_SEARCH is not true.");
                    }

                    // The connector is asked for everything, with a null filter, and the filtering
                    // happens object by object in FilteringIterator.
                    CloseableIterator<ResourceObject> it = this._connector.iterateObjects(objectType, null, opts);
                    iterator = new FilteringIterator(it, filter);
                }
            }

            Application app = getSourceApplication();
            // The customization rule is looked up per object type here, unlike prepareForReturn,
            // which uses the application-wide rule.
            Rule customizationRule = app.getCustomizationRule(objectType);

            // otFilter comes from the schema's filterString; CustomizingIterator drops objects
            // that match it, the reverse of FilteringIterator, which keeps matches.
            Filter otFilter = getFilter(objectType);
            customizingIterator = new CustomizingIterator(iterator, customizationRule, otFilter);
        } catch (Throwable e) {
            // Throwable is caught so that errors as well as exceptions are counted as an
            // aggregation failure, with the statistics printed, before the same throwable
            // propagates.
            if (this._connector != null && this._connector.getStatisticsCollector() != null) {
                this._connector.getStatisticsCollector()
                        .pushAggregationStatus(StatisticsCollector.Statistics.FAILURE, e.getMessage());
                //Print the statistics on failures too
                this._connector.getStatisticsCollector().print(StatisticsCollector.Statistics.AGGREGATION);
            }
            printLogs(INFO, "Filters are ", filter, "Partitions are ", partition, "Arguments are ", opts);
            throw e;
        } finally {
            // The environment is cleared as soon as the iterator is built; the returned iterator
            // prepares it again around each fetch and on close.
            clearConnectorEnv();
        }
        // Reached only when every step above succeeded, so the value returned is never null on
        // this path.
        return customizingIterator;
    }

    @Override
    public List<Partition> getIteratorPartitions(String objectType, int suggestedPartitionCount, Filter filter,
                                                 Map<String, Object> ops) throws ConnectorException {
        // Same frame as the other operations, with a new statistics collector set first. On
        // success only the partition count is logged at info, 0 for a null list; the finally
        // prints the statistics under GET_ITERATOR_PARTITIONS whether or not the call failed,
        // after the environment has been cleared.
        List<Partition> partitions = null;
        try {
            printLogs(DEBUG, "Object type", objectType, "Suggested Partition count",
                    suggestedPartitionCount, "Filters are ", filter, "Argument map is ", ops);
            prepareConnectorEnv();
            _connector.setStatisticsCollector(initializeStatisticsCollector(objectType));
            partitions = _connector.getIteratorPartitions(objectType, suggestedPartitionCount, filter, ops);
            printLogs(INFO, "Partition Size is",
                    partitions != null ? partitions.size() : 0);
        } catch (Exception ex) {
            printLogs(INFO, "Object type", objectType, "Suggested Partition count",
                    suggestedPartitionCount, "Filters are ", filter, "Argument map is ", ops);
            throw ex;
        }finally {
            clearConnectorEnv();
            if(_connector != null && _connector.getStatisticsCollector() != null){
                _connector.getStatisticsCollector().print(StatisticsCollector.Statistics.GET_ITERATOR_PARTITIONS);
            }
        }
        return partitions;
    }

    /**
     * Returns null if delimited filter is off
     */
    private Filter getFilter(String objectType) throws ConnectorException {
        // Settings are read from the source application's schema for objectType. For the delimited
        // file connector the schema must opt in: useObjectFilter is parsed with
        // Boolean.parseBoolean, so true in any letter case enables it, while null or yes leave it
        // off and null is returned. For all other connectors only filterString decides.
        Application app = getSourceApplication();
        Schema schema = app.getSchema(objectType);
        if (DELIMITED_FILE_CONNECTOR_CLASS_NAME.equals(app.getConnector())) {
            String useFilter = (String) getSchemaConfig(schema, CONFIG_USE_FILTER_ON_RESOURCE_OBJECT);
            if (!Boolean.parseBoolean(useFilter)) {
                return null;
            }
        }
        Filter filter = null;
        // The filter is compiled only when Util.getString gives a non-null value for the
        // configured text; otherwise null is returned and CustomizingIterator keeps every object.
        String filterString = (String) getSchemaConfig(schema, "filterString");
        if (Util.getString(filterString) != null) {
            filter = Filter.compile(filterString);
        }
        return filter;
    }

    // Applies the customization rule to every result a provisioning can carry: the connector's own
    // result, the plan's result, and the result of each request and of each attribute and
    // permission request inside it. A null plan limits this to the connector's result; null
    // results at any level are skipped by the single-result form.
    private void runCustomizationRuleOnResult(ProvisioningResult result, ProvisioningPlan plan)
            throws GeneralException, ConnectorException {
        runCustomizationRuleOnResult(result);
        if (plan != null) {
            runCustomizationRuleOnResult(plan.getResult());
            for (ProvisioningPlan.AbstractRequest req : Util.iterate(plan.getAllRequests())) {
                runCustomizationRuleOnResult(req.getResult());
                for (ProvisioningPlan.AttributeRequest attrReq : Util.iterate(req.getAttributeRequests())) {
                    runCustomizationRuleOnResult(attrReq.getResult());
                }
                for (ProvisioningPlan.PermissionRequest permReq : Util.iterate(req.getPermissionRequests())) {
                    runCustomizationRuleOnResult(permReq.getResult());
                }
            }
        }
    }

    // Replaces the result's object with what the application-wide customization rule returns,
    // which may be null. Results without an object are left untouched, and nothing happens when
    // the source application has no rule; whether the rule runs at all is still decided inside
    // runCustomizationRule from customizationRuleLocation.
    private void runCustomizationRuleOnResult(ProvisioningResult result)
            throws ConnectorException, GeneralException {
        if (result != null) {
            logger.debug(() -> "ProvisioningResult before customization rule (if there is one) : " + result.toMap());
            ResourceObject ro = result.getObject();
            if (ro != null) {
                Application app = getSourceApplication();
                if (app != null) {
                    Rule rule = app.getCustomizationRule();
                    if (rule != null) {
                        // The XML conversion sits inside the supplier, so it only runs when debug
                        // logging is on.
                        logger.debug(() -> "ResourceObject from ProvisioningResult before customization rule:  " + toXml(result.getObject()));
                        ro = runCustomizationRule(rule, ro, null);
                        // Copied into an effectively final local so the lambdas below can capture
                        // it.
                        ResourceObject finalRo = ro;
                        if (ro != null) {
                            logger.debug(() -> "ResourceObject from ProvisioningResult after customization rule:  " + toXml(finalRo));
                        } else {
                            logger.debug(() -> "ResourceObject from ProvisioningResult after customization rule:  null");
                        }
                        // Set even when the rule returned null, in which case the result no longer
                        // carries an object.
                        result.setObject(ro);
                        logger.debug(() -> "ProvisioningResult after customization rule: " + result.toMap());
                    } else {
                        logger.debug(() -> "No customization rule defined for application - " + app.getName());
                    }
                } else {
                    logger.debug(() -> "No application found for connector.");
                }
            }
        }
    }

    /**
     * Runs the customization rule on the given object when the application settings require it,
     * and returns the customized object (or the original one if the rule is not run).
     */
    private ResourceObject runCustomizationRule(Rule rule, ResourceObject object,
                                                Map<String, Object> state) throws ConnectorException {
        // Starts from the original object, so when the location setting keeps the rule from
        // running the input comes back unchanged.
        ResourceObject customizedObject = object;
        if (rule != null) {
            Application app = getSourceApplication();
            boolean isProxying = isProxying();
            // Check custom connector settings to see if the customization rule is meant to be run on proxied app or root app
            String appCustomizationRuleTargetSetting = app.getStringAttributeValue("customizationRuleLocation");
            boolean executeRule = isRuleRequiredToExecute(appCustomizationRuleTargetSetting, isProxying);
            // Execute the customization rule
            if (rule != null && executeRule) {
                if (isProxying && _redirectedConnector == null) {
                    logger.warn(() -> "Calling customization rule on proxied application without original connector");
                }
                try {
                    // The rule sees the source connector, the source application, the original
                    // object and the state map under the keys connector, application, object and
                    // state; its return value becomes the customized object.
                    Map<String, Object> context = new HashMap<>();
                    context.put("connector", getSourceConnector());
                    context.put("application", getSourceApplication());
                    context.put("object", object);
                    // CustomizingIterator passes one map for all its objects, so the rule can keep
                    // data from one object to the next; other callers pass null and get a new map
                    // each time.
                    if (state == null) {
                        state = new HashMap<>();
                    }
                    context.put("state", state);
                    // The environment is prepared and cleared around the rule on its own, so the
                    // clear in the finally applies even when a caller had prepared it already;
                    // whatever that caller runs next does so with the log context removed and the
                    // class loader reset.
                    prepareConnectorEnv();
                    // The cast throws if the rule returns anything other than a ResourceObject or
                    // null; that ClassCastException is caught below and wrapped like any other
                    // failure.
                    customizedObject = (ResourceObject) this.getConnectorServices().runRule(rule, context);
                } catch (GeneralException ge) {
                    // GeneralException and every other exception end up as a ConnectorException,
                    // so callers see one checked type.
                    throw new ConnectorException(ge);
                } catch (Exception ex) {
                    throw new ConnectorException(ex);
                }finally{
                    clearConnectorEnv();
                }
            }
        }

        return customizedObject;
    }

    @Override
    public Schema discoverSchema(String objectType,
                                 Map<String, Object> ops) throws ConnectorException {
        // A GeneralException caught here is only logged and the method goes on to return schema,
        // which is still null if the connector had not answered. Other exceptions are logged at
        // info and rethrown. The returned schema is logged after the environment has been cleared.
        Schema schema = null;
        try {
            printLogs(DEBUG, "Object type is ", objectType, "Arguments are ", ops);
            prepareConnectorEnv();
            // The connector may add fields while discovering, so connector state is pushed into
            // the application right after the call.
            schema = _connector.discoverSchema(objectType, ops);
            // Update the application config to account for any of the new
            // fields.
            updateApplicationConfig();
        } catch (GeneralException ge) {
            logger.error(() -> "Exception updating application config in discoverschema ", ge);
        } catch (Exception ex) {
            printLogs(INFO, "Object type is ", objectType, "Arguments are ", ops);
            throw ex;
        } finally {
            clearConnectorEnv();
        }
        printReturningObjects("Schema being returned ", schema);

        return schema;
    }

    @Override
    public Map<String, Object> discoverApplicationAttributes(Map<String, Object> args) throws ConnectorException {
        Map<String, Object> dataSent = null;
        try {
            // The arguments are logged through toString, so args must be non-null for the call to
            // reach the connector.
            printLogs(DEBUG, "Arguments are ", args.toString());
            prepareConnectorEnv();
            dataSent = _connector.discoverApplicationAttributes(args);
            printReturningObjects("Returning object is", dataSent);
        } catch (Exception ex) {
            printLogs(INFO, "Arguments are ", args.toString());
            throw ex;
        } finally {
            clearConnectorEnv();
        }
        return dataSent;
    }

    @Override
    public Application getProxiedApplication(String generatedAppName,
                                             Map<String, Object> map) throws ConnectorException {
        // A proxy generator rule named on the source application comes first: when
        // proxyGeneratorRule is set and its rule returns an application, the wrapped connector is
        // not asked. With no rule name, or a rule that returns null, the wrapped connector's
        // getProxiedApplication builds the application.
        Application retrApplication = null;
        try {
            printLogs(DEBUG, "Application name", generatedAppName, "Argument map is ",
                    Util.isEmpty(map) ? "Empty" : map.toString());
            prepareConnectorEnv();
            retrApplication = tryProxyAppFromRule(generatedAppName, map);
            if (retrApplication == null) {
                retrApplication = _connector.getProxiedApplication(generatedAppName, map);
            }
            printReturningObjects("Returning Applicaiton is ", retrApplication);
        } catch (Exception ex) {
            printLogs(INFO, "Application name", generatedAppName, "Argument map is ",
                    Util.isEmpty(map) ? "Empty" : map.toString());
            throw ex;
        }finally{
            clearConnectorEnv();
        }
        return retrApplication;
    }

    private Application tryProxyAppFromRule(String generatedAppName,
                                            Map<String, Object> map) throws ConnectorException {
        // The attribute is cast to String, so a value of any other type throws ClassCastException
        // here.
        String ruleName = String.class.cast(getSourceApplication().getAttributeValue("proxyGeneratorRule"));

        Application myApp = null;

        if (ruleName != null) {
            try {
                // The result must be an Application or null, since Application.class.cast throws
                // for any other type; a GeneralException from the rule is wrapped in
                // ConnectorException.
                myApp = Application.class.cast(runRule(ruleName, buildProxyAppRuleContext(generatedAppName, map)));
            } catch (GeneralException ex) {
                throw new ConnectorException(ex);
            }
        }

        return myApp;
    }

  /**
   * Build the rule context Map.
   *
   * @param generatedAppName - the name of the application that will be created
   * @param options - a Map of builder/connector options
   */
  private Map<String, Object> buildProxyAppRuleContext(
      String generatedAppName, Map<String, Object> options) {
    // The keys are connector, sourceApplication, generatedAppName and options, with options passed
    // in as given.
    Map<String, Object> context = new HashMap<>();
    if (isProxying() && _redirectedConnector == null) {
      logger.info(
          () -> {
            return "Calling proxy application build rule without target Connector";
          });
    }
    context.put("connector", getSourceConnector());
    context.put("sourceApplication", getSourceApplication());
    context.put("generatedAppName", generatedAppName);
    context.put("options", options);
    return context;
  }

  @Override
  public ProvisioningResult provision(ProvisioningPlan plan)
      throws ConnectorException, GeneralException {
    // Runs a plan through a fixed order: log the masked plan, map names in, prepare the
    // environment, run the before rules if allowed, push state, call the connector, push state,
    // run the after rules, push state, customize all results, then in the finally clear the
    // environment, push state once more and map names back out. A failure inside the connector's
    // provision becomes a failed result instead of an exception.
    printLogs(DEBUG, "Dumping Provisioning Plan details ", getLoggingPlan(plan));
    ProvisioningResult result = null;
    // Map the plan's attribute names to the application's names
    // before the connector processes it
    mapNamesIn(plan);
    try {
      prepareConnectorEnv();
      Application app = getSourceApplication();
      boolean isProxying = isProxying();

      // Both provisioning rule location attributes take the same values as
      // customizationRuleLocation; unset means the rules run only when not proxying.
      String ruleLoc = app.getStringAttributeValue("beforeProvisionRuleLocation");

      // The before rules see the plan after mapNamesIn, so request applications may already carry
      // managed resource names; runProvisioningRule resolves those back to their applications.
      if (isRuleRequiredToExecute(ruleLoc, isProxying)) runBeforeProvisioningRule(plan);

      // updateApplicationConfig runs after each step that could have left state in
      // connectorStateMap: the before rules, the connector call and the after rules, and once more
      // in the finally.
      updateApplicationConfig();
      if (plan != null) LoggerUtil.setNativeIdentity(plan.getNativeIdentity());
      // Secret values found in the plan are registered with LogContext just before the connector
      // sees the plan.
      setLogContext(plan);
      // A failure in the connector is returned as a failed result rather than rethrown
      try {
        result = _connector.provision(plan);
      } catch (Throwable e) {
        result = new ProvisioningResult();
        // The throwable itself is recorded on the new result, and the plan is dumped at info as on
        // the other failure paths.
        result.fail(e);
        printLogs(INFO, "Dumping Provisioning Plan details ", getLoggingPlan(plan));
      }

      updateApplicationConfig();
      ruleLoc = app.getStringAttributeValue("afterProvisionRuleLocation");

      // The after rules receive the result whether it came from the connector or was built as a
      // failed result above.
      if (isRuleRequiredToExecute(ruleLoc, isProxying)) runAfterProvisioningRule(plan, result);
      updateApplicationConfig();

      // applyCustomRuleAfterAttributeSync defaults to true, so results are customized unless the
      // system configuration sets it false; with no system configuration at all they are not
      // customized.
      Configuration systemConfig = BranoBexFactory.getCurrentContext().getConfiguration();
      if (systemConfig != null
          && systemConfig.getBoolean("applyCustomRuleAfterAttributeSync", true))
        runCustomizationRuleOnResult(result, plan);

      printReturningObjects(
          "Provisioning plan in return ", getLoggingPlan(plan), "result after method exit", result);
      return result;
    } catch (Exception e) {
      // Exceptions from the rules, the state update or the customization still propagate here;
      // only the connector call itself is turned into a failed result.
      printLogs(INFO, "Dumping Provisioning Plan details ", getLoggingPlan(plan));
      throw (e);
    } finally {
      clearConnectorEnv();
      updateApplicationConfig();
      // Mapping back comes last, after the environment is cleared, so on a normal return the
      // caller's plan carries its own names again.
      mapNamesOut(plan);
    }
  }

  private boolean isRuleRequiredToExecute(String ruleLocation, boolean isProxying) {
    // Decides whether a rule runs for a location setting: both runs in either case, null or local
    // run only when not proxying, proxy runs only when proxying. Examples: null while proxying
    // gives false; local while not proxying gives true; any other value, such as remote, gives
    // false in both cases.
    return (("both".equals(ruleLocation))
        || (!isProxying && (ruleLocation == null || "local".equals(ruleLocation)))
        || (isProxying && "proxy".equals(ruleLocation)));
  }

  /*
   * This will set the ConnectorState object in the _connector to the Application
   * object so that it is set in to the database field
   */
  @Override
  @SuppressWarnings("unchecked")
  public void updateApplicationConfig() throws GeneralException {
    // Works on the local application; an application with no id is skipped, so no state is pushed
    // until it has one.
    Application app = getLocalApplication();
    // update only if the Application object is there in database
    if (app != null && Util.isNotNullOrEmpty(app.getId())) {
      Map<String, Object> connState = (Map<String, Object>) app.getAttributeValue(CONNECTOR_STATE_MAP);
      // An empty or absent map leaves the application untouched.
      if (!Util.isEmpty(connState)) {
        // Unless isCG is set the map attribute is removed before pushing, so the next call finds
        // no map and pushes nothing again; with isCG the map stays on the application.
        if (!isCG) app.removeAttribute(CONNECTOR_STATE_MAP);
        try {
          // The host stores the entries under the application's name; any failure other than
          // GeneralException is wrapped, so callers deal with GeneralException alone.
          getConnectorServices().setApplicationAttributes(app.getName(), connState);
        } catch (GeneralException e) {
          throw e;
        } catch (Exception e) {
          throw new GeneralException(e);
        }

        // Each entry is then copied onto the in-memory application as its own attribute. Example:
        // a map holding lastRun with value 5 becomes an attribute lastRun with value 5 on the
        // application.
        connState
            .keySet()
            .forEach(
                key -> {
                  app.setAttribute(key, connState.get(key));
                });
      }
    }
  }

  @Override
  public ProvisioningResult checkStatus(String requestID) throws ConnectorException, GeneralException {
  // Same frame as doHealthCheck: the request id is logged at debug and again at info on failure,
  // the environment is cleared in the finally, and no connector state is pushed.
  ProvisioningResult retVal = null;
  try {
    printLogs(DEBUG, "Checking status for ", requestID);
    prepareConnectorEnv();
    retVal = _connector.checkStatus(requestID);
    printReturningObjects("Returning object is",retVal);
    return retVal;
    }
  catch(Exception e) {
    printLogs(INFO, "Checking status for ", requestID);
    throw (e);
  }
  finally{
    clearConnectorEnv();
  }  
  
  }

  /****************************
   * NAME MAPPING *
   ****************************/

  /**
   * Map internal attribute names of a ResourceObject back to their names in the application's
   * schema and managed resource mappings.
   *
   * @param obj - The ResourceObject being mapped
   * @throws ConnectorException - Various errors
   */
  @SuppressWarnings("unchecked")
  private void mapNamesOut(ResourceObject obj) throws ConnectorException {

    if (obj == null) {
      logger.info(
          () -> {
            return "Mapping names for null object, returning...";
          });
      return;
    }

    logger.info(
        () -> {
          return "Mapping names for account " + obj.getIdentity();
        });
    // The application comes from getResourceObjectApplication, which honours a source application
    // named on the object itself, so such objects are renamed with that application's schema and
    // provisioning config.
    Application app = getResourceObjectApplication(obj);

    // find the appropriate schema type
    String type = obj.getObjectType();

    // default to account
    if (null == type) type = "account";
    // Nothing is renamed when the object has no attributes map.
    Attributes objatts = obj.getAttributes();
    if (null != objatts) {
      Schema schema = app.getSchema(type);
      // see if we have a name change in the schema
      if (schema != null) {
        List atts = schema.getAttributes();
        if (null != atts) {
          for (AttributeDefinition att : (List<AttributeDefinition>) atts) {
            String local = att.getName();
            String internal = att.getInternalName();
            // Renames from internal to local name. Example: a definition named mail with internal
            // name EMAIL_ADDR turns an attribute EMAIL_ADDR into mail with the same value;
            // definitions without an internal name, or whose internal name the object lacks, are
            // skipped.
            if (internal != null && objatts.containsKey(internal)) {
              logger.info(
                  () -> {
                    return "Changing attribute " + internal + " to " + local;
                  });
              Object value = objatts.get(internal);
              objatts.remove(internal);
              objatts.put(local, value);
            }
          }
        }
      }
      // apply the managed resource attribute mappings for accounts
      if (type.equals("account")) {
        ProvisioningConfig config = app.getProvisioningConfig();
        if (config != null) {
          // The resource named like the application is used; failing that, a lone resource with no
          // application bound to it.
          ManagedResource mr = config.getManagedResource(app.getName());
          if (mr == null) {
            List resources = config.getManagedResources();
            if (resources != null && resources.size() == 1) {
              mr = (ManagedResource) resources.get(0);
              // a single resource is only used when it isn't bound to an application
              if (mr.getApplication() != null) mr = null;
            }
          }
          if (mr != null) {
            List atts = mr.getResourceAttributes();
            if (atts != null) {
              for (ManagedResource.ResourceAttribute att : (List<ManagedResource.ResourceAttribute>) atts) {
                String local = att.getLocalName();
                String internal = att.getName();

                // skip incomplete mappings
                if (local != null && internal != null && objatts.containsKey(internal)) {
                  logger.info(
                      () -> {
                        return "Changing attribute " + internal + " to " + local;
                      });
                  // The value moves to the local name and the internal name is removed; an
                  // attribute already under the local name is overwritten.
                  Object value = obj.get(internal);
                  obj.remove(internal);
                  obj.put(local, value);
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Map attribute names of the incomming provisioning plan to the application's names.
   *
   * @param plan - The ProvisioningPlan to be mapped
   * @throws GeneralException - Stuff happens
   */
  @SuppressWarnings("unchecked")
  private void mapNamesIn(ProvisioningPlan plan) throws GeneralException {

    logger.info(
        () -> {
          return "Mapping names for incomming provisioning plan";
        });
    // LoggerUtil takes the source application's name and type, which differ from the ones the
    // constructor set while proxying.
    Application app = getSourceApplication();
    if (null != app) {
      LoggerUtil.setApplication(app.getName());
      LoggerUtil.setAppType(app.getType());
    }
    // provision calls this before its try block, so an exception thrown here skips provision's
    // info dump and cleanup.
    LoggerUtil.setNativeIdentity(plan.getNativeIdentity());
    List accounts = plan.getAccountRequests();
    if (accounts != null) {
      // Account requests get the provisioning config for managed resource mapping; object requests
      // below get null, so only schema renames apply to them.
      ProvisioningConfig pconfig = app.getProvisioningConfig();
      for (ProvisioningPlan.AccountRequest account : (List<ProvisioningPlan.AccountRequest>) accounts) {
        if (null == account) continue;
        // ok for pconfig to be null
        mapRequestIn(app, pconfig, account);
      }
    }
    List objReqs = plan.getObjectRequests();
    if (objReqs != null) {
      for (ProvisioningPlan.ObjectRequest req : (List<ProvisioningPlan.ObjectRequest>) objReqs) {
        if (null == req) continue;
        mapRequestIn(app, null, req);
      }
    }
  }

  // Renames one request for the connector. The type defaults to account for account requests and
  // group for all others. Example: an account request with no type for target HR uses HR's account
  // schema if the host knows HR as an application other than app, else app's own account schema.
  private void mapRequestIn(
      Application app, ProvisioningConfig pconfig, ProvisioningPlan.AbstractRequest req)
      throws GeneralException {
    if (req != null) {
      String targetapp = req.getApplication();

      String type = req.getType();
      if (type == null) {
        if (req instanceof ProvisioningPlan.AccountRequest)
          type = "account";
        else type = "group";
      }
      Schema schema = getSchema(app, targetapp, type);
      ManagedResource resource = null;
      if (pconfig != null) {
        // The managed resource is found by the request's original target name, before
        // mapApplicationInfo replaces it.
        resource = getManagedResource(pconfig, targetapp);
        mapApplicationInfo(req, resource);
      }

      List atts = req.getAttributeRequests();
      // Attribute requests are renamed after the application change, with the schema and resource
      // chosen from the original target.
      mapAttributeRequests(atts, schema, resource);
    }
  }

  private Application getResourceObjectApplication(ResourceObject obj) {
    // Resolves the application for an outgoing object. A set target application wins. Otherwise
    // the object's IIQSourceApplication attribute, or CIQSourceApplication when that is null,
    // names an application that is looked up in the host context and then asked of the wrapped
    // connector; failures there are only logged. With nothing found, the wrapped connector's own
    // application is used.
    Application app = _connector.getTargetApplication();
    if (app == null && obj != null) {
      String multiplexApp = obj.getString("IIQSourceApplication");
      if (multiplexApp == null) {
        multiplexApp = obj.getString("CIQSourceApplication");
      }

      if (multiplexApp != null) {
        try {
          app = BranoBexFactory.getCurrentContext().getObject(Application.class, multiplexApp);
          if (app == null) {
            // fall back to the application proxied by the connector
            app = _connector.getProxiedApplication(multiplexApp, new HashMap<>());
          }
        } catch (Exception e) {
          String loggedMultiplexApp = multiplexApp;
          logger.warn(
              () -> {
                return "Problem resolving the multi-plex/source application. Using name="
                    + loggedMultiplexApp
                    + "."
                    + e;
              });
        }
      }
      // fall back to the connector's own application
      if (app == null) app = _connector.getApplication();
    }
    return app;
  }

    /**
     * The schema of the given type from the application named targetApp when that names another
     * application known to the host, otherwise from app.
     */
    private Schema getSchema(Application app, String targetApp, String objectType) throws GeneralException {
        Application schemaApp = app;
        // Example: app named AD and targetApp HR give HR's schema if the host knows HR, else AD's;
        // a targetApp that is null or equal to AD gives AD's schema.
        if (targetApp != null && !targetApp.equals(app.getName())) {
            Application other = BranoBexFactory.getCurrentContext().getObject(Application.class, targetApp);
            if (other != null) schemaApp = other;
        }
        return schemaApp.getSchema(objectType);
    }

    /**
     * The managed resource for targetApp; without one, a single resource that is not bound to an
     * application, as in mapNamesOut.
     */
    private ManagedResource getManagedResource(ProvisioningConfig pconfig, String targetApp) {
        // Unlike mapNamesOut, which looks the resource up by the application's name, this looks it
        // up by the request's target application name.
        ManagedResource mr = pconfig.getManagedResource(targetApp);
        if (mr == null) {
            List<ManagedResource> resources = pconfig.getManagedResources();
            if (resources != null && resources.size() == 1 && resources.get(0).getApplication() == null) {
                mr = resources.get(0);
            }
        }
        return mr;
    }

    /**
     * Points the request at the managed resource's name.
     */
    private void mapApplicationInfo(ProvisioningPlan.AbstractRequest req, ManagedResource resource) throws GeneralException {
        // Only the application name changes; mapRequestOut maps it back by finding the resource
        // with this name.
        if (resource != null && resource.getName() != null) {
            logger.info(() -> "Changing application " + req.getApplication() + " to " + resource.getName());
            req.setApplication(resource.getName());
        }
    }

    /**
     * Renames attribute requests from the names the host knows to the names the connector knows:
     * a managed resource's local name to its name, else a schema attribute's name to its internal
     * name.
     */
    private void mapAttributeRequests(List atts, Schema schema, ManagedResource resource) throws GeneralException {
        for (AttributeRequest att : Util.safeIterable((List<AttributeRequest>) atts)) {
            String name = att.getName();
            String mapped = null;
            if (resource != null) {
                for (ManagedResource.ResourceAttribute ra : Util.safeIterable(resource.getResourceAttributes())) {
                    // Each loop keeps its last match, so with duplicate local names the later
                    // mapping wins.
                    if (name != null && name.equals(ra.getLocalName()) && ra.getName() != null) mapped = ra.getName();
                }
            }
            // The schema is consulted only when no resource mapping applied; a name that matches
            // neither keeps its name.
            if (mapped == null && schema != null) {
                for (AttributeDefinition def : Util.safeIterable(schema.getAttributes())) {
                    if (name != null && name.equals(def.getName()) && def.getInternalName() != null) mapped = def.getInternalName();
                }
            }
            if (mapped != null) {
                String internal = mapped;
                logger.info(() -> "Changing attribute " + name + " to " + internal);
                // Example: a resource attribute with local name mail and name EMAIL_ADDR turns a
                // request for mail into EMAIL_ADDR; with no resource, a schema definition mail
                // with internal name EMAIL_ADDR does the same.
                att.setName(internal);
            }
        }
    }

    /**
     * Maps the plan's names back after provisioning, so the caller's plan carries its own names
     * again.
     */
    private void mapNamesOut(ProvisioningPlan plan) throws ConnectorException {
        logger.info(() -> "Mapping names for outgoing provisioning plan");
        if (plan != null) {
            // Every request is visited, account and object requests alike; only account requests
            // can have their application restored.
            for (ProvisioningPlan.AbstractRequest req : Util.safeIterable(plan.getAllRequests())) {
                mapRequestOut(req);
            }
        }
    }

    /**
     * The reverse of mapRequestIn: the managed resource's name back to its application, then
     * each attribute request back to the name the host knows.
     */
    private void mapRequestOut(ProvisioningPlan.AbstractRequest req) throws ConnectorException {
        if (req == null) return;
        Application app = getSourceApplication();
        // Only account requests are checked against managed resources, matching mapNamesIn, which
        // gives object requests no provisioning config.
        ProvisioningConfig pconfig = (req instanceof ProvisioningPlan.AccountRequest) ? app.getProvisioningConfig() : null;
        ManagedResource resource = null;
        if (pconfig != null) {
            for (ManagedResource mr : Util.safeIterable(pconfig.getManagedResources())) {
                // The resource is found by the name mapApplicationInfo set; when several resources
                // share that name the last one wins.
                if (mr.getName() != null && mr.getName().equals(req.getApplication())) resource = mr;
            }
            if (resource != null) {
                // Example: a request naming resource res1 that is bound to application HR gets HR
                // back; an unbound res1 gets the source application's name.
                req.setApplication(resource.getApplication() != null ? resource.getApplication().getName() : app.getName());
            }
        }
        String type = req.getType();
        if (type == null) type = (req instanceof ProvisioningPlan.AccountRequest) ? "account" : "group";
        try {
            // The schema is looked up with the restored application name, and any GeneralException
            // from that lookup is wrapped in ConnectorException.
            Schema schema = getSchema(app, req.getApplication(), type);
            for (AttributeRequest att : Util.safeIterable(req.getAttributeRequests())) {
                String name = att.getName();
                ManagedResource.ResourceAttribute ra = null;
                if (resource != null) {
                    for (ManagedResource.ResourceAttribute r : Util.safeIterable(resource.getResourceAttributes())) {
                        // Reverse of mapAttributeRequests: the resource attribute whose name
                        // equals the request's current name supplies its local name.
                        if (name != null && name.equals(r.getName()) && r.getLocalName() != null) ra = r;
                    }
                }
                if (ra != null) {
                    att.setName(ra.getLocalName());
                } else if (schema != null) {
                    for (AttributeDefinition def : Util.safeIterable(schema.getAttributes())) {
                        // Each match compares against the name read before the loop, so renaming
                        // one attribute request does not cascade through further definitions.
                        if (name != null && name.equals(def.getInternalName())) att.setName(def.getName());
                    }
                }
            }
        } catch (GeneralException e) {
            throw new ConnectorException(e);
        }
    }

    /****************************
     * PROVISIONING RULES *
     ****************************/

    /**
     * Runs the before- or after-provisioning rule of each application the plan's requests name,
     * through the host context, with the application, the plan and the result. A name that is a
     * managed resource of a saved application's provisioning config, as mapNamesIn sets it,
     * stands for that application.
     */
    private static void runProvisioningRule(boolean before, ProvisioningPlan plan, ProvisioningResult result) throws GeneralException {
        if (plan == null) return;
        // Keyed by application name in insertion order, so each application's rule runs once, in
        // the order its first request appears.
        Map<String, Application> apps = new LinkedHashMap<>();
        for (ProvisioningPlan.AbstractRequest req : Util.safeIterable(plan.getAllRequests())) {
            String appName = req.getApplication();
            if (appName == null) continue;
            Application app = BranoBexFactory.getCurrentContext().getObject(Application.class, appName);
            if (app == null) {
                // A name unknown as an application is searched for among every saved application's
                // managed resources; the last saved application with a matching resource wins, and
                // a name found nowhere is skipped.
                for (Application saved : BranoBexFactory.getCurrentContext().getObjects(Application.class)) {
                    ProvisioningConfig pconfig = saved.getProvisioningConfig();
                    for (ManagedResource res : Util.safeIterable(pconfig == null ? null : pconfig.getManagedResources())) {
                        if (appName.equals(res.getName())) app = saved;
                    }
                }
            }
            if (app != null) apps.put(app.getName(), app);
        }
        for (Application app : apps.values()) {
            Rule rule = before ? app.getBeforeProvisioningRule() : app.getAfterProvisioningRule();
            if (rule != null) {
                Map<String, Object> args = new HashMap<>();
                args.put("application", app);
                args.put("plan", plan);
                // The before rules get application and plan only; the after rules also get result,
                // which can be a failed result built by provision.
                if (!before) args.put("result", result);
                BranoBexFactory.getCurrentContext().runRule(rule, args);
            }
        }
    }

    public static void runBeforeProvisioningRule(ProvisioningPlan plan) throws GeneralException {
        // Called by provision after names are mapped in; a null plan does nothing.
        runProvisioningRule(true, plan, null);
    }

    public static void runAfterProvisioningRule(ProvisioningPlan plan, ProvisioningResult result) throws GeneralException {
        runProvisioningRule(false, plan, result);
    }

    @Override
    public boolean supportsPartitionedDeltaAggregation() {
        // This and destroy go straight to the wrapped connector without preparing the environment
        // or logging, unlike the operations above.
        return _connector.supportsPartitionedDeltaAggregation();
    }

    @Override
    public void destroy(Map<String, Object> optionsMap) throws ConnectorException {
        _connector.destroy(optionsMap);
    }

    /**
     * A new statistics collector for the source application and the object type, logging to the
     * connector's log.
     */
    private StatisticsCollector initializeStatisticsCollector(String objectType) {
        Application app = getSourceApplication();
        // Same naming choice as the constructor's logger: the connectorClass attribute for an
        // EldeVanAdapter that has one, otherwise the wrapped connector's class name.
        String className = (_connector instanceof EldeVanAdapter && getApplication().getStringAttributeValue("connectorClass") != null)
                ? getApplication().getStringAttributeValue("connectorClass") : _connector.getClass().getName();
        // The source application's DISABLE_STATISTICS attribute is passed on, so statistics can be
        // switched off per application.
        StatisticsCollector collector = StatisticsCollector.getInstance(app.getName(), app.getType(), className,
                objectType, app.getBooleanAttributeValue(StatisticsCollector.DISABLE_STATISTICS));
        // The collector logs through a commons-logging log named by the same class name as
        // connectorLogger.
        collector.setConnectorLogObject(LogFactory.getLog(className));
        return collector;
    }

    @Override
    public StatisticsCollector getStatisticsCollector() {
        return _connector.getStatisticsCollector();
    }

    @Override
    public void setStatisticsCollector(StatisticsCollector statisticsCollector) {
        _connector.setStatisticsCollector(statisticsCollector);
    }

    /**
     * Puts back the class loader the constructor kept.
     */
    private void resetContextClassloader() {
        logger.debug(() -> "Resetting thread context class loader to: " + systemClassloader);
        // Runs in every clearConnectorEnv, so after each operation the thread carries the loader
        // the constructor saw, or its parent when that was a connector loader.
        Thread.currentThread().setContextClassLoader(systemClassloader);
    }

    private void prepareConnectorEnv() {
        // Paired with clearConnectorEnv, which every caller runs in a finally block.
        setContextClassloader();
        setLogContext();
    }

    private void clearConnectorEnv() {
        // The log context is released before the class loader is reset.
        removeLogContext();
        resetContextClassloader();
    }

    /**
     * If a connector classloader is used for the connector, set it as the thread context classloader
     */
    private void setContextClassloader() {
        try {
            // Only applications set up for a connector class loader switch loaders; for the rest
            // the thread keeps its loader. A failure is logged as a warning and the operation goes
            // on with the current loader.
            if (ConnectorClassLoaderUtil.isConnectorClassloader(_connector.getApplication()))
                Thread.currentThread().setContextClassLoader(ConnectorClassLoaderUtil.getConnectorClassLoader(_connector.getApplication()));
        } catch (Exception e) {
            logger.warn(() -> "Exception in setContextClassloader ", e);
        }
    }

    private ProvisioningPlan getLoggingPlan(ProvisioningPlan src) {
        // Starts from ProvisioningPlan.getLoggingPlan(src); the loops below then replace values
        // before the plan is written to the log.
        ProvisioningPlan loggingPlan = ProvisioningPlan.getLoggingPlan(src);

        for (ProvisioningPlan.AbstractRequest req : Util.safeIterable(loggingPlan.getAllRequests())) {
            for (ProvisioningPlan.AttributeRequest att : Util.safeIterable(req.getAttributeRequests())) {
                // An attribute request whose name counts as secret has its value set to eight
                // asterisks, and each secret argument key below gets the same treatment.
                if (isSecret(att.getName())) {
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
        List encSecrets = getApplication().getEncryptedAndSecretAttrList();
        // A name counts as secret when the application lists it among its encrypted and secret
        // attributes or SecretAttributes.isSecret says so; the list comes from getApplication, not
        // the source application.
        return encSecrets.contains(name) || SecretAttributes.isSecret(name);
    }

    private void printLogs(String logLevel, Object... objects) {

        // At debug the source application is dumped first, in the form Application.getLoggingApp
        // returns, as XML; at info only the name and value pairs are logged, so the failure paths
        // repeat the arguments without the application dump.
        if(logLevel.equalsIgnoreCase(DEBUG)) {
            Application sourceApp = getSourceApplication();
            Application logApplication = Application.getLoggingApp(sourceApp);
            logMe(logLevel, "Dumping Application details",toXml(logApplication));
        }
        invokeLogger(logLevel,objects);

    }

    private void printReturningObjects(Object... objects) {
        // Results are logged at debug only.
        invokeLogger(DEBUG,objects);

    }

    private void invokeLogger(String logLevel, Object... objectsToBeLogged) {
        // Walks the arguments two at a time as title and value. A pair whose value is null is
        // skipped entirely; XML objects are rendered with toXml, anything else with toString.
        // Example: Username, u1, Arguments, null logs only the line Username : u1.
        int counter = 0;
        String param;
        Object value;

        // objects come as name/value pairs; pairs with a null value are skipped
        if(objectsToBeLogged != null) {
            while (objectsToBeLogged.length > counter) {

                if (objectsToBeLogged[counter + 1] != null) {
                    param = objectsToBeLogged[counter].toString();
                    value = objectsToBeLogged[counter + 1];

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

        // Anything other than info, ignoring case, goes to debug; the message is built inside a
        // supplier.
        if(logLevel.equalsIgnoreCase(INFO) ){
            connectorLogger.info(() -> title+" : "+value);
        } else {
            connectorLogger.debug(() -> title+" : "+value);
        }

    }

    // Registers each non-empty value of the application's encrypted and secret attributes with
    // LogContext.addSensitiveValue. LogContext is loaded by name through the application's
    // connector class loader and its static method is called by reflection, so the class used is
    // the one that loader provides. A missing class or a failed call is only warned about and the
    // operation carries on.
    private void setLogContext()
    {
        String value;
        List encryptedAndSecretAttrs = _connector.getApplication().getEncryptedAndSecretAttrList();

        try
        {
            Class logContext = ConnectorClassLoaderUtil.getConnectorClassLoader(getApplication())
                    .loadClass("connector.common.logging.LogContext");
            for (String attrName : (List<String>) encryptedAndSecretAttrs)
            {
                value = _connector.getApplication().getStringAttributeValue(attrName);
                if (Util.isNotNullOrEmpty(value))
                {
                    try
                    {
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
            logger.warn(() -> "Unable to load logContext ", e);
        }
    }

    // Registers the values one call carries: for a String, the string itself; for a plan, secret
    // attribute values and secret argument values. Two passes pick these out, the first with the
    // plan's own secret tests and the second with this class's isSecret, which also consults the
    // application's list; both feed one set, so a value found twice is registered once. Other
    // object types register nothing.
    @Untraced
    private void setLogContext(Object secretObject)
    {
        if (secretObject != null)
        {
            Set<String> secretSet = new HashSet<String>();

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
            // Registered the same way as the application values in the no-argument setLogContext.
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
        // Undoes the registrations: a LogContext instance is made through its no-argument
        // constructor, opened with setAccessible for the call, and release is invoked on it.
        // Failures are warned about and not thrown, so clearConnectorEnv still goes on to reset
        // the class loader.
        try {
            Class<?> logContext = ConnectorClassLoaderUtil.getConnectorClassLoader(getApplication())
                    .loadClass("connector.common.logging.LogContext");
            try {
                Constructor<?> constructor =  logContext.getDeclaredConstructor();
                constructor.setAccessible(true);
                logContext.getMethod("release").invoke(constructor.newInstance());
                constructor.setAccessible(false);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException
                     | NoSuchMethodException | SecurityException | InstantiationException e) {
                logger.warn(() -> "Unable to invoke release method on logContext ", e);
            }
        } catch (ClassNotFoundException e) {
            logger.warn(() -> "Unable to remove logContext ", e);
        }
    }

    // Hands out objects only after the customization rule, name mapping and schema filter have
    // been applied, one at a time as hasNext or next asks. Look-ahead is a single object held in
    // _peeked, so hasNext can be called repeatedly without consuming anything, and next returns
    // the held object.
    private class CustomizingIterator implements CloseableIterator<ResourceObject> {

        Rule _rule;
        Filter _filter;
        /**
         * Built once from _filter; null when there is no filter, in which case no object is
         * dropped by filtering.
         */
        ResourceObjectMatcher _matcher;
        ResourceObject _peeked;
        /**
         * One map for the whole iteration, handed to every customization rule call so the rule can
         * carry data between objects.
         */
        Map<String, Object> _state;
        private CloseableIterator<ResourceObject> _it;
        /**
         * Objects handed out by next, counted for the progress log.
         */
        private int _processed;
        /**
         * Start of the current block of 1000 objects, moved forward after each progress message.
         */
        private Date _blockStart;

        public CustomizingIterator(CloseableIterator<ResourceObject> it, Rule customizationRule, Filter filter) {
            _it = it;
            _filter = filter;
            _rule = customizationRule;
            _processed = 0;

            if (_filter != null) {
                _matcher = new ResourceObjectMatcher(_filter);

            } else {
                _matcher = null;
            }
            _peeked = null;
            _blockStart = new Date();
            _state = new HashMap<>();
        }

        /**
         * Fetches until an object survives or the source is exhausted and returns it without
         * consuming it, so a repeat call returns the same held object. The environment is prepared
         * for the fetch and cleared afterwards. A ConnectorException becomes a RuntimeException,
         * since Iterator methods cannot throw checked exceptions.
         */
        protected ResourceObject peek() {
            try {
                prepareConnectorEnv();
                while (_peeked == null && _it.hasNext()) {
                    ResourceObject current = _it.next();
                    // Each raw object goes through the rule first and the name mapping second, so
                    // the filter below tests the host's attribute names, not the connector's.
                    ResourceObject customized = runCustomizationRule(_rule, current, _state);
                    mapNamesOut(customized);
                    if (_matcher != null) {
                        // objects matching the filter are skipped
                        if (!matches(customized, _filter)) {
                            _peeked = customized;
                        } else {
                            logger.debug(() -> new StringBuilder("Filtering object [").append(customized.getIdentity())
                            .append("] applied filter [").append(_filter.toString()).append("]").toString());
                        }
                    } else {
                        // With no filter, a null from the customization rule lands here as null,
                        // which keeps the loop going, so the rule can drop an object by returning
                        // null.
                        _peeked = customized;
                    }
                }
            } catch (ConnectorException e) {
                throw new RuntimeException(e);
            } finally {
                clearConnectorEnv();
            }

            return _peeked;
        }

        public boolean hasNext() {
            ResourceObject next = peek();
            if (next != null) {
                return true;
            }
            return false;
        }

        public ResourceObject next() {
            ResourceObject next = peek();
            // Clearing _peeked hands the held object over, so the next peek fetches afresh.
            _peeked = null;

            if (next == null) {
                throw new NoSuchElementException("No more matching elements");
            }
            // Counts only objects actually returned, not those filtered out or dropped by the
            // rule.
            logProgress();

            return next;
        }

        private boolean matches(ResourceObject ro, Filter filter) throws ConnectorException {
            try {
                return _matcher.matches(ro);
            } catch (GeneralException e) {
                throw new ConnectorException(e);
            }
        }

        protected void logProgress() {
            // Every 1000th object logs the count and the time since the previous message. Example:
            // at the 2000th object the message reports 2000 and the time objects 1001 to 2000
            // took, then a new block starts. A failure while building the message is logged and
            // does not stop the iteration.
            if (++_processed % 1000 == 0) {
                try {
                    String progressMessage =new StringBuilder("[").append(_connector.getClass().getName()).append("] ")
                    .append("Processed [").append(_processed).append("] in ")
                    .append(Util.computeDifference(_blockStart, new Date())).toString();
                    logger.info(() -> progressMessage);
                    _blockStart = new Date();
                } catch (Exception e) {
                    logger.error(() -> "Exception in logging Progress",e);
                }
            }
        }

        public void close() {
            // Prints the aggregation statistics, closes the source iterator and drops any held
            // object; _it is nulled so a second close does not close the source again. Runs inside
            // the environment, like peek.
            try {
                prepareConnectorEnv();
                if (_connector != null && _connector.getStatisticsCollector() != null) {
                    _connector.getStatisticsCollector().print(StatisticsCollector.Statistics.AGGREGATION);
                }
                if (_it != null) {
                    _it.close();
                    _it = null;
                }
                _peeked = null;
            } finally {
                clearConnectorEnv();
            }
        }

    }

    // Keeps only objects whose attributes the filter matches, for connectors without the SEARCH
    // feature; in this class it is only created by iterateInternal and always sits beneath a
    // CustomizingIterator.
    private static class FilteringIterator implements CloseableIterator<ResourceObject> {

        private CloseableIterator<ResourceObject> it;
        private Filter filter;
        private ResourceObject peeked;

        public FilteringIterator(CloseableIterator<ResourceObject> it, Filter filter) {
            this.it = it;
            this.filter = filter;
        }

        public void close() {
            this.it.close();
            this.peeked = null;
        }

        public boolean hasNext() {
            if (peek() != null) {
                return true;
            }
            return false;
        }

        public ResourceObject next() {
            ResourceObject next = peek();
            // Clearing peeked hands the object over, as in CustomizingIterator.next.
            this.peeked = null;
            if (next == null) {
                throw new NoSuchElementException("No more matching elements");
            }
            return next;
        }

        protected ResourceObject peek() {
            try {
                // Same look-ahead as CustomizingIterator.peek, but matching objects are kept
                // instead of dropped.
                while (this.peeked == null && it.hasNext()) {
                    ResourceObject current = it.next();
                    if (matches(current, this.filter)) {
                        this.peeked = current;
                    }
                }
            } catch (ConnectorException e) {
                throw new RuntimeException(e);
            }
            return this.peeked;
        }

        private boolean matches(ResourceObject ro, Filter filter) throws ConnectorException {
            try {
                // A new MapMatcher per object; it evaluates the filter against the attributes map
                // rather than the object itself.
                MapMatcher matcher = new MapMatcher(filter);
                return matcher.matches(ro.getAttributes());
            } catch (GeneralException e) {
                throw new ConnectorException(e);
            }
        }
    }

    // Join point static parts for the members of this class, each assigned by ajc$preClinit from a
    // join point kind and a member signature.
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;
    private static JoinPoint.StaticPart ajc$tjp_8;
    private static JoinPoint.StaticPart ajc$tjp_9;
    private static JoinPoint.StaticPart ajc$tjp_10;
    private static JoinPoint.StaticPart ajc$tjp_11;
    private static JoinPoint.StaticPart ajc$tjp_12;
    private static JoinPoint.StaticPart ajc$tjp_13;
    private static JoinPoint.StaticPart ajc$tjp_14;
    private static JoinPoint.StaticPart ajc$tjp_15;
    private static JoinPoint.StaticPart ajc$tjp_16;
    private static JoinPoint.StaticPart ajc$tjp_17;
    private static JoinPoint.StaticPart ajc$tjp_18;
    private static JoinPoint.StaticPart ajc$tjp_19;
    private static JoinPoint.StaticPart ajc$tjp_20;
    private static JoinPoint.StaticPart ajc$tjp_21;
    private static JoinPoint.StaticPart ajc$tjp_22;
    private static JoinPoint.StaticPart ajc$tjp_23;
    private static JoinPoint.StaticPart ajc$tjp_24;
    private static JoinPoint.StaticPart ajc$tjp_25;
    private static JoinPoint.StaticPart ajc$tjp_26;
    private static JoinPoint.StaticPart ajc$tjp_27;
    private static JoinPoint.StaticPart ajc$tjp_28;
    private static JoinPoint.StaticPart ajc$tjp_29;
    private static JoinPoint.StaticPart ajc$tjp_30;
    private static JoinPoint.StaticPart ajc$tjp_31;
    private static JoinPoint.StaticPart ajc$tjp_32;
    private static JoinPoint.StaticPart ajc$tjp_33;
    private static JoinPoint.StaticPart ajc$tjp_34;
    private static JoinPoint.StaticPart ajc$tjp_35;
    private static JoinPoint.StaticPart ajc$tjp_36;
    private static JoinPoint.StaticPart ajc$tjp_37;
    private static JoinPoint.StaticPart ajc$tjp_38;
    private static JoinPoint.StaticPart ajc$tjp_39;
    private static JoinPoint.StaticPart ajc$tjp_40;
    private static JoinPoint.StaticPart ajc$tjp_41;
    private static JoinPoint.StaticPart ajc$tjp_42;
    private static JoinPoint.StaticPart ajc$tjp_43;
    private static JoinPoint.StaticPart ajc$tjp_44;
    private static JoinPoint.StaticPart ajc$tjp_45;
    private static JoinPoint.StaticPart ajc$tjp_46;
    private static JoinPoint.StaticPart ajc$tjp_47;
    private static JoinPoint.StaticPart ajc$tjp_48;
    private static JoinPoint.StaticPart ajc$tjp_49;
    private static JoinPoint.StaticPart ajc$tjp_50;
    private static JoinPoint.StaticPart ajc$tjp_51;
    private static JoinPoint.StaticPart ajc$tjp_52;
    private static JoinPoint.StaticPart ajc$tjp_53;
    private static JoinPoint.StaticPart ajc$tjp_54;
    private static JoinPoint.StaticPart ajc$tjp_55;
    private static JoinPoint.StaticPart ajc$tjp_56;
    private static JoinPoint.StaticPart ajc$tjp_57;
    private static JoinPoint.StaticPart ajc$tjp_58;
    private static JoinPoint.StaticPart ajc$tjp_59;
    private static JoinPoint.StaticPart ajc$tjp_60;
    private static JoinPoint.StaticPart ajc$tjp_61;
    private static JoinPoint.StaticPart ajc$tjp_62;
    private static JoinPoint.StaticPart ajc$tjp_63;
    private static JoinPoint.StaticPart ajc$tjp_64;
    private static JoinPoint.StaticPart ajc$tjp_65;
    private static JoinPoint.StaticPart ajc$tjp_66;
    private static JoinPoint.StaticPart ajc$tjp_67;
    private static JoinPoint.StaticPart ajc$tjp_68;
    private static JoinPoint.StaticPart ajc$tjp_69;
    private static JoinPoint.StaticPart ajc$tjp_70;
    private static JoinPoint.StaticPart ajc$tjp_71;
    private static JoinPoint.StaticPart ajc$tjp_72;
    private static JoinPoint.StaticPart ajc$tjp_73;
    private static JoinPoint.StaticPart ajc$tjp_74;
    private static JoinPoint.StaticPart ajc$tjp_75;
    private static JoinPoint.StaticPart ajc$tjp_76;
    private static JoinPoint.StaticPart ajc$tjp_77;
    private static JoinPoint.StaticPart ajc$tjp_78;
    private static JoinPoint.StaticPart ajc$tjp_79;
    private static JoinPoint.StaticPart ajc$tjp_80;
    private static JoinPoint.StaticPart ajc$tjp_81;
    private static JoinPoint.StaticPart ajc$tjp_82;
    private static JoinPoint.StaticPart ajc$tjp_83;
    private static JoinPoint.StaticPart ajc$tjp_84;
    private static JoinPoint.StaticPart ajc$tjp_85;
    private static JoinPoint.StaticPart ajc$tjp_86;
    private static JoinPoint.StaticPart ajc$tjp_87;
    private static JoinPoint.StaticPart ajc$tjp_88;
    private static JoinPoint.StaticPart ajc$tjp_89;
    private static JoinPoint.StaticPart ajc$tjp_90;
    private static JoinPoint.StaticPart ajc$tjp_91;
    private static JoinPoint.StaticPart ajc$tjp_92;
    private static JoinPoint.StaticPart ajc$tjp_93;
    private static JoinPoint.StaticPart ajc$tjp_94;
    private static JoinPoint.StaticPart ajc$tjp_95;
    private static JoinPoint.StaticPart ajc$tjp_96;
    private static JoinPoint.StaticPart ajc$tjp_97;
    private static JoinPoint.StaticPart ajc$tjp_98;
    private static JoinPoint.StaticPart ajc$tjp_99;
    private static JoinPoint.StaticPart ajc$tjp_100;
    private static JoinPoint.StaticPart ajc$tjp_101;
    private static JoinPoint.StaticPart ajc$tjp_102;
    private static JoinPoint.StaticPart ajc$tjp_103;
    private static JoinPoint.StaticPart ajc$tjp_104;
    private static JoinPoint.StaticPart ajc$tjp_105;
    private static JoinPoint.StaticPart ajc$tjp_106;
    private static JoinPoint.StaticPart ajc$tjp_107;
    private static JoinPoint.StaticPart ajc$tjp_108;
    private static JoinPoint.StaticPart ajc$tjp_109;
    private static JoinPoint.StaticPart ajc$tjp_110;

    /**
     * Builds the AspectJ join point static parts for the members of this class.
     */
    private static void ajc$preClinit() {
        // The Factory records the file name and the class; each makeSJP call below pairs a join
        // point kind with a signature made of a modifiers string, a member name, the declaring
        // type, colon-separated parameter types and names, exception types and a return type,
        // together with a number.
        Factory factory = new Factory("ConnectorProxy.java", ConnectorProxy.class);
        // staticinitialization and constructor-execution cover the class initializer and the
        // constructor; every other entry is a method-execution.
        ajc$tjp_0 = factory.makeSJP("staticinitialization",
                factory.makeInitializerSig("8", "branobex.connector.ConnectorProxy"), 93);
        ajc$tjp_1 = factory.makeSJP("constructor-execution",
                factory.makeConstructorSig("1", "branobex.connector.ConnectorProxy", "branobex.connector.Connector",
                "connector", ""), 150);
        // The assignments run in the string order of their suffixes, 0, 1, 10, 100 and so on; each
        // writes its own field, so the order changes nothing.
        ajc$tjp_10 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getInstance", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.String"), 264);
        ajc$tjp_100 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$25", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 1873);
        ajc$tjp_101 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$26", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 2111);
        ajc$tjp_102 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$27", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 2153);
        ajc$tjp_103 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$28", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.lang.String", "arg0:arg1", "", "java.lang.Object"), 2280);
        ajc$tjp_104 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$29", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.lang.String", "arg0:arg1", "", "java.lang.Object"), 2282);
        ajc$tjp_105 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$30", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 2302);
        ajc$tjp_106 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$31", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 2307);
        ajc$tjp_107 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$32", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 2382);
        ajc$tjp_108 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$33", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 2386);
        ajc$tjp_109 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$34", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 2406);
        ajc$tjp_11 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setInstance", "branobex.connector.ConnectorProxy", "java.lang.String",
                "instance", "", "void"), 277);
        ajc$tjp_110 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$35", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 2409);
        ajc$tjp_12 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setTargetApplication", "branobex.connector.ConnectorProxy",
                "branobex.object.Application", "app", "", "void"), 287);
        ajc$tjp_13 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getTargetApplication", "branobex.connector.ConnectorProxy", "", "", "",
                "branobex.object.Application"), 291);
        ajc$tjp_14 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setTargetInstance", "branobex.connector.ConnectorProxy",
                "java.lang.String", "inst", "", "void"), 295);
        ajc$tjp_15 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getTargetInstance", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.String"), 299);
        ajc$tjp_16 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setSystemIdentity", "branobex.connector.ConnectorProxy",
                "java.lang.String", "id", "", "void"), 303);
        ajc$tjp_17 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getSystemIdentity", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.String"), 307);
        ajc$tjp_18 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getDependencyData", "branobex.connector.ConnectorProxy", "", "",
                "branobex.connector.ConnectorException", "java.util.Map"), 315);
        ajc$tjp_19 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getLocalApplication", "branobex.connector.ConnectorProxy", "", "", "",
                "branobex.object.Application"), 325);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setTarget", "branobex.connector.ConnectorProxy",
                "branobex.object.Application:java.lang.String:branobex.connector.Connector", "app:instance:con", "",
                "void"), 179);
        ajc$tjp_20 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getConnectorType", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.String"), 341);
        ajc$tjp_21 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getSupportedFeatures", "branobex.connector.ConnectorProxy", "", "", "",
                "java.util.List"), 349);
        ajc$tjp_22 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getDefaultAttributes", "branobex.connector.ConnectorProxy", "", "", "",
                "java.util.List"), 357);
        ajc$tjp_23 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getDefaultSchemas", "branobex.connector.ConnectorProxy", "", "", "",
                "java.util.List"), 366);
        ajc$tjp_24 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "testConfiguration", "branobex.connector.ConnectorProxy", "", "",
                "branobex.connector.ConnectorException", "void"), 386);
        ajc$tjp_25 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "doHealthCheck", "branobex.connector.ConnectorProxy", "java.util.Map",
                "options", "branobex.connector.ConnectorException:java.lang.UnsupportedOperationException",
                "java.util.Map"), 415);
        ajc$tjp_26 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "prepareForReturn", "branobex.connector.ConnectorProxy",
                "branobex.object.ResourceObject", "obj", "branobex.connector.ConnectorException",
                "branobex.object.ResourceObject"), 503);
        ajc$tjp_27 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getObject", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.lang.String:java.util.Map", "objectType:identity:options",
                "branobex.connector.ConnectorException", "branobex.object.ResourceObject"), 526);
        ajc$tjp_28 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "iterateObjects", "branobex.connector.ConnectorProxy",
                "branobex.object.Partition", "partition", "branobex.connector.ConnectorException",
                "branobex.tools.CloseableIterator"), 579);
        ajc$tjp_29 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "iterateObjects", "branobex.connector.ConnectorProxy",
                "java.lang.String:branobex.object.Filter:java.util.Map", "objectType:filter:options",
                "branobex.connector.ConnectorException", "branobex.tools.CloseableIterator"), 616);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setIsCG", "branobex.connector.ConnectorProxy", "boolean", "isCG", "",
                "void"), 189);
        ajc$tjp_30 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "iterateInternal", "branobex.connector.ConnectorProxy",
                "java.lang.String:branobex.object.Filter:java.util.Map:branobex.object.Partition",
                "objectType:filter:options:partition", "branobex.connector.ConnectorException",
                "branobex.tools.CloseableIterator"), 640);
        ajc$tjp_31 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getIteratorPartitions", "branobex.connector.ConnectorProxy",
                "java.lang.String:int:branobex.object.Filter:java.util.Map",
                "objectType:suggestedPartitionCount:filter:ops", "branobex.connector.ConnectorException",
                "java.util.List"), 713);
        ajc$tjp_32 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getFilter", "branobex.connector.ConnectorProxy", "java.lang.String",
                "objectType", "branobex.connector.ConnectorException", "branobex.object.Filter"), 747);
        ajc$tjp_33 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "runCustomizationRuleOnResult", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningResult:branobex.object.ProvisioningPlan", "result:plan",
                "branobex.tools.GeneralException:branobex.connector.ConnectorException", "void"), 780);
        ajc$tjp_34 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "runCustomizationRuleOnResult", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningResult", "result",
                "branobex.connector.ConnectorException:branobex.tools.GeneralException", "void"), 813);
        ajc$tjp_35 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "runCustomizationRule", "branobex.connector.ConnectorProxy",
                "branobex.object.Rule:branobex.object.ResourceObject:java.util.Map", "rule:object:state",
                "branobex.connector.ConnectorException", "branobex.object.ResourceObject"), 863);
        ajc$tjp_36 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "discoverSchema", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.util.Map", "objectType:ops", "branobex.connector.ConnectorException",
                "branobex.object.Schema"), 924);
        ajc$tjp_37 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "discoverApplicationAttributes", "branobex.connector.ConnectorProxy",
                "java.util.Map", "options", "branobex.connector.ConnectorException", "java.util.Map"), 946);
        ajc$tjp_38 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getProxiedApplication", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.util.Map", "name:options", "branobex.connector.ConnectorException",
                "branobex.object.Application"), 971);
        ajc$tjp_39 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "tryProxyAppFromRule", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.util.Map", "generatedAppName:options", "branobex.connector.ConnectorException",
                "branobex.object.Application"), 995);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "isProxying", "branobex.connector.ConnectorProxy", "", "", "", "boolean"),
                197);
        ajc$tjp_40 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "buildProxyAppRuleContext", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.util.Map", "generatedAppName:options", "", "java.util.Map"), 1009);
        ajc$tjp_41 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "provision", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningPlan", "plan",
                "branobex.connector.ConnectorException:branobex.tools.GeneralException",
                "branobex.object.ProvisioningResult"), 1038);
        ajc$tjp_42 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "isRuleRequiredToExecute", "branobex.connector.ConnectorProxy",
                "java.lang.String:boolean", "option:isProxying", "", "boolean"), 1140);
        ajc$tjp_43 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "updateApplicationConfig", "branobex.connector.ConnectorProxy", "", "",
                "branobex.tools.GeneralException", "void"), 1166);
        ajc$tjp_44 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "checkStatus", "branobex.connector.ConnectorProxy", "java.lang.String",
                "id", "branobex.connector.ConnectorException:branobex.tools.GeneralException",
                "branobex.object.ProvisioningResult"), 1211);
        ajc$tjp_45 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "mapNamesOut", "branobex.connector.ConnectorProxy",
                "branobex.object.ResourceObject", "obj", "branobex.connector.ConnectorException", "void"), 1475);
        ajc$tjp_46 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "mapNamesIn", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningPlan", "plan", "branobex.tools.GeneralException", "void"), 1563);
        ajc$tjp_47 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "mapRequestIn", "branobex.connector.ConnectorProxy",
                "branobex.object.Application:branobex.object.ProvisioningConfig:branobex.object.ProvisioningPlan$AbstractRequest",
                "sourceApp:pconfig:req", "branobex.tools.GeneralException", "void"), 1613);
        ajc$tjp_48 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getResourceObjectApplication", "branobex.connector.ConnectorProxy",
                "branobex.object.ResourceObject", "obj", "", "branobex.object.Application"), 1677);
        ajc$tjp_49 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getSchema", "branobex.connector.ConnectorProxy",
                "branobex.object.Application:java.lang.String:java.lang.String", "app:targetApp:objectType",
                "branobex.tools.GeneralException", "branobex.object.Schema"), 1722);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getSourceConnector", "branobex.connector.ConnectorProxy", "", "", "",
                "branobex.connector.Connector"), 207);
        ajc$tjp_50 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getManagedResource", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningConfig:java.lang.String", "pconfig:targetApp", "",
                "branobex.object.ManagedResource"), 1759);
        ajc$tjp_51 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "mapApplicationInfo", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningPlan$AbstractRequest:branobex.object.ManagedResource", "req:resource",
                "branobex.tools.GeneralException", "void"), 1791);
        ajc$tjp_52 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "mapAttributeRequests", "branobex.connector.ConnectorProxy",
                "java.util.List:branobex.object.Schema:branobex.object.ManagedResource", "atts:schema:resource",
                "branobex.tools.GeneralException", "void"), 1817);
        ajc$tjp_53 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "mapNamesOut", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningPlan", "plan", "branobex.connector.ConnectorException", "void"), 1872);
        ajc$tjp_54 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "mapRequestOut", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningPlan$AbstractRequest", "req", "branobex.connector.ConnectorException",
                "void"), 1906);
        ajc$tjp_55 = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "runProvisioningRule", "branobex.connector.ConnectorProxy",
                "boolean:branobex.object.ProvisioningPlan:branobex.object.ProvisioningResult", "before:plan:result",
                "branobex.tools.GeneralException", "void"), 1961);
        ajc$tjp_56 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "runBeforeProvisioningRule", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningPlan", "plan", "branobex.tools.GeneralException", "void"), 2005);
        ajc$tjp_57 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "runAfterProvisioningRule", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningPlan:branobex.object.ProvisioningResult", "plan:result",
                "branobex.tools.GeneralException", "void"), 2023);
        ajc$tjp_58 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "supportsPartitionedDeltaAggregation", "branobex.connector.ConnectorProxy",
                "", "", "", "boolean"), 2034);
        ajc$tjp_59 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "destroy", "branobex.connector.ConnectorProxy", "java.util.Map",
                "optionsMap", "branobex.connector.ConnectorException", "void"), 2052);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getSourceApplication", "branobex.connector.ConnectorProxy", "", "", "",
                "branobex.object.Application"), 217);
        ajc$tjp_60 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initializeStatisticsCollector", "branobex.connector.ConnectorProxy",
                "java.lang.String", "objectType", "", "connector.common.statisticscollector.StatisticsCollector"), 2069);
        ajc$tjp_61 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getStatisticsCollector", "branobex.connector.ConnectorProxy", "", "", "",
                "connector.common.statisticscollector.StatisticsCollector"), 2095);
        ajc$tjp_62 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setStatisticsCollector", "branobex.connector.ConnectorProxy",
                "connector.common.statisticscollector.StatisticsCollector", "statisticsCollector", "", "void"), 2103);
        ajc$tjp_63 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "resetContextClassloader", "branobex.connector.ConnectorProxy", "", "", "",
                "void"), 2110);
        ajc$tjp_64 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "prepareConnectorEnv", "branobex.connector.ConnectorProxy", "", "", "",
                "void"), 2121);
        ajc$tjp_65 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "clearConnectorEnv", "branobex.connector.ConnectorProxy", "", "", "",
                "void"), 2131);
        ajc$tjp_66 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setContextClassloader", "branobex.connector.ConnectorProxy", "", "", "",
                "void"), 2146);
        ajc$tjp_67 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getLoggingPlan", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningPlan", "src", "", "branobex.object.ProvisioningPlan"), 2170);
        ajc$tjp_68 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "isSecret", "branobex.connector.ConnectorProxy", "java.lang.String", "name",
                "", "boolean"), 2204);
        ajc$tjp_69 = factory.makeSJP("method-execution",
                factory.makeMethodSig("82", "printLogs", "branobex.connector.ConnectorProxy",
                "java.lang.String:[Ljava.lang.Object;", "logLevel:objects", "", "void"), 2219);
        ajc$tjp_7 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getInternalConnector", "branobex.connector.ConnectorProxy", "", "", "",
                "branobex.connector.Connector"), 229);
        ajc$tjp_70 = factory.makeSJP("method-execution",
                factory.makeMethodSig("82", "printReturningObjects", "branobex.connector.ConnectorProxy",
                "[Ljava.lang.Object;", "objects", "", "void"), 2240);
        ajc$tjp_71 = factory.makeSJP("method-execution",
                factory.makeMethodSig("82", "invokeLogger", "branobex.connector.ConnectorProxy",
                "java.lang.String:[Ljava.lang.Object;", "logLevel:objectsToBeLogged", "", "void"), 2252);
        ajc$tjp_72 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "logMe", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.lang.String:java.lang.String", "logLevel:title:value", "", "void"), 2278);
        ajc$tjp_73 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setLogContext", "branobex.connector.ConnectorProxy", "", "", "", "void"),
                2288);
        ajc$tjp_74 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "removeLogContext", "branobex.connector.ConnectorProxy", "", "", "", "void"),
                2394);
        ajc$tjp_75 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$0", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 167);
        ajc$tjp_76 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$1", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 261);
        ajc$tjp_77 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$2", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 279);
        ajc$tjp_78 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$3", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 401);
        ajc$tjp_79 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$4", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 559);
        ajc$tjp_8 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getApplication", "branobex.connector.ConnectorProxy", "", "", "",
                "branobex.object.Application"), 246);
        ajc$tjp_80 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$5", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningResult", "arg0", "", "java.lang.Object"), 815);
        ajc$tjp_81 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$6", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningResult", "arg0", "", "java.lang.Object"), 827);
        ajc$tjp_82 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$7", "branobex.connector.ConnectorProxy",
                "branobex.object.ResourceObject", "arg0", "", "java.lang.Object"), 833);
        ajc$tjp_83 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$8", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 836);
        ajc$tjp_84 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$9", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningResult", "arg0", "", "java.lang.Object"), 842);
        ajc$tjp_85 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$10", "branobex.connector.ConnectorProxy",
                "branobex.object.Application", "arg0", "", "java.lang.Object"), 844);
        ajc$tjp_86 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$11", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 847);
        ajc$tjp_87 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$12", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 892);
        ajc$tjp_88 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$13", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 934);
        ajc$tjp_89 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$14", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 1018);
        ajc$tjp_9 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setApplication", "branobex.connector.ConnectorProxy",
                "branobex.object.Application", "application", "", "void"), 259);
        ajc$tjp_90 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$15", "branobex.connector.ConnectorProxy",
                "branobex.object.Application:java.util.Map:java.lang.String", "arg0:arg1:key", "", "void"), 1198);
        ajc$tjp_91 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$16", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 1479);
        ajc$tjp_92 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$17", "branobex.connector.ConnectorProxy",
                "branobex.object.ResourceObject", "arg0", "", "java.lang.Object"), 1483);
        ajc$tjp_93 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$18", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.lang.String", "arg0:arg1", "", "java.lang.Object"), 1508);
        ajc$tjp_94 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$19", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.lang.String", "arg0:arg1", "", "java.lang.Object"), 1545);
        ajc$tjp_95 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$20", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 1566);
        ajc$tjp_96 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$21", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.lang.Exception", "arg0:arg1", "", "java.lang.Object"), 1697);
        ajc$tjp_97 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$22", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningPlan$AbstractRequest:branobex.object.ManagedResource", "arg0:arg1", "",
                "java.lang.Object"), 1796);
        ajc$tjp_98 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$23", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.lang.String", "arg0:arg1", "", "java.lang.Object"), 1834);
        // With this entry every field from ajc$tjp_0 to ajc$tjp_110 has been assigned exactly
        // once.
        ajc$tjp_99 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$24", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.lang.String", "arg0:arg1", "", "java.lang.Object"), 1851);
    }
}
