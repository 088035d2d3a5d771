package branobex.connector;

import connector.common.Util;
import connector.common.logging.ConnectorLogger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import branobex.api.BranoBexFactory;
import branobex.object.Application;
import branobex.object.AttributeDefinition;
import branobex.object.Attributes;
import branobex.object.Configuration;
import branobex.object.ManagedResource;
import branobex.object.ProvisioningConfig;
import branobex.object.ProvisioningPlan;
import branobex.object.ProvisioningResult;
import branobex.object.ResourceObject;
import branobex.object.Schema;
import branobex.tools.GeneralException;

public class ConnectorProxy extends CollectorServices implements Connector {

  private static ConnectorLogger logger;

  /** The actual connector we are proxying. */
  private Connector _connector;

  /** The connector that the proxied connector redirects to, if any. */
  private Connector _redirectedConnector;

  private boolean isCG = false;

  private static final String CONNECTOR_STATE_MAP = "connectorStateMap";

  /**
   * Build the rule context Map.
   *
   * @param generatedAppName - the name of the application that will be created
   * @param options - a Map of builder/connector options
   */
  private Map<String, Object> buildProxyAppRuleContext(
      String generatedAppName, Map<String, Object> options) {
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
    printLogs("debug", "Dumping Provisioning Plan details ", getLoggingPlan(plan));
    ProvisioningResult result = null;
    // Map the plan's attribute names to the application's names
    // before the connector processes it
    mapNamesIn(plan);
    try {
      prepareConnectorEnv();
      Application app = getSourceApplication();
      boolean isProxying = isProxying();

      String ruleLoc = app.getStringAttributeValue("beforeProvisionRuleLocation");

      if (isRuleRequiredToExecute(ruleLoc, isProxying)) runBeforeProvisioningRule(plan);

      // Connector state is saved before the connector runs, after it, after the after-rule, and
      // again in the finally block, so state changed at each stage reaches the application.
      updateApplicationConfig();
      if (plan != null) LoggerUtil.setNativeIdentity(plan.getNativeIdentity());
      setLogContext(plan);
      // A failure in the connector is returned as a failed result rather than rethrown
      try {
        // Any Throwable, including errors, becomes a failed result here, so the after-provision
        // rule and the customization rule still see a result.
        result = _connector.provision(plan);
      } catch (Throwable e) {
        result = new ProvisioningResult();
        result.fail(e);
        printLogs("info", "Dumping Provisioning Plan details ", getLoggingPlan(plan));
      }

      updateApplicationConfig();
      ruleLoc = app.getStringAttributeValue("afterProvisionRuleLocation");

      if (isRuleRequiredToExecute(ruleLoc, isProxying)) runAfterProvisioningRule(plan, result);
      updateApplicationConfig();

      Configuration systemConfig = BranoBexFactory.getCurrentContext().getConfiguration();
      // The customization rule runs by default; it is skipped only when the setting is explicitly
      // false or there is no system configuration.
      if (systemConfig != null
          && systemConfig.getBoolean("applyCustomRuleAfterAttributeSync", true))
        runCustomizationRuleOnResult(result, plan);

      printReturningObjects(
          "Provisioning plan in return ", getLoggingPlan(plan), "result after method exit", result);
      return result;
    } catch (Exception e) {
      printLogs("info", "Dumping Provisioning Plan details ", getLoggingPlan(plan));
      // Connector failures were already turned into a failed result above, so this rethrows only
      // errors from setup, the rules or the customization step.
      throw (e);
    } finally {
      // Runs on success and on failure, so the environment is cleared, connector state is saved
      // and the plan's names are mapped back even when an exception escapes.
      clearConnectorEnv();
      updateApplicationConfig();
      mapNamesOut(plan);
    }
  }

  /**
   * A rule runs when its location is "both"; with no location or "local" it runs only when not
   * proxying; "proxy" runs it only when proxying. Any other value never runs it.
   */
  private boolean isRuleRequiredToExecute(String ruleLocation, boolean isProxying) {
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
    Application app = getLocalApplication();
    // update only if the Application object is there in database
    if (app != null && Util.isNotNullOrEmpty(app.getId())) {
      Map<String, Object> connState = (Map<String, Object>) app.getAttributeValue(CONNECTOR_STATE_MAP);
      if (!Util.isEmpty(connState)) {
        // Outside this mode the map is taken off the application, so the same state is not pushed
        // again on the next call. The local copy is still used below.
        if (!isCG) app.removeAttribute(CONNECTOR_STATE_MAP);
        try {
          getConnectorServices().setApplicationAttributes(app.getName(), connState);
        } catch (GeneralException e) {
          throw e;
        } catch (Exception e) {
          throw new GeneralException(e);
        }

        // Each state entry is also copied onto the application as its own attribute, so the
        // in-memory object matches what was just stored.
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
  ProvisioningResult retVal = null;
  try {
    printLogs("debug", "Checking status for ", requestID);
    prepareConnectorEnv();
    retVal = _connector.checkStatus(requestID);
    printReturningObjects("Returning object is",retVal);
    return retVal;
    }
  catch(Exception e) {
    printLogs("info", "Checking status for ", requestID);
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
    Application app = getResourceObjectApplication(obj);

    // find the appropriate schema type
    String type = obj.getObjectType();

    // default to account
    if (null == type) type = "account";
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
            // An attribute is renamed only when it has an internal name and the object holds a
            // value under it. The value moves to the schema name, and any value already under that
            // name is replaced.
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
          ManagedResource mr = config.getManagedResource(app.getName());
          if (mr == null) {
            List resources = config.getManagedResources();
            // Without a resource named after the application, the only fallback is a single
            // resource that is not bound to an application; with two or more, nothing is mapped.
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
    Application app = getSourceApplication();
    if (null != app) {
      LoggerUtil.setApplication(app.getName());
      LoggerUtil.setAppType(app.getType());
    }
    // The plan is used without a null check here, so a null plan fails before any mapping is done.
    LoggerUtil.setNativeIdentity(plan.getNativeIdentity());
    List accounts = plan.getAccountRequests();
    if (accounts != null) {
      // The application is also used without a null check here, so when plan has account requests
      // a missing source application fails at this point.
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
        // Object requests get no provisioning config, so only schema names are mapped for them,
        // never managed resource names.
        mapRequestIn(app, null, req);
      }
    }
  }

  private void mapRequestIn(
      Application app, ProvisioningConfig pconfig, ProvisioningPlan.AbstractRequest req)
      throws GeneralException {
    if (req != null) {
      String targetapp = req.getApplication();

      String type = req.getType();
      if (type == null) {
        // With no type on the request, an account request maps against the "account" schema and
        // any other request maps against "group".
        if (req instanceof ProvisioningPlan.AccountRequest)
          type = "account";
        else type = "group";
      }
      Schema schema = getSchema(app, targetapp, type);
      ManagedResource resource = null;
      if (pconfig != null) {
        resource = getManagedResource(pconfig, targetapp);
        mapApplicationInfo(req, resource);
      }

      List atts = req.getAttributeRequests();
      mapAttributeRequests(atts, schema, resource);
    }
  }

  private Application getResourceObjectApplication(ResourceObject obj) {
    Application app = _connector.getTargetApplication();
    if (app == null && obj != null) {
      // When the connector has no target application, the source name is read from the object,
      // first under the IIQ key and then under the CIQ key.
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
          // A lambda can only capture effectively final locals, and multiplexApp is reassigned
          // above, so it is copied before logging.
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
}
