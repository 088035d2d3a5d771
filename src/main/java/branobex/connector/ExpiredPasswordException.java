/*
 * Signals an authentication failure caused by an expired password. With no user name it uses a
 * fixed text; otherwise it builds a Message from a pattern that takes the user name as its only
 * argument. Optional context about the failed account travels with the exception: an application
 * name, native identity, ResourceObject and Identity. Constructors can set only the cause and the
 * ResourceObject; the rest is filled through setters after construction. Every constructor and
 * accessor is traced the same way: a JoinPoint is built from its own static part, entry is
 * reported to the per-type ConnectorTracingAspect, the body runs, exit is reported, and any
 * Throwable is reported and rethrown unchanged.
 */
package branobex.connector;

import connector.common.logging.ConnectorTracingAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import branobex.object.Identity;
import branobex.object.ResourceObject;
import branobex.tools.Message;

/**
 * This exception class is thrown when attempting to authenticate a user with
 * an expired password.
 */
public class ExpiredPasswordException extends AuthenticationFailedException
{

	private static final long serialVersionUID = 1L;

    /**
     * Generic message when no user name supplied.
     */
    private final static String AUTH_EXPIRED_PASSWORD = "Password has expired";

    /**
     * Message when user name is supplied.
     */
    private final static String ACCOUNT_PASSWORD_EXPIRED =
        "The password for account {0}, has expired.";

    /**
     * The name of the application.
     */
    private String appName;

    /**
     * The account's native identity.
     */
    private String nativeIdentity;
    
    /**
     * The ResourceObject of the account.
     */
    private ResourceObject resourceObject;
    
    /**
     * The Identity of the account.
     */
    private Identity identity;
    

    /**
     * Public constructor for when we want the generic message.
     */
    public ExpiredPasswordException()
    {
        // Passes the fixed text to the superclass as a plain String rather than as a Message, so
        // no argument substitution is involved and no user name appears.
        super(AUTH_EXPIRED_PASSWORD);
        // No arguments are recorded on the join point, and all four context fields stay null.
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_0, this, this);
        try
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(joinpoint);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(joinpoint);
        }
        catch(Throwable t)
        {
            // Also reached if traceConstructorExit throws, since both trace calls share the try;
            // the same Throwable is rethrown.
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(joinpoint, t);
            throw t;
        }
    }

    /**
     * Public constructor for when we want the message associated
     * with the user name.
     *
     * @param userName  A String representing the user.
     */
    public ExpiredPasswordException(String userName)
    {
        // Wraps the pattern containing {0} in a Message whose single argument is userName; a null
        // userName is still placed in the array, and how it renders depends on Message.
        super(new Message(ACCOUNT_PASSWORD_EXPIRED, new Object[] {
            userName
        }));
        // Records userName as the sole join point argument.
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_1, this, this, userName);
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
     * Public constructor for include resourceObject.
     * 
     * @param userName A String representing the user.
     * @param ro ResourceObject
     */
    public ExpiredPasswordException(String userName, ResourceObject ro)
    {
        // Builds the message the same way as the single-argument form; the ResourceObject is kept
        // only as a field and does not enter the message.
        super(new Message(ACCOUNT_PASSWORD_EXPIRED, new Object[] {
            userName
        }));
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_2, this, this, userName, ro);
        try
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(joinpoint);
            // Assigned between the entry and exit traces, so resourceObject is still null when
            // entry is reported and set by the time exit is; a null ro leaves the field null.
            this.resourceObject = ro;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(joinpoint);
        }
        catch(Throwable t)
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(joinpoint, t);
            throw t;
        }
    }


    /**
     * Public constructor for cases when a root exception is available.
     * @param userName  A String representing the user.
     * @param source    An exception that was instrumental in determining
     *                  that the user's password has expired.
     */
    public ExpiredPasswordException(String userName, Throwable source)
    {
        // Passes the built Message together with the cause to the two-argument superclass
        // constructor, so the cause is attached during superclass construction.
        super(new Message(ACCOUNT_PASSWORD_EXPIRED, new Object[] {
            userName
        }), source);
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_3, this, this, userName, source);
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
     * Public constructor for cases when a root exception is available.
     * @param userName  A String representing the user.
     * @param source    An exception that was instrumental in determining
     *                  that the user's password has expired.
     * @param ro ResourceObject
     */
    public ExpiredPasswordException(String userName, Throwable source, ResourceObject ro)
    { 
        // Combines the cause-carrying form with the ResourceObject form.
        super(new Message(ACCOUNT_PASSWORD_EXPIRED, new Object[] {
            userName
        }), source);
        // With three arguments the join point is built from an explicit Object array holding
        // userName, source and ro in that order.
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_4, this, this, new Object[] {
            userName, source, ro
        });
        try
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(joinpoint);
            // The only context set here; appName, nativeIdentity and identity remain null until
            // their setters are called.
            this.resourceObject = ro;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(joinpoint);
        }
        catch(Throwable throwable)
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(joinpoint, throwable);
            throw throwable;
        }
    }
    

    /**
     * Get the application name.
     * @return    The name of the application that was being accessed
     *            when the password expired.
     */
    public String getAppName()
    {
        // Returns null unless setAppName has been called, since no constructor assigns appName;
        // the exit trace receives the returned value.
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_5, this, this);
        try
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(joinpoint);
            String result = appName;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(joinpoint, result);
            return result;
        }
        catch(Throwable t)
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(joinpoint, t);
            throw t;
        }
    }


    /**
     * Set the application name.
     *
     * @param appName    The name of the application that was being accessed
     *                   when the password expired.
     */
    public void setAppName(String appName)
    {
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_6, this, this, appName);
        try
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(joinpoint);
            this.appName = appName;
            // Void methods report exit with a null result.
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(joinpoint, null);
        }
        catch(Throwable t)
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(joinpoint, t);
            throw t;
        }
    }


    /**
     * Get the native identity (account name) of the expired account.
     *
     * @return    The native identity of the expired account.
     */
    public String getNativeIdentity()
    {
        // Like appName, nativeIdentity is set only through setNativeIdentity, so this returns null
        // otherwise.
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_7, this, this);
        try
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(joinpoint);
            String result = this.nativeIdentity;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(joinpoint, result);
            return result;
        }
        catch(Throwable t)
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(joinpoint, t);
            throw t;
        }
    }


    /**
     * Set the native identity (account name) of the expired account.
     *
     * @param id    The native identity of the expired account.
     */
    public void setNativeIdentity(String id)
    {
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_8, this, this, id);
        try
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(joinpoint);
            this.nativeIdentity = id;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(joinpoint, null);
        }
        catch(Throwable t)
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(joinpoint, t);
            throw t;
        }
    }

    /**
     * Get the ResourceObject of the expired account.
     *
     * @return    The ResourceObject of the expired account.
     */
    public ResourceObject getResourceObject()
    {
        // Returns the object last passed to a ResourceObject constructor or to setResourceObject,
        // or null if neither ran.
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_9, this, this);
        try
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(joinpoint);
            ResourceObject result = this.resourceObject;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(joinpoint, result);
            return result;
        }
        catch(Throwable t)
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(joinpoint, t);
            throw t;
        }
    }
    
    /**
     * Set the ResourceObject of the expired account.
     *
     * @param ro    The ResourceObject of the expired account.
     */
    public void setResourceObject(ResourceObject ro)
    {
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_10, this, this, ro);
        try
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(joinpoint);
            // Replaces any ResourceObject given to the constructor; the reference is stored as
            // given, so later changes to that object show through getResourceObject.
            this.resourceObject = ro;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(joinpoint, null);
        }
        catch(Throwable t)
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(joinpoint, t);
            throw t;
        }
    }

    /**
     * Get the Identity of the account
     * @return    The Identity of the account.
     */
    public Identity getIdentity()
    {
        // Returns null unless setIdentity has been called.
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_11, this, this);
        try
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(joinpoint);
            Identity result = this.identity;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(joinpoint, result);
            return result;
        }
        catch(Throwable t)
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(joinpoint, t);
            throw t;
        }
    }
    
    /**
     * Stores the account's Identity. No constructor takes one, so this setter is the only way to
     * attach it, and passing null clears it.
     */
    public void setIdentity(Identity ident)
    {
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_12, this, this, ident);
        try
        {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(joinpoint);
            this.identity = ident;
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(joinpoint, null);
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
     * ajc$tjp_0 to ajc$tjp_4 serve the five constructors in declaration order, and ajc$tjp_5 to
     * ajc$tjp_12 the eight accessors from getAppName to setIdentity. ajc$tjp_13 serves the static
     * initializer and is used only by initLogger. A new traced member needs its own slot here and
     * in ajc$preClinit.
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
    private static JoinPoint.StaticPart ajc$tjp_10;
    private static JoinPoint.StaticPart ajc$tjp_11;
    private static JoinPoint.StaticPart ajc$tjp_12;
    private static JoinPoint.StaticPart ajc$tjp_13;

    static
    {
        // Runs first so that ajc$tjp_13 is assigned before initLogger reads it two lines below.
        ajc$preClinit();
        // Creates the aspect instance shared by every traced member of this class, naming the
        // class by its fully qualified name string. It must exist before any constructor or
        // accessor runs, which class initialization ensures.
        ajc$connector_common_logging_ConnectorTracingAspect$ptwAspectInstance = ConnectorTracingAspect.ajc$createAspectInstance("branobex.connector.ExpiredPasswordException");
        ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().initLogger(ajc$tjp_13);
    }

    /**
     * Every trace call in this class fetches the aspect through this accessor rather than reading
     * the static field directly.
     */
    public static ConnectorTracingAspect ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf()
    {
        return ajc$connector_common_logging_ConnectorTracingAspect$ptwAspectInstance;
    }

    private static void ajc$preClinit()
    {
        // The Factory records the source file name and class that all static parts below describe.
        Factory factory = new Factory("ExpiredPasswordException.java", ExpiredPasswordException.class);
        ajc$tjp_0 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.ExpiredPasswordException", "", "", ""), 76);
        // Parameter names in these signatures are literal strings such as username and t, separate
        // from the Java names userName and source, so tracing reports the strings given here.
        ajc$tjp_1 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.ExpiredPasswordException", "java.lang.String", "username", ""), 85);
        ajc$tjp_2 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.ExpiredPasswordException", "java.lang.String:branobex.object.ResourceObject", "username:ro", ""), 96);
        ajc$tjp_3 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.ExpiredPasswordException", "java.lang.String:java.lang.Throwable", "username:t", ""), 110);
        ajc$tjp_4 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.ExpiredPasswordException", "java.lang.String:java.lang.Throwable:branobex.object.ResourceObject", "username:t:ro", ""), 123);
        // Method signatures add the method name first and the return type last; the setters record
        // void.
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAppName", "branobex.connector.ExpiredPasswordException", "", "", "", "java.lang.String"), 129);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setAppName", "branobex.connector.ExpiredPasswordException", "java.lang.String", "appName", "", "void"), 133);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getNativeIdentity", "branobex.connector.ExpiredPasswordException", "", "", "", "java.lang.String"), 137);
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setNativeIdentity", "branobex.connector.ExpiredPasswordException", "java.lang.String", "id", "", "void"), 141);
        ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getResourceObject", "branobex.connector.ExpiredPasswordException", "", "", "", "branobex.object.ResourceObject"), 145);
        ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setResourceObject", "branobex.connector.ExpiredPasswordException", "branobex.object.ResourceObject", "ro", "", "void"), 149);
        ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIdentity", "branobex.connector.ExpiredPasswordException", "", "", "", "branobex.object.Identity"), 153);
        ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIdentity", "branobex.connector.ExpiredPasswordException", "branobex.object.Identity", "ident", "", "void"), 157);
        // The static initializer's part has no parameter strings.
        ajc$tjp_13 = factory.makeSJP("staticinitialization", factory.makeInitializerSig("8", "branobex.connector.ExpiredPasswordException"), 0);
    }

}
