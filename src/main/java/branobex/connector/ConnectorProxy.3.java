package branobex.connector;

import connector.common.Util;
import connector.common.logging.ConnectorLogger;
import connector.common.statisticscollector.StatisticsCollector;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import branobex.object.Application;
import branobex.object.Filter;
import branobex.object.Partition;
import branobex.object.ProvisioningPlan;
import branobex.object.ProvisioningResult;
import branobex.object.ResourceObject;
import branobex.object.Rule;
import branobex.object.Schema;
import branobex.tools.GeneralException;

/**
 * Connector that will add logging for all connector methods. Calls all methods on underlying connector wrapped by
 * methods for the current connector.
 */
@SuppressWarnings({"unused"})
public class ConnectorProxy extends CollectorServices implements Connector {

    private static ConnectorLogger logger = new ConnectorLogger(ConnectorProxy.class);

    private Connector _connector;

    private Connector _redirectedConnector;

    @Override
    public List<Partition> getIteratorPartitions(String objectType, int suggestedPartitionCount, Filter filter,
                                                 Map<String, Object> ops) throws ConnectorException {
        List<Partition> partitions = null;
        try {
            printLogs("debug", "Object type", objectType, "Suggested Partition count",
                    suggestedPartitionCount, "Filters are ", filter, "Argument map is ", ops);
            prepareConnectorEnv();
            // The collector is installed before partitioning so the finally block can print the
            // partition statistics, even when the call fails.
            _connector.setStatisticsCollector(initializeStatisticsCollector(objectType));
            partitions = _connector.getIteratorPartitions(objectType, suggestedPartitionCount, filter, ops);
            printLogs("info", "Partition Size is",
                    partitions != null ? partitions.size() : 0);
        } catch (Exception ex) {
            // On failure the inputs are logged again at info level, so they appear even when debug
            // logging is off. The original exception is then rethrown unchanged.
            printLogs("info", "Object type", objectType, "Suggested Partition count",
                    suggestedPartitionCount, "Filters are ", filter, "Argument map is ", ops);
            throw ex;
        }finally {
            clearConnectorEnv();
            // Null checks are needed because the collector may never have been set if an earlier
            // step threw.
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
        Application app = getSourceApplication();
        Schema schema = app.getSchema(objectType);
        // Only the delimited file connector requires "useObjectFilter" to be "true" before a
        // filter is built. Any other value, including an absent one, turns filtering off for it.
        if ("branobex.connector.DelimitedFileConnector".equals(app.getConnector())) {
            String useFilter = (String) getSchemaConfig(schema, "useObjectFilter");
            if (!Boolean.parseBoolean(useFilter)) {
                return null;
            }
        }
        Filter filter = null;
        String filterString = (String) getSchemaConfig(schema, "filterString");
        // An absent or blank "filterString" yields no filter instead of a compile error.
        if (Util.getString(filterString) != null) {
            filter = Filter.compile(filterString);
        }
        return filter;
    }

    // Applies the customization rule to the top-level result and then to every result nested in
    // the plan. That covers the plan's own result, each request, and each of that request's
    // attribute and permission requests. A null plan means only the top-level result is handled.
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

    // Skips silently when the result or its object is null. The rule is looked up on the source
    // application each time.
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
                        logger.debug(() -> "ResourceObject from ProvisioningResult before customization rule:  " + toXml(result.getObject()));
                        ro = runCustomizationRule(rule, ro, null);
                        ResourceObject finalRo = ro;
                        if (ro != null) {
                            logger.debug(() -> "ResourceObject from ProvisioningResult after customization rule:  " + toXml(finalRo));
                        } else {
                            logger.debug(() -> "ResourceObject from ProvisioningResult after customization rule:  null");
                        }
                        // A rule that returns null clears the object on the result, and nothing
                        // restores the original.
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
        ResourceObject customizedObject = object;
        if (rule != null) {
            Application app = getSourceApplication();
            boolean isProxying = isProxying();
            // Check custom connector settings to see if the customization rule is meant to be run on proxied app or root app
            String appCustomizationRuleTargetSetting = app.getStringAttributeValue("customizationRuleLocation");
            // Whether the rule runs depends on the application's "customizationRuleLocation"
            // setting and on whether this connector is proxying. With a null rule the object is
            // returned unchanged.
            boolean executeRule = isRuleRequiredToExecute(appCustomizationRuleTargetSetting, isProxying);
            // Execute the customization rule
            if (rule != null && executeRule) {
                // A proxied app with no redirected connector still runs the rule. The warning only
                // records that the original connector is absent.
                if (isProxying && _redirectedConnector == null) {
                    logger.warn(() -> "Calling customization rule on proxied application without original connector");
                }
                try {
                    Map<String, Object> context = new HashMap<>();
                    context.put("connector", getSourceConnector());
                    context.put("application", getSourceApplication());
                    context.put("object", object);
                    // The rule always receives a non-null "state" map, even when the caller passes
                    // none.
                    if (state == null) {
                        state = new HashMap<>();
                    }
                    context.put("state", state);
                    // The connector environment is set up just around the rule call and cleared in
                    // finally, so a failing rule cannot leave it set.
                    prepareConnectorEnv();
                    customizedObject = (ResourceObject) this.getConnectorServices().runRule(rule, context);
                } catch (GeneralException ge) {
                    throw new ConnectorException(ge);
                } catch (Exception ex) {
                    throw new ConnectorException(ex);
                }finally{
                    clearConnectorEnv();
                }
            }
        }
        ResourceObject finalCustomizedObject = customizedObject;

        return finalCustomizedObject;
    }

    @Override
    public Schema discoverSchema(String objectType,
                                 Map<String, Object> ops) throws ConnectorException {
        Schema schema = null;
        try {
            printLogs("debug", "Object type is ", objectType, "Arguments are ", ops);
            prepareConnectorEnv();
            // Once discovery succeeds, the application config is updated to take in any new schema
            // fields.
            schema = _connector.discoverSchema(objectType, ops);
            // Update the application config to account for any of the new
            // fields.
            updateApplicationConfig();
        } catch (GeneralException ge) {
            logger.error(() -> "Exception updating application config in discoverschema ", ge);
        } catch (Exception ex) {
            printLogs("info", "Object type is ", objectType, "Arguments are ", ops);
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
            // The args map must be non-null, since it is dereferenced for logging before any other
            // step.
            printLogs("debug", "Arguments are ", args.toString());
            prepareConnectorEnv();
            dataSent = _connector.discoverApplicationAttributes(args);
            printReturningObjects("Returning object is", dataSent);
        } catch (Exception ex) {
            printLogs("info", "Arguments are ", args.toString());
            throw ex;
        } finally {
            clearConnectorEnv();
        }
        return dataSent;
    }

    @Override
    public Application getProxiedApplication(String generatedAppName,
                                             Map<String, Object> map) throws ConnectorException {
        Application retrApplication = null;
        try {
            printLogs("debug", "Application name", generatedAppName, "Argument map is ",
                    Util.isEmpty(map) ? "Empty" : map.toString());
            prepareConnectorEnv();
            // A configured "proxyGeneratorRule" takes precedence. The wrapped connector is asked
            // only when the rule is absent or returns null.
            retrApplication = tryProxyAppFromRule(generatedAppName, map);
            if (retrApplication == null) {
                retrApplication = _connector.getProxiedApplication(generatedAppName, map);
            }
            printReturningObjects("Returning Applicaiton is ", retrApplication);
        } catch (Exception ex) {
            printLogs("info", "Application name", generatedAppName, "Argument map is ",
                    Util.isEmpty(map) ? "Empty" : map.toString());
            throw ex;
        }finally{
            clearConnectorEnv();
        }
        return retrApplication;
    }

    private Application tryProxyAppFromRule(String generatedAppName,
                                            Map<String, Object> map) throws ConnectorException {
        // The rule name is read from the source application. When none is set, null is returned
        // and the caller falls back to the wrapped connector.
        String ruleName = String.class.cast(getSourceApplication().getAttributeValue("proxyGeneratorRule"));

        Application myApp = null;

        if (ruleName != null) {
            try {
                // The rule result is cast to Application, so a rule returning any other non-null
                // type fails here with a ClassCastException.
                myApp = Application.class.cast(runRule(ruleName, buildProxyAppRuleContext(generatedAppName, map)));
            } catch (GeneralException ex) {
                throw new ConnectorException(ex);
            }
        }

        Application finalMyApp = myApp;
        return finalMyApp;
    }
}
