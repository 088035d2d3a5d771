package branobex.connector;

import connector.common.Util;
import connector.common.logging.ConnectorLogger;
import connector.common.logging.ConnectorTracingAspect;
import connector.common.logging.SensitiveTraceReturn;
import connector.common.logging.Untraced;

import java.io.BufferedReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Clob;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import eldevan.ConnectorServices;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import branobex.object.AttributeDefinition;
import branobex.object.Attributes;
import branobex.object.Permission;
import branobex.object.Schema;
import branobex.tools.GeneralException;
import branobex.tools.Message;
import branobex.tools.RFC4180LineParser;
import branobex.tools.xml.AbstractXmlObject;
import branobex.tools.xml.XMLObjectFactory;

public class CollectorServices {

   /**
    * ConnectorLogger for this class.
    */
    private static ConnectorLogger connectorLogger;
   
  
    private Attributes<String, Object> _config;
    private ConnectorServices _connectorServices;
    
    private static transient ConnectorTracingAspect aspectInstance;
    private static JoinPoint.StaticPart joinPoint0;
    private static JoinPoint.StaticPart joinPoint1;
    private static JoinPoint.StaticPart joinPoint2;
    private static JoinPoint.StaticPart joinPoint3;
    private static JoinPoint.StaticPart joinPoint4;
    private static JoinPoint.StaticPart joinPoint5;
    private static JoinPoint.StaticPart joinPoint6;
    private static JoinPoint.StaticPart joinPoint7;
    private static JoinPoint.StaticPart joinPoint8;
    private static JoinPoint.StaticPart joinPoint9;
    private static JoinPoint.StaticPart joinPoint10;
    private static JoinPoint.StaticPart joinPoint11;
    private static JoinPoint.StaticPart joinPoint12;
    private static JoinPoint.StaticPart joinPoint13;
    private static JoinPoint.StaticPart joinPoint14;
    private static JoinPoint.StaticPart joinPoint15;
    private static JoinPoint.StaticPart joinPoint16;
    private static JoinPoint.StaticPart joinPoint17;
    private static JoinPoint.StaticPart joinPoint18;
    private static JoinPoint.StaticPart joinPoint19;
    private static JoinPoint.StaticPart joinPoint20;
    private static JoinPoint.StaticPart joinPoint21;
    private static JoinPoint.StaticPart joinPoint22;
    private static JoinPoint.StaticPart joinPoint23;
    private static JoinPoint.StaticPart joinPoint24;
    private static JoinPoint.StaticPart joinPoint25;
    private static JoinPoint.StaticPart joinPoint26;
    private static JoinPoint.StaticPart joinPoint27;
    private static JoinPoint.StaticPart joinPoint28;
    private static JoinPoint.StaticPart joinPoint29;
    private static JoinPoint.StaticPart joinPoint30;
    private static JoinPoint.StaticPart joinPoint31;
    private static JoinPoint.StaticPart joinPoint32;
    private static JoinPoint.StaticPart joinPoint33;
    private static JoinPoint.StaticPart joinPoint34;
    private static JoinPoint.StaticPart joinPoint35;
    private static JoinPoint.StaticPart joinPoint36;
    private static JoinPoint.StaticPart joinPoint37;
    private static JoinPoint.StaticPart joinPoint38;
    private static JoinPoint.StaticPart joinPoint39;
    private static JoinPoint.StaticPart joinPoint40;
    private static JoinPoint.StaticPart joinPoint41;
    private static JoinPoint.StaticPart joinPoint42;
    private static JoinPoint.StaticPart joinPoint43;
    private static JoinPoint.StaticPart joinPoint44;
    private static JoinPoint.StaticPart joinPoint45;
    private static JoinPoint.StaticPart joinPoint46;
    private static JoinPoint.StaticPart joinPoint47;
    private static JoinPoint.StaticPart joinPoint48;
    private static JoinPoint.StaticPart joinPoint49;
    private static JoinPoint.StaticPart joinPoint50;
    private static JoinPoint.StaticPart joinPoint51;
    private static JoinPoint.StaticPart joinPoint52;

    static {
        // Must stay ahead of the aspect and logger setup. The initLogger calls below pass
        // joinPoint0, which would still be null if this ran later.
        initJoinPoints();
        // The aspect instance is created before the logger. ajc$...localAspectOf() simply returns
        // this field, so each tracing call in the class depends on it being set here.
        aspectInstance = ConnectorTracingAspect.ajc$createAspectInstance("branobex.connector.CollectorServices");
        try {
            connectorLogger = ConnectorLogger.getLogger(CollectorServices.class);
        } catch (Throwable throwable) {
        	// An ExceptionInInitializerError is rethrown unchanged, so logger initialization is
        	// skipped for it. Any other failure still reaches initLogger before it propagates.
        	if(throwable instanceof ExceptionInInitializerError) {
        		throw (ExceptionInInitializerError)throwable;
        	}
        	ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().initLogger(joinPoint0);
            throw throwable;
        }
        // Runs only when getLogger succeeded. The catch block makes the same call on the failure
        // path.
        ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().initLogger(joinPoint0);
    }

    // Create a blank configuration.
    private CollectorServices() {

        // Every traced member follows this pattern: build a JoinPoint, trace entry, trace exit
        // with the result, and on any Throwable trace the throw and rethrow it unchanged. Tracing
        // never swallows an exception.
        JoinPoint point = Factory.makeJP(joinPoint1, this, this);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
            _config = null;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, t);
            throw t;
        }
    }

    // Save a copy of the connector attributes.
    public CollectorServices(Attributes<String,Object> config) {

        // The private constructor runs first and leaves _config null. setAttributes then replaces
        // it with a copy of config.
        this();
        JoinPoint point = Factory.makeJP(joinPoint2, this, this, config);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
            setAttributes(config);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, t);
            throw t;
        }
    }

    /**
     * Get a required attribute that was passed into the connector in
     * the configuration.
     *
     * @param  name  The attribute to get.
     *
     * @return The attribute value.
     * @throws GeneralException If the attribute value is null.
     */
    public Object getRequiredAttribute(String name)
            throws GeneralException
        {
            JoinPoint point = Factory.makeJP(joinPoint3, this, this, name);
            try {

                ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
                    Object value = this.getAttribute(name);
                    // Only a null value is rejected. Any non-null object, including an empty
                    // string or list, passes.
                    if (value == null) {
                        throw new GeneralException(new StringBuilder().append("Required attribute value: ").append(name).append(" value was null. It ").append("must have a valid value.").toString());
                    }
                    ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, value);
                return value;
            } catch (Throwable t) {
                ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
                throw t;
            }
        }

    /**
     * Get a required String attribute from the connectorAttributes
     * parameter.
     *
     * @param  name  The attribute to fetch.
     *
     * @return The attribute value as a String.
     * @throws GeneralException
     */
    public String getRequiredStringAttribute(String name)
        throws GeneralException
    {
        JoinPoint point = Factory.makeJP(joinPoint4, this, this, name);
        try {
        	
        	ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            String value = this.getStringAttribute(name);
            if (value == null)
                throw new GeneralException(new StringBuilder().append("Required String attribute : ").append(name).append(" value was null. It ").append("must have a valid value.").toString());
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, value);
            return value;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
       
    }

    /**
     * Get a obligatory String attribute from the connectorAttributes
     * parameter.
     *
     * @param  name  The attribute to fetch.
     *
     * @return The attribute value as a String.
     * @throws InvalidConfigurationException
     */
    public String getObligatoryStringAttribute(String name)
        throws InvalidConfigurationException
    {
        JoinPoint point = Factory.makeJP(joinPoint5, this, this, name);
        try {
        	
        	ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            // Same check as getRequiredStringAttribute, but it reports through
            // InvalidConfigurationException with localized message keys instead of a plain
            // GeneralException.
            String value = this.getStringAttribute(name);
            if (value == null)
               throw new InvalidConfigurationException(new Message("error_message_collectorservice_obligatory_string", new Object[] {
                  name }).toString(), new Message("sugg_message_collectorservice_obligatory_string", new Object[] {
                  name }).toString(), null);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, value);
            return value;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
       
    }
    
    /**
     * Get a required List attribute from the connectorAttributes.
     *
     * @param  name  The attribute to fetch.
     *
     * @return The attribute value as a List.
     * @throws GeneralException
     */
    public List getRequiredListAttribute(String name)
        throws GeneralException
    {
        JoinPoint point = Factory.makeJP(joinPoint6, this, this, name);
        try {
        	
        	ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            List value = this.getListAttribute(name);
            if (value == null)
                throw new GeneralException(new StringBuilder().append("Required String attribute : ").append(name).append(" value was null. It ").append("must have a valid value.").toString());
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, value);
            return value;
            
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
       
    }

    /**
     * Get a required int attribute from the connectorAttributes
     * parameter.
     *
     * @param  name  The attribute to fetch.
     *
     * @return  The attribute value as an Integer.
     * @throws GeneralException
     */
    public Integer getRequiredIntAttribute(String name)
        throws GeneralException
    {
        JoinPoint point = Factory.makeJP(joinPoint7, this, this, name);
        try {
        	
        	ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            Integer value = this.getAttribute(name) != null ? this.getIntAttribute(name) : null;
            if (value == null)
                throw new GeneralException(new StringBuilder().append("Required Integer attribute : ").append(name).append(" value was null. It ").append("must have a valid value.").toString());
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, value);
            return value;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
    }

    /**
     * Get a required, encrypted- string attribute from the connectorAttributes
     * parameter.
     *
     * @param  name  The attribute to fetch.
     *
     * @return The attribute value as a String.
     * @throws GeneralException
     */
    @SensitiveTraceReturn
    public String getRequiredEncryptedAttribute(String name)
        throws GeneralException
    {
        JoinPoint point = Factory.makeJP(joinPoint8, this, this, name);
        try {
        	
        	ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            // A missing or empty value fails here with GeneralException, before decryption is
            // attempted.
            String value = this.getRequiredStringAttribute(name);
            String decrypted = decrypt(value);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, decrypted);
            return decrypted;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
    }
    
    /**
     * Get an obligatory, encrypted string attribute and decrypt it.
     *
     * @param  name  The attribute to fetch.
     *
     * @return The decrypted attribute value.
     * @throws ConnectorException
     */
    @SensitiveTraceReturn
    public String getObligatoryEncryptedAttr(String name)
        throws ConnectorException
    {
        JoinPoint point = Factory.makeJP(joinPoint9, this, this, name);
        try {
        	
        	ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            // A missing or empty value fails as InvalidConfigurationException. Decryption failures
            // surface as ConnectorException.
            String value = this.getObligatoryStringAttribute(name);
            String decrypted = decryptAttr(value);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, decrypted);
            return decrypted;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
       
    }

    /**
     * Get any attribute value from configuration
     *
     * @param name  The attribute to get.
     *
     * @return    The attribute value.
     */
    public Object getAttribute(String name) {
       JoinPoint point = Factory.makeJP(joinPoint10, this, this, name);
        try {
        	
        	ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            // A null _config behaves like an empty configuration, and every lookup returns null.
            Object value = _config != null ? _config.get(name) : null;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, value);
            return value;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
    }

    /**
     * Get a String attribute from the connectorAttributes
     * parameter.
     *
     * @param  name  The attribute to fetch.
     *
     * @return The attribute value, or null.
     */
    public String getStringAttribute(String name) {

       JoinPoint point = Factory.makeJP(joinPoint11, this, this, name);
          try {
          	
          	ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
          	String str = null;
              if (_config != null) {
                  String val = _config.getString(name);
                  // An empty string counts as unset. For example, "" gives null here, so the
                  // required and obligatory String getters reject "" just as they reject a missing
                  // key.
                  if ((val != null) && (val.length() > 0)) {
                      str = val;
                  }
              }
              ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, str);
              return str;
          } catch (Throwable t) {
              ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
              throw t;
          }
    }

    /**
     * Get a int attribute from the connectorAttributes
     * parameter.
     *
     * @param  name  The attribute to fetch.
     *
     * @return The attribute value.
     */
    public int getIntAttribute(String name) {
       JoinPoint point = Factory.makeJP(joinPoint12, this, this, name);
        try {
        	
        	ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            // Returns -1 when no configuration is held. Otherwise the value comes from
            // Attributes.getInt.
            int value = _config != null ? _config.getInt(name) : -1;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, Conversions.intObject(value));
            return value;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
    }

    /**
     * Get a long attribute from the connectorAttributes
     * parameter.
     *
     * @param  name  The attribute to fetch.
     *
     * @return The attribute value.
     */
    public Long getLongAttribute(String name) {
       JoinPoint point = Factory.makeJP(joinPoint13, this, this, name);
        try {
           
           ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            Long value = _config != null ? _config.getLong(name) : null;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, value);
            return value;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }

    }

    /**
     * Get a List attribute from the connectorAttributes.
     *
     * @param  name  The attribute to fetch.
     *
     * @return The attribute value as a List, or null.
     */
    @SuppressWarnings("unchecked")
    public List getListAttribute(String name) {
       JoinPoint point = Factory.makeJP(joinPoint14, this, this, name);
        try {
           
           ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            List value = _config != null ? _config.getList(name) : null;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, value);
            return value;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
        
        
    }

    /**
     * Get a list of strings from the configuration.
     *
     * @param  name   The attribute name
     *
     * @return A list of named values or null if unset.
     */
    public List getStringListAttribute( String name ) {
       JoinPoint point = Factory.makeJP(joinPoint15, this, this, name);
        try {
           
           ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            List value = _config != null ? _config.getStringList(name) : null;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, value);
            return value;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
        
    }

    /**
     * Get an boolean attribute from the connectorAttributes
     * parameter.
     *
     * @param  name  The attribute to fetch.
     *
     * @return The attribute value.
     */
    public boolean getBooleanAttribute(String name) {
       JoinPoint point = Factory.makeJP(joinPoint16, this, this, name);
        try {
           
           ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            // Returns false when no configuration is held.
            boolean value = _config != null ? _config.getBoolean(name) : false;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, Conversions.booleanObject(value));
            return value;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
    }
    
    /**
     * Get an encrypted attribute from the attributes.
     * 
     * @param name the encrypted attribute's name.
     * @return A clear text attribute value.
     * @throws GeneralException If this is unable to get or decrypt
     * the attribute value.
     */
    @SensitiveTraceReturn
    public String getEncryptedAttribute(String name)
    throws GeneralException {
       JoinPoint point = Factory.makeJP(joinPoint17, this, this, name);
        try {
           
           ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            String value = getStringAttribute(name);
            // Unset or empty values return null without contacting ConnectorServices, so no
            // decrypt error can happen for them.
            if (value != null) {
                value = decrypt(value);
            }
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, value);
            return value;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
        
    }
    
    /**
     * Get an encrypted attribute from the attributes. If there is
     * encrypted data it is decrypted and returned. Otherwise, null
     * is returned.
     * 
     * @param name the encrypted attribute's name.
     * @return A clear text attribute value.
     * @throws ConnectorException If this is unable to decrypt
     * the attribute value.
     */
    @SensitiveTraceReturn
    public String getEncryptedAttr(String name)
    throws ConnectorException {
       JoinPoint point = Factory.makeJP(joinPoint18, this, this, name);
        try {
           
           ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            String value = getStringAttribute(name);
            // Same as getEncryptedAttribute, but decryption failures are reported as
            // ConnectorException.
            if (value != null) {
                value = decryptAttr(value);
            }
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, value);
            return value;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
        
    }
    
    /**
     * Decrypt the given value. If the rawValue parameter is
     * null, it will be returned as null.
     * 
     * @param rawValue The raw value to maybe decrypt.
     * @return The raw value or null if not provided or the decrypted value.
     * @throws GeneralException
     */
    @SensitiveTraceReturn
    public String getDecryptedAttributeValue(String rawValue) throws GeneralException {
       JoinPoint point = Factory.makeJP(joinPoint19, this, this, rawValue);
            try {
               
               ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
               // A null input is returned as null without needing ConnectorServices. The return
               // value is marked sensitive for tracing.
               if (rawValue!=null) {
                   rawValue = decrypt(rawValue);
               }
               ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, rawValue);
            return rawValue;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
    }
    
    /**
     * The schema is used to build a form. There are some
     * common additional attributes that a schema can have
     * in the config field. Add them to the attribute map.
     * 
     * @param schema the schema
     */
    public void addSchemaConfigs(Schema schema ) {
       JoinPoint point = Factory.makeJP(joinPoint20, this, this, schema);
        try {
           
           ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            // Does nothing for a null schema or a schema without config. It creates _config only
            // when there is something to add.
            if ((schema != null) && (schema.getConfig() != null)) {
                if (_config == null) {
                    _config = new Attributes<String, Object>();
                }
                
                // The configuration map may have values for different categories.
                // The categories start with a text string followed by an appended dot.
                // Example: group.isGroupByGroupPerm
                // The object type matches the prefix. Existing keys are not overwritten.
                String objectType = schema.getObjectType();
                
                // Keys are stored under the schema's object type plus a dot. For example,
                // objectType "group" with key "isGroupByGroupPerm" is stored as
                // "group.isGroupByGroupPerm".
                for (String key : Util.safeIterable(schema.getConfig().getKeys())) {
                    
                    // Keys already present win, whether they came from the connector attributes or
                    // from an earlier call. A repeated call therefore never overwrites anything.
                    if (!_config.containsKey(objectType + "." + key)) {
                        _config.put(objectType + "." + key, schema.getConfig().get(key));
                    }
                }

            }
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, null);
            return;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
      
    }
    
	/**
	 * Get a schema attribute from the given schema. This first attempts to get
	 * the schema-prefixed attribute (<schema-object>"." + attributeName), then
	 * the prefixed attribute without the dot.
	 * Failing that, it uses the non-prefixed with the attributeName.
	 * 
	 * @param schema
	 *            The schema to query.
	 * @param attributeName
	 *            The attribute to find.
	 * 
	 * @return The attribute value or null if not found.
	 */
	public Object getSchemaConfig(Schema schema, String attributeName) {

	       JoinPoint point = Factory.makeJP(joinPoint21, this, this, schema, attributeName);
            try {
               
               ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
                // Always falls back to the unprefixed name.
                Object value = getSchemaConfig(schema, attributeName, true);
                ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, value);
                return value;
            } catch (Throwable t) {
                ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
                throw t;
            }
    
	}
    
	/**
	 * Get a schema attribute from the given schema as a String. This is
	 * essentially getSchemaConfig with a call to Util.otos to turn the value
	 * into a string.
	 * 
	 * @see getSchemaConfig
	 * 
	 * @param schema
	 * @param attributeName
	 * 
	 * @return A String version of the schema configuration attribute.
	 */
	public String getSchemaConfigString(Schema schema, String attributeName) {

       JoinPoint point = Factory.makeJP(joinPoint22, this, this, schema, attributeName);
        try {
           
           ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            // Converted with Util.otos.
            String value = Util.otos(getSchemaConfig(schema, attributeName));
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, value);
            return value;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
        
	}
	
	/**
	 * Get a schema attribute value and ensure it is a List. If the object is
	 * a single value, Util.asList is used to convert it. This method is a 
	 * convenience method when the schema value is a list and this is known
	 * in the connector logic.
	 * 
	 * @see Util.asList
	 * @see getSchemaConfig
	 * 
	 * @param schema
	 * @param attributeName
	 * @return A list of objects.
	 */
	@SuppressWarnings("unchecked")
    public List getSchemaConfigList(Schema schema, String attributeName) {
       JoinPoint point = Factory.makeJP(joinPoint23, this, this, schema, attributeName);
        try {
           
           ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            Object configValue = this.getSchemaConfig(schema, attributeName, true);
            // A single value becomes a one-element list through Util.asList.
            List value = Util.asList(configValue);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, value);
            return value;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
    }

	/**
	 * This method attemps to get a schema attribute. It first tries to get the
	 * schema-prefixed attribute (<schema-object>"." + attributeName), then the
	 * prefixed attribute without the dot. Failing to find those, and if
	 * defaultToUnprefixed is set, it uses the non-prefixed attributeName.
	 * 
	 * @param schema
	 * @param attributeName
	 * @param defaultToUnprefixed
	 * @return The attribute value or null if not found.
	 */
	public Object getSchemaConfig(Schema schema, String attributeName, boolean defaultToUnprefixed) {
       JoinPoint point = Factory.makeJP(joinPoint24, this, this, new Object[]{schema, attributeName, Conversions.booleanObject(defaultToUnprefixed)});
        try {
           
           ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            Object value = null;

			// With a null schema, only the unprefixed lookup can find a value, and only when
			// defaultToUnprefixed is true.
			if (schema != null) {
			
				// Try to find the object type prefixed attribute. Note that the
				// object type is used inside the config attribute names,
				// for example group.xxxxx and account.xxxxx.
				String dotKeyName = schema.getObjectType() + "." + attributeName;
				// Lookup order for objectType "account" and name "filter": "account.filter", then
				// "accountfilter", then "filter". The first non-null value wins.
				value = getAttribute(dotKeyName);
	
				// Maybe the schema attribute isn't dotted. Try the simpler non-dotted.
				if (value == null) {
					String keyName = schema.getObjectType() + attributeName;
					value = getAttribute(keyName);
				}
			}

			// Try this if we don't have the dotted version and non-dotted version
			// isn't found yet. Some attributes are not prefixed with object type.
			if (value == null && defaultToUnprefixed) {
				value = getAttribute(attributeName);
			}
			
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, value);
        	return value;
		} catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
       
	}

	/**
	 * Encrypted schema configuration.
	 * 
	 * @param schema
	 * @param configName
	 * @return The decrypted value, or null if not set.
	 * @throws ConnectorException
	 * @throws GeneralException
	 */
	@SensitiveTraceReturn
	public String getEncryptedSchemaConfig(Schema schema, String configName)
			throws GeneralException, ConnectorException {
				     JoinPoint point = Factory.makeJP(joinPoint25, this, this, schema, configName);
	        try {
	           
	           ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
	        	// The value must be a String. Any other stored type fails with ClassCastException
	        	// before decryption.
	        	String encryptedValue = (String) getSchemaConfig(schema, configName);
				String value = null;

				if (encryptedValue != null) {
					value = decrypt(encryptedValue);
				}
				ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, value);
				return value;

	        } catch (Throwable t) {
	            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
	            throw t;
			}
			    	
	
	}	
	
    /**
     * Return the Attributes held as the configuration for this
     * connector.
     */
    public Attributes<String,Object> getAttributes() { 

        JoinPoint point = Factory.makeJP(joinPoint26, this, this);
        try {
           
           ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, _config);
            return _config;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
    }

    /**
     * Set the attributes being used by the connector.
     * A copy of the given attributes is kept.
     */
    public void setAttributes(Attributes<String,Object> attributes) {
       JoinPoint point = Factory.makeJP(joinPoint27, this, this, attributes);
        try {
           
           ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            // Keeps a copy, so later changes to the caller's map are not seen here. Likewise,
            // addSchemaConfigs changes only this copy.
            _config = new Attributes(attributes);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, null);
            return;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
        
    }

    /**
     * Set the ConnectorServices instance
     * @param connServices The ConnectorServices instance to set
     */
    public void setConnectorServices(ConnectorServices connServices) {

       JoinPoint point = Factory.makeJP(joinPoint28, this, this, connServices);
        try {
           
           ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            _connectorServices = connServices;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, null);
            return;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
        
    }

    /**
     * Get the ConnectorServices instance.
     */
    public ConnectorServices getConnectorServices() {

       JoinPoint point = Factory.makeJP(joinPoint29, this, this);
        try {
           
           ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, _connectorServices);
            return _connectorServices;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
        
    }

    /**
     * Call through to ConnectorServices decrypt method and where exceptions are thrown it'll
     * wrap the calls in GeneralException<br/>
     * 
     * @throws GeneralException if the decryption fails for any reason
     */
    @Untraced
    @Deprecated
    private String decrypt( String src ) throws GeneralException {

        // Decryption needs setConnectorServices to have been called. Without it, every encrypted
        // getter fails here.
        if ( _connectorServices == null ) {
            throw new GeneralException( "ConnectorServices is null." );
        }
        
        String decryptedStr = null;
        
        try {
            decryptedStr = _connectorServices.decrypt( src );
        }
        catch( Exception ex ) {
            // Any failure from the service, checked or unchecked, is reported as GeneralException.
            throw new GeneralException( ex );
        }
        
        return decryptedStr;
    }
    
    @Untraced
    @Deprecated
    private String decryptAttr( String src ) throws ConnectorException {

        // Same precondition as decrypt, but reported as ConnectorException.
        if ( _connectorServices == null ) {
            throw new ConnectorException( "ConnectorServices is null." );
        }
        
        String decryptedStr = null;
        
        try {
        	 decryptedStr = _connectorServices.decrypt( src );
        }
        catch( Exception ex ) {
            // The cause's message becomes the ConnectorException message, and the cause itself is
            // kept.
            throw new ConnectorException( ex.getMessage(), null, ex );
            
        }
        
        return decryptedStr;
    }
    
    /**
     * Coerce the schema attribute [def] value to its defined type. 
     * So if you define an integer, but the managed resource returns 
     * a string, this method will convert the string into an integer. 
     * The following types are valid value within the [def] object type 
     * field: string:java.lang.String, secret:java.lang.String, int:java.lang.Integer, 
     * boolean:java.lang.Boolean, long:java.lang.Long and date:java.util.Date.  
     * 
     * If the value is null, no attempt is made to coerce the
     * value; null is returned to the caller.
     * 
     * Valid coercions are defined by this method. If the coercion is
     * not allowed, an exception is thrown and the connector can abort.
     * 
     * @param def schema attribute definition
     * @param value The attribute value to coerce.
     * 
     * @return a coerced value
     * @throws RuntimeException if the coercion is not supported.
     */
    @SuppressWarnings("unchecked")
    public static Object coerceValue(AttributeDefinition def, Object value) {
        // Static entry point that converts a value to the Java type named by the definition's
        // type. Supported types are string, secret, int, long, boolean and date. A null value
        // returns null before the type is checked.
        JoinPoint point = Factory.makeJP(joinPoint30, null, null, def, value);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
        Object coercedValue = null;

        // Handle bypass case.
        if (value==null) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, null);
            return null;
        }
    	
        // Add some debugging to what we are processing.
        String type = def.getType();
        // This check must come before the debug lambda and the compareTo calls below, because both
        // read the type and compareTo would fail on null.
        if (type==null) {
            throw new RuntimeException("Schema attribute[" +
                    def.getInternalOrName() + "] does not have a type defined.");
        }
        connectorLogger.debug( () -> {
            JoinPoint lambdaPoint = Factory.makeJP(joinPoint45, null, null, def, type);
            try {
                ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(lambdaPoint);
                String message = "Attribute [" + 
                                       def.getInternalOrName() + "] type == " + type;
                ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(lambdaPoint, message);
                return message;
            } catch (Throwable t) {
                ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(lambdaPoint, t);
                throw t;
            }
        });
        
        // Values for "permission" attributes are returned untouched. This happens before
        // validateType, which would reject "permission" as unknown.
        if (def.getType().compareTo("permission") == 0) {

            // Don't Coerce Permission classes
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, value);
            return value;
        }
        
        try {
        
            // Verify that we have a valid attribute type.
            validateType(def);
            
            // Unless changed below, the original value is kept.
            coercedValue = value;
            
            // Branch order matters. The value's Java class picks the coercer, and that coercer's
            // target-type switch picks the result. A coercer with no branch for the target returns
            // null, so an Integer with type "date" becomes null.
            if (value instanceof String) {

                String valueStr = (String) value;
                coercedValue = coerceStringValue(def, valueStr);
            
            } else if (value instanceof Integer) {

                Integer valueInt = (Integer) value;
                coercedValue = coerceIntegerValue(def, valueInt);

            } else if (value instanceof Short) {

                Short valueShort = (Short) value;
                coercedValue = coerceIntegerValue(def, valueShort.intValue());

            } else if (value instanceof BigDecimal) {

                BigDecimal valueBD = (BigDecimal) value;
                // Truncates toward zero. For example, BigDecimal 12.7 becomes 12 and is then
                // coerced as an Integer.
                coercedValue = coerceIntegerValue(def, valueBD.intValue());

            } else if (value instanceof Float) {

                // This can lose precision, but handle it anyway?
                Float valueFloat = (Float) value;
                // Truncates toward zero. For example, 3.9f becomes 3.
                coercedValue = coerceIntegerValue(def, valueFloat.intValue());

            } else if (value instanceof Long) {

                Long valueLong = (Long) value;
                coercedValue = coerceLongValue(def, valueLong);

            } else if (value instanceof Double) {

                // A double with a fractional part loses precision when
                // it is converted to a long.
                 Double valueDouble = (Double) value;
                 // For example, 2.5 becomes 2L and is then coerced as a Long.
                 coercedValue = coerceLongValue(def, valueDouble.longValue());

            } else if (value instanceof Boolean) {

                Boolean valueBoolean = (Boolean) value;
                coercedValue = coerceBooleanValue(def, valueBoolean);

            } else if (value instanceof Date) {

                Date valueDate = (Date) value;
                coercedValue = coerceDateValue(def, valueDate);

            } else if (value instanceof Clob) {

                Clob valueClob = (Clob) value;
                coercedValue = coerceClobValue(def, valueClob);

            } else if (value instanceof Permission) {
                 // Cannot coerce value
                 connectorLogger.warn( () -> {
                     JoinPoint lambdaPoint = Factory.makeJP(joinPoint46, null, null, def);
                     try {
                         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(lambdaPoint);
                         String message = "Attribute [" + def.getInternalOrName() +
                                                 "] had a value of Permission object " 
                                                 + "encountered. Ignoring coercion.";
                         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(lambdaPoint, message);
                         return message;
                     } catch (Throwable t) {
                         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(lambdaPoint, t);
                         throw t;
                     }
                 });
                
             } else if ("string".compareTo(type) == 0 
                         || "secret".compareTo(type) == 0 ) {

                // The schema type is a string, but the value's Java class has no
                // explicit coercing method. Use the toString method to convert it.
                 coercedValue = value.toString();
                 
                 // Information logging - not a problem ;)
                 connectorLogger.debug( () -> {
                     JoinPoint lambdaPoint = Factory.makeJP(joinPoint47, null, null, def, value);
                     try {
                         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(lambdaPoint);
                         String message = "The attribute [" + def.getInternalOrName() + 
                                              "] value does not " +
                                 "have an explicit coercing method. Java type [" + 
                                 value.getClass() + "] was coerced to a string using " +
                                 "the object toString method.";
                         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(lambdaPoint, message);
                         return message;
                     } catch (Throwable t) {
                         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(lambdaPoint, t);
                         throw t;
                     }
                 });
                 
            } else {
    
                 // Log a message that we couldn't coerce and kept the
                 // original value.
                 connectorLogger.warn( () -> {
                     JoinPoint lambdaPoint = Factory.makeJP(joinPoint48, null, null, def, value);
                     try {
                         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(lambdaPoint);
                         String message = "Unable to coerce attribute [" + 
                                               def.getInternalOrName() + 
                                               "] because the attribute's value was an unsupported " 
                                              + "java type [" + value.getClass() + "]. Original Value " 
                                              + "will be maintained.";
                         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(lambdaPoint, message);
                         return message;
                     } catch (Throwable t) {
                         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(lambdaPoint, t);
                         throw t;
                     }
                 });
             }
        } catch (CoersionException ce) {
             throw new RuntimeException(ce);
         }
         
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, coercedValue);
         return coercedValue;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
     }

     
     /**
      * Coerce a string into another type based on the value of its String.
      * 
      * @param def schema definition
      * @param valueStr value to coerce
      * @return the coerced value, or null if the type is not supported
      * @throws CoersionException problem doing the coercion to the type.
      */
	private static Object coerceStringValue(AttributeDefinition def, String valueStr) throws CoersionException {
        JoinPoint point = Factory.makeJP(joinPoint31, null, null, def, valueStr);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
		Object coercedValue = null;
		// Check that we have a proper string
      	String trimmed = Util.getString(valueStr);
      	// A null or blank string, as judged by Util.getString, coerces to null for every target
      	// type.
      	if (trimmed==null) {
      		// The value is empty so return null, there is nothing to coerce 
      		// from an empty/blank string.
      		ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, null);
      		return null;
      	}
      	       
        String type = def.getType();
        // The returned string comes from Util.getString, not from the raw input.
        if ("string".compareTo(type) == 0 || 
        	"secret".compareTo(type) == 0) {
        	// Just good.
        	coercedValue = Util.getString(valueStr);
        } else if ("int".compareTo(type) == 0) {
            
            // Check that we have an integer in a string.
            try {
                // Must parse as an int. "12" works, but "12.0" and "3000000000" throw
                // CoersionException.
                coercedValue = new Integer(Integer.parseInt(valueStr));
                
            } catch (NumberFormatException nfe) {
            	throw new CoersionException("Unable to coerce attribute [" +
                        def.getInternalOrName() + "] to an integer. Value == "
                        + valueStr);
             }
            
        } else if ("long".compareTo(type) == 0) {
            
            // Check that we have a long in a string.
            try {
                coercedValue = new Long(Long.parseLong(valueStr));
                
            } catch (NumberFormatException nfe) {
            	throw new CoersionException("Unable to coerce attribute [" +
                        def.getInternalOrName() + "] to an long . Value == "
                        + valueStr);
             }
        } else if ("boolean".compareTo(type) == 0) {
        	try {
        		// If the string length is one and the value is 1 or Y, use true, false
        		// everything else.
        		boolean b = false;
        		
        		// A single character is true only for "1", "Y" or "y", so "0", "N" and "T" are
        		// false. Longer strings follow Boolean.parseBoolean: "TRUE" is true, while "yes"
        		// and "1.0" are false.
        		if (valueStr.length()==1) {
        			if ( (valueStr.compareTo("1") == 0) || valueStr.compareToIgnoreCase("Y") == 0) {
        				b = true;
        			}
        		} else {
        			b = Boolean.parseBoolean(valueStr);
        		}
        		
	            coercedValue = new Boolean(b);
        	} catch (Exception e) {
            	throw new CoersionException("Unable to coerce attribute [" +
                        def.getInternalOrName() + "] to an boolean. Value == "
                        + valueStr);
        	}

        } else if ("date".compareTo(type) == 0) {
        	try {
        		if (valueStr != null) {
        			try {
	        			// Digits are read first as epoch milliseconds; for example, "0" becomes
	        			// 1970-01-01T00:00:00Z. Anything that does not parse as a long goes to
	        			// Util.stringToDate, and a failure there throws CoersionException.
	        			long dateLong = Long.parseLong(valueStr);
	        			coercedValue = new Date(dateLong);
        			} catch (Exception e) {
        				coercedValue = Util.stringToDate(valueStr);
        			}
        		}
        	} catch (Exception e) {
        		throw new CoersionException("Unable to coerce attribute [" +
                        def.getInternalOrName() + "] to a date. Value == "
                        + valueStr);
    			}

        }

		ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, coercedValue);
		return coercedValue;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
				
	}

     /**
      * Try to coerce an Integer into a type based on its integer value.
      * 
      * @param def schema definition
      * @param valueInt value to coerce
      * 
      * @return the coerced value, or null if the type is not supported.
      * @throws CoersionException if unable to coerce the type.
      */
	private static Object coerceIntegerValue(AttributeDefinition def, Integer valueInt) throws CoersionException {
        JoinPoint point = Factory.makeJP(joinPoint32, null, null, def, valueInt);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
		String type = def.getType();
        Object coercedValue = null;
        if ("string".compareTo(type) == 0 || 
        	"secret".compareTo(type) == 0) {
        	// An int target keeps the same Integer object, and a long target widens it. Only 0 and
        	// 1 map to boolean; any other value, such as 2, throws. A date target has no branch
        	// and yields null.
        	coercedValue = valueInt.toString();
        } else if ("int".compareTo(type) == 0) {
        	coercedValue = valueInt;
        } else if ("long".compareTo(type) == 0) {
        	coercedValue = new Long( valueInt.longValue());
        } else if ("boolean".compareTo(type) == 0) {
        	
        	// Integer to Boolean
        	// IF the number is 0 its a false. If the number is 1 its a true
        	// any other value is an error.
        	if (valueInt.intValue()==0) {
        		coercedValue = new Boolean(false);
        	} else if (valueInt.intValue()==1) {
        		coercedValue = new Boolean(true);
        	} else {
        		throw new CoersionException("Unable to coerce attribute [" +
                        def.getInternalOrName() + "] to an boolean. Value == "
                        + valueInt);
        	}
        }
		ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, coercedValue);
		return coercedValue;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
	}

     /**
      * Coerce a long value into a type based on its value.
      * 
      * @param def schema definition.
      * @param valueLong value to attempt to coerce.
      * 
      * @return the coerced value, or null if the type is not supported.
      * @throws CoersionException if unable to coerce the type.
      */
    private static Object coerceLongValue(AttributeDefinition def, Long valueLong) throws CoersionException {
        JoinPoint point = Factory.makeJP(joinPoint33, null, null, def, valueLong);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
     	String type = def.getType();
        Object coercedValue = null;
        if ("string".compareTo(type) == 0 || 
        	"secret".compareTo(type) == 0) {
        	coercedValue = valueLong.toString();
        } else if ("int".compareTo(type) == 0) {
        	long l = valueLong.longValue();
        	// Values outside the int range, such as 3000000000, throw instead of wrapping. The
        	// narrowing cast below applies only to values that pass this check.
        	if ( l > Integer.MAX_VALUE || l < Integer.MIN_VALUE) {
        		throw new CoersionException("Unable to coerce attribute [" +
                        def.getInternalOrName() + "] to an integer because its value" + 
                        " is outside the Integer range. Should this" +
                        " attribute be a type long? Value == " + valueLong);
        	}
        	coercedValue = new Integer( (int)valueLong.longValue());
        } else if ("long".compareTo(type) == 0) {
        	coercedValue = valueLong;
        } else if ("boolean".compareTo(type) == 0) {
        	// Long to Boolean
        	// IF the number is 0 its a false. If the number is 1 its a true
        	// any other value is an error.
        	if (valueLong.longValue()==0) {
        		coercedValue = new Boolean(false);
        	} else if (valueLong.longValue()==1) {
        		coercedValue = new Boolean(true);
        	} else {
        		throw new CoersionException("Unable to coerce attribute [" +
                        def.getInternalOrName() + "] to an boolean. Value == "
                        + valueLong);
        	}
        } else if ("date".compareTo(type) == 0) {
        	try {
        		if (valueLong != null) {
    				// A long is taken as epoch milliseconds.
    				long dateLong = valueLong.longValue();
        			coercedValue = new Date(dateLong);
        		}
        	} catch (Exception e) {
        		throw new CoersionException("Unable to coerce attribute [" +
                        def.getInternalOrName() + "] to an Date. Value == "
                        + valueLong.toString());
    			}

        }
		ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, coercedValue);
		return coercedValue;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
     }
     
     /**
      * Check that we can coerce to the types based on the boolean value.
      * 
      * @param def schema attribute definition
      * @param valueBoolean boolean value to use if we coerce at all.
      * 
      * @return coerced object or same boolean value
      */
 	private static Object coerceBooleanValue(AttributeDefinition def, Boolean valueBoolean) {
        JoinPoint point = Factory.makeJP(joinPoint34, null, null, def, valueBoolean);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
     	Object coercedValue = null;
     	String type = def.getType();
        if ("string".compareTo(type) == 0 || 
        	"secret".compareTo(type) == 0) {
        	coercedValue = valueBoolean.toString();
        } else if ("int".compareTo(type) == 0) {
        	// true maps to 1 and false to 0, for both int and long. A date target has no branch
        	// and yields null.
        	if (valueBoolean.booleanValue()) {
        		coercedValue = new Integer(1);
        	} else {
        		coercedValue = new Integer(0);
        	}
        	
        } else if ("long".compareTo(type) == 0) {
        	// LONG
        	if (valueBoolean.booleanValue()) {
        		coercedValue = new Long(1L);
        	} else {
        		coercedValue = new Long(0L);
        	}		
        	
        } else if ("boolean".compareTo(type) == 0) {
        	coercedValue = valueBoolean;
        }
        ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, coercedValue);
        return coercedValue;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
 	}     
     
	private static Object coerceDateValue(AttributeDefinition def, Date valueDate) throws CoersionException {
        JoinPoint point = Factory.makeJP(joinPoint35, null, null, def, valueDate);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);

		Object coercedValue = null;
		       
		String type = def.getType();
        if ("string".compareTo(type) == 0 || 
        	"secret".compareTo(type) == 0) {
        	// The string form comes from Util.dateToString. A long target becomes epoch
        	// milliseconds through getTime.
        	coercedValue = Util.dateToString(valueDate);
      	
        } else if ("long".compareTo(type) == 0) {
        	coercedValue = new Long(valueDate.getTime());
        	
        } else if ("date".compareTo(type) == 0) {
        	coercedValue = valueDate;
        	
        } else if ("boolean".compareTo(type) == 0) {
        	throw new CoersionException("Unable to coerce attribute [" +
                    def.getInternalOrName() + "] to an boolean because its value" + 
                    " is a date.");
        	
        } else if ("int".compareTo(type) == 0) {
        	throw new CoersionException("Unable to coerce attribute [" +
                    def.getInternalOrName() + "] to an integer because its value" + 
                    " is a date.");
        	
        } 

        ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, coercedValue);
        return coercedValue;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
	}

	/**
	 * Coerce a database table's clob field into a string field.
	 * 
	 * @param def
	 * @param clob
	 * @return clob contents into a string.
	 * @throws CoersionException
	 */
	private static Object coerceClobValue(AttributeDefinition def, Clob clob) throws CoersionException {
        JoinPoint point = Factory.makeJP(joinPoint36, null, null, def, clob);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
		Object coercedValue = null;
		String type = def.getType();
        // A clob converts only to string or secret. Every other target throws in the else branch
        // below.
        if ("string".compareTo(type) == 0 || 
        	"secret".compareTo(type) == 0) {
        	// This is the time where we copy the clob to a string.
        	// step 1 - is see if we have a clob
        	if (clob!=null) {
        		StringBuffer strOut = new StringBuffer();
        		BufferedReader reader = null;
        		try {
        			reader = new BufferedReader(clob.getCharacterStream());
        			String line = null;
        			// Lines are read one at a time and each gets "\n" appended. For example, a
        			// clob of "a\r\nb" becomes "a\nb\n": line endings are normalized and a
        			// trailing newline is always added.
        			while ( (line = reader.readLine()) != null) {
        				strOut.append(line).append("\n");
        			}

        			// Now that we have the string copy it to the object.
        			String strVal = strOut.toString();
        			// Content that Util.getString treats as blank leaves the result null, not an
        			// empty or newline-only string.
        			if (Util.getString(strVal) != null) {
        				coercedValue = strVal;
        			}
        		} catch (Exception e) {
      				throw new CoersionException("Unable to coerce clob attribute [" +
	                        def.getInternalOrName() + "] to  a string." +
	                                e.toString());
        		} finally {
        			// The reader is closed on every path. A close failure is only logged, so it
        			// never hides the read result or the read exception.
        			if (reader != null) {
        				try {
							reader.close();
						} catch (IOException e) {
							connectorLogger.warn(() -> {
								JoinPoint lambdaPoint = Factory.makeJP(joinPoint49, null, null);
								try {
									ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(lambdaPoint);
									String message = "Error closing clob reader.";
									ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(lambdaPoint, message);
									return message;
								} catch (Throwable t) {
									ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(lambdaPoint, t);
									throw t;
								}
							}, e );
						}
	        			reader = null;
        			}

        		}
    			
        	}
        		
        	
        } else {
            throw new CoersionException("Unable to coerce attribute [" +
                    def.getInternalOrName() + "] to +[" + type + "] because its value" + 
                    " is a clob and can only be coerced into a string.");
        	
        } 

        ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, coercedValue);
        return coercedValue;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
	}

	private static void validateType(AttributeDefinition def) throws CoersionException {
        JoinPoint point = Factory.makeJP(joinPoint37, null, null, def);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
		String type = def.getType();
		// Accepts exactly string, secret, int, long, boolean and date. The comparison is
		// case-sensitive, so "Int" is rejected.
		if ( !( "string".compareTo(type) == 0 || 
				"secret".compareTo(type) == 0 || 
				"int".compareTo(type) == 0 ||
				"long".compareTo(type) == 0 || 
				"boolean".compareTo(type) == 0 || 
				"date".compareTo(type) == 0)) {
						throw new CoersionException("Unable to coerce attribute [" +
	                        def.getInternalOrName() + "] because the " + 
	                        " its defined with an unknown type [" + type +  "].");	
		}
		ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, null);
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
		
	}

     /**
      * Create a list objects. The object value is set as the single
      * member of the list.
      * 
      * @param value The object value
      * @return The list containing the value, or null if the value is null.
      */
     public static List buildList(Object value) {
         JoinPoint point = Factory.makeJP(joinPoint38, null, null, value);
         try {
             ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
         
         // Null gives null, not an empty list.
         if (value==null) {
             ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, null);
             return null;
         }
         
         List list = new ArrayList<Object>();
         list.add(value);
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, list);
         return list;
         } catch (Throwable t) {
             ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
             throw t;
         }
     }
     
     /**
      * Build a list or single string.
      * 
      * @param string
      * @return A list with the string, or null if the string is null.
      */
     public static List<String> buildStringList(String string) {
       JoinPoint point = Factory.makeJP(joinPoint39, null, null, string);
       try {
           ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
       // Without CSV parsing, a non-null string becomes a one-element list even if it contains
       // commas.
       List list = buildStringList(string, false);
       ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, list);
       return list;
       } catch (Throwable t) {
           ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
           throw t;
       }
     }
     
     /**
      * Build a list of strings from a passed in String. If the
      * string is null, or no values are found, null is returned.
      * 
      * @param string A string containing no commans, or multiple comma separated values
      * @param csv Flag whether to decode the string as a comma separated value.
      * @return List<String> String values found in the string.
      */
     public static List<String> buildStringList(String string, boolean csv) {
         JoinPoint point = Factory.makeJP(joinPoint40, null, null, string, Conversions.booleanObject(csv));
         try {
             ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
         
         ArrayList list = new ArrayList<String>();
         // Find the NULL string just ignore it
         if (string == null) {
             ;
         } else {
             
             if (csv) {
                 // A string without commas is added as is, with no trimming. Only strings that
                 // contain commas are parsed. For example, "a, b" becomes [a, b] because values
                 // are trimmed.
                 if (string.contains(",") == false) {
                     list.add(string);
                 } else {
                     list = parseCSV(string);
                 }
             } else {
                 // An empty string still yields a one-element list [""], so it is not turned into
                 // null below.
                 list.add(string);
             }
         }
         // Return the list as null if it was empty.
         list = (Util.size(list)>0) ? list : null;
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, list);
         return list;
         } catch (Throwable t) {
             ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
             throw t;
         }
     }
     
    /**
     * Parse a comma separated string formated according to RFC4180.
     * 
     * @param csv RFC4180 compliant string to parse.
     * @return String list found in the csv, or null if parsing failed.
     */
    private static ArrayList<String> parseCSV(String csv) {
        JoinPoint point = Factory.makeJP(joinPoint41, null, null, csv);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
        ArrayList list = null;
        
        try {
            RFC4180LineParser parser = new RFC4180LineParser(',');
            parser.setTrimValues(true);
            // Parse failures are logged and the method returns null instead of throwing.
            list = parser.parseLine(csv);
        } catch (GeneralException ge) {
            // Log the problem and continue.
            connectorLogger.warn( () -> {
                JoinPoint lambdaPoint = Factory.makeJP(joinPoint50, null, null);
                try {
                    ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(lambdaPoint);
                    String message = "problem building list from csv ";
                    ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(lambdaPoint, message);
                    return message;
                } catch (Throwable t) {
                    ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(lambdaPoint, t);
                    throw t;
                }
            }, ge);
        }
        
        ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, list);
        return list;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
    }

    /**
     * Run a rule.
     * @param ruleName name of the rule to run
     * @param ruleContext arguments passed to the rule
     * @return The rule result.
     * @throws GeneralException 
     */
    @Deprecated
    public Object runRule(String ruleName, Map<String,Object> ruleContext) throws GeneralException {

       JoinPoint point = Factory.makeJP(joinPoint42, this, this, ruleName, ruleContext);
        try {
           
           ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            // Rules run through ConnectorServices, so it must be set first.
            if (_connectorServices == null) {
                throw new GeneralException("ConnectorServices is null.");
            }

            Object result = null;
            try {
                result = _connectorServices.runRule(ruleName, ruleContext);

            } catch (GeneralException e) {
                throw e;

            } catch (Exception e) {
                throw new GeneralException(e);
            }
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, result);
            return result;

        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
        
    }
    	
	public String toXml(AbstractXmlObject obj) {
       JoinPoint point = Factory.makeJP(joinPoint43, this, this, obj);
        try {
           
           ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            String str = null;
            // Exceptions are logged and ignored.
            try {
                // A null object gives null. Serialization failures are logged and also give null,
                // so callers cannot tell the two cases apart.
                if (obj != null) {
                    str = obj.toXml();
                }

            } catch (GeneralException e) {
                connectorLogger.warn( () -> {
                    JoinPoint lambdaPoint = Factory.makeJP(joinPoint51, null, null);
                    try {
                        ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(lambdaPoint);
                        String message = "Trying to xmlize an object caused an exception. Ignoring.";
                        ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(lambdaPoint, message);
                        return message;
                    } catch (Throwable t) {
                        ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(lambdaPoint, t);
                        throw t;
                    }
                }, e );

            }
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, str);
            return str;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
        
		
	}
	
	@SuppressWarnings("unchecked")
	public String toXml(Map map) {
       JoinPoint point = Factory.makeJP(joinPoint44, this, this, map);
        try {
           
           ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(point);
            String str = null;
            // Exceptions are logged and ignored.
            try {
                // Same contract as the other toXml, except that any Exception from the factory is
                // caught, not only GeneralException.
                if (map != null) {
                    str = XMLObjectFactory.getInstance().toXml(map);
                }

            } catch (Exception e) {
                connectorLogger.warn( () -> {
                    JoinPoint lambdaPoint = Factory.makeJP(joinPoint52, null, null);
                    try {
                        ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(lambdaPoint);
                        String message = "Trying to xmlize an object caused an exception. Ignoring.";
                        ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(lambdaPoint, message);
                        return message;
                    } catch (Throwable t) {
                        ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(lambdaPoint, t);
                        throw t;
                    }
                }, e);

            }
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(point, str);
            return str;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(point, t);
            throw t;
        }
        
	}

    // Looked up by name by the per-type tracing aspect.
    public static ConnectorTracingAspect ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf() {
        return aspectInstance;
    }
	
    /**
     * Fills the static join-point descriptors the tracing calls use. It runs first in the static
     * initializer, so every descriptor exists before any constructor or method can build a
     * JoinPoint from it.
     */
    private static void initJoinPoints() {
    	  Factory factory = 

    			     new Factory("CollectorServices.java", CollectorServices.class);
    			  joinPoint0 = 
    			     factory.makeSJP("staticinitialization", 
    			    		 factory.makeInitializerSig("8", "branobex.connector.CollectorServices"), 53);
    		    joinPoint1 = 
    		       factory.makeSJP("constructor-execution", 
    		    		   factory.makeConstructorSig("2", "branobex.connector.CollectorServices", "", "", ""), 73);
    		    joinPoint10 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getAttribute", "branobex.connector.CollectorServices", "java.lang.String", "name", "", "java.lang.Object"), 230);
    		    joinPoint11 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getStringAttribute", "branobex.connector.CollectorServices", "java.lang.String", "name", "", "java.lang.String"), 239);
    		    joinPoint12 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getIntAttribute", "branobex.connector.CollectorServices", "java.lang.String", "name", "", "int"), 260);
    		    joinPoint13 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getLongAttribute", "branobex.connector.CollectorServices", "java.lang.String", "name", "", "java.lang.Long"), 269);
    		    joinPoint14 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getListAttribute", "branobex.connector.CollectorServices", "java.lang.String", "name", "", "java.util.List"), 280);
    		    joinPoint15 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getStringListAttribute", "branobex.connector.CollectorServices", "java.lang.String", "name", "", "java.util.List"), 285);
    		    joinPoint16 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getBooleanAttribute", "branobex.connector.CollectorServices", "java.lang.String", "name", "", "boolean"), 295);
    		    joinPoint17 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getEncryptedAttribute", "branobex.connector.CollectorServices", "java.lang.String", "name", "branobex.tools.GeneralException", "java.lang.String"), 304);
    		    joinPoint18 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getEncryptedAttr", "branobex.connector.CollectorServices", "java.lang.String", "name", "branobex.connector.ConnectorException", "java.lang.String"), 321);
    		    joinPoint19 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getDecryptedAttributeValue", "branobex.connector.CollectorServices", "java.lang.String", "rawValue", "branobex.tools.GeneralException", "java.lang.String"), 336);
    		    joinPoint2 = 
    		       factory.makeSJP("constructor-execution", 
    		    		   factory.makeConstructorSig("1", "branobex.connector.CollectorServices", "branobex.object.Attributes", "config", ""), 80);
    		    joinPoint20 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "addSchemaConfigs", "branobex.connector.CollectorServices", "branobex.object.Schema", "schema", "", "void"), 348);
    		    joinPoint21 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getSchemaConfig", "branobex.connector.CollectorServices", "branobex.object.Schema:java.lang.String", "schema:attributeName", "", "java.lang.Object"), 384);
    		    joinPoint22 = 
    		       factory.makeSJP("method-execution", 
    		    		  factory.makeMethodSig("1", "getSchemaConfigString", "branobex.connector.CollectorServices", "branobex.object.Schema:java.lang.String", "schema:attributeName", "", "java.lang.String"), 388);
    		    joinPoint23 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getSchemaConfigList", "branobex.connector.CollectorServices", "branobex.object.Schema:java.lang.String", "schema:attributeName", "", "java.util.List"), 397);
    		    joinPoint24 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getSchemaConfig", "branobex.connector.CollectorServices", "branobex.object.Schema:java.lang.String:boolean", "schema:attributeName:defaultToUnprefixed", "", "java.lang.Object"), 409);
    		    joinPoint25 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getEncryptedSchemaConfig", "branobex.connector.CollectorServices", "branobex.object.Schema:java.lang.String", "schema:configName", "branobex.tools.GeneralException:branobex.connector.ConnectorException", "java.lang.String"), 432);
    		    joinPoint26 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getAttributes", "branobex.connector.CollectorServices", "", "", "", "branobex.object.Attributes"), 448);
    		    joinPoint27 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "setAttributes", "branobex.connector.CollectorServices", "branobex.object.Attributes", "attributes", "", "void"), 452);
    		    joinPoint28 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "setConnectorServices", "branobex.connector.CollectorServices", "eldevan.ConnectorServices", "connServices", "", "void"), 459);
    		    joinPoint29 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getConnectorServices", "branobex.connector.CollectorServices", "", "", "", "eldevan.ConnectorServices"), 466);
    		    joinPoint3 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getRequiredAttribute", "branobex.connector.CollectorServices", "java.lang.String", "name", "branobex.tools.GeneralException", "java.lang.Object"), 99);
    		    joinPoint30 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("9", "coerceValue", "branobex.connector.CollectorServices", "branobex.object.AttributeDefinition:java.lang.Object", "def:value", "", "java.lang.Object"), 527);
    		    joinPoint31 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("a", "coerceStringValue", "branobex.connector.CollectorServices", "branobex.object.AttributeDefinition:java.lang.String", "def:valueStr", "branobex.connector.CoersionException", "java.lang.Object"), 614);
    		    joinPoint32 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("a", "coerceIntegerValue", "branobex.connector.CollectorServices", "branobex.object.AttributeDefinition:java.lang.Integer", "def:valueInt", "branobex.connector.CoersionException", "java.lang.Object"), 692);
    		    joinPoint33 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("a", "coerceLongValue", "branobex.connector.CollectorServices", "branobex.object.AttributeDefinition:java.lang.Long", "def:valueLong", "branobex.connector.CoersionException", "java.lang.Object"), 728);
    		    joinPoint34 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("a", "coerceBooleanValue", "branobex.connector.CollectorServices", "branobex.object.AttributeDefinition:java.lang.Boolean", "def:valueBoolean", "", "java.lang.Object"), 783);
    		    joinPoint35 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("a", "coerceDateValue", "branobex.connector.CollectorServices", "branobex.object.AttributeDefinition:java.util.Date", "def:valueDate", "branobex.connector.CoersionException", "java.lang.Object"), 814);
    		    joinPoint36 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("a", "coerceClobValue", "branobex.connector.CollectorServices", "branobex.object.AttributeDefinition:java.sql.Clob", "def:clob", "branobex.connector.CoersionException", "java.lang.Object"), 841);
    		    joinPoint37 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("a", "validateType", "branobex.connector.CollectorServices", "branobex.object.AttributeDefinition", "def", "branobex.connector.CoersionException", "void"), 890);
    		    joinPoint38 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("9", "buildList", "branobex.connector.CollectorServices", "java.lang.Object", "value", "", "java.util.List"), 917);
    		    joinPoint39 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("9", "buildStringList", "branobex.connector.CollectorServices", "java.lang.String", "string", "", "java.util.List"), 931);
    		    joinPoint4 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getRequiredStringAttribute", "branobex.connector.CollectorServices", "java.lang.String", "name", "branobex.tools.GeneralException", "java.lang.String"), 118);
    		    joinPoint40 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("9", "buildStringList", "branobex.connector.CollectorServices", "java.lang.String:boolean", "string:csv", "", "java.util.List"), 941);
    		    joinPoint41 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("a", "parseCSV", "branobex.connector.CollectorServices", "java.lang.String", "csv", "", "java.util.ArrayList"), 958);
    		    joinPoint42 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "runRule", "branobex.connector.CollectorServices", "java.lang.String:java.util.Map", "ruleName:ruleContext", "branobex.tools.GeneralException", "java.lang.Object"), 998);
    		    joinPoint43 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "toXml", "branobex.connector.CollectorServices", "branobex.tools.xml.AbstractXmlObject", "obj", "", "java.lang.String"), 1021);
    		    joinPoint44 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "toXml", "branobex.connector.CollectorServices", "java.util.Map", "map", "", "java.lang.String"), 1035);
    		    joinPoint45 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("100a", "lambda$0", "branobex.connector.CollectorServices", "branobex.object.AttributeDefinition:java.lang.String", "arg0:arg1", "", "java.lang.Object"), 537);
    		    joinPoint46 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("100a", "lambda$1", "branobex.connector.CollectorServices", "branobex.object.AttributeDefinition", "arg0", "", "java.lang.Object"), 588);
    		    joinPoint47 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("100a", "lambda$2", "branobex.connector.CollectorServices", "branobex.object.AttributeDefinition:java.lang.Object", "arg0:arg1", "", "java.lang.Object"), 594);
    		    joinPoint48 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("100a", "lambda$3", "branobex.connector.CollectorServices", "branobex.object.AttributeDefinition:java.lang.Object", "arg0:arg1", "", "java.lang.Object"), 599);
    		    joinPoint49 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("100a", "lambda$4", "branobex.connector.CollectorServices", "", "", "", "java.lang.Object"), 872);
    		    joinPoint5 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getObligatoryStringAttribute", "branobex.connector.CollectorServices", "java.lang.String", "name", "branobex.connector.InvalidConfigurationException", "java.lang.String"), 141);
    		    joinPoint50 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("100a", "lambda$5", "branobex.connector.CollectorServices", "", "", "", "java.lang.Object"), 966);
    		    joinPoint51 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("100a", "lambda$6", "branobex.connector.CollectorServices", "", "", "", "java.lang.Object"), 1026);
    		    joinPoint52 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("100a", "lambda$7", "branobex.connector.CollectorServices", "", "", "", "java.lang.Object"), 1040);
    		    joinPoint6 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getRequiredListAttribute", "branobex.connector.CollectorServices", "java.lang.String", "name", "branobex.tools.GeneralException", "java.util.List"), 161);
    		    joinPoint7 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getRequiredIntAttribute", "branobex.connector.CollectorServices", "java.lang.String", "name", "branobex.tools.GeneralException", "java.lang.Integer"), 180);
    		    joinPoint8 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getRequiredEncryptedAttribute", "branobex.connector.CollectorServices", "java.lang.String", "name", "branobex.tools.GeneralException", "java.lang.String"), 199);
    		    joinPoint9 = 
    		       factory.makeSJP("method-execution", 
    		    		   factory.makeMethodSig("1", "getObligatoryEncryptedAttr", "branobex.connector.CollectorServices", "java.lang.String", "name", "branobex.connector.ConnectorException", "java.lang.String"), 220);
	}
    
}
