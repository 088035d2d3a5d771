package branobex.connector;

import connector.common.Util;
import connector.common.logging.ConnectorLogger;
import connector.common.logging.Untraced;
import connector.common.statisticscollector.StatisticsCollector;
import java.util.List;
import java.util.Map;

import branobex.object.Application;
import branobex.object.AttributeDefinition;
import branobex.object.Filter;
import branobex.object.Partition;
import branobex.object.ResourceObject;
import branobex.object.Rule;
import branobex.object.Schema;
import branobex.tools.CloseableIterator;
import branobex.tools.GeneralException;

// Forwards connector calls to the wrapped connector, adding logging, environment setup and teardown,
// and customization rule handling.
public class ConnectorProxy extends CollectorServices implements Connector {
    private static ConnectorLogger logger;

    private Connector _connector;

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
        return this._connector.getLocalApplication();
    }

    @Override
    public String getConnectorType() {
        Connector c = getSourceConnector();
        return c.getConnectorType();
    }

    @Override
    public java.util.List<AttributeDefinition> getDefaultAttributes() {
        Connector c = getSourceConnector();
        // MDC data is cleared before delegating, because this call runs without
        // prepareConnectorEnv and could otherwise carry context left by another operation.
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
        try {
            printLogs("debug");
            LoggerUtil.setOperation(LoggerUtil.opTestConfiguration);
            prepareConnectorEnv();
            this._connector.testConfiguration();
        } catch (Exception ex) {
            // On failure the call is logged again at info level, so the arguments reach the logs
            // even when debug logging is off.
            printLogs("info");
            throw ex;
        } finally {
            // Same ordering as getObject: save the configuration, log any save failure, and always
            // clear the environment last.
            try {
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
        try {
            printLogs("debug", "Arguments", opts);
            prepareConnectorEnv();
            Map out = this._connector.doHealthCheck(opts);
            printReturningObjects("Returning Object ", out);
            return out;
        } catch (Exception ex) {
            printLogs("info", "Arguments", opts);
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
        // Identity and operation are set before the try block, so an exception here skips the info
        // level log and clearConnectorEnv.
        LoggerUtil.setNativeIdentity(username);
        LoggerUtil.setOperation(LoggerUtil.opAuthenticate);
        try {
            printLogs("debug", "Username", username);
            prepareConnectorEnv();
            // Only this overload passes the password to setLogContext; the map based overload has
            // no password argument.
            setLogContext(password);
            ResourceObject obj = this._connector.authenticate(username, password);
            obj = prepareForReturn(obj);
            printReturningObjects("Returning object", obj);
            return obj;
        } catch (Exception ex) {
            printLogs("info", "Username", username);
            throw ex;
        } finally {
            clearConnectorEnv();
        }
    }

    public @Override
    @Untraced
    ResourceObject authenticate(String accountId, Map<String, Object> opts)
            throws ConnectorException, ObjectNotFoundException, AuthenticationFailedException, ExpiredPasswordException {
        LoggerUtil.setNativeIdentity(accountId);
        LoggerUtil.setOperation(LoggerUtil.opAuthenticate);
        try {
            printLogs("debug", "AccountID", accountId, "Arguments", opts);
            prepareConnectorEnv();
            ResourceObject obj = this._connector.authenticate(accountId, opts);
            obj = prepareForReturn(obj);
            printReturningObjects("Returning object", obj);
            return obj;
        } catch (Exception ex) {
            printLogs("info", "AccountID", accountId, "Arguments", opts);
            throw ex;
        } finally {
            clearConnectorEnv();
        }
    }

    private ResourceObject prepareForReturn(ResourceObject obj)
            throws ConnectorException {
        if (obj != null) {
            /* The connector may return null, which the customization rule
             * and the name mapping cannot handle, so only non-null objects are processed */
            Application app = getSourceApplication();
            // Uses the single application-level customization rule, while iteration looks one up
            // by object type.
            Rule rule = app.getCustomizationRule();
            if (rule != null) {
                // The rule result replaces the connector's object, and name mapping then runs on
                // that result; if the rule yields null, mapNamesOut receives null.
                obj = runCustomizationRule(rule, obj, null);
            }
            mapNamesOut(obj);
        }
        return obj;
    }
    @Override
    public ResourceObject getObject(String objectType, String identity, Map<String, Object> opts)
            throws ConnectorException {
        try {
            LoggerUtil.setNativeIdentity(identity);
            LoggerUtil.setOperation(LoggerUtil.opGetObject);
            LoggerUtil.setObjectType(objectType);
            prepareConnectorEnv();
            // This check runs after prepareConnectorEnv, so clearConnectorEnv in the finally block
            // still undoes the setup when the operation is refused.
            if (this._connector.getApplication().supportsFeature(Application.Feature.NO_RANDOM_ACCESS)) {
                throw new UnsupportedOperationException("Connector does not support getObject() - can possibly be " +
                        "enabled by removing the NO_RANDOM_ACCESS feature from the application.");
            }
            printLogs("debug", "Options", opts, "User", identity, "Object Type", objectType);
            ResourceObject obj = this._connector.getObject(objectType, identity, opts);
            obj = prepareForReturn(obj);
            ResourceObject loggedRO = obj;
            printReturningObjects("Returning ", loggedRO);
            return obj;
        } catch (Exception ex) {
            printLogs("info", "Options", opts, "User", identity, "Object Type", objectType);
            throw ex;
        } finally {
            // Configuration changed by the connector is saved even when the read fails; a failure
            // to save is only logged, so it never replaces the original exception, and the
            // environment is cleared in every case.
            try {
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
        LoggerUtil.setOperation(LoggerUtil.opIterateWithPartition);
        String objectType = partition.getObjectType();
        // A partition without an object type is treated as the "account" type, both for logging
        // and for the customization rule lookup.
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
        LoggerUtil.setOperation(LoggerUtil.opIterateObjects);
        LoggerUtil.setObjectType(objectType);
        return iterateInternal(objectType, filter, opts, null);
    }

    private CloseableIterator<ResourceObject> iterateInternal(String objectType, Filter filter, Map<String, Object> opts, Partition partition) throws ConnectorException {

        CustomizingIterator customizingIterator = null;

        try {
            CloseableIterator<ResourceObject> iterator = null;

            printLogs("debug", "Filters are ", filter, "Partitions are ", partition, "Arguments are ", opts);
            prepareConnectorEnv();
            // A new statistics collector is set for each iteration, so counts from an earlier
            // aggregation do not carry over.
            this._connector.setStatisticsCollector(initializeStatisticsCollector(objectType));
            // A partition takes precedence over filter and opts; both are null on the partition
            // path, so the connector sees only the partition.
            if (partition != null) {
                iterator = this._connector.iterateObjects(partition);
            } else if (filter == null) {
                iterator = this._connector.iterateObjects(objectType, filter, opts);
            } else {
                if (this._connector.getApplication().supportsFeature(Application.Feature.SEARCH)) {
                    iterator = this._connector.iterateObjects(objectType, filter, opts);
                } else {
                    // Without the SEARCH feature, a filter is honoured only when the caller sets
                    // allowBruteForceSearch in opts; a null opts map always rejects the filtered
                    // call.
                    if (opts == null || !Util.otob(opts.get("allowBruteForceSearch"))) {
                        throw new UnsupportedOperationException(
                                "Connector does not support searching and " + "OP_ALLOW_BRUTE_FORCE_SEARCH is not true.");
                    }

                    // Brute force search reads every object with no filter and applies the filter
                    // in memory through FilteringIterator, so cost grows with the size of the
                    // whole source.
                    CloseableIterator<ResourceObject> it = this._connector.iterateObjects(objectType, null, opts);
                    iterator = new FilteringIterator(it, filter);
                }
            }

            Application app = getSourceApplication();
            Rule customizationRule = app.getCustomizationRule(objectType);

            Filter otFilter = getFilter(objectType);
            // Customization and the object type filter are applied lazily, one object at a time,
            // as the caller pulls from the returned iterator.
            customizingIterator = new CustomizingIterator(iterator, customizationRule, otFilter);
        } catch (Throwable e) {
            if (this._connector != null && this._connector.getStatisticsCollector() != null) {
                this._connector.getStatisticsCollector()
                        .pushAggregationStatus(StatisticsCollector.Statistics.FAILURE, e.getMessage());
                //Print the statistics on failures too
                this._connector.getStatisticsCollector().print(StatisticsCollector.Statistics.AGGREGATION);
            }
            printLogs("info", "Filters are ", filter, "Partitions are ", partition, "Arguments are ", opts);
            throw e;
        } finally {
            // The environment is cleared as soon as the iterator is built, so objects fetched
            // later through the returned iterator are read outside the prepared environment.
            clearConnectorEnv();
        }
        return customizingIterator;
    }
}
