package eldevan;

import branobex.connector.LoggerUtil;
import connector.common.logging.ConnectorTracingAspect;
import connector.common.statisticscollector.StatisticsCollector;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Abstract class that implements Connector to provide sensible defaults for most
 * methods. This should be used as the base class for most real implemenations
 * of a connector, but only is a Connector implementation itself.
 */
public abstract class AbstractConnector implements Connector
{

  //////////////////////////////////////////////////////////////////////
  //
  // Fields
  //
  //////////////////////////////////////////////////////////////////////

  protected ConnectorConfig config;
  protected Log log;
  protected String objectType;
  protected Schema schema;
  protected Map<String,Object> _state; // connector state passed to the listeners
  private List<ConnectorStateChangeListener> _listeners; // registered listeners
  private ConnectorServices connectorServices;
  // Name of the configuration attribute holding the list of errors
  // that should be retried
  public static final String CONFIG_RETRYABLE_ERRORS = "retryableErrors";

  /**
   * Only allow extending classes to construct this object
   */
  public AbstractConnector() {
	  // This constructor leaves config null. configure must run before any config-based helper or
	  // setObjectType is used.
	  objectType = OBJECT_TYPE_ACCOUNT;
	  statisticsCollector = null;
  }

  /**
   * Stays null until setStatisticsCollector is called, so users must check for null.
   */
  public StatisticsCollector statisticsCollector;
  
  //////////////////////////////////////////////////////////////////////
  //
  // Configuration
  //
  //////////////////////////////////////////////////////////////////////

  /**
   * Configure the connector with the given application. This must be called
   * before any other method.
   *
   * @param  config  ConnectorConfig object representing this application.
   * @param  log     Log object for logging.
   */
  public AbstractConnector(ConnectorConfig config, Log log) {
      objectType = OBJECT_TYPE_ACCOUNT;
      statisticsCollector = null;
	  configure(config, log);
  }

  @Override
  public void configure(ConnectorConfig config, Log log) {
	  if (config == null)
      {
          throw new IllegalArgumentException("ConnectorConfig is required");
      }

      if (log == null)
      {
          throw new IllegalArgumentException("Log is required");
      }

      // Both arguments are checked before either field is assigned, so a rejected call leaves the
      // previous config and log in place.
      this.config = config;
      this.log = log;
        
  }

  /**
   * Return the configuration of this connector.
   */
  @Override
  public ConnectorConfig getConfig() {
    return this.config;
  }


  /**
   * Store the current state of the delta aggregation in the config.
   */
  public void setDeltaAggregationState(Map<String,Object> state) {
    this.config.setAttribute(ConnectorConfig.CONFIG_DELTA_AGGREGATION_STATE, state );
  }

  
  /**
   * Return the delta aggregation state stored in the config, or null if it
   * is missing or not a map.
   */
  public Map<String,Object> getDeltaAggregationState(){
    Map<String,Object> ret = null;
    Object val = this.config.getAttribute(ConnectorConfig.CONFIG_DELTA_AGGREGATION_STATE);
    // A value of any other type is logged and treated as no state, so delta aggregation proceeds
    // without saved state.
    if ( val instanceof Map ) {
       ret = (Map<String, Object>) val;
    } else if ( val != null ){
      if ( log != null ){
        log.error("Invalid deltaAggregation state: " + val.toString() );
      }
    }
    return ret;
  }
  
  
  /**
   * Set a connector state attribute that is passed to the registered
   * listeners.
   */
  @Override
  public void setConnectorState(String attribute, Object val)
  {
      
      // The state map is created lazily. Repeated attributes overwrite earlier values.
      if ( _state == null )
          _state = new HashMap<String,Object>();
      _state.put(attribute, val);
  }

  /**
   * Pass the connector state to the registered listeners.
   */
  @Override
  public void saveConnectorState()
  {
   notifyListeners();
  }
  
  
  /**
   * Return the Log object that can be used to log messages.
   *
   * @return the Log object that can be used to log messages. The log object
   * is set using the Connector.configure method.
   */
  @Override
  public Log getLog() {

    // setLog can store null, so the check is repeated on every access.
    if (this.log == null)
      throw new IllegalStateException("The Log must be set before using a connector.");
    return this.log;

  }

  /**
   * Set the log into the connector.
   */
  public void setLog( Log log) {
	  this.log = log;
	  
  }
  /**
   * Set the object type to operate on and load its schema.
   * 
   * A null type is treated as 'account'.
   */
  @Override
  public void setObjectType(String type)
  {
  	if (type == null)
  	{
		type = OBJECT_TYPE_ACCOUNT;
	}
	this.objectType = type;
    // The schema is looked up from the config, so configure must have run first. The type is
    // stored even if no schema exists for it.
    this.schema = config.getSchema(type);
  }

  /**
   * Return the object type that this connector is working on.
   */
  @Override
  public String getObjectType() {
  	  return this.objectType;
  	}

  /**
   * Get the Schema for the current objectType
   */
  public Schema getSchema(){
    return this.schema;
  }  

  /**
   * Set the services for the connector
   */
  @Override
  public void setConnectorServices(ConnectorServices connServices) {
	this.connectorServices = connServices;
	// Each call registers the services for message localization again, including when replacing
	// earlier services.
	MessageLocalizationHelper.registerMessageLocalizationService( this.connectorServices );
  }

    /**
     * Get the services for the connector
     */
    @Override
    public ConnectorServices getConnectorServices() {
        return this.connectorServices;
    }

    
    //////////////////////////////////////////////////////////////////////
  //
  // Default implementations of Connector methods
  //
  //////////////////////////////////////////////////////////////////////

  @Override
  public void close() {
      // No-op: Allow clients to ignore
  }

  /**
   * The default implementation throws UnsupportedOperationException.
   */
  @Override
  public void testConnection() throws ConnectorException {
      throwUnsupported("testConnection");
  }

  /**
   * Default implementation calls testConnection and returns the options.
   */
  @Override
  public Map doHealthCheck(Map<String,Object> options)
      throws ConnectorException, UnsupportedOperationException {

      // Whatever testConnection throws propagates unchanged. The options map itself is returned,
      // so changes the caller makes to it affect the same map.
      testConnection();     
        
      return options;
  
  }

  /**
   * Return a list of the object types supported by this connector. The default
   * implementation returns 'account'. Override if the connector deals with
   * more.
   */
  @Override
  public List<String> getSupportedObjectTypes() {
    // A new list is built on each call, so callers may modify it.
    List<String> types = new ArrayList<String>();
    types.add(OBJECT_TYPE_ACCOUNT);
    return types;
  }

  /**
   * Return the features supported by the Connector for the given objectType.
   * The default implementation supports get and iterate for the standard
   * "account" objectType. Override if this doesn't match your Connector.
   */
  @Override
  public List<Feature> getSupportedFeatures(String objectType) {
    List<Feature> features = new ArrayList<Feature>();
    features.add(Feature.GET);
    features.add(Feature.ITERATE);

    return features;
  }  

  public Boolean getFeatureFlagValue(String name, boolean defaultValue) {

	  Boolean flagValue = null;
	  
	  try {
		  // This returns null, not defaultValue, when the services do not support feature flags,
		  // so callers must handle null.
		  flagValue = getConnectorServices().getFeatureFlagValue(name, defaultValue);
	  } catch (UnsupportedOperationException e) {
		 // Ignore exception
	  }
	  
	  return flagValue;
  }
  
  /**
   * The default implementation calls throwUnsupported.
   */
  @Override
  public Map<String,Object> authenticate(String identity, String password)
      throws ConnectorException,
             AuthenticationFailedException,
             ExpiredPasswordException,
             ObjectNotFoundException,
             UnsupportedOperationException {
    throwUnsupported("authenticate");
    // Java needs a return statement here because throwUnsupported is an ordinary call. This line
    // is never reached.
    return null;
  }

  /**
   * The default implementation calls throwUnsupported.
   */
  @Override
  public Map<String,Object> authenticate(String accountId, Map<String,Object> options)
  	throws ConnectorException, AuthenticationFailedException,
  	ExpiredPasswordException, ObjectNotFoundException,
  	UnsupportedOperationException {
    throwUnsupported("authenticate(String, Map)");
    return null;
  }
  
 
  /**
   * The default implementation calls throwUnsupported.
   */
  @Override
  public Schema discoverSchema() throws ConnectorException,
      UnsupportedOperationException
  {
  	throwUnsupported("discoverSchema");
  	return null;
  }
  
  
  //////////////////////////////////////////////////////////////////////
  //
  // Helper Methods
  //
  //////////////////////////////////////////////////////////////////////

  protected void throwUnsupported(String method) {
    // The runtime class is named, so the message identifies the concrete connector, not this base
    // class.
    throw new UnsupportedOperationException(method + " not supported by " +
                                            this.getClass());
  }

  /**
   * Get the name of the attribute from the schema in the config that is marked
   * as the identity attribute. Throw an exception if it wasn't specified in
   * the config.
   */
  protected String getIdentityAttribute() {
    String identityAttribute = null;
    // The schema is set only by setObjectType. Without that call this throws even for the default
    // "account" type.
    if ( this.schema != null ) {
      identityAttribute = this.schema.getIdentityAttribute();
    }
    if (identityAttribute == null) {
      throw new IllegalArgumentException(
        "Identity attribute not found for object type: " + objectType);
    }
    return identityAttribute;
  }

  /**
   * Return the nativeIdentifier from the given object map. The name of the
   * attribute in the object map is based on what was set as "identityAttribute"
   * in the configuration.
   *
   * @throws IllegalArgumentException
   *    if the nativeIdentifier attribute isn't found in the given object map.
   */
  protected String getNativeIdentifier(Map<String, Object> obj) throws IllegalArgumentException {
    // The identity value must be a String. Any other type fails the cast with a ClassCastException
    // rather than this method's IllegalArgumentException.
    String nativeIdentifier =
      (String)obj.get(getIdentityAttribute());
    if (nativeIdentifier == null) {
      throw new IllegalArgumentException("Native identifier (" +
                                         getIdentityAttribute() +
                                         ") not found in " + obj);
    }
    return nativeIdentifier;
  }


  /**
   * Return the string config attribute with the given name. Return null if it
   * doesn't exist.
   */
  protected String getString(String attrName) {
    return getString(attrName, false);
  }

  /**
   * Return the string config attribute with the given name. Throw an
   * exception if it doesn't exist.
   */
  protected String getRequiredString(String attrName) {
    return getString(attrName, true);
  }

  private String getString(String attrName, boolean required) {

    String val = null;
    if (null != this.config) {
      val = this.config.getString(attrName);
    }
    // With no config at all, a required attribute is reported as missing too.
    if (required && val == null) {
      throw new InvalidConfigurationException("Config attribute '" +
          attrName + "' is required.",null,null);
    }

    return val;
  }

  /**
  * Return the int config attribute with the given name. Return the given
  * default value if it isn't found.
  */
  protected int getInt(String attrName, int defaultValue){

   int ret = defaultValue;

   if ( this.config != null ){
     String val = this.config.getString(attrName);
     // A missing attribute gives the default. A present but non-numeric value, such as "abc" or
     // "1.5", throws instead of falling back.
     if ( val != null ){
       try{
          ret = Integer.parseInt(val);
       }catch(NumberFormatException ex){
        InvalidConfigurationException cfgEx = new InvalidConfigurationException(ex);
        cfgEx.setDetailedError("The value is not in a valid format for the attribute '" + attrName + "'. " + ex.getMessage());
        cfgEx.setPossibleSuggestion("Provide valid numeric value for the '" + attrName + "'.");
        throw cfgEx;
       }
     }
   }

   return ret;
  }

  protected boolean getBoolean(String attrName){
    boolean ret = false;
    // Missing config reads as false.
    if ( this.config != null ) ret = this.config.getBoolean(attrName);
    return ret;
  }

  protected static List<Object> getAsList(Object val) {
    List<Object> list = null;
    // An existing List is returned as the same instance, not a copy. A single value becomes a
    // one-element list, and null becomes an empty list, so the result is never null.
    if (val instanceof List) {
      list = (List<Object>)val;
    }
    else {
      list = new ArrayList<Object>();
      if (val != null) {
        list.add(val);
      }
    }
    return list;
  }


  protected static List<String> getAsStringList(Object val) {

  	List<String> stringList = null;

  	List<Object> objList = getAsList(val);
  	// getAsList never returns null, so the result is never null. An element that is not a String
  	// throws ClassCastException.
  	if ( objList != null ){
  		stringList = new ArrayList<String>();
  		for ( Object obj: objList  ){
  			 stringList.add( (String)obj);
  		}
  	}

  	return stringList;

  }

  /**
   * Create a map of the given items list where the key is the name of the item
   * and the value is the item value.
   */
  protected Map<String, Object> itemsToMap(List<Item> items) {
    Map<String, Object> map = new HashMap<String, Object>();
    if (items != null) {
      for(Item item : items) {
        String key = item.getName();
        if ( key != null ) {
          // Items with no name are dropped. With duplicate names, the later item's value wins.
          map.put(key, item.getValue());
        }
      }
    }
    return map;
  }

  //////////////////////////////////////////////////////////////////////
  //
  // Provisioning
  //
  //////////////////////////////////////////////////////////////////////

	@Override
	public void provision(Plan plan) throws ConnectorException,
			UnsupportedOperationException {

		if (plan != null) {

			List<Request> requests = plan.getRequests();
			if (requests != null) {
				for (Request req : requests) {
					String id = req.getId();
					Request.Operation op = req.getEffectiveOperation();

					LoggerUtil.setOperation(op.toString());
					// If not create then an id is required
					boolean idRequired = !Request.Operation.Create.equals(op);

					if (id == null && idRequired) {
						// This throw also ends the whole plan, not just this request.
						throw new InvalidRequestException(
								"Request was missing an id, unable to process request.",null,null);
					}

					if (op == Request.Operation.Delete) {

						LoggerUtil.setOperation(LoggerUtil.opDelete);

						Result res = null;
						try {
							res = delete(id, buildOptions(req));
							if (res == null)
								res = new Result();
						} catch (ConnectorException ce) {
							
							// A delete of an object that is already gone counts as done. This
							// check comes before the retry check, so a not-found error is never
							// reported as retryable.
							if (ce instanceof ObjectNotFoundException) {
								log.info("Converting ObjectNotFouncException to success on op=Delete");
								res = new Result(Result.Status.Committed);
							} else {
								if (isExceptionRetryable(ce)) {
									res = new Result();
									res.setRetryableFailure(ce);
								} else {
									// A non-retryable exception leaves provision at once. Earlier
									// requests keep the results already set, and this and later
									// requests get none.
									throw ce;
								}
							}
						}
						setRetryStatus( res );
						req.setResult(res);

					} else {
						List<Item> schemaItems = req.getSchemaItems();
						List<Item> systemItems = req.getSystemItems();
						Result result = null;

						if (op == Request.Operation.Create) {
							LoggerUtil.setOperation(LoggerUtil.opCreate);

							// Move password item to account/schema items.
							// Remove password from system list of the item if present
							Item pwd = Item.remove(systemItems, ATT_PASSWORD);
							if ( pwd != null ) {
								if ( schemaItems == null ){
									schemaItems = new ArrayList<Item>();
								}
								schemaItems.add(pwd);
							}
						}

						if (op == Request.Operation.Create) {
							LoggerUtil.setOperation(LoggerUtil.opCreate);
							try {
								result = create(id, schemaItems);
								if (result == null)
									result = new Result();
							} catch (ConnectorException ce) {
								if (isExceptionRetryable(ce)) {
									result = new Result();
									result.setRetryableFailure(ce);
								} else {
									throw ce;
								}
							}
						} else {
							// An update with no schema items does not call update at all. Only
							// system items are applied.
							if (schemaItems != null) {
								try {
									result = update(id, schemaItems);
								} catch (ConnectorException ce) {
									if (isExceptionRetryable(ce)) {
										result = new Result();
										result.setRetryableFailure(ce);
									} else {
										throw ce;
									}
								}
							}
						}

						// System items run only when create/update gave no result or gave a
						// submitted one. A create always has a result by now, so its system items
						// run only if create returned a submitted result. A committed, failed or
						// retry result from create or update skips every system item.
						if (result == null || result.isSubmitted()) {
							// Apply the system items when there is no result
							// yet or the result was submitted.

							Result sres = doSystemItems(req, systemItems, id);

							// Aggregate the results of the two
							if (result == null) {
								result = sres;
							} else {
								if (sres != null) {
									// Messages from the system items are appended, but the status
									// of the create/update result is kept.
									result.add(sres.getMessages());
								}
							}
						}

						// Every request always ends with a non-null result, even when nothing ran.
						if (result == null) {
							result = new Result();
						}

						setRetryStatus( result );
						req.setResult(result);

					}

				}// for

			}// if requests
		}// if null
	}


	public void setRetryStatus(Result result){

		// Only a Failed result can be turned into Retry, and only by its messages matching a
		// configured pattern. The exception is passed as null, so the connection-cause rule never
		// applies here. Other statuses are left as they are.
		if ( Result.Status.Failed.equals( result.getStatus()) ){
			boolean bShouldRetry = false;

			List<String> msgs = result.getMessages();
			if ( msgs != null && msgs.size() > 0  ){
				for ( String msg : msgs ){
					if ( shouldRetry( null, msg ) ){
						bShouldRetry = true;
						break;
					}
				}
			}

			if ( bShouldRetry ){
				result.setStatus( Result.Status.Retry );
			}
		}
	}
	
	/**
	 * Check whether the given exception or error message should be retried,
	 * based on the cause and the configured list of retryable errors.
	 */
	public boolean shouldRetry( Exception ex, String error ){

		boolean ret = false;

		if( ex != null ){
		  // Connection failures are always retryable
		  if( null != ex.getCause() && (ex.getCause() instanceof ConnectException || ex.getCause() instanceof NoRouteToHostException)){
		    if (log.isDebugEnabled()){
		    	log.debug("The exception is retryable");
		    }
		    return true;
		  }
		  else
			if (isNothing(error)){
				error = ex.getMessage();
			}
		}

		if ( error != null ){
			//check if the error string contains any of the patterns in the list
			 ArrayList<String> retryErrorList = (ArrayList<String>)config
					.getAttribute(CONFIG_RETRYABLE_ERRORS);
			 if( retryErrorList != null ){
				for (String retryableError : retryErrorList ){
					// The match is a case-insensitive substring test. A pattern "timeout" matches
					// "Connection Timeout occurred" and also matches any longer text that contains
					// it.
					if ( error.toLowerCase().contains(retryableError.toLowerCase()) ){
						if (log.isDebugEnabled())
							log.debug("The error is retryable");
						return true;
					}
				}
			}
		}
		
		return ret;
	}

	/**
	 * The single interface which the  connector developers can invoke to find out if an exception is retryable
	 */
	public boolean isExceptionRetryable(Exception ex){
		// Throwable.toString() gives the class name, plus ": " and the message when there is one.
		// Configured patterns can therefore match the exception class name as well as its message.
		// The exception must not be null.
		return shouldRetry(ex, ex.toString());
	}
	
  /**
   * Implementation of some system items. Returns a result with all messages.
   */
  protected Result doSystemItems(Request req, List<Item> items, String id)
  {
    Result full = null;

    if (items != null)
    {
      for (Item item : items)
      {
        String name = item.getName();
        // Items with any other name leave res null. Their item result is set to null and they add
        // nothing to the aggregate.
        Result res = null;

        try{
	        if (ATT_DISABLED.equals(name))
	        {
	          if (item.getBoolean())
	          {
	        	LoggerUtil.setOperation(LoggerUtil.opDisable);
	            // Options are rebuilt from the whole request for each system item, so every call
	            // receives the same merged map.
	            res = disable(id, buildOptions(req));
	          }
	          else
	          {
	        	LoggerUtil.setOperation(LoggerUtil.opEnable);
	            res = enable(id, buildOptions(req));
	          }
	        }
	        else if (ATT_LOCKED.equals(name))
	        {
	          // Only unlocking is supported
	          if (!item.getBoolean()) {
	            res = unlock(id, buildOptions(req));
	          }
	          else {
            res = new Result();
            res.fail("Lock not supported");
          }
        }
	        else if (ATT_PASSWORD.equals(name))
	        {
	          String pass = item.getString();
	          String current = item.getCurrent();
	          Date expiration = item.getExpiration();
	          
	          res = setPassword(id, pass, current, expiration, buildOptions(req));
		    }
        }catch( ConnectorException ce) {
	    	// A retryable exception becomes a result, and the loop goes on to the next item. Any
	    	// other exception aborts the remaining items, whose results stay unset.
	    	if ( isExceptionRetryable(ce) ) {
	    		res = new Result();
	            res.setRetryableFailure( ce );
	    	} else {
	    		throw ce;
	    	}
        }

        if (res != null) {
          setRetryStatus(res);
        }
        item.setResult(res);

        // Aggregate the results in this overall one
        if (full == null) {
          if (res != null) {
            full = new Result();
            full.setMessages(res.getMessages());
          }
        }
        else if (res != null) {
          full.add(res.getMessages());
        }

         // Aggregate status: Failed wins and is never replaced, Retry overrides anything but
         // Failed, Queued replaces only an unset or Committed status, and any other status fills
         // only an empty one. For example, items that give Committed, then Queued, then Retry
         // leave Retry. A later Failed turns it to Failed, and a Retry after that does not undo
         // it.
         if ( res != null && res.getStatus() != null ){
	    	// Aggregate the status, error conditions have the priority
	        switch( res.getStatus() ) {
					case Retry: //Keep the retry status unless a failure was already recorded
						if ( full.getStatus() == null || full.getStatus() != Result.Status.Failed) full.setStatus(res.getStatus());
						break;
						

					case Failed: //A failure of an individual item always sets the overall status
						full.setStatus(res.getStatus());
						break;
					
					case Queued: //Queued only replaces an unset or committed status
						if( full.getStatus() != null && full.getStatus() != Result.Status.Committed){
							break;
						}
						full.setStatus(res.getStatus());
						break;

					default:
					//Other statuses are only set when no status is set yet
						if ( full.getStatus() == null )	full.setStatus(res.getStatus());
					}

				}

      }//for items
    }

    return full;
  }


  public Map<String, Object> buildOptions(Request request) {

    // Precedence is first writer wins: request arguments, then each named item's value under its
    // name, then that item's arguments. For example, arguments {a=1} and an item named a with
    // value 2 leave a=1, and the conflict is logged. An item skipped for a conflict also has its
    // arguments skipped.
    Map<String, Object> mergedMap = new HashMap<String, Object>();
    Map<String, Object> reqArgs = request.getArguments();
    List<Item> items = request.getItems();

    //Start with the options in the request object
    if (reqArgs != null)
    {
    	mergedMap.putAll(reqArgs);
    }


    if (items != null) {
      for (Item item : items) {
        // If the item doesn't have a name in in the request then it will NOT
        // be added to the map
        String itemName =  null;
        if ( item != null ){
          itemName = item.getName();
        }
        // Null items and items with no name add neither a value nor arguments.
        if ( itemName == null ) {
          continue;
        }

        //Then add the item into the map if that item is not already there
        if ( mergedMap.containsKey( itemName )) {
		  log.error("Item value, conflict found while merging item '" + itemName + "'  into the options map. This item was skipped and will NOT be sent to the connector method.");
          continue;
        }
        mergedMap.put(itemName, item.getValue());

        //Include the item arguments that don't conflict with the map
        Map<String, Object> itemArguments = item.getArguments();

        if (itemArguments != null)
        {
          Set keySet =	itemArguments.keySet();
          if ( keySet != null )
          {
        	  Iterator it = keySet .iterator();
        	  if (it != null )
        	  {
        		  while( it.hasNext())
        		  {
        			  String key = (String)it.next();
        			  if ( mergedMap.containsKey( key ))
        				{
        					  log.error("Item argument conflict found while merging attribute named '" + key + "' into the options map. This item arg was skipped and will not t be sent to the connector method.");
        					  continue;
        				}

				        mergedMap.put( key, itemArguments.get(key) );

        		  }
        	  }
        	  }
        }
      }

    }

    // An empty map is returned as null, so connector methods must accept null options.
    if ( mergedMap != null && mergedMap.isEmpty() ){
    	mergedMap = null;
    }
    return mergedMap;
  }

  /**
   * The default implementation calls throwUnsupported.
   */
  public Result create(String id, List<Item> items)
    throws ConnectorException,
           ObjectAlreadyExistsException,
           UnsupportedOperationException {
    throwUnsupported("create");
    return null;
  }

  /**
   * The default implementation calls throwUnsupported.
   */
  public Result update(String id, List<Item> items)
    throws ConnectorException,
           ObjectNotFoundException,
           IllegalArgumentException,
           UnsupportedOperationException {
    throwUnsupported("update");
    return null;
  }

  /**
   * The default implementation calls throwUnsupported.
   */
  public Result delete(String id, Map<String, Object> options)
    throws ConnectorException,
           ObjectNotFoundException,
           UnsupportedOperationException {
    throwUnsupported("delete");
    return null;
  }

  /**
   * The default implementation calls throwUnsupported.
   */
  public Result enable(String id, Map<String, Object> options)
    throws ConnectorException,
           ObjectNotFoundException,
           UnsupportedOperationException {
    throwUnsupported("enable");
    return null;
  }

  /**
   * The default implementation calls throwUnsupported.
   */
  public Result disable(String id, Map<String, Object> options)
    throws ConnectorException,
           ObjectNotFoundException,
           UnsupportedOperationException {
    throwUnsupported("disable");
    return null;
  }

  /**
   * The default implementation calls throwUnsupported.
   */
  public Result unlock(String id, Map<String, Object> options)
    throws ConnectorException,
           ObjectNotFoundException,
           UnsupportedOperationException {
    throwUnsupported("unlock");
    return null;
  }

 /**
  * The default implementation calls throwUnsupported.
  */
  public Result setPassword(String id, String newPassword, String currentPassword, Date expiration, Map<String, Object> options)
    throws ConnectorException,
           ObjectNotFoundException,
           UnsupportedOperationException {
    throwUnsupported("setPassword");
    return null;
  }

 /**
  * The default implementation calls throwUnsupported.
  */
  @Override
  public Result checkStatus(String id)
    throws ConnectorException,
           UnsupportedOperationException {
    throwUnsupported("checkStatus");
    return null;
  }

  //////////////////////////////////////////////////////////////////////
  //
  // Group Iteration & Aggregation
  //
  //////////////////////////////////////////////////////////////////////

  /**
   * Return a List of Partition objects that will identify portions of the
   * accounts to fetch. By default, this returns null, meaning the data is
   * not partitioned.
   */
  @Override
  public List<Partition> getIteratorPartitions(int suggestedPartitionCount, Filter filter, Map<String,Object> ops) throws ConnectorException {
    // By default, do not partition
    return null;
  }

  /**
   * The default implementation calls throwUnsupported.
   */
  @Override
  public Iterator<Map<String, Object>> iterate(Partition partition) throws ConnectorException, UnsupportedOperationException {
    throwUnsupported("iterate(Partition)");
    return null;
  }
  
  //ConnectorStateChangeListenerHandling
  @Override
  public void registerListener(ConnectorStateChangeListener listener) {
      
      if ( listener != null ){
          if ( _listeners == null ){
              _listeners = new ArrayList<ConnectorStateChangeListener>();
          }
          // Null listeners are ignored. A listener registered twice is notified twice.
          _listeners.add(listener);
      }
      
  }

  @Override
  public void notifyListeners() {
      
      if ( _listeners != null ){
          for ( ConnectorStateChangeListener chgListener : _listeners ){
              // Listeners get the connector's own state map, not a copy. It is null when
              // setConnectorState was never called.
              chgListener.updateConnectorState( this._state );
          }
      }
  }

  
private boolean isNothing(String str) {

  	// Counts null, whitespace-only text and the literal text "null" as no message.
  	return (

  			isNullOrEmpty(str)	||
  			"null".equals(str)   ||
  			" ".equals(str)

  			);
  }

private boolean isNullOrEmpty(String str) {
  	if(str == null) {
  		return true;
  	} else if(str.trim().length() == 0) {
  		return true;
  	} else {
  		return false;
  	}
  }

@Override
public boolean supportsPartitionedDeltaAggregation(){
	  // Subclasses that support partitioned delta aggregation must override this.
	  return false;
  }

	@Override
	public void destroy(Map<String, Object> optionsMap)
			throws ConnectorException {
		// NOOP
	}

	@Override
	public void setStatisticsCollector(StatisticsCollector statisticsCollector) {
		this.statisticsCollector = statisticsCollector;
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//
	//  LOGGING SUPPORT FOR THIS CLASS - via Java aspectj
	//
	/////////////////////////////////////////////////////////////////////////////
	  
	private  static  transient   ConnectorTracingAspect tracingAspectInstance;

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
	private static JoinPoint.StaticPart joinPoint53;
	private static JoinPoint.StaticPart joinPoint54;
	private static JoinPoint.StaticPart joinPoint55;
	private static JoinPoint.StaticPart joinPoint56;
	private static JoinPoint.StaticPart joinPoint57;
	private static JoinPoint.StaticPart joinPoint59;
	  
	/**
	 * Return the tracing aspect instance for this class.
	 */
	public static ConnectorTracingAspect tracingAspect() {
		// All instances of the class share one aspect instance, created once in the static
		// initializer.
		return AbstractConnector.tracingAspectInstance;
	}
	  
	static {
		 // Join points must be created first, because initLogger below receives joinPoint59, which
		 // is null until initJoinPoints has run.
		 initJoinPoints();
		 AbstractConnector.tracingAspectInstance = ConnectorTracingAspect.ajc$createAspectInstance("eldevan.AbstractConnector");
	     tracingAspect(). initLogger(AbstractConnector.joinPoint59);
	  }
	  
	private  static  void initJoinPoints() {
		 
			   final Factory  factory = new Factory  ("AbstractConnector.java", eldevan.AbstractConnector.class);
			   AbstractConnector.joinPoint0 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.AbstractConnector", "", "", ""), 96);  //constructor - class - AbstractConnector
			   AbstractConnector.joinPoint1 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.AbstractConnector", "eldevan.ConnectorConfig:eldevan.Log", "config:log", ""), 102);  //constructor - class - AbstractConnector
			   AbstractConnector.joinPoint2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "configure", "eldevan.AbstractConnector", "eldevan.ConnectorConfig:eldevan.Log", "config:log", "", "void"), 119);  //method - configure - AbstractConnector
			   AbstractConnector.joinPoint3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getConfig", "eldevan.AbstractConnector", "", "", "", "eldevan.ConnectorConfig"), 138);  //method - getConfig - AbstractConnector
			   AbstractConnector.joinPoint4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setDeltaAggregationState", "eldevan.AbstractConnector", "java.util.Map", "state", "", "void"), 145);  //method - setDeltaAggregationState - AbstractConnector
			   AbstractConnector.joinPoint5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDeltaAggregationState", "eldevan.AbstractConnector", "", "", "", "java.util.Map"), 153);  //method - getDeltaAggregationState - AbstractConnector
			   AbstractConnector.joinPoint6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setConnectorState", "eldevan.AbstractConnector", "java.lang.String:java.lang.Object", "attribute:val", "", "void"), 172);  //method - setConnectorState - AbstractConnector
			   AbstractConnector.joinPoint7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "saveConnectorState", "eldevan.AbstractConnector", "", "", "", "void"), 183);  //method - saveConnectorState - AbstractConnector
			   AbstractConnector.joinPoint8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLog", "eldevan.AbstractConnector", "", "", "", "eldevan.Log"), 191);  //method - getLog - AbstractConnector
			   AbstractConnector.joinPoint9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLog", "eldevan.AbstractConnector", "eldevan.Log", "log", "", "void"), 202);  //method - setLog - AbstractConnector
			   AbstractConnector.joinPoint10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setObjectType", "eldevan.AbstractConnector", "java.lang.String", "type", "", "void"), 211);  //method - setObjectType - AbstractConnector
			   AbstractConnector.joinPoint11 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getObjectType", "eldevan.AbstractConnector", "", "", "", "java.lang.String"), 223);  //method - getObjectType - AbstractConnector
			   AbstractConnector.joinPoint12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSchema", "eldevan.AbstractConnector", "", "", "", "eldevan.Schema"), 231);  //method - getSchema - AbstractConnector
			   AbstractConnector.joinPoint13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setConnectorServices", "eldevan.AbstractConnector", "eldevan.ConnectorServices", "connServices", "", "void"), 238);  //method - setConnectorServices - AbstractConnector
			   AbstractConnector.joinPoint14 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getConnectorServices", "eldevan.AbstractConnector", "", "", "", "eldevan.ConnectorServices"), 249);  //method - getConnectorServices - AbstractConnector
			   AbstractConnector.joinPoint15 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "close", "eldevan.AbstractConnector", "", "", "", "void"), 258);  //method - close - AbstractConnector
			   AbstractConnector.joinPoint16 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "testConnection", "eldevan.AbstractConnector", "", "", "eldevan.ConnectorException", "void"), 266);  //method - testConnection - AbstractConnector
			   AbstractConnector.joinPoint17 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doHealthCheck", "eldevan.AbstractConnector", "java.util.Map", "options", "eldevan.ConnectorException:java.lang.UnsupportedOperationException", "java.util.Map"), 274);  //method - doHealthCheck - AbstractConnector
			   AbstractConnector.joinPoint18 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSupportedObjectTypes", "eldevan.AbstractConnector", "", "", "", "java.util.List"), 285);  //method - getSupportedObjectTypes - AbstractConnector
			   AbstractConnector.joinPoint19 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSupportedFeatures", "eldevan.AbstractConnector", "java.lang.String", "objectType", "", "java.util.List"), 295);  //method - getSupportedFeatures - AbstractConnector
			   AbstractConnector.joinPoint20 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFeatureFlagValue", "eldevan.AbstractConnector", "java.lang.String:boolean", "name:defaultValue", "", "java.lang.Boolean"), 310);  //method - getFeatureFlagValue - AbstractConnector
			   AbstractConnector.joinPoint21 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "authenticate", "eldevan.AbstractConnector", "java.lang.String:java.lang.String", "identity:password", "eldevan.ConnectorException:eldevan.AuthenticationFailedException:eldevan.ExpiredPasswordException:eldevan.ObjectNotFoundException:java.lang.UnsupportedOperationException", "java.util.Map"), 335);  //method - authenticate - AbstractConnector
			   AbstractConnector.joinPoint22 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "authenticate", "eldevan.AbstractConnector", "java.lang.String:java.util.Map", "accountId:options", "eldevan.ConnectorException:eldevan.AuthenticationFailedException:eldevan.ExpiredPasswordException:eldevan.ObjectNotFoundException:java.lang.UnsupportedOperationException", "java.util.Map"), 348);  //method - authenticate - AbstractConnector
			   AbstractConnector.joinPoint23 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "discoverSchema", "eldevan.AbstractConnector", "", "", "eldevan.ConnectorException:java.lang.UnsupportedOperationException", "eldevan.Schema"), 359);  //method - discoverSchema - AbstractConnector
			   AbstractConnector.joinPoint24 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "throwUnsupported", "eldevan.AbstractConnector", "java.lang.String", "method", "", "void"), 364);  //method - throwUnsupported - AbstractConnector
			   AbstractConnector.joinPoint25 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getIdentityAttribute", "eldevan.AbstractConnector", "", "", "", "java.lang.String"), 378);  //method - getIdentityAttribute - AbstractConnector
			   AbstractConnector.joinPoint26 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getNativeIdentifier", "eldevan.AbstractConnector", "java.util.Map", "obj", "java.lang.IllegalArgumentException", "java.lang.String"), 397);  //method - getNativeIdentifier - AbstractConnector
			   AbstractConnector.joinPoint27 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getString", "eldevan.AbstractConnector", "java.lang.String", "attrName", "", "java.lang.String"), 412);  //method - getString - AbstractConnector
			   AbstractConnector.joinPoint28 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getRequiredString", "eldevan.AbstractConnector", "java.lang.String", "attrName", "", "java.lang.String"), 424);  //method - getRequiredString - AbstractConnector
			   AbstractConnector.joinPoint29 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getString", "eldevan.AbstractConnector", "java.lang.String:boolean", "attrName:required", "", "java.lang.String"), 438);  //method - getString - AbstractConnector
			   AbstractConnector.joinPoint30 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getInt", "eldevan.AbstractConnector", "java.lang.String:int", "attrName:defaultValue", "", "int"), 465);  //method - getInt - AbstractConnector
			   AbstractConnector.joinPoint31 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getBoolean", "eldevan.AbstractConnector", "java.lang.String", "attrName", "", "boolean"), 490);  //method - getBoolean - AbstractConnector
			   AbstractConnector.joinPoint32 = factory.makeSJP("method-execution", factory.makeMethodSig("c", "getAsList", "eldevan.AbstractConnector", "java.lang.Object", "val", "", "java.util.List"), 501);  //method - getAsList - AbstractConnector
			   AbstractConnector.joinPoint33 = factory.makeSJP("method-execution", factory.makeMethodSig("c", "getAsStringList", "eldevan.AbstractConnector", "java.lang.Object", "val", "", "java.util.List"), 518);  //method - getAsStringList - AbstractConnector
			   AbstractConnector.joinPoint34 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "itemsToMap", "eldevan.AbstractConnector", "java.util.List", "items", "", "java.util.Map"), 540);  //method - itemsToMap - AbstractConnector
			   AbstractConnector.joinPoint35 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "provision", "eldevan.AbstractConnector", "eldevan.Plan", "plan", "eldevan.ConnectorException:java.lang.UnsupportedOperationException", "void"), 568);  //method - provision - AbstractConnector
			   AbstractConnector.joinPoint36 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setRetryStatus", "eldevan.AbstractConnector", "eldevan.Result", "result", "", "void"), 707);  //method - setRetryStatus - AbstractConnector
			   AbstractConnector.joinPoint37 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "shouldRetry", "eldevan.AbstractConnector", "java.lang.Exception:java.lang.String", "e:error", "", "boolean"), 737);  //method - shouldRetry - AbstractConnector
			   AbstractConnector.joinPoint38 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isExceptionRetryable", "eldevan.AbstractConnector", "java.lang.Exception", "e", "", "boolean"), 772);  //method - isExceptionRetryable - AbstractConnector
			   AbstractConnector.joinPoint39 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "doSystemItems", "eldevan.AbstractConnector", "eldevan.Request:java.util.List:java.lang.String", "req:items:id", "", "eldevan.Result"), 797);  //method - doSystemItems - AbstractConnector
			   AbstractConnector.joinPoint40 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "buildOptions", "eldevan.AbstractConnector", "eldevan.Request", "request", "", "java.util.Map"), 930);  //method - buildOptions - AbstractConnector
			   AbstractConnector.joinPoint41 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "create", "eldevan.AbstractConnector", "java.lang.String:java.util.List", "id:items", "eldevan.ConnectorException:eldevan.ObjectAlreadyExistsException:java.lang.UnsupportedOperationException", "eldevan.Result"), 1007);  //method - create - AbstractConnector
			   AbstractConnector.joinPoint42 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "update", "eldevan.AbstractConnector", "java.lang.String:java.util.List", "id:items", "eldevan.ConnectorException:eldevan.ObjectNotFoundException:java.lang.IllegalArgumentException:java.lang.UnsupportedOperationException", "eldevan.Result"), 1027);  //method - update - AbstractConnector
			   AbstractConnector.joinPoint43 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "delete", "eldevan.AbstractConnector", "java.lang.String:java.util.Map", "id:options", "eldevan.ConnectorException:eldevan.ObjectNotFoundException:java.lang.UnsupportedOperationException", "eldevan.Result"), 1051);  //method - delete - AbstractConnector
			   AbstractConnector.joinPoint44 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enable", "eldevan.AbstractConnector", "java.lang.String:java.util.Map", "id:options", "eldevan.ConnectorException:eldevan.ObjectNotFoundException:java.lang.UnsupportedOperationException", "eldevan.Result"), 1075);  //method - enable - AbstractConnector
			   AbstractConnector.joinPoint45 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "disable", "eldevan.AbstractConnector", "java.lang.String:java.util.Map", "id:options", "eldevan.ConnectorException:eldevan.ObjectNotFoundException:java.lang.UnsupportedOperationException", "eldevan.Result"), 1099);  //method - disable - AbstractConnector
			   AbstractConnector.joinPoint46 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "unlock", "eldevan.AbstractConnector", "java.lang.String:java.util.Map", "id:options", "eldevan.ConnectorException:eldevan.ObjectNotFoundException:java.lang.UnsupportedOperationException", "eldevan.Result"), 1125);  //method - unlock - AbstractConnector
			   AbstractConnector.joinPoint47 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPassword", "eldevan.AbstractConnector", "java.lang.String:java.lang.String:java.lang.String:java.util.Date:java.util.Map", "id:newPassword:currentPassword:expiration:options", "eldevan.ConnectorException:eldevan.ObjectNotFoundException:java.lang.UnsupportedOperationException", "eldevan.Result"), 1160);  //method - setPassword - AbstractConnector
			   AbstractConnector.joinPoint48 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkStatus", "eldevan.AbstractConnector", "java.lang.String", "id", "eldevan.ConnectorException:java.lang.UnsupportedOperationException", "eldevan.Result"), 1184);  //method - checkStatus - AbstractConnector
			   AbstractConnector.joinPoint49 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIteratorPartitions", "eldevan.AbstractConnector", "int:eldevan.Filter:java.util.Map", "suggestedPartitionCount:filter:ops", "eldevan.ConnectorException", "java.util.List"), 1197);  //method - getIteratorPartitions - AbstractConnector
			   AbstractConnector.joinPoint50 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "iterate", "eldevan.AbstractConnector", "eldevan.Partition", "partition", "eldevan.ConnectorException:java.lang.UnsupportedOperationException", "java.util.Iterator"), 1208);  //method - iterate - AbstractConnector
			   AbstractConnector.joinPoint51 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "registerListener", "eldevan.AbstractConnector", "eldevan.ConnectorStateChangeListener", "listener", "", "void"), 1221);  //method - registerListener - AbstractConnector
			   AbstractConnector.joinPoint52 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "notifyListeners", "eldevan.AbstractConnector", "", "", "", "void"), 1234);  //method - notifyListeners - AbstractConnector
			   AbstractConnector.joinPoint53 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "isNothing", "eldevan.AbstractConnector", "java.lang.String", "str", "", "boolean"), 1245);  //method - isNothing - AbstractConnector
			   AbstractConnector.joinPoint54 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "isNullOrEmpty", "eldevan.AbstractConnector", "java.lang.String", "str", "", "boolean"), 1255);  //method - isNullOrEmpty - AbstractConnector
			   AbstractConnector.joinPoint55 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "supportsPartitionedDeltaAggregation", "eldevan.AbstractConnector", "", "", "", "boolean"), 1274);  //method - supportsPartitionedDeltaAggregation - AbstractConnector
			   AbstractConnector.joinPoint56 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "destroy", "eldevan.AbstractConnector", "java.util.Map", "optionsMap", "eldevan.ConnectorException", "void"), 1293);  //method - destroy - AbstractConnector
			   AbstractConnector.joinPoint57 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setStatisticsCollector", "eldevan.AbstractConnector", "connector.common.statisticscollector.StatisticsCollector", "statisticsCollector", "", "void"), 1303);  //method - setStatisticsCollector - AbstractConnector
			   AbstractConnector.joinPoint59 = factory.makeSJP("staticinitialization", factory.makeInitializerSig("8", "eldevan.AbstractConnector"), 0);  //staticinitialization - eldevan.AbstractConnector
	}

}
