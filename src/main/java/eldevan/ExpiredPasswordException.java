/*
 * Defines the exception for an expired password, as a subclass of AuthenticationFailedException
 * with seven constructors. Each constructor first passes its arguments to the matching superclass
 * constructor. It then builds a join point from its own static part and reports entry and exit to
 * one shared ConnectorTracingAspect instance. The static block fills all eight static parts before
 * it creates that instance, because initLogger is given ajc$tjp_7.
 */
package eldevan;

import connector.common.logging.ConnectorTracingAspect;

import eldevan.tools.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ExpiredPasswordException extends AuthenticationFailedException {

    /**
     * Holds the single tracing aspect instance for this class, assigned once in the static block
     * and read only through the localAspectOf method.
     */
    private static transient ConnectorTracingAspect ajc$connector_common_logging_ConnectorTracingAspect$ptwAspectInstance;

    /**
     * ajc$tjp_0 to ajc$tjp_6 each describe one constructor, in the order they appear in this
     * class, and ajc$tjp_7 describes static initialisation; all are set by initJoinPoints.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;

    static {
        // Must run first, because the initLogger call two lines down reads ajc$tjp_7, which is
        // still null until initJoinPoints assigns it.
        initJoinPoints();
        ajc$connector_common_logging_ConnectorTracingAspect$ptwAspectInstance = ConnectorTracingAspect.ajc$createAspectInstance("eldevan.ExpiredPasswordException");
        ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().initLogger(ajc$tjp_7);
    }

    public ExpiredPasswordException() {
        // The implicit superclass constructor has already finished at this point, so a failure
        // inside it is never reported through traceConstructorThrow.
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(jp);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(jp);
        }catch (Throwable e){
            // Only the tracing calls can throw inside this try; the throwable is reported and then
            // rethrown unchanged, so callers still see the original failure.
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(jp, e);
            throw e;
        }
    }

    public ExpiredPasswordException(String username) {
        // The message is built before any tracing runs; for username "alice" it reads "The
        // password for 'alice' has expired.", and a null username appears as 'null'.
        super("The password for '" + username + "' has expired.");
        JoinPoint jp = Factory.makeJP(ajc$tjp_1, this, this, username);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(jp);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(jp);
        }catch (Throwable e){
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(jp, e);
            throw e;
        }
    }

    public ExpiredPasswordException(Message message) {
        super(message);
        JoinPoint jp = Factory.makeJP(ajc$tjp_2, this, this, message);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(jp);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(jp);
        }catch (Throwable e){
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(jp, e);
            throw e;
        }
    }

    public ExpiredPasswordException(String message, Throwable t) {
        super(message, t);
        JoinPoint jp = Factory.makeJP(ajc$tjp_3, this, this, message, t);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(jp);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(jp);
        }catch (Throwable e){
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(jp, e);
            throw e;
        }
    }

    public ExpiredPasswordException(Message message, Throwable cause) {
        super(message, cause);
        JoinPoint jp = Factory.makeJP(ajc$tjp_4, this, this, message, cause);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(jp);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(jp);
        }catch (Throwable e){
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(jp, e);
            throw e;
        }
    }

    public ExpiredPasswordException(Throwable t) {
        super(t);
        JoinPoint jp = Factory.makeJP(ajc$tjp_5, this, this, t);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(jp);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(jp);
        }catch (Throwable e){
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(jp, e);
            throw e;
        }
    }

    public ExpiredPasswordException(String error, String suggestion, Throwable t) {
        super(error, suggestion, t);
        // With three constructor arguments they are passed to makeJP as one Object array, while
        // the constructors above pass one or two arguments directly.
        JoinPoint jp = Factory.makeJP(ajc$tjp_6, this, this, new Object[] { error, suggestion, t });
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(jp);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(jp);
        }catch (Throwable e){
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(jp, e);
            throw e;
        }
    }

    /**
     * Returns the instance assigned in the static block; every constructor and the static
     * initialiser reach the aspect only through this method.
     */
    public static ConnectorTracingAspect ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf() {
        return ajc$connector_common_logging_ConnectorTracingAspect$ptwAspectInstance;
    }

    private static void initJoinPoints() {
        // The factory binds every static part to this class, so trace output from these join
        // points is attributed to ExpiredPasswordException.
        Factory factory = new Factory("ExpiredPasswordException.java", ExpiredPasswordException.class);
        ajc$tjp_0 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.ExpiredPasswordException", "", "", ""), 17);
        ajc$tjp_1 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.ExpiredPasswordException", "java.lang.String", "username", ""), 26);
        ajc$tjp_2 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.ExpiredPasswordException", "eldevan.tools.Message", "message", ""), 36);
        // Multiple parameter types and names are joined with colons in the same order, here
        // message:t for (String, Throwable).
        ajc$tjp_3 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.ExpiredPasswordException", "java.lang.String:java.lang.Throwable", "message:t", ""), 47);
        ajc$tjp_4 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.ExpiredPasswordException", "eldevan.tools.Message:java.lang.Throwable", "message:cause", ""), 61);
        ajc$tjp_5 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.ExpiredPasswordException", "java.lang.Throwable", "t", ""), 68);
        ajc$tjp_6 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.ExpiredPasswordException", "java.lang.String:java.lang.String:java.lang.Throwable", "error:suggestion:t", ""), 92);
        // Unlike the seven constructor parts, this one uses an initializer signature and serves
        // only to initialise the logger in the static block.
        ajc$tjp_7 = factory.makeSJP("staticinitialization", factory.makeInitializerSig("8", "eldevan.ExpiredPasswordException"), 0);
    }
}
