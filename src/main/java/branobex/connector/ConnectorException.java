/*
 * Defines a localizable exception for connector failures. It can carry a plain detail text, a
 * Message, a cause, an error code, or an error together with a suggestion. Every constructor and
 * getErrorCode are wrapped in AspectJ tracing: each builds a JoinPoint from its own static part,
 * reports entry to the shared per-type ConnectorTracingAspect, does its work and reports exit; on
 * any Throwable it reports the Throwable and rethrows the same object. The static initializer
 * fills the static parts and creates the aspect instance, and class initialization ensures this
 * happens before any constructor runs.
 */
package branobex.connector;

import connector.common.logging.ConnectorTracingAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import branobex.tools.AbstractLocalizableException;
import branobex.tools.Message;

public class ConnectorException extends AbstractLocalizableException
{
	private static final long serialVersionUID = 1L;
	

	/**
	 * Set only by the (Throwable, String) constructor; every other constructor leaves it null, so
	 * getErrorCode returns null for those instances.
	 */
	private String errorCode;

    /**
     * Constructs a new instance of ConnectorException().
     */
    public ConnectorException()
    {
        // The superclass constructor runs before the join point exists and outside the try block,
        // so a failure there is never reported to the tracing aspect.
        super();
        // Pairs this constructor's static part with this object as both the executing object and
        // the target; the no-argument form records no join point arguments.
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_0, this, this);
        try
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(joinpoint);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(joinpoint);
        }
        catch(Throwable t)
        {
            // Also reached when traceConstructorExit itself throws, since both trace calls sit
            // inside the try; the same Throwable is rethrown, so callers see it and not a wrapper.
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(joinpoint, t);
            throw t;
        }
    }

    /**
     * Constructs a new instance of ConnectorException with the specified detail
     * message.
     * 
     * @param message
     *            the detail message.
     */
    public ConnectorException(String message)
    {
        super(message);
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_1, this, this, message);
        try
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(joinpoint);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(joinpoint);
        }
        catch(Throwable t)
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(joinpoint, t);
            throw t;
        }
    }

    /**
     * Constructs a new instance of ConnectorException with the specified cause.
     * 
     * @param t
     *            the throwable cause.
     */
    public ConnectorException(Throwable t)
    {
        super(t);
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_2, this, this, t);
        try
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(joinpoint);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(joinpoint);
        }
        catch(Throwable t1)
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(joinpoint, t1);
            throw t1;
        }
    }

    /**
     * Constructs a new instance of ConnectorException with the specified detail
     * message and cause.
     * 
     * @param message
     *            the detail message.
     * @param t
     *            the throwable cause.
     */
    public ConnectorException(String message, Throwable t)
    {
        // Only the cause goes to the superclass; the text reaches the exception through
        // setLocalizedMessage below, not through the superclass message constructor.
        super(t);
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_3, this, this, message, t);
        try
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(joinpoint);
            // Wraps the plain text as an Error-type Message with an empty argument array and
            // stores it as the localized message, while still inside the traced region.
            setLocalizedMessage(new Message(Message.Type.Error, message, new Object[0]));
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(joinpoint);
        }
        catch(Throwable t1)
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(joinpoint, t1);
            throw t1;
        }
    }

    /**
     * Constructs a new instance of ConnectorException with the specified detail
     * message.
     * 
     * @param message
     *            the detail message.
     */
    public ConnectorException(Message message)
    {
        super(message);
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_4, this, this, message);
        try
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(joinpoint);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(joinpoint);
        }
        catch(Throwable t)
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(joinpoint, t);
            throw t;
        }
    }
    
    /**
     * Constructs a new instance of ConnectorException with the specified detail
     * message and cause.
     * 
     * @param message
     *            the localized message suitable for display.
     * @param t
     *            the throwable cause.
     */
    public ConnectorException(Message message, Throwable t)
    {
        super(t);
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_5, this, this, message, t);
        try
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(joinpoint);
            // ConnectorException(Message) hands the Message to the superclass constructor; this
            // form passes only the cause up and attaches the Message afterwards.
            setLocalizedMessage(message);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(joinpoint);
        }
        catch(Throwable t1)
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(joinpoint, t1);
            throw t1;
        }
    }
    
	/**
     * Constructs a new instance of ConnectorException with the specified cause and error code.  
     * @param t the throwable cause
     * @param errorCode the specific error code which caused the exception
     */
    public ConnectorException(Throwable t, String errorCode)
    {
        super(t);
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_6, this, this, t, errorCode);
        try
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(joinpoint);
            // The only assignment of errorCode in the class; the cause goes to the superclass
            // while the code stays a field of this type.
            this.errorCode = errorCode;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(joinpoint);
        }
        catch(Throwable t1)
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(joinpoint, t1);
            throw t1;
        }
    }

    /**
     * Passes the error text, a suggestion and the cause together to the three-argument superclass
     * constructor, and records all three as join point arguments in an Object array.
     */
    public ConnectorException(String error, String suggestion, Throwable cause)
    {
    	super(error, suggestion, cause);
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_7, this, this, new Object[] {
            error, suggestion, cause
        });
        try
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(joinpoint);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(joinpoint);
        }
        catch(Throwable throwable)
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(joinpoint, throwable);
            throw throwable;
        }
    }
    
    /**
     * Returns the error code which caused this exception to be thrown.
     * @return the error code which caused this exception to be thrown
     */
    public String getErrorCode()
    {
        // Traced like the constructors but with method entry, exit and throw events; the exit
        // event receives the returned value, which is null unless the (Throwable, String)
        // constructor was used.
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_8, this, this);
        try
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(joinpoint);
            String result = errorCode;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(joinpoint, result);
            return result;
        }
        catch(Throwable t)
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(joinpoint, t);
            throw t;
        }
    }

    //////////////////////////////////////////////////////////////////////
    // AspectJ tracing support: the per-type aspect instance and the
    // static join point parts for the traced constructors and methods.
    //////////////////////////////////////////////////////////////////////
    private static transient ConnectorTracingAspect ajc$connector_common_logging_ConnectorTracingAspect$ptwAspectInstance;

    /**
     * ajc$tjp_0 to ajc$tjp_7 belong to the eight constructors in declaration order, ajc$tjp_8 to
     * getErrorCode, and ajc$tjp_9 to the static initializer, where it is only handed to
     * initLogger.
     */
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

    static
    {
        // Runs first because initLogger two lines below reads ajc$tjp_9, which stays null until
        // ajc$preClinit assigns it.
        ajc$preClinit();
        // Creates the one aspect instance that all traced members of this class share, passing the
        // fully qualified class name as a string.
        ajc$connector_common_logging_ConnectorTracingAspect$ptwAspectInstance = ConnectorTracingAspect.ajc$createAspectInstance("branobex.connector.ConnectorException");
        ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().initLogger(ajc$tjp_9);
    }

    /**
     * Every trace call in the class fetches the aspect instance through this accessor; it is
     * non-null once static initialization has finished.
     */
    public static ConnectorTracingAspect ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf()
    {
        return ajc$connector_common_logging_ConnectorTracingAspect$ptwAspectInstance;
    }

    private static void ajc$preClinit()
    {
        // The Factory records the source file name and the class that every static part below
        // describes.
        Factory factory = new Factory("ConnectorException.java", ConnectorException.class);
        // Each static part names the join point kind and a signature. The signature is built from
        // a modifier string, the declaring type, colon-separated parameter types, matching
        // colon-separated parameter names and an exceptions string. The names are literal strings,
        // so renaming a Java parameter does not change what tracing reports.
        ajc$tjp_0 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.ConnectorException", "", "", ""), 45);
        ajc$tjp_1 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.ConnectorException", "java.lang.String", "message", ""), 54);
        ajc$tjp_2 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.ConnectorException", "java.lang.Throwable", "t", ""), 66);
        ajc$tjp_3 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.ConnectorException", "java.lang.String:java.lang.Throwable", "message:t", ""), 76);
        ajc$tjp_4 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.ConnectorException", "branobex.tools.Message", "message", ""), 85);
        ajc$tjp_5 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.ConnectorException", "branobex.tools.Message:java.lang.Throwable", "message:t", ""), 95);
        ajc$tjp_6 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.ConnectorException", "java.lang.Throwable:java.lang.String", "t:errorCode", ""), 104);
        // Records the parameter names as error, suggestion and t, taken from this string rather
        // than from the constructor's declaration.
        ajc$tjp_7 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.ConnectorException", "java.lang.String:java.lang.String:java.lang.Throwable", "error:suggestion:t", ""), 127);
        // A method signature also carries the method name before the declaring type, and the
        // return type as its last argument.
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getErrorCode", "branobex.connector.ConnectorException", "", "", "", "java.lang.String"), 141);
        // The static initializer's part has no parameter strings and is passed only to initLogger.
        ajc$tjp_9 = factory.makeSJP("staticinitialization", factory.makeInitializerSig("8", "branobex.connector.ConnectorException"), 0);
    }

}
