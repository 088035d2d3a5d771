/*
 * Holds a list of Request objects, a map of named arguments and an overall Result, and serializes
 * all three to JSON. Callers fill it through the setters or through add, which creates the request
 * list on first use. toJson() builds a JsonBuilder, registers Item.SecretAttributes on it, then
 * runs toJson(JsonBuilder), which writes the arguments, each request and the result in that order.
 * getArgument and getString read from the arguments map and tolerate a missing map. The
 * constructor and each method except the static setup follow the same tracing pattern, using
 * static parts and a ConnectorTracingAspect instance prepared once when the class loads.
 */
package eldevan;

import connector.common.logging.ConnectorTracingAspect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * A Plan holds a list of requests, a map of arguments and the overall
 * result from processing the plan.
 */
public class Plan {
    
	//////////////////////////////////////////////////////////////////////
	//
	// Fields
	//
	//////////////////////////////////////////////////////////////////////

    /**
     * The list of requests that make up the plan.
     */
    List<Request> requests;
    
    /**
     * The request/result arguments map.
     */
    Map<String,Object> arguments;
	
	/**
	 * The overall result from processing this plan.
	 */
	Result result;

    
    //////////////////////////////////////////////////////////////////////
    //
    // Constructor
    //
    //////////////////////////////////////////////////////////////////////

    public Plan() {
        // No fields are initialized, so requests, arguments and result all start null. add creates
        // the list on demand, getArgument checks arguments for null, and toJson checks requests
        // and result.
        JoinPoint jp = Factory.makeJP(ctorJp, this, this);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(jp);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(jp);
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(jp, t);
            throw t;
        }
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Accessors
    //
    //////////////////////////////////////////////////////////////////////

    
    /**
     * Set the list of requests for the plan.
     */
    public void setRequests(List<Request> requests) {
        JoinPoint jp = Factory.makeJP(setRequestsJp, this, this, requests);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);
            // The list is stored by reference, not copied, so later calls to add append to the
            // caller's list, and changes the caller makes show up here. Unlike add, this applies
            // no null check to the elements, and toJson calls toJson on each one.
            this.requests = requests;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, null);
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, t);
            throw t;
        }
    }
    
    /**
     * Return the list of requests for the plan.  
     */
    public List<Request> getRequests() {
        JoinPoint jp = Factory.makeJP(getRequestsJp, this, this);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);
            List<Request> list = requests;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, list);
            return list;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, t);
            throw t;
        }
    }

    /**
     * Set the arguments map for the plan.
     */
    public void setArguments(Map<String,Object> args) {
        JoinPoint jp = Factory.makeJP(setArgumentsJp, this, this, args);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);
            // The map is stored by reference. getArgument and getString look names up in this same
            // map, so later changes to it are seen by them.
            this.arguments = args;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, null);
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, t);
            throw t;
        }
    }
    
    /**
     * Return the arguments map for the plan.  
     */
    public Map<String,Object> getArguments() {
        JoinPoint jp = Factory.makeJP(getArgumentsJp, this, this);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);
            Map<String,Object> map = arguments;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, map);
            return map;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, t);
            throw t;
        }
    }
    
    /**
     * Set the result of this plan.
     */
    public void setResult(Result result) {
        JoinPoint jp = Factory.makeJP(setResultJp, this, this, result);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);
            this.result = result;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, null);
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, t);
            throw t;
        }
    }
    
    /**
     * Return the result for the plan.  
     */
    public Result getResult() {
        JoinPoint jp = Factory.makeJP(getResultJp, this, this);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);
            Result res = result;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, res);
            return res;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, t);
            throw t;
        }
    }
    
    /**
     * Add a request to the list of requests.
     */
    public void add(Request request) {
        JoinPoint jp = Factory.makeJP(addJp, this, this, request);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);
            // A null request is ignored rather than added. The list is created lazily, so a plan
            // that never receives a request keeps requests null, and toJson then leaves out the
            // requests section.
            if ( request != null ) {
                if ( requests == null )
                    requests = new ArrayList<Request>();
                // If the list came from setRequests, the request is appended to that caller-owned
                // list.
                requests.add(request);
            }
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, null);
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, t);
            throw t;
        }
    }

	public void toJson(JsonBuilder json)
	{
		JoinPoint jp = Factory.makeJP(toJsonBuilderJp, this, this, json);
		try {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);

			// The output order is fixed: arguments first, then the requests array if present, then
			// the result if present, all inside one start and end pair on the builder.
			json.start();
			
			// The map is passed even when it is null; how a null map is written is left to
			// JsonBuilder.
			json.add("arguments", arguments);
			
			if ( requests != null ) {
				// The section is written only when the list exists. An empty list still yields an
				// empty array, while a null list leaves out the key.
				json.start("requests");
				json.startArray();
				
				for ( Request r : requests ) {
					// Each request writes itself into the same builder, so its output lands
					// between startArray and endArray.
					r.toJson(json);
				}
			
				json.endArray();
			}
			
			if ( result != null ) {
				// The key is added first, and the Result then writes its own value into the
				// builder; a null result skips both.
				json.add("result");
				result.toJson(json);
			}
			
			json.end();

			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, null);
		} catch (Throwable t) {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, t);
			throw t;
		}
	}

	public String toJson()
	{
		JoinPoint jp = Factory.makeJP(toJsonStringJp, this, this);
		try {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);

			// A fresh builder is used on each call, so repeated calls return independent strings.
			JsonBuilder json = new JsonBuilder();
			// The secret attribute names are registered before toJson(json) writes anything, so
			// they are already on the builder when the arguments, requests and result are written.
			// Moving this call after serialization would leave them unregistered while writing.
			json.addSecrets(Item.SecretAttributes);
			
			toJson(json);
			
			String s = json.toString();
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, s);
			return s;
		} catch (Throwable t) {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, t);
			throw t;
		}
	}
	
    public Object getArgument(String name)
    {
        JoinPoint jp = Factory.makeJP(getArgumentJp, this, this, name);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);
            // A null arguments map, a missing name and a name mapped to null all give null, so
            // callers cannot tell these cases apart from the result.
            Object o = ( arguments != null ) ? arguments.get(name) : null;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, o);
            return o;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, t);
            throw t;
        }
    }
    
    public String getString(String name)
    {
        JoinPoint jp = Factory.makeJP(getStringJp, this, this, name);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);
            // This goes through the traced getArgument, adding a nested trace pair. Any non-null
            // value becomes text through toString, so an Integer 5 becomes "5", while a missing
            // value stays null.
            Object val = getArgument(name);
            String s = ( val != null ) ? val.toString() : null;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, s);
            return s;
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, t);
            throw t;
        }
    }

	////////////////////////////////////////////////////////////////////////
	// AspectJ
	// Load the ConnectorTracingAspect here to control the logging.
	////////////////////////////////////////////////////////////////////////

	/**
	 * Aspect instance
	 */
	private static transient ConnectorTracingAspect aspectInstance;
	/**
	 * There is one static part per traced member. The two toJson overloads have separate parts so
	 * their traces differ by signature, and initJp describes the static initializer handed to
	 * initLogger.
	 */
	private static JoinPoint.StaticPart ctorJp;
	private static JoinPoint.StaticPart setRequestsJp;
	private static JoinPoint.StaticPart getRequestsJp;
	private static JoinPoint.StaticPart setArgumentsJp;
	private static JoinPoint.StaticPart getArgumentsJp;
	private static JoinPoint.StaticPart setResultJp;
	private static JoinPoint.StaticPart getResultJp;
	private static JoinPoint.StaticPart addJp;
	private static JoinPoint.StaticPart toJsonBuilderJp;
	private static JoinPoint.StaticPart toJsonStringJp;
	private static JoinPoint.StaticPart getArgumentJp;
	private static JoinPoint.StaticPart getStringJp;
	private static JoinPoint.StaticPart initJp;

	static {
		// initJoinPoints must run first so that initJp exists for initLogger. aspectInstance must
		// be assigned before localAspectOf is used, since that method returns only the field.
		initJoinPoints();
		// Plan keeps its own aspectInstance field, assigned from an instance created for the name
		// eldevan.Plan.
		aspectInstance = ConnectorTracingAspect.ajc$createAspectInstance("eldevan.Plan");
		ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().initLogger(initJp);
	}

	private static void initJoinPoints()
	{
		// All static parts come from one Factory tied to this class and its source file name. The
		// order of assignment does not matter as long as each part is set before the first traced
		// call.
		Factory factory = new Factory("Plan.java", Plan.class);

		ctorJp = factory.makeSJP("constructor-execution",
				factory.makeConstructorSig("1", "eldevan.Plan", "", "", ""), 51);
		setRequestsJp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setRequests", "eldevan.Plan",
				"java.util.List", "requests", "",
				"void"), 57);
		getArgumentJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getArgument",
				"eldevan.Plan", "java.lang.String", "name", "",
				"java.lang.Object"), 147);
		getStringJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getString",
						"eldevan.Plan", "java.lang.String", "name", "",
						"java.lang.String"), 151);
		initJp = factory.makeSJP("staticinitialization", factory.makeInitializerSig("8", "eldevan.Plan"), 0);
		getRequestsJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getRequests",
				"eldevan.Plan", "", "", "", "java.util.List"), 64);
		setArgumentsJp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setArguments", "eldevan.Plan",
						"java.util.Map", "args", "",
						"void"), 71);
		getArgumentsJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getArguments",
				"eldevan.Plan", "", "", "", "java.util.Map"), 78);
		setResultJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setResult",
				"eldevan.Plan", "eldevan.Result", "result", "",
				"void"), 87);
		getResultJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getResult",
				"eldevan.Plan", "", "", "", "eldevan.Result"), 96);
		addJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "add",
				"eldevan.Plan", "eldevan.Request", "request", "",
				"void"), 109);
		// This overload and the no-argument toJson below share a name, so their signatures differ
		// only in parameters and return type.
		toJsonBuilderJp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "toJson", "eldevan.Plan", "eldevan.JsonBuilder", "json", "",
                                      "void"), 120);
		toJsonStringJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "toJson",
				"eldevan.Plan", "", "", "",
				"java.lang.String"), 137);
	}

	/**
	 * Returns the per-type tracing aspect instance; the AspectJ runtime
	 * looks this method up by name.
	 */
	public static ConnectorTracingAspect ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf()
	{
		// Every traced member calls this for each event, so all Plan instances report through the
		// single aspect assigned in the static initializer.
		return aspectInstance;
	}
	////////////////////////////////////////////////////////////////////////

}
