package eldevan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Configuration object for the connector.
 * 
 */

public class ConnectorConfig {

	// //////////////////////////////////////////////////////////////////////
	//
	// Constants
	//
	// //////////////////////////////////////////////////////////////////////

	public static final String CONFIG_DELTA_AGGREGATION = "deltaAggregation";

	public static final String CONFIG_DELTA_AGGREGATION_STATE = "deltaAggregationState";

	////////////////////////////////////////////////////////////////////////
	//
	// Fields
	//
	////////////////////////////////////////////////////////////////////////

	private Map<String,Object> config;
	
	private List<Schema> schemas;
	
	////////////////////////////////////////////////////////////////////////
	//
	// Construction
	//
	////////////////////////////////////////////////////////////////////////
	
	/**
	 * Constructor.
	 */
	public ConnectorConfig() {
	}
	
	////////////////////////////////////////////////////////////////////////
	//
	// Methods
	//
	////////////////////////////////////////////////////////////////////////
	
	/**
	 * Return the name/value configuration settings.
	 */
	public Map<String,Object> getConfig() {
		return config;
	}

	/**
	 * Set the name/value configuration settings.
	 */
    public void setConfig(Map<String,Object> config) {
        this.config = config;
    }
    
    /**
     * Return the schemas for objects being read.
     */
    public List<Schema> getSchemas() {
		return schemas;
	}

    /**
     * Set the schemas for objects being read.
     */
	public void setSchemas(List<Schema> schemas) {
		this.schemas = schemas;
	}
	
	/**
	 * Add the given schema.
	 */
	public void addSchema(Schema schema) {
	    // Null schemas are ignored, and the list is created on first add.
	    if (schema != null) {
	        if (this.schemas == null) {
	            this.schemas = new ArrayList<Schema>();
	        }
	        this.schemas.add(schema);
	    }
	}
	
	/**
	 * Return the schema for the given object type or null if not found.
	 */
	public Schema getSchema(String objectType) {
	    Schema schemaFound = null;
	    if ((objectType != null) && (this.schemas != null)) {
	        for (Schema schema : this.schemas) {
	            // The first schema whose type matches wins; schemas with a null object type never
	            // match.
	            if (objectType.equals(schema.getObjectType())) {
	                schemaFound = schema;
	                break;
	            }
	        }
	    }
	    
	    return schemaFound;
	}

    /**
     * Set an attribute.
     */
    public void setAttribute(String attributeName, Object value) {
        if (null == this.config) {
            this.config = new HashMap<String,Object>();
        }
        
        // After setConfig this writes into the caller's map, since setConfig keeps the reference
        // it was given.
        this.config.put(attributeName, value);
    }
    
    /**
     * Return an attribute.
     */
    public Object getAttribute(String name) {
        Object value = null;
        if (null != this.config) {
            // A missing key and a key mapped to null both yield null here.
            value = this.config.get(name);
        }
        
        return value;
    }

    /**
     * Get an attribute that is specific to the given object type - eg
     * - attributeName is "promptForUpdateProcess" and objectType is
     * "user", looks for first "user.promptForUpdateProcess" then
     * "promptForUpdateProcess".
     */
    public String getTypedAttribute(String attributeName, String objectType) {
        String value = null;
        if (null != attributeName) {
            if (null != this.config) {
                Object val = null;
                if (null != objectType) {
                    // The type-prefixed key is tried first, so "user.promptForUpdateProcess"
                    // overrides "promptForUpdateProcess"; a key mapped to null counts as absent
                    // and falls through to the plain key.
                    val = this.config.get(objectType + "." + attributeName);
                }
                if (null == val) {
                    val = this.config.get(attributeName);
                }
                if (null != val) {
                    // Non-string values come back in their toString form, so a Boolean TRUE is
                    // returned as "true".
                    value = val.toString();
                }
            }
        }
        else {
            // A null name is rejected even when no config has been set, before any lookup.
            throw new IllegalArgumentException("attributeName is required.");
        }
        
        return value;
    }
    
    
    /**
     * Return the string configuration setting.
     */
    public String getString(String name) {
        // With a null object type only the plain key is consulted.
        return this.getTypedAttribute(name, null);
    }
    
    
    /**
     * Return the boolean configuration setting.
     */
    public boolean getBoolean(String name) {
        // A missing setting reaches Util.otob as null.
        return Util.otob(this.getTypedAttribute(name, null));
    }
}
