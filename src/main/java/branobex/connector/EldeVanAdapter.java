/*
 * Bridges the host's objects (Application, Filter, Partition, ProvisioningPlan, ResourceObject)
 * and a pluggable eldevan.Connector whose class name comes from the application configuration.
 * Most public operations build a fresh connector through createConnector, make one call, convert
 * the result or exception back, and close the connector in a finally block. Iteration is the
 * exception: the connector is handed to AdapterIterator, which closes it when the caller closes
 * the iterator and then stores the connector's delta aggregation state on the application.
 * Provisioning converts the plan, runs it, and copies results back onto the original plan by
 * position. Marker names such as *disabled*, *locked*, *permissions*, *deleted* and *password*
 * carry status fields between the two models, and LoggerUtil receives logging context as work
 * proceeds.
 */
package branobex.connector;

import connector.common.Util;
import connector.common.logging.Untraced;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import eldevan.ConnectorConfig;
import eldevan.ConnectorStateChangeListener;
import eldevan.Filter;
import eldevan.Item;
import eldevan.Plan;
import eldevan.Request;
import eldevan.Result;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import branobex.object.Application;
import branobex.object.AttributeDefinition;
import branobex.object.Attributes;
import branobex.object.Partition;
import branobex.object.Permission;
import branobex.object.ProvisioningPlan;
import branobex.object.ProvisioningResult;
import branobex.object.ResourceObject;
import branobex.object.Schema;
import branobex.tools.CloseableIterator;
import branobex.tools.GeneralException;
import branobex.tools.Message;
import branobex.tools.xml.XMLObjectFactory;

/**
 * An adapter for an EldeVan implementation.
 */
public class EldeVanAdapter 
    extends AbstractConnector implements ConnectorStateChangeListener {
    
    /**
     * Used only for the adapter's own messages; each connector gets a separate logger, named after
     * its own class, in createConnector.
     */
    private static final Log log = LogFactory.getLog(EldeVanAdapter.class);

    ////////////////////////////////////////////////////////////////////////
    // 
    // Constants
    // 
    ////////////////////////////////////////////////////////////////////////
    
    /**
     * The name of the application attribute that holds the name of the
     * eldevan.Connector class.
     */
    public static final String CONFIG_CONNECTOR_CLASS = "connectorClass";
    
    /**
     * Connector-side name for the disabled flag. buildResourceObject renames it to "IIQDisabled"
     * on read, the item conversion renames it back on write, and Disable/Enable requests send it
     * as "true"/"false".
     */
    private static final String ATTRIB_DISABLED = "*disabled*";
    /**
     * Connector-side name for the locked flag, renamed to and from "IIQLocked" like the disabled
     * flag; Unlock requests send it as "false".
     */
    private static final String ATTRIB_LOCKED = "*locked*";

    /**
     * Special account attribute to mark accounts representing a partial
     * dataset.
     */
    public static final String INCOMPLETE = "incomplete";

    /**
     * Special output attribute to indicate that the content of an 
     * iterate/read completes the aggregation of an object.
     */
    public static final String FINAL_UPDATE = "finalUpdate";

    ////////////////////////////////////////////////////////////////////////
    // 
    // Constructors
    // 
    ////////////////////////////////////////////////////////////////////////

    public EldeVanAdapter(Application app) {
        // After the superclass stores the application, its name and type go into the logging
        // context, so later log lines from this adapter carry them.
        super(app);
        LoggerUtil.setApplication(app.getName());
        LoggerUtil.setAppType(app.getType());
    }

    ////////////////////////////////////////////////////////////////////////
    // 
    // Implementation methods
    // 
    ////////////////////////////////////////////////////////////////////////

    /**
     * Dynamically instantiate an EldeVan instance.
     */
    protected eldevan.Connector instantiateConnector()
        throws ConnectorException {
            
        // Stays null only until the reflective creation below succeeds; every failure path throws
        // instead of returning null.
        eldevan.Connector conn = null;

        // The class name is read from the application attribute CONFIG_CONNECTOR_CLASS;
        // createConnectorConfig leaves this attribute out of the connector's configuration.
        String name =  getApplication().
            getStringAttributeValue(CONFIG_CONNECTOR_CLASS);
        // A missing class name fails here with a configuration error, before any class loading is
        // tried.
        if (name == null)
            throw new InvalidConfigurationException("Missing connector class name", null, null);

        try {
            // The application is passed along, so the class lookup can depend on which application
            // is being served.
            Class cls = ConnectorClassLoaderUtil.getConnectorClass(getApplication(), name); 
            // newInstance needs an accessible no-argument constructor. A class that is not an
            // eldevan.Connector fails this cast with a ClassCastException, which the catch below
            // wraps.
            conn = (eldevan.Connector)cls.newInstance();
            // Registers this adapter as the connector's state listener, so the connector can push
            // state through updateConnectorState, which hands it to saveConnectorState.
            conn.registerListener(this);
        }
        catch (Exception  e) {
            // Wraps every reflective or cast failure in a ConnectorException that keeps the
            // original message and cause.
            throw new ConnectorException(e.getMessage(), null, e);
        }
        
        return conn;
    }

    /**
     * Dynamically construct and configure an EldeVan instance.
     */
    protected eldevan.Connector createConnector(String objectType, Map<String, Object> options)
        throws ConnectorException {
        
        // Instantiation sits outside the try, so its ConnectorException reaches the caller as
        // thrown and is not wrapped a second time.
        eldevan.Connector conn = instantiateConnector();

        try {
            // Building the configuration can throw GeneralException or SchemaNotDefinedException;
            // both are wrapped by the catch below.
            ConnectorConfig config = createConnectorConfig(options);

            // Connector services are handed over before configure, so they are already in place
            // when configure runs.
            conn.setConnectorServices(this.getConnectorServices());
            
            // The logger is named after the connector's own class and is passed in through
            // CommonsLogAdapter, which requires it to be non-null.
            Log connectorLog = LogFactory.getLog(conn.getClass());
            // Receives the merged attribute map and the converted schemas built by
            // createConnectorConfig.
            conn.configure(config, new CommonsLogAdapter(connectorLog));

            // Object type is set last; a null type (as passed by getSupportedFeatures,
            // authenticate and testConfiguration) passes through mapObjectType unchanged.
            conn.setObjectType(mapObjectType(objectType));
        }
        catch (Exception e) {
            // Any failure during configuration, including runtime exceptions, becomes a
            // ConnectorException carrying the original message.
            throw new ConnectorException(e.getMessage(), null, e);
        }

        return conn;
    }

    /**
     * Build the connector configuration from the application attributes,
     * the given options and the application schemas.
     */
    protected ConnectorConfig createConnectorConfig(Map<String, Object> options)
        throws GeneralException, SchemaNotDefinedException {

        // Filled in two parts: the merged attribute map and the list of converted schemas.
        ConnectorConfig config = new ConnectorConfig();

        // config attributes are ones from the application, plus any options 
        // from the task
        Map ops = new HashMap();

        // The application supplies both the attribute values and the schemas used below.
        Application app = getApplication();

        // With no attributes at all, the config map ends up holding only the task options.
        Attributes<String, Object> attrs = app.getAttributes();
        if (attrs != null) {
            // Each application attribute is copied except the connector class name. The key
            // "deltaAggregation" is stored as "deltaAggregationState", the same key
            // AdapterIterator.close reads back before writing the value to "deltaAggregation", so
            // the two names must stay in step.
            for (Map.Entry entry : attrs.entrySet()) {
                // Keys are cast to String, so the attribute map is expected to have string keys
                // only.
                String key = (String)entry.getKey();
                // skip the one holding the connector class name
                if (CONFIG_CONNECTOR_CLASS.equals(key))
                    continue;

                // use a modern name convention regardless of how we're stored
                if ("deltaAggregation".equals(key))
                    key = "deltaAggregationState";

                // if this looks like an encrypted string, attempt to decrypt
                Object value = entry.getValue();
                // Only String values go through getEncryptedAttribute, looked up by key; values of
                // other types are copied as they are.
                if (value instanceof String)
                    value = getEncryptedAttribute(key);
                
                // A raw map is used so values of any type can be stored.
                ops.put(key, value);
            }
        }

        // always give the options preference
        if (options != null)
            ops.putAll(options);

        // Options override application attributes with the same key: an attribute x=1 with option
        // x=2 gives the connector x=2.
        config.setConfig(ops);

        // add schemas
        List schemas = app.getSchemas();
        // Every application schema is converted and added; an application with no schemas gives a
        // config with none.
        if (schemas != null) {
            // Each Schema is turned into its eldevan form by convertSchema before it is added.
            for (Schema schema : (List<Schema>)schemas) {
                // Converts one schema, keeping its object type, its effective identity attribute
                // and its attribute list.
                eldevan.Schema ocschema = convertSchema(schema);
                // Schemas are added in the order the application lists them.
                config.addSchema(ocschema);
            }
        }
        
        // The finished config is passed by createConnector to conn.configure.
        return config;
    }

    /**
     * Copies one schema into the connector's form, using effective attribute names so the
     * connector sees the names that appear in its own data.
     */
    private eldevan.Schema convertSchema(Schema src) {
        
        // Filled with object type, identity attribute, native type, the permissions flag and one
        // entry per attribute definition.
        eldevan.Schema ocs = new eldevan.Schema();
        // The object type passes through mapObjectType unchanged.
        ocs.setObjectType(mapObjectType(src.getObjectType()));
        // Resolved through getEffectiveAttribute, the same lookup buildResourceObject uses when it
        // reads the identity back out of connector data.
        ocs.setIdentityAttribute(getEffectiveAttribute(src, src.getIdentityAttribute()));
        // The native object type is copied without change.
        ocs.setNativeObjectType(src.getNativeObjectType());
        // Tells the connector whether permissions are included for this object type.
        ocs.setIncludePermissions(src.getIncludePermissions());

        // An attribute whose name equals this value is marked as referencing groups, just like one
        // flagged isGroup.
        String groupAttribute = src.getGroupAttribute("group");

        // A schema without attribute definitions gives a connector schema with none.
        List atts = src.getAttributes();
        if (atts != null) {
            // Each attribute definition becomes one connector attribute, in the same order.
            for (AttributeDefinition att : (List<AttributeDefinition>)atts ) {
                // Holds the converted name, multi-valued flag, type and group marker for one
                // attribute.
                eldevan.Schema.Attribute oca = new eldevan.Schema.Attribute();
                // The name sent to the connector is the one from getInternalOrName.
                oca.setName(att.getInternalOrName());
                // The multi-valued flag is copied as it is.
                oca.setMulti(att.isMulti());

                // Only these six type strings are mapped; any other type string, or null, leaves
                // the connector attribute's type unset instead of failing.
                String type = att.getType();
                if ("string".equals(type))
                    oca.setType(eldevan.Schema.Type.STRING);
                else if ("long".equals(type))
                    oca.setType(eldevan.Schema.Type.LONG);
                else if ("int".equals(type))
                    oca.setType(eldevan.Schema.Type.INT);
                else if ("boolean".equals(type))
                    oca.setType(eldevan.Schema.Type.BOOLEAN);
                else if ("secret".equals(type))
                    oca.setType(eldevan.Schema.Type.SECRET);
                else if ("date".equals(type))
                    oca.setType(eldevan.Schema.Type.DATE);

                // Either condition is enough; the group-attribute check compares with getName, not
                // with the internal name sent above.
                if ((groupAttribute != null && groupAttribute.equals(att.getName())) ||
                    att.isGroup()) {
                    // we store the group type as a modifier
                    oca.setObjectType("group");
                }

                // Added whether or not a type was set above.
                ocs.addAttribute(oca);
            }
        }

        // Returned to createConnectorConfig, which adds it to the config.
        return ocs;
    }

    /**
     * Identity mapping that returns its argument, null included; callers route object types
     * through here when talking to the connector.
     */
    private String mapObjectType(String objectType) {
        // No object type is changed on the way to the connector.
        return objectType;
    }

    /**
     * Turns a host filter into the connector's flat form: one conjunct over a list of leaf
     * conditions, each with its own negate flag. A null filter gives null, meaning no filter.
     */
    private Filter mapFilter(branobex.object.Filter f) throws ConnectorException {

        // Stays null when no filter was given.
        Filter openFilter = null;

        // Everything below runs only when a filter was given.
        if (f != null) {

            // change leaf filters to composite
            if (f instanceof branobex.object.Filter.LeafFilter)
                f = branobex.object.Filter.and(f);

            // simple implementation based on the two format differences:
            // 1) the containing conjunct is moved to inner children
            // 2) we don't support more than one level of nesting
            //
            // a NOT root is handled as AND with the negation applied
            // to each of the leaf filters

            branobex.object.Filter.CompositeFilter composite = (branobex.object.Filter.CompositeFilter)f;
            // Set only for a NOT root; it becomes the starting negate flag of every leaf.
            boolean globalNegate = false;
            // Set by the switch below, which also handles a NOT root.
            Filter.Conjunct conjunct = null;

            // Only AND, OR and NOT are accepted as the root operation.
            branobex.object.Filter.BooleanOperation bo = composite.getOperation();
            // Worked example: NOT(a EQ 1, b NE 2) becomes an AND of "a EQ 1" negated and "b EQ 2"
            // with negate flipped twice, so not negated.
            switch (bo) {
            case NOT:
                // we treat the entire expression as negated
                globalNegate = true;
                // fall thru...
            case AND:   conjunct = Filter.Conjunct.AND; break;
            // OR keeps its children as they are, with no negation.
            case OR:    conjunct = Filter.Conjunct.OR; break;
            default:
                // Any other operation is rejected, so the connector never gets a filter it cannot
                // read.
                throw new ConnectorException("Unknown conjunct: " + bo, null, null);
            }

            // The connector filter is created with the conjunct chosen above.
            openFilter = new Filter(conjunct);

            // Each child must be a leaf, because the connector format allows only one level of
            // nesting.
            List<branobex.object.Filter> children = composite.getChildren();
            // Leaves are added in the order the host filter lists them.
            for (branobex.object.Filter child : children) {

                // A composite child would need a second level of nesting, so it is rejected.
                if (child instanceof branobex.object.Filter.CompositeFilter)
                    throw new ConnectorException("Filters only support single nesting.", null, null);

                // Safe to cast after the composite check above, which rules out the other kind of
                // child.
                branobex.object.Filter.LeafFilter leaf = (branobex.object.Filter.LeafFilter)child;
                // Each leaf starts from the root's negation and may flip it once more for NE or
                // NOTNULL.
                boolean negate = globalNegate;
                // Set by the switch below; every branch either sets it or throws.
                Filter.Operator op = null;

                // NE and NOTNULL are expressed as their positive forms with the negate flag
                // flipped.
                branobex.object.Filter.LogicalOperation operation = leaf.getOperation();
                // Maps the host operation to a connector operator and may flip the negate flag.
                switch (operation) {
                // NE becomes EQ with negate flipped.
                case NE:        negate = !negate; // and fall thru
                // EQ maps straight to the connector's EQ operator.
                case EQ:        op = Filter.Operator.EQ; break;
                // LT, GT, LE and GE map one to one to the connector operators of the same names.
                case LT:        op = Filter.Operator.LT; break;
                case GT:        op = Filter.Operator.GT; break;
                case LE:        op = Filter.Operator.LE; break;
                case GE:        op = Filter.Operator.GE; break;
                // LIKE has no operator of its own; the match mode decides which connector operator
                // it becomes.
                case LIKE:
                    {
                        // convert the match mode to the implied Operator
                        switch (leaf.getMatchMode()) {
                        // ANYWHERE, START and END map to SUBSTRING, STARTS_WITH and ENDS_WITH.
                        case ANYWHERE:      op = Filter.Operator.SUBSTRING; break;
                        case START:         op = Filter.Operator.STARTS_WITH; break;
                        case END:           op = Filter.Operator.ENDS_WITH; break;
                        // EXACT matching is the same as equality.
                        case EXACT:         op = Filter.Operator.EQ; break;
                        // Any other match mode is rejected.
                        default:
                            // The exception message names the unknown match mode.
                            throw new ConnectorException("Unknown match mode: " + leaf.getMatchMode(), null, null);
                        }
                    }
                    // Leaves the outer switch once the LIKE case has set the operator.
                    break;
                // NOTNULL becomes NULL with negate flipped.
                case NOTNULL:
                    // Under a NOT root this flips twice: NOT(a NOTNULL) ends up as "a NULL" not
                    // negated.
                    negate = !negate;
                    // and fall thru
                case ISNULL:     op = Filter.Operator.NULL; break;
                // Any other leaf operation is rejected.
                default:
                    // The exception message names the unknown operation.
                    throw new ConnectorException("Unknown operation: " + leaf.getOperation(), null, null);
                }
            
                // The value is passed as is, including for NULL checks, where the host leaf's
                // value is sent too.
                openFilter.add(leaf.getProperty(), op, leaf.getValue(), negate);
            }
        }

        // Null when no host filter was given.
        return openFilter;
    }

    /**
     * Construct a ResourceObject from an EldeVan result.
     */
    ResourceObject buildResourceObject(String objectType, 
                                         String identity, 
                                         Map<String, Object> obj)
        throws SchemaNotDefinedException {

        // The schema supplies both the display-name attribute and the identity attribute for this
        // object type.
        Schema schema = getSchema(objectType);

        // Both attribute names go through getEffectiveAttribute, the same names convertSchema gave
        // the connector.
        String displayNameAttr = getEffectiveAttribute(schema, schema.getDisplayAttribute());
        // Stays null when the schema has no display attribute or the object lacks it.
        String displayName = null;
        // The value is cast to String, so a non-String display value fails with a
        // ClassCastException.
        if (displayNameAttr != null) {
            // Read from the raw connector map, before any renaming below.
            displayName = (String)obj.get(displayNameAttr);
        }

        // Callers that already know the identity (getObject, provisioning results) pass it; the
        // iterator passes null, so the identity is read from the object's own identity attribute.
        if (identity == null) {
            String identityAttrName = getEffectiveAttribute(schema, schema.getIdentityAttribute());
            // Cast to String like the display name.
            identity = (String)obj.get(identityAttrName);
        }
        // Records the identity in the logging context for messages about this object.
        LoggerUtil.setNativeIdentity(identity);
        
        /* Replace empty string attribute values with null */
        obj.forEach((key, value) -> {
            // Empty strings become null before the ResourceObject is built: an attribute holding
            // "" ends up holding null, so empty and null values look the same downstream.
            if (value instanceof String && Util.isEmpty((String)value)) {
                obj.put(key, null);
            }
        });

        // Built from the cleaned map; the marker attributes below are then moved off the object or
        // turned into properties.
        ResourceObject ro = new ResourceObject(identity, displayName, objectType, obj);

        // handle direct permissions
        Object permissions = ro.get("*permissions*");
        // Objects without *permissions* keep no permissions entry at all.
        if (permissions != null) {
            ro.remove("*permissions*");
            // convertPermissions returns null when nothing usable is found, and that null is what
            // gets stored under directPermissions.
            ro.put("directPermissions", convertPermissions(permissions));
        }

        // Renames *disabled* and *locked* to the names the host side uses; absent or null values
        // leave the object unchanged.
        convertAttribute(ro, ATTRIB_DISABLED, "IIQDisabled");
        convertAttribute(ro, ATTRIB_LOCKED, "IIQLocked");

        // deletion is weird since it is a boolean
        if (Util.otob(obj.get("*deleted*"))) {
            ro.remove("*deleted*");
            ro.setDelete(true);
        }

        // The flag is moved from an attribute to an object property, so it never reaches the host
        // as an ordinary attribute.
        if (obj.containsKey(INCOMPLETE)) {
            // The value is converted with Util.otob before it is stored as a property.
            ro.setIncomplete(Util.otob(obj.get(INCOMPLETE)));
            // Removed after use so it is not kept as a plain attribute.
            ro.remove(INCOMPLETE);
        }

        // Handled like the incomplete flag: read from the connector map, stored as a property, and
        // removed from the attributes.
        if (obj.containsKey(FINAL_UPDATE)) {
            ro.setFinalUpdate(Util.otob(obj.get(FINAL_UPDATE)));
            ro.remove(FINAL_UPDATE);
        }

        // Returned with the marker attributes moved or turned into properties.
        return ro;
    }

    /**
     * Moves one attribute to a new name; a missing or null value leaves the object unchanged.
     */
    private void convertAttribute(ResourceObject obj, String openName, String iiqName) {
        // The value is read under the connector-side name.
        Object value = obj.get(openName);
        // Nothing is renamed when the value is absent.
        if (value != null) {
            // The old name is removed before the new one is added, so only one of the two names is
            // ever present.
            obj.remove(openName);
            // The value itself is kept without conversion.
            obj.put(iiqName, value);
        }
    }
    
    /**
     * Returns null when the value is not a list or contains no eldevan.Permission. Entries
     * of the wrong type are logged and skipped rather than failing the object.
     */
    private List<Permission> convertPermissions(Object o) {

        // Created only when the first valid permission is found, so an empty list or a list with
        // no usable entries gives null.
        List perms = null;
    
        // Non-list values are logged at 419 and give null.
        if (o instanceof List) {
            for (Iterator it = ((List)o).iterator() ; it.hasNext() ; ) {
                // Each element is checked on its own; elements of other types are skipped.
                o = it.next();
                // Elements that are not eldevan.Permission are logged and skipped.
                if (!(o instanceof eldevan.Permission)) {
                    log.error("eldevan.Permission required");
                }
                else {
                    // Target, rights and annotation are the only fields copied to the host
                    // permission.
                    eldevan.Permission src = (eldevan.Permission)o;
                    // One host Permission is created for each valid element.
                    Permission perm = new Permission();
                    // The target is copied from the connector permission.
                    perm.setTarget(src.getTarget());
                    // The rights are copied from the connector permission.
                    perm.setRights(src.getRights());
                    // The annotation is copied from the connector permission.
                    perm.setAnnotation(src.getAnnotation());
                    // Created on the first valid entry, which keeps null as the result when there
                    // are none.
                    if (perms == null)
                        perms = new ArrayList();
                    // Permissions keep the order of the connector list.
                    perms.add(perm);
                }
            }
        }
        else {
            // The whole attribute is then dropped, because null is returned.
            log.error("Permission attribute not a list");
        }

        // Null when no valid permission was found.
        return perms;
    }

    ////////////////////////////////////////////////////////////////////////
    // 
    // Public methods
    // 
    ////////////////////////////////////////////////////////////////////////

    @Override
    public List<Application.Feature> getSupportedFeatures() {

        // Filled by mapping the connector's feature list; NO_RANDOM_ACCESS is added when the
        // connector cannot read single objects.
        List<Application.Feature> features = new ArrayList<Application.Feature>();

        // Declared outside the try so the finally block can close it.
        eldevan.Connector conn = null;
        try {
            // Built with no object type and no options; only the application configuration
            // applies.
            conn = createConnector(null, null);

            // Features are queried for the "account" type only.
            List<eldevan.Connector.Feature> connFeatures = conn.getSupportedFeatures("account");
            
            // Set when the connector reports GET, which decides NO_RANDOM_ACCESS after the loop.
            boolean foundGet = false;

            // Example: a connector reporting [AUTHENTICATE, UPDATE] gives [AUTHENTICATE,
            // PROVISIONING, NO_RANDOM_ACCESS]. Features with no branch below are ignored.
            for (eldevan.Connector.Feature connFeature : connFeatures) {

                if (eldevan.Connector.Feature.AUTHENTICATE.equals(connFeature)) {
                    // AUTHENTICATE maps to the host feature of the same name.
                    features.add(Application.Feature.AUTHENTICATE);
                }
                else if (eldevan.Connector.Feature.DISCOVER_SCHEMA.equals(connFeature)) {
                    // DISCOVER_SCHEMA maps to the host feature of the same name.
                    features.add(Application.Feature.DISCOVER_SCHEMA);
                }
                else if (eldevan.Connector.Feature.ENABLE.equals(connFeature)) {
                    // ENABLE maps to the host feature of the same name.
                    features.add(Application.Feature.ENABLE);
                }
                else if (eldevan.Connector.Feature.UNLOCK.equals(connFeature)) {
                    // UNLOCK maps to the host feature of the same name.
                    features.add(Application.Feature.UNLOCK);
                }
                else if (eldevan.Connector.Feature.UPDATE.equals(connFeature)) {
                    // The connector's UPDATE is what the host calls PROVISIONING.
                    features.add(Application.Feature.PROVISIONING);
                }
                else if (eldevan.Connector.Feature.GET.equals(connFeature)) {
                    // GET adds no feature; its absence adds NO_RANDOM_ACCESS below.
                    foundGet = true;
                }
                else if (eldevan.Connector.Feature.PERMISSIONS.equals(connFeature)) {
                    // The connector's PERMISSIONS feature becomes DIRECT_PERMISSIONS.
                    features.add(Application.Feature.DIRECT_PERMISSIONS);
                }
            }

            // Added when GET was not reported, telling the host it cannot fetch single objects.
            if (!foundGet)
                features.add(Application.Feature.NO_RANDOM_ACCESS);

        } catch (ConnectorException e) {
            // The method declares no checked exceptions, so connector creation failures are
            // rethrown as unchecked.
            throw new RuntimeException(e);
        } finally {
            // Closed in every case once created.
            if (conn != null)
                conn.close();
        }

        // Contains only the features mapped above, plus NO_RANDOM_ACCESS when needed.
        return features;
    }

    /**
     * Reports the connector's schema for one object type, or null when the connector cannot
     * discover schemas or returns none.
     */
    @Override
    public Schema discoverSchema(String objectType, Map<String, Object> options) throws ConnectorException {

        // Stays null if the connector does not support discovery or returns no schema.
        Schema schema = null;

        // Created outside the try, so creation failures propagate unchanged and nothing needs
        // closing.
        eldevan.Connector conn = createConnector(objectType,options);
        try {
            // Discovery support is checked for the requested object type.
            List<eldevan.Connector.Feature> feats = conn.getSupportedFeatures(objectType);

            // The early return still runs the finally block, so the connector is closed.
            if (!feats.contains(eldevan.Connector.Feature.DISCOVER_SCHEMA))
                return null;

            // May return null, which leaves the result null.
            eldevan.Schema connSchema = conn.discoverSchema();
            // A null connector schema leaves the result null.
            if (connSchema != null) {

                // Built with the requested object type and the native type the connector reports.
                schema = new Schema(objectType, connSchema.getNativeObjectType());
                // The connector's identity attribute is used as it is.
                schema.setIdentityAttribute(connSchema.getIdentityAttribute());

                // Each connector attribute with a supported type becomes one attribute definition,
                // in connector order.
                for (eldevan.Schema.Attribute attr : connSchema.getAttributes()) {

                    // The connector's attribute name is used as it is.
                    String name = attr.getName();
                    // Stays null for types that have no host equivalent, which skips the
                    // attribute.
                    String type = null;
                    // Set only when the connector gives a non-empty description.
                    String description = null;

                    // DATE, TIME and DATETIME all become "date"; PERMISSION attributes are
                    // dropped.
                    switch (attr.getType()) {
                    // STRING, LONG, INT, BOOLEAN and SECRET map to their lower-case type names.
                    case STRING:     type = "string"; break;
                    case LONG:       type = "long"; break;
                    case INT:        type = "int"; break;
                    case BOOLEAN:    type = "boolean"; break;
                    case SECRET:     type = "secret"; break;
                    // DATE, TIME and DATETIME fall through to the same "date" type.
                    case DATE:       
                    case TIME:       
                    case DATETIME:   type = "date"; break;
                    // Not supported by the IIQ default schema
                    case PERMISSION: type = null; break;
                    // Any other type fails discovery as a whole.
                    default:
                        // Raised inside the try, so the Throwable catch wraps it again in a second
                        // ConnectorException with the same message.
                        throw new ConnectorException("Unknown type: " + attr.getType(), null, null);
                    }

                    // Attributes left without a type are skipped entirely.
                    if (type != null) {
                        // One host definition is built for each kept attribute.
                        AttributeDefinition attrDef = new AttributeDefinition();
                        // Name, type, multi-valued, managed and entitlement flags are copied from
                        // the connector attribute.
                        attrDef.setName(name);
                        attrDef.setType(type);
                        attrDef.setMulti(attr.isMulti());
                        // The managed flag comes from the connector attribute.
                        attrDef.setManaged(attr.isManaged());
                        // The entitlement flag comes from the connector attribute.
                        attrDef.setEntitlement(attr.isEntitlement());

                        // The schema object type is copied only when the connector sets one.
                        if (attr.getSchemaObjectType() != null) {
                            attrDef.setSchemaObjectType(attr.getSchemaObjectType());
                        }

                        // Copied only when it is neither null nor empty.
                        description = attr.getDescription();
                        // An empty description leaves the definition's description unset.
                        if (Util.isNotNullOrEmpty(description)) {
                            attrDef.setDescription(description);
                        }

                        // Definitions keep the connector's attribute order.
                        schema.addAttributeDefinition(attrDef);
                    }
                }
            }
        }
        catch (eldevan.ConnectorException e) {
            // Always throws the matching host exception, as noted on throwCounterpartException.
            throwCounterpartException(e);
        }
        catch (Throwable t) {
            // Anything else, including the unknown-type exception above, is wrapped.
            throw new ConnectorException(t.getMessage(), null, t);
        }
        finally {
            // Closed on every path, including the early return.
            if (conn != null)
                conn.close();
        }

        // Null unless discovery succeeded.
        return schema;
    }

    /**
     * Reads the account, then authenticates it; the account read first is returned, or attached to
     * an ExpiredPasswordException.
     */
    @Override
    public ResourceObject authenticate(String username, String password)
        throws ConnectorException, ObjectNotFoundException, 
               AuthenticationFailedException, ExpiredPasswordException {

        // Stays null if the connector finds no account under this name.
        ResourceObject ro = null;

        // Built without an object type; the account schema is looked up by name below.
        eldevan.Connector conn = createConnector(null, null);
        try {
            // read the account first so its attributes are available
            // even when the password has expired
            LoggerUtil.setNativeIdentity(username);
            // A null read skips building the object, but authentication still runs.
            Map obj = conn.read(username);
            if (obj != null) {
                
                // The "account" schema supplies the identity attribute name.
                Schema schema = getSchema("account");
                // Resolved with getEffectiveAttribute, as in buildResourceObject.
                String identityAttr = getEffectiveAttribute(schema, schema.getIdentityAttribute());
                // Cast to String; the identity comes from the object, not from the username passed
                // in.
                String identity = (String)obj.get(identityAttr);

                // Built with the identity from the object, so buildResourceObject does not look it
                // up again.
                ro = buildResourceObject("account", identity, obj);
            }

            // Throws on failure; on success the account read above is returned.
            conn.authenticate(username, password);
        }
        catch (eldevan.ExpiredPasswordException e) {
            // Caught before the general connector exception, so an expired password gets its own
            // exception carrying the account read above.
            throw new ExpiredPasswordException(username, e, ro);
        }
        catch (eldevan.ConnectorException e) {
            // Always throws the matching host exception.
            throwCounterpartException(e);
        }
        catch (Throwable t) {
            // Anything else is wrapped in a ConnectorException.
            throw new ConnectorException(t.getMessage(), null, t);
        }
        finally {
            // The connector is closed whether authentication succeeded or not.
            if (conn != null)
                conn.close();
        }

        // Null when the account was not found but authentication still succeeded.
        return ro;
    }

    /**
     * Same flow as the username/password form, but the connector's authenticate receives the
     * options map, and no identity is set in the logging context.
     */
    @Override
    public ResourceObject authenticate(String accountId, Map<String, Object> options)
        throws ConnectorException, ObjectNotFoundException, 
               AuthenticationFailedException, ExpiredPasswordException {

        // Stays null if the connector finds no account under this id.
        ResourceObject ro = null;

        // The options are not passed to createConnector; they go only to the authenticate call.
        eldevan.Connector conn = createConnector(null, null);
        try {
            // The account is read before authentication, so its attributes can go with an
            // expired-password exception.
            Map obj = conn.read(accountId);
            if (obj != null) {
                
                // The "account" schema supplies the identity attribute name.
                Schema schema = getSchema("account");
                String identityAttr = getEffectiveAttribute(schema, schema.getIdentityAttribute());
                // Cast to String; taken from the object, not from the account id passed in.
                String identity = (String)obj.get(identityAttr);

                // Built with the identity from the object.
                ro = buildResourceObject("account", identity, obj);
            }

            // Throws on failure; on success the account read above is returned.
            conn.authenticate(accountId, options);
        }
        catch (eldevan.ExpiredPasswordException e) {
            // Keeps the account read above on the exception.
            throw new ExpiredPasswordException(accountId, e, ro);
        }
        catch (eldevan.ConnectorException e) {
            // Always throws the matching host exception.
            throwCounterpartException(e);
        }
        catch (Throwable t) {
            // Anything else is wrapped in a ConnectorException.
            throw new ConnectorException(t.getMessage(), null, t);
        }
        finally {
            // The connector is closed whether authentication succeeded or not.
            if (conn != null)
                conn.close();
        }

        // Null when the account was not found but authentication still succeeded.
        return ro;
    }

    /**
     * Builds a connector from the application configuration and asks it to test its connection.
     */
    @Override
    public void testConfiguration() throws ConnectorException {

        // Sets the logging context for this operation.
        LoggerUtil.setOperation(LoggerUtil.opTestConfiguration);
        
        // Built without an object type or options.
        eldevan.Connector conn = createConnector(null, null);
        try {
            // Any failure reaches the caller as a host exception.
            conn.testConnection();
        }
        catch (eldevan.ConnectorException e) {
            // Always throws the matching host exception.
            throwCounterpartException(e);
        }
        catch (Throwable t) {
            // Anything else is wrapped in a ConnectorException.
            throw new ConnectorException(t.getMessage(), null, t);
        }
        finally {
            // The connector is closed whether the test passed or not.
            if (conn != null)
                conn.close();
        } 

        // Reached only when the test passes; on failure the exception leaves before this line.
        LoggerUtil.clearMDCData();
    }
    
    /**
     * Returns the connector's health check map as it is.
     */
    @Override
    public Map doHealthCheck(Map<String, Object> options) throws ConnectorException, UnsupportedOperationException {

        // Sets the logging context for this operation.
        LoggerUtil.setOperation(LoggerUtil.opDoHealthCheck);

        // Built without an object type or options; the options go only to the health check call.
        eldevan.Connector conn = createConnector(null, null);
        try {
            // The map is returned directly; the finally block still closes the connector first.
            return conn.doHealthCheck(options);
        }
        catch (eldevan.ConnectorException e) {
            // Always throws the matching host exception.
            throwCounterpartException(e);
        }
        catch (Throwable t) {
            // Anything else is wrapped in a ConnectorException.
            throw new ConnectorException(t.getMessage(), null, t);
        }
        finally {
            // Closed on every path, including the normal return above.
            if (conn != null)
                conn.close();
        }
        LoggerUtil.clearMDCData();

        // Needed by the compiler, which cannot see that throwCounterpartException always throws;
        // at runtime every path returns or throws before this line.
        return null;
    }

    /**
     * Reads one object by identity; null when the connector finds nothing.
     */
    @Override
    public ResourceObject getObject(String objectType, String identity, Map<String, Object> options)
        throws ConnectorException {

        // Stays null when the connector returns no object.
        ResourceObject ro = null;

        // Sets the logging context for this operation.
        LoggerUtil.setOperation(LoggerUtil.opGetObject);

        // The options reach the connector through its configuration.
        eldevan.Connector conn = createConnector(objectType, options);
        try {
            // The object type and identity go into the logging context before the read.
            LoggerUtil.setObjectType(objectType);
            LoggerUtil.setNativeIdentity(identity);
            // The connector reads by identity alone; the object type was fixed when the connector
            // was created.
            Map obj = conn.read(identity);
            // The caller's identity is passed, so it is not looked up from the object's
            // attributes.
            if (obj != null) 
                ro = buildResourceObject(objectType, identity, obj);
        }
        catch (eldevan.ConnectorException e) {
            throwCounterpartException(e);
        }
        catch (Throwable t) {
            // Anything else is wrapped in a ConnectorException.
            throw new ConnectorException(t.getMessage(), null, t);
        }
        finally {
            // The connector is closed whether the read succeeded or not.
            if (conn != null)
                conn.close();
        }

        // Null when the object was not found.
        return ro;
    }

    /**
     * Asks the connector to split iteration into partitions and converts them to host partitions.
     */
    @Override
    public List<Partition> getIteratorPartitions(String type, int suggestedPartitionCount,
                                                 branobex.object.Filter filter, 
                                                 Map<String, Object> ops) 
        throws ConnectorException {

        // Stays null when the connector returns no partitions.
        List partitions = null;

        // Options are not put into the configuration here; they go only to the partition call.
        eldevan.Connector conn = createConnector(type, null);

        try {

            // The statistics collector is set before the partition call so that work is counted.
            conn.setStatisticsCollector(this.getStatisticsCollector());

            // A null host filter becomes null here.
            Filter openFilter = mapFilter(filter);

            // The suggested count is only a hint; the connector decides how many partitions to
            // return.
            List openPartitions = conn.getIteratorPartitions(suggestedPartitionCount, openFilter, ops);
            // Each connector partition is logged as JSON when info logging is on.
            if (log.isInfoEnabled()) {
                if ( openPartitions != null) {
                    for (eldevan.Partition p: (List<eldevan.Partition>) openPartitions) {
                        log.info(p.toJson());
                    }
                } else {
                    log.info("Eldevan partitions null");
                }

            }

            // Null or empty input gives null, and null entries are skipped.
            partitions = convert(openPartitions);
        }
        catch (eldevan.ConnectorException e) {
            // Always throws the matching host exception.
            throwCounterpartException(e);
        }
        catch (Throwable t) {
            // The message is prefixed so the failure is recognizable as partition retrieval.
            throw new ConnectorException("Problem getting partitions from connector. " + t.getMessage(), null, t);
        }
        finally {
            // Closed here, since partitions are iterated later with connectors of their own.
            if (conn != null)
                conn.close();
        }            

        // The converted result is logged as XML, or "null" when there is none.
        if (log.isInfoEnabled()) {
            log.info("Partitions:");
            if ( partitions == null) {
                log.info("Partitions: null");
            }
            else {
                log.info("Partitions: " + XMLObjectFactory.getInstance().toXml(partitions));
            }
        }

        // Null when the connector returned no partitions.
        return partitions;
    }

    /**
     * Starts iteration over one object type and hands back an iterator that owns the connector.
     */
    @Override
    public CloseableIterator<ResourceObject> iterateObjects(String objectType, 
                                                            branobex.object.Filter filter, 
                                                            Map<String, Object> options)
        throws ConnectorException {

        // Sets the logging context for this operation.
        LoggerUtil.setOperation(LoggerUtil.opIterateObjects);
        // The connector is not closed here on success. AdapterIterator owns it, and it is closed
        // only when the caller closes the iterator. On failure no iterator owns it, so it is
        // closed here.
        eldevan.Connector conn = createConnector(objectType, options);
        // Set outside the try, before the iterator is built.
        conn.setStatisticsCollector(this.getStatisticsCollector());
        // Stays null until the iterator is built, which is what the finally block checks.
        CloseableIterator it = null;

        try {
            LoggerUtil.setObjectType(objectType);
            // A null host filter gives null, which is passed on to iterate.
            Filter openFilter = mapFilter(filter);
            // Connector exceptions from iterate are mapped below.
            Iterator connIt = conn.iterate(openFilter);
            // From here on the iterator owns the connector.
            it = new AdapterIterator(conn, connIt);
        }
        catch (eldevan.ConnectorException e) {
            // Always throws the matching host exception.
            throwCounterpartException(e);
        }
        catch (Throwable t) {
            // Anything else is wrapped in a ConnectorException.
            throw new ConnectorException(t.getMessage(), null, t);
        }
        finally {
            // Null only if a failure came before the iterator was built.
            if (it == null)
                conn.close();
        }

        // The caller must close the iterator to close the connector and save delta aggregation
        // state.
        return it;
    }

    /**
     * Iterates one partition, using a connector built for that partition's object type.
     */
    @Override
    public CloseableIterator<ResourceObject> iterateObjects(Partition partition) throws ConnectorException {

        // Sets the logging context for this operation.
        LoggerUtil.setOperation(LoggerUtil.opIterateWithPartition);
        // Partitions with no object type are iterated as "account".
        String objectType = partition.getObjectType();
        if (objectType == null)
            objectType = "account";

        // Built without options; whatever the partition needs travels in its own attributes.
        eldevan.Connector conn = createConnector(objectType, null);
        // Set before iteration, as in the filter-based variant.
        conn.setStatisticsCollector(this.getStatisticsCollector());
        // Stays null until the iterator is built, which is what the finally block checks.
        CloseableIterator it = null;

        try {
            LoggerUtil.setObjectType(objectType);
            // Name, attributes, size and object type are copied into the connector's partition.
            eldevan.Partition openPartition = convert(partition);
            // Connector exceptions from iterate are mapped below.
            Iterator connIt = conn.iterate(openPartition);
            // From here on the iterator owns the connector.
            it = new AdapterIterator(conn, connIt);
        }
        catch (eldevan.ConnectorException e) {
            // Always throws the matching host exception.
            throwCounterpartException(e);
        }
        catch (Throwable t) {
            // Anything else is wrapped in a ConnectorException.
            throw new ConnectorException(t.getMessage(), null, t);
        }
        finally {
            // Closed here only when no iterator took ownership.
            if (it == null)
                conn.close();
        }

        // The caller must close the iterator.
        return it;
    }

    /**
     * Runs a plan through the connector and writes results back onto the same plan; the return
     * value is always null.
     */
    @Override
    public ProvisioningResult provision(ProvisioningPlan plan) 
        throws ConnectorException, GeneralException {

        // Conversion runs before any connector exists, so an unknown attribute operation fails
        // without opening one.
        Plan openPlan = convert(plan);

        // Throws if the plan mixes object types, again before a connector is created.
        String type = getType(plan);

        // Built for the single type shared by all requests in the plan.
        eldevan.Connector conn = createConnector(type, null);
        try {
            // Results are written by the connector onto the converted plan and copied back
            // afterwards.
            conn.provision(openPlan);
        }
        catch (eldevan.ObjectNotFoundException e) {
            // a missing object on a single account delete counts as success
            List<ProvisioningPlan.AccountRequest> accounts = plan.getAccountRequests();
            // Example: a plan with one account request whose operation is Delete, where the object
            // is already missing, is recorded as committed; any other plan shape rethrows the
            // mapped exception.
            if(accounts != null && accounts.size() == 1) {
                ProvisioningPlan.AccountRequest req = accounts.get(0);
                if(req.getOperation() == ProvisioningPlan.AccountRequest.Operation.Delete) {
                    log.info("Converting ObjectNotFouncException to success on op=Delete");
                    // The committed result is then copied back to the plan by transferResults
                    // below.
                    openPlan.setResult(new Result(Result.Status.Committed));
                } else {
                    // Each throwing branch closes the connector itself, since the finally block
                    // below is reached only after a successful call.
                    if (conn != null)
                        conn.close();
                    // Always throws the mapped host exception.
                    throwCounterpartException(e);
                }
            } else {
                if (conn != null)
                    conn.close();
                // Always throws the mapped host exception.
                throwCounterpartException(e);
            }
        }
        catch (eldevan.ConnectorException e) {
            if (conn != null)
                conn.close();
            // Always throws the mapped host exception.
            throwCounterpartException(e);
        }
        catch (Throwable t) {
            if (conn != null)
                conn.close();
            // Anything else is wrapped after the connector is closed.
            throw new ConnectorException(t.getMessage(), null, t);
        }

        try {
            // Can throw SchemaNotDefinedException while building returned objects; the finally
            // block still closes the connector.
            transferResults(openPlan, plan);
        } finally {
            // Closed once results have been copied back.
            if (conn != null)
                conn.close();
        }

        // Results travel on the plan and its requests, not in the return value.
        return null;
    }

    /**
     * Finds the one object type a plan targets: "account" for account requests, or the object
     * requests' own type, with "group" for untyped ones.
     */
    private String getType(ProvisioningPlan plan) 
            throws ConnectorException, GeneralException {

        // Stays null for a plan with no requests, in which case the connector is created with no
        // object type.
        String type = null;
        // Account requests fix the type to "account" before object requests are checked.
        if (!Util.isEmpty(plan.getAccountRequests()))
            type = "account";
        
        // Example: account requests plus an object request of type "group" throw, since "account"
        // differs from "group".
        if (!Util.isEmpty(plan.getObjectRequests())) {
            for (ProvisioningPlan.AbstractRequest req : plan.getObjectRequests()) {

                // Untyped object requests count as "group".
                String currentType = req.getType() != null ? req.getType() : "group";
                // Every object request must agree with the type found so far.
                if (type != null && !type.equals(currentType)) {
                    throw new ConnectorException("Plan contained different request types: " + 
                                                 ProvisioningPlan.getLoggingPlan(plan),
                                                 null, null);
                }
                // The last type checked is kept; all of them are equal by now.
                type = currentType;
            }
        }
        
        // Null only when the plan has no requests.
        return type;
    }

    /**
     * Asks the connector for the status of an earlier request id; any failure becomes a queued
     * result, so the check is retried.
     */
    @Override
    public ProvisioningResult checkStatus(String id)
        throws ConnectorException, GeneralException {

        // Stays null only if the connector returns no result.
        eldevan.Result result = null;
            
        // Status checks always run with an "account" connector.
        eldevan.Connector conn = createConnector("account", null);
        try {
            // Guards the call in case no connector was created.
            if(conn != null)
                result = conn.checkStatus(id);
        }
        catch (Throwable t) {
            // If there are any errors while checking the status, queue
            // the request so the check is retried
            log.warn("Retrying check status for ticket: " + id + " for the error: " + t.getMessage());
            // Example: a timeout while checking id "42" gives a Queued result that carries the
            // error message and the token "42".
            result = new eldevan.Result();
            result.setStatus(eldevan.Result.Status.Queued);
            result.add(t.getMessage());
            result.setToken(id);
        }
        finally {
            // The connector is closed whether the check succeeded or not.
            if (conn != null)
                conn.close();
        }

        // Null only when the connector returned no result.
        return (result != null)? convertResult(result) : null;
    }

    /**
     * Converts a status-check result, using the lower-cased status name, so Committed becomes
     * "committed".
     */
    private ProvisioningResult convertResult(eldevan.Result connectorResult) {
        // Stays null when there is no connector result.
        ProvisioningResult result = null;
        
        if(connectorResult != null) {    
            // Filled with status, messages, retry interval and request id.
            result = new ProvisioningResult();
            eldevan.Result.Status status = connectorResult.getStatus();
            // A null status leaves the host status unset.
            if(status != null)
                result.setStatus(status.toString().toLowerCase());
            
            // Every message becomes an error or a warning, depending on the status set above.
            List<String> msgs = connectorResult.getMessages();
            if(msgs != null) {
                for(String msg : msgs) {
                    // The status is set first so isFailure can decide where each message goes.
                    if(result.isFailure())
                        result.addError(msg);
                    else
                        result.addWarning(msg);
                }
            }
            // Retry interval and token are copied whatever the status.
            result.setRetryInterval(connectorResult.getRetryInterval());
            // The token becomes the request id for later status checks.
            result.setRequestID(connectorResult.getToken());
        }
        
        // Null only for a null input.
        return result;
    }

    /**
     * Converts a host plan into a connector plan: plan arguments, then one request per account
     * request, then one per object request.
     */
    public Plan convert(ProvisioningPlan src) 
        throws ConnectorException {

        // Filled with plan arguments and requests.
        Plan plan = new Plan();

        // send two levels of arguments to eldevan
        Attributes args = src.getArguments();
        // The arguments are copied into a new HashMap for the connector plan.
        if (args != null)
            plan.setArguments(new HashMap(args));

        // Account requests come before object requests; transferResults pairs requests by index
        // with dest.getAllRequests(), so the two orders must match.
        addRequests(plan, src.getAccountRequests(), args, false);
        // Object requests use "group" when they carry no type of their own.
        addRequests(plan, src.getObjectRequests(), args, true);

        // Returned to provision, which sends it to the connector.
        return plan;
    }

    /**
     * Converts connector partitions to host partitions, skipping null entries; null or empty
     * input, or all-null entries, gives null.
     */
    public List<Partition> convert(List<eldevan.Partition> openPartitions) {

        // Created only when the first non-null partition is found.
        List converted = null;

        // Util.size is used for the emptiness check, so a null list gives no partitions.
        if (Util.size(openPartitions) > 0) {

            // Partitions keep the connector's order.
            for(eldevan.Partition openPartition : openPartitions) {

                // Null partitions are skipped.
                if (openPartition != null) {

                    // Created lazily so that having no partitions gives null, not an empty list.
                    if (converted == null)
                        converted = new ArrayList<Partition>();

                    // Stays null when the connector partition has no attributes.
                    Attributes attrs = null;
                    // The attributes are wrapped in a host Attributes map when present.
                    Map openAttrs = openPartition.getAttributes();
                    // Attributes are wrapped only when present.
                    if (openAttrs != null)
                        attrs = new Attributes<String, Object>(openAttrs);

                    // Name, attributes, size and object type are the only fields carried over.
                    Partition partition = new Partition();
                    partition.setName( openPartition.getName());
                    partition.setAttributes( attrs);
                    partition.setSize( openPartition.getSize());
                    partition.setObjectType( openPartition.getObjectType());
                    // Appended in connector order.
                    converted.add(partition);
                }
            }
        }

        // Null when there was nothing to convert.
        return converted;
    }

    /**
     * Reverse of the list conversion above for a single partition; null gives null.
     */
    private eldevan.Partition convert(Partition partition) {
        // Stays null for a null partition.
        eldevan.Partition openPartition = null;

        // The same four fields are copied back.
        if ( partition != null) {
            // Built fresh for each call.
            openPartition = new eldevan.Partition();
            openPartition.setName( partition.getName());
            openPartition.setAttributes( partition.getAttributes());
            openPartition.setSize( partition.getSize());
            openPartition.setObjectType( partition.getObjectType());
        }

        // Null for a null partition.
        return openPartition;
    }

    /**
     * Appends one connector request per host request; groups selects "group" instead of "account"
     * as the type for untyped requests.
     */
    private void addRequests(Plan plan, 
                             List<? extends ProvisioningPlan.AbstractRequest> reqs, 
                             Attributes<String, Object> args,
                             boolean groups)
        throws ConnectorException {
        
        // A null request list adds nothing.
        if (reqs != null) {
            for (ProvisioningPlan.AbstractRequest iiqreq : reqs) {
        
                // Added to the plan right away, so plan order follows the host list order that
                // transferResults depends on.
                Request req = new Request();
                plan.add(req);

                // Each request's own arguments are copied; the plan-level arguments passed in are
                // not merged into the request.
                args = iiqreq.getArguments();
                if (args != null)
                    req.setArguments(new HashMap<String, Object>(args));

                // The native identity becomes the connector request id, and transferResults copies
                // it back afterwards.
                req.setId(iiqreq.getNativeIdentity());
                LoggerUtil.setNativeIdentity(iiqreq.getNativeIdentity());
                
                // The resource is set from the request's application.
                req.setResource(iiqreq.getApplication());

                // Null when the host request has no type, in which case the default below applies.
                String objType = iiqreq.getType();
                
                // type used when the request does not specify one
                String defaultType = "";
                // Chosen from the groups flag, not from the request.
                if (groups) {
                    defaultType = "group";
                } else {
                    defaultType = "account";
                }
                // Set first to the default, then replaced below when the request has its own type.
                LoggerUtil.setObjectType(defaultType);

                // The request's own type, when present, wins over the default.
                if(objType == null) {
                   req.setType(defaultType);
                   LoggerUtil.setObjectType(defaultType);
                } else {
                    req.setType(objType);
                    LoggerUtil.setObjectType(objType);
                }

                ProvisioningPlan.ObjectOperation op = iiqreq.getOp();
                // Example: a Disable request becomes an Update with an item *disabled*="true" that
                // has no item operation; Enable sends "false", and Unlock sends *locked*="false".
                switch (op) {
                // Create maps to the connector's Create operation.
                case Create: 
                    LoggerUtil.setOperation(LoggerUtil.opCreate);
                    req.setOperation(eldevan.Request.Operation.Create);
                    break;
                // Modify maps to the connector's Update operation.
                case Modify: 
                    LoggerUtil.setOperation(LoggerUtil.opModify);
                    req.setOperation(eldevan.Request.Operation.Update);
                    break;
                // Delete maps to the connector's Delete operation.
                case Delete: 
                    LoggerUtil.setOperation(LoggerUtil.opDelete);
                    req.setOperation(eldevan.Request.Operation.Delete);
                    break;
                // Disable is expressed as an Update carrying the disabled marker set to "true".
                case Disable: 
                    {
                        // Sets the logging context for this operation.
                        LoggerUtil.setOperation(LoggerUtil.opDisable);
                        req.setOperation(eldevan.Request.Operation.Update);
                        Item item = new Item();
                        // The marker item carries no item operation; transferResults relies on
                        // that to give it no slot among the host's attribute requests.
                        item.setName(ATTRIB_DISABLED);
                        item.setValue("true");
                        req.add(item);
                    }
                    break;
                // Enable is an Update carrying the disabled marker set to "false".
                case Enable:
                    {
                        // Sets the logging context for this operation.
                        LoggerUtil.setOperation(LoggerUtil.opEnable);
                        req.setOperation(eldevan.Request.Operation.Update);
                        Item item = new Item();
                        // The same marker as Disable, with the opposite value.
                        item.setName(ATTRIB_DISABLED);
                        item.setValue("false");
                        req.add(item);
                    }
                    break;
                // Unlock is an Update carrying the locked marker set to "false".
                case Unlock:
                    {
                        // Sets the logging context for this operation.
                        LoggerUtil.setOperation(LoggerUtil.opUnlock);
                        req.setOperation(eldevan.Request.Operation.Update);
                        Item item = new Item();
                        // The locked marker item also carries no item operation.
                        item.setName(ATTRIB_LOCKED);
                        item.setValue("false");
                        req.add(item);
                    }
                    break;
                // Other operations leave the request's operation unset.
                default:
                    break;
                }

                // Attribute requests are added before permission requests, the same order
                // transferResults uses when pairing items back.
                convert(iiqreq.getAttributeRequests(), req);
                convert(iiqreq.getPermissionRequests(), req);
            }
        }
    }

    /**
     * Turns attribute or permission requests into connector items, renaming the password, disabled
     * and locked attributes to their marker names.
     */
    private <T extends ProvisioningPlan.GenericRequest> void convert(List<T> iiqreqs, Request openreq)
        throws ConnectorException {

        // A null list adds no items.
        if (iiqreqs != null) {
            for (ProvisioningPlan.GenericRequest iiqreq : iiqreqs) {

                // One item per host request, in host order.
                Item item = new Item();
                item.setName(iiqreq.getName());
                // Throws for operations other than Set, Add and Remove.
                item.setOperation(mapOperation(iiqreq.getOperation()));
                // The value is passed without conversion.
                item.setValue(iiqreq.getValue());

                // like Request, we'll always pass back identity config arguments
                Map itemargs = null;
                // Each item gets its own copy of the request arguments, so the password renames
                // below do not change the host request.
                Map args = iiqreq.getArguments();
                if (args != null) {
                    // The copy is what the password handling below edits.
                    itemargs = new HashMap<String, Object>(args);
                    item.setArguments(itemargs);
                }

                // Permission items are marked by scope and skip the renaming below.
                if (iiqreq instanceof ProvisioningPlan.PermissionRequest) {
                    item.setScope("*permissions*");
                }
                
                // Only unscoped items, meaning attribute requests, can be renamed.
                if (item.getScope() == null) {
                    // when these attributes aren't explicit in a plan, they are hidden
                    // in specially named attributes
                    if ("password".equals(iiqreq.getName())) {
                        // The password attribute is sent under the *password* marker name.
                        item.setName("*password*");
                        // handle the three arg password protocol
                        if (itemargs != null) {
                            // "currentPassword" is removed even when it is null; only a non-null
                            // value is re-added as "current". addResultArguments turns "current"
                            // back into "currentPassword".
                            String current = Util.otos(itemargs.get("currentPassword"));
                            itemargs.remove("currentPassword");
                            if (current != null) {
                                itemargs.put("current", current);
                            }
                        }
                    }
                    else if ("IIQDisabled".equals(iiqreq.getName())) {
                        // The host's disabled and locked attribute names map back to the connector
                        // markers.
                        item.setName(ATTRIB_DISABLED);
                    }
                    else if ("IIQLocked".equals(iiqreq.getName())) {
                        item.setName(ATTRIB_LOCKED);
                    }
                }
    
                // Added in the same order as the host requests.
                openreq.add(item);
            }
        }
    }

    /**
     * Maps a host attribute operation to a connector item operation; any other value throws.
     */
    private Item.Operation mapOperation(ProvisioningPlan.Operation op) 
            throws ConnectorException {

        // Replaced by every non-throwing branch of the switch.
        eldevan.Item.Operation openOp = eldevan.Item.Operation.Set;

        switch (op) {
            // Set, Add and Remove map one to one.
            case Set: openOp = eldevan.Item.Operation.Set; break;
            case Add: openOp = eldevan.Item.Operation.Add; break;
            case Remove: openOp = eldevan.Item.Operation.Remove; break;
            // Any other operation fails the whole plan conversion.
            default:
                throw new ConnectorException("Unknown operation: " + op, null, null);
        }

        // Always one of Set, Add or Remove.
        return openOp;
    }
    
    /**
     * Converts a connector result to a host result; with a request, any object it returns is also
     * turned into a ResourceObject.
     */
    private ProvisioningResult convertResult(eldevan.Request req, eldevan.Result src) 
            throws SchemaNotDefinedException {

        // True only when the request type is exactly "group".
        boolean group = false;
        if (req != null)
            group = "group".equals(req.getType());

        // Stays null when there is no connector result.
        ProvisioningResult res = null;
        if (src != null) {
            // Filled with status, retry interval, request id, messages and any returned object.
            res = new ProvisioningResult();

            eldevan.Result.Status status = src.getStatus();
            // Null or unrecognized statuses count as committed.
            if (status == eldevan.Result.Status.Queued)
                res.setStatus("queued");
            else if (status == eldevan.Result.Status.Committed)
                res.setStatus("committed");
            else if (status == eldevan.Result.Status.Failed)
                res.setStatus("failed");
            else if (status == eldevan.Result.Status.Retry)
                res.setStatus("retry");
            else
                // assume success
                res.setStatus("committed");

            // for retries, allow the default interval to percolate up
            if (res.isRetry())
                res.setRetryInterval(src.getRetryInterval());

            // The token becomes the request id used later by checkStatus.
            res.setRequestID(src.getToken());

            // All messages become errors when the status is failed, and warnings otherwise.
            List messages = src.getMessages();
            if (messages != null) {
                // Holds every message as either errors or warnings, never a mix.
                List iiqMessages = new ArrayList<Message>();
                // The messages keep their original order.
                for (String msg : (Iterable<String>)messages) {
                    if (res.isFailure())
                        iiqMessages.add(new Message(Message.Type.Error, msg));
                    else
                        iiqMessages.add(new Message(msg));
                }
                // The whole list is stored as errors or as warnings.
                if (res.isFailure())
                    res.setErrors(iiqMessages);
                else
                    res.setWarnings(iiqMessages);
            }

            // The object returned by the connector, if any.
            Map obj = src.getObject();
            if (obj != null) {
                // A top-level result has no request, so there is no type or id for building an
                // object.
                if (req == null) {
                    log.error("Ignoring returned object in top-level result");
                }
                else {
                    // If the type is null we'll just assume its an account type
                    String schemaType = "account";
                    // A "group" request uses the group schema.
                    if (group) {
                        schemaType = "group";
                    } else if (req.getType() != null){
                        schemaType = req.getType();
                    }

                    // The request id is passed as identity, so it is not taken from the returned
                    // attributes.
                    ResourceObject robj = buildResourceObject(schemaType, req.getId(), obj);
                    // cleared here, set again below once the native id is settled
                    robj.setIdentity(null);
                    // The object is attached to the result before its identity is settled.
                    res.setObject(robj);

                    // Starts as the id sent in the request.
                    String nativeId = req.getId();

                    // Here we check to see if the native identifier has changed or not
                    Schema schema = getSchema(schemaType);
                    String idAttrName = getEffectiveAttribute(schema, schema.getIdentityAttribute());
                    // Cast to String, like other identity reads.
                    String idatt = (String)obj.get(idAttrName);
                    // Example: a Create sent with no id that returns identity "u1" gets "u1",
                    // because "u1" does not equal null. An Update that returns a different id logs
                    // an error and keeps the request id.
                    if (idatt != null && !idatt.equals(nativeId)) {
                        // Only a Create may take a new identity from the returned object.
                        if (req.getOperation() == Request.Operation.Create) {
                            // On create its fine to use the idatt value returned
                            nativeId = idatt;
                        } else {
                            // The identity keeps the request id in this case.
                            log.error("Account update produced an identity change!");
                        }
                    }

                    // The request id, or the returned id on Create.
                    robj.setIdentity(nativeId);
                }
            }
        }   

        // Null when the connector returned no result.
        return res;
    }

    /**
     * Copy the results of the connector plan back onto the original plan.
     */
    private void transferResults(Plan src, ProvisioningPlan dest) 
        throws SchemaNotDefinedException {

        // The top-level result has no request, so any object in it is logged and ignored.
        dest.setResult(convertResult(null, src.getResult()));
            
        // Plan-level arguments from the connector are merged back, overwriting keys with the same
        // name.
        addResultArguments(src.getArguments(), dest);

        // transfer back each request
        List<Request> srcreqs = src.getRequests();
        // Nothing per request is copied when the connector plan has no requests.
        if (srcreqs != null) {
            // All host requests in the order the plan returns them, which must match the order
            // used when the plan was converted.
            List<ProvisioningPlan.AbstractRequest> destreqs = dest.getAllRequests();
            // Requests are paired by index, so any change in count skips all per-request results.
            if (destreqs == null || destreqs.size() != srcreqs.size()) {
                log.error("Mismatched plan account lists");
            }
            else {
                // Request i on the connector side pairs with request i on the host side.
                for (int i = 0 ; i < srcreqs.size() ; i++) {
                    Request srcreq = srcreqs.get(i);
                    ProvisioningPlan.AbstractRequest destreq = destreqs.get(i);

                    // handle things like automatically generated accounts ids
                    destreq.setNativeIdentity(srcreq.getId());

                    // The request type of the connector request decides which schema builds any
                    // returned object.
                    destreq.setResult(convertResult(srcreq, srcreq.getResult()));
                    // Request arguments from the connector are merged back onto the host request.
                    addResultArguments(srcreq.getArguments(), destreq);

                    // one level deep: attribute requests followed by permission requests
                    List<ProvisioningPlan.GenericRequest> destitems = new ArrayList<ProvisioningPlan.GenericRequest>();
                    List atts = destreq.getAttributeRequests();
                    if (atts != null)
                        destitems.addAll(atts);
                    List perms = destreq.getPermissionRequests();
                    if (perms != null)
                        destitems.addAll(perms);
                    
                    // The connector's items in the order they were added to the request.
                    List items = srcreq.getItems();
                    if (items != null) {
                        // Index of the next host attribute or permission request to receive an
                        // item's result.
                        int destpsn = 0;
                        // Each connector item is matched to its host request or handled as a
                        // marker.
                        for (int j = 0 ; j < items.size() ; j++) {
                            Item item = (Item)items.get(j);

                            String name = item.getName();
                            // special handling for attributes that can be encoded without explicit attributes
                            if (ATTRIB_DISABLED.equals(name) || ATTRIB_LOCKED.equals(name)) {
                                // A marker's result replaces the request result set above.
                                if (item.getResult() != null)
                                    destreq.setResult(convertResult(null, item.getResult()));
                                // The marker's arguments are merged onto the whole request.
                                if (item.getArguments() != null)
                                    addResultArguments(item.getArguments(), destreq);
                                // Renamed from an IIQDisabled or IIQLocked attribute request, which
                                // holds a place in destitems; the operation items added for Disable,
                                // Enable and Unlock have no operation and hold none.
                                if (item.getOperation() != null)
                                    destpsn++;
                            }
                            else {
                                // More items than host requests are logged, and the index still
                                // moves on.
                                if (destpsn >= destitems.size()) {
                                    log.error("Item list mismatch");
                                }
                                else {
                                    // Gets the result and arguments of the matching connector
                                    // item.
                                    ProvisioningPlan.GenericRequest req = destitems.get(destpsn);
                                    req.setResult(convertResult(null, item.getResult()));
                                    addResultArguments(item.getArguments(), req);
                                }
                                // Advances whether or not a match was found.
                                destpsn++;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Merges connector arguments onto the plan, creating its argument map when absent; keys
     * already present are overwritten.
     */
    private void addResultArguments(Map<String, Object> src, ProvisioningPlan dest) {
        // A null map leaves the plan unchanged.
        if (src != null) {
            Attributes args = dest.getArguments();
            if (args == null) {
                args = new Attributes();
                dest.setArguments(args);
            }
            // Keys already present take the connector's values.
            args.putAll(src);
        }
    }

    /**
     * Same merge as above, onto a single request.
     */
    private void addResultArguments(Map<String, Object> src, ProvisioningPlan.AbstractRequest dest) {
        if (src != null) {
            Attributes args = dest.getArguments();
            if (args == null) {
                args = new Attributes();
                dest.setArguments(args);
            }
            // Keys already present take the connector's values.
            args.putAll(src);
        }
    }

    /**
     * Same merge, onto an attribute or permission request, followed by renaming the "current"
     * argument back to "currentPassword".
     */
    @Untraced
    private void addResultArguments(Map<String, Object> src, ProvisioningPlan.GenericRequest dest) {
        if (src != null) {
            Attributes<String, Object> args = dest.getArguments();
            if (args == null) {
                args = new Attributes<String, Object>();
                dest.setArguments(args);
            }
            // Merged first so the rename below also sees the connector's values.
            args.putAll(src);

            // see convert for the weirdnesses around passwords
            if (args.containsKey("current")) {
                // Read before removing so the value can be stored under the old name.
                Object value = args.get("current");
                args.remove("current");
                args.put("currentPassword", value);
            }
        }
    }

    @Override
    public void updateConnectorState(Map<String, Object> stateMap) {
        // Called by a connector through the listener registered in instantiateConnector.
        saveConnectorState(stateMap);
    }

    /**
     * Throw the equivalent branobex.connector exception for the
     * eldevan exception.
     */
    private void throwCounterpartException(eldevan.ConnectorException e) 
            throws ConnectorException {

        // The checks are ordered from subclass to base. The final branch catches any other
        // eldevan exception, so this method always throws.
        if (e instanceof eldevan.AuthenticationFailedException)
            throw new AuthenticationFailedException(e);
        else if (e instanceof eldevan.InvalidConfigurationException)
            throw new InvalidConfigurationException(e);
        else if (e instanceof eldevan.InsufficientPermissionException)
            throw new InsufficientPermissionException(e);
        else if (e instanceof eldevan.InvalidRequestException)
            throw new InvalidRequestException(e);
        else if (e instanceof eldevan.InvalidResponseException)
            throw new InvalidResponseException(e);
        else if (e instanceof eldevan.TimeoutException)
            throw new TimeoutException(e);
        else if (e instanceof eldevan.ConnectionFailedException)
            throw new ConnectionFailedException(e);
        else if (e instanceof eldevan.ObjectNotFoundException)
            throw new ObjectNotFoundException(e);
        else if (e instanceof eldevan.ObjectAlreadyExistsException)
            throw new ObjectAlreadyExistsException(e);
        else if (e instanceof eldevan.ConnectorException)
            throw new ConnectorException(e);
    }

    /**
     * Wraps the connector's iterator, turning each map into a ResourceObject, and owns the
     * connector until close.
     */
    private class AdapterIterator implements CloseableIterator<ResourceObject> {

        /**
         * Owned by this iterator; closed only in close().
         */
        eldevan.Connector conn;
        /**
         * The connector's raw iterator; each element is one object's attribute map.
         */
        Iterator<Map<String, Object>> connIt;

        /**
         * Called only after iterate succeeded, which hands connector ownership here.
         */
        public AdapterIterator(eldevan.Connector conn, Iterator<Map<String, Object>> it) {
            this.connIt = it;
            this.conn = conn;
        }

        public boolean hasNext() {
            // Delegates directly; the connector decides when iteration ends.
            return connIt.hasNext();
        }

        public ResourceObject next() {
            // Exceptions from the connector's iterator reach the caller unchanged.
            Map<String, Object> obj = connIt.next();
            ResourceObject ro = null;
            try {
                // reflect back the object type on the container object
                // which is probably a group now and not what we passed in
                ro = buildResourceObject(conn.getObjectType(), null, obj);
            } catch (SchemaNotDefinedException e) {
                // Iterator.next cannot throw checked exceptions, so a missing schema is rethrown
                // as unchecked.
                throw new RuntimeException(e);
            }
            // Built with a null identity, so it is taken from the object's attributes.
            return ro;
        }
         
        /*
         * Close the connector and save any delta aggregation state
         * back onto the application.
         */
        public void close() { 
            // The connector is closed before its configuration is read for the saved state.
            conn.close();
            // The state is saved on the application that created this adapter.
            Application app = getApplication();
            ConnectorConfig config = conn.getConfig();
            // Same key that createConnectorConfig renamed "deltaAggregation" to, so the state
            // makes the round trip.
            Object obj = config.getAttribute("deltaAggregationState");
            // A non-map value is logged and not saved; null is saved, replacing the stored state.
            if (obj != null && !(obj instanceof Map)) {
                log.error("EldeVan returned an invalid delta aggregation state");
            }
            else {
                // Stored under the application's own attribute name, ready for the next
                // createConnectorConfig.
                app.setAttribute("deltaAggregation", obj);
            }
        }
    }

    //////////////////////////////////////////////////////////////////////
    // 
    // CommonsLogAdapter
    // 
    //////////////////////////////////////////////////////////////////////

    /**
     * Adapt an apache commons Log to an EldeVan Log.
     */
    public static class CommonsLogAdapter implements eldevan.Log {

        /**
         * Every call below is passed to this delegate unchanged.
         */
        private Log log;
        
        public CommonsLogAdapter(Log log) {
            // Rejected here, so no delegating method needs a null check.
            if (log == null)
                throw new IllegalArgumentException("Expect a non-null log.");
            this.log = log;
        }

        /**
         * Each logging method forwards to the commons Log method of the same name and arguments.
         */
        public void trace(Object message) { this.log.trace(message); }
        public void trace(Object message, Throwable t) { this.log.trace(message, t); }
        public void debug(Object message) { this.log.debug(message); }
        public void debug(Object message, Throwable t) { this.log.debug(message, t); }
        public void info(Object message) { this.log.info(message); }
        public void info(Object message, Throwable t) { this.log.info(message, t); }
        public void warn(Object message) { this.log.warn(message); }
        public void warn(Object message, Throwable t) { this.log.warn(message, t); }
        public void error(Object message) { this.log.error(message); }
        public void error(Object message, Throwable t) { this.log.error(message, t); }
        public void fatal(Object message) { this.log.fatal(message); }
        public void fatal(Object message, Throwable t) { this.log.fatal(message, t); }

        /**
         * Level checks also forward, so the connector's level tests follow the commons logger's
         * configuration.
         */
        public boolean isTraceEnabled() { return this.log.isTraceEnabled(); }
        public boolean isDebugEnabled() { return this.log.isDebugEnabled(); }
        public boolean isInfoEnabled() { return this.log.isInfoEnabled(); }
        public boolean isWarnEnabled() { return this.log.isWarnEnabled(); }
        public boolean isErrorEnabled() { return this.log.isErrorEnabled(); }
        public boolean isFatalEnabled() { return this.log.isFatalEnabled(); }
    }
}
