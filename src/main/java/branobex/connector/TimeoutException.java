/*
 * A timeout exception, a subclass of ConnectionFailedException, whose seven constructors each pass
 * their arguments up unchanged and then report construction to a ConnectorTracingAspect instance
 * kept for this class. Besides the String and Throwable forms, two constructors take a
 * branobex.tools.Message, and one takes an error and a suggestion with a cause. Every constructor
 * builds a join point from its own static part and calls the entry and exit hooks. On failure it
 * calls the throw hook and rethrows. The static block sets those static parts and the aspect once,
 * and Java runs it before the first constructor call.
 */
package branobex.connector;

import connector.common.logging.ConnectorTracingAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import branobex.tools.Message;

public class TimeoutException extends ConnectionFailedException {

    private static final long serialVersionUID = 1L;

    /**
     * Default constructor
     */
    public  TimeoutException() {
        // Nothing is traced until super() returns; a failure in ConnectionFailedException's
        // constructor skips the hooks entirely.
        super();
        // With no constructor arguments the join point carries only the object, given as both this
        // and target.
        JoinPoint point = Factory.makeJP(defaultConstructorJp, this, this);
        // Catching Throwable and rethrowing needs no throws clause only because every call in this
        // try throws unchecked exceptions alone; a hook declaring a checked exception would stop
        // this from compiling.
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
        } catch (Throwable e) {
            // The throw hook records the failure, then the same exception propagates and the
            // partly built object is never returned.
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, e);
            throw e;
        }
    }


    /**
     * First extra constructor
     */
    public  TimeoutException(final java.lang.String message) {
        super(message);
        JoinPoint point = Factory.makeJP(messageConstructorJp, this, this, message);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
        } catch (Throwable e) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, e);
            throw e;
        }
    }


    /**
     * Second extra constructor
     */
    public  TimeoutException(final java.lang.Throwable t) {
        super(t);
        JoinPoint point = Factory.makeJP(throwableConstructorJp, this, this, t);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
        } catch (Throwable e) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, e);
            throw e;
        }
    }


    /**
     * Third extra constructor
     */
    public  TimeoutException(final java.lang.String message, final java.lang.Throwable t) {
        super(message, t);
        JoinPoint point = Factory.makeJP(messageThrowableConstructorJp, this, this, message, t);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
        } catch (Throwable e) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, e);
            throw e;
        }
    }


    /**
     * Fourth extra constructor
     */
    public  TimeoutException(final Message message) {
        // This overload is picked over the String one by the argument's static type; a bare null
        // literal would match String, Throwable and Message alike and fail to compile without a
        // cast.
        super(message);
        // Uses its own static part, distinct from messageConstructorJp, so the recorded signature
        // names the Message parameter type rather than String.
        JoinPoint point = Factory.makeJP(messageTypeConstructorJp, this, this, message);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
        } catch (Throwable e) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, e);
            throw e;
        }
    }


    /**
     * Fifth extra constructor
     */
    public  TimeoutException(final Message message, final java.lang.Throwable t) {
        super(message, t);
        JoinPoint point = Factory.makeJP(messageTypeThrowableConstructorJp, this, this, message, t);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
        } catch (Throwable e) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, e);
            throw e;
        }
    }


    /**
     * Sixth extra constructor
     */
    public  TimeoutException(final java.lang.String error, final java.lang.String suggestion, final java.lang.Throwable t) {
        super(error, suggestion, t);
        // Error, suggestion and cause exceed the two separate arguments Factory.makeJP accepts, so
        // they are packed into an array in parameter order.
        JoinPoint point = Factory.makeJP(errorSuggestionConstructorJp, this, this, new Object[] { error, suggestion, t });
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
        } catch (Throwable e) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, e);
            throw e;
        }
    }


    /**
     * Aspect instance
     */
    private static transient connector.common.logging.ConnectorTracingAspect tracingAspectInstance;


    /**
     * Aspect getter
     */
    public static connector.common.logging.ConnectorTracingAspect ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf() {
        // Returns the aspect created in the static block; static initialization completes before
        // any constructor can call this.
        return tracingAspectInstance;
    }


    /**
     * Setup: join points first, then the aspect instance and its logger
     */
    static {
        // Runs first because the logger setup two lines down reads ajc$initbegin, and the
        // constructors need the other static parts.
        initJoinPoints();
        tracingAspectInstance = ConnectorTracingAspect.ajc$createAspectInstance("branobex.connector.TimeoutException");
        // The logger is initialized with the static-initialization static part, not a constructor
        // one.
        ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().initLogger(TimeoutException.ajc$initbegin);
    }




    /**
     * Join point stuff
     */
    private static org.aspectj.lang.JoinPoint.StaticPart defaultConstructorJp;
    /**
     * None of these static parts has an initializer; since they sit after the static block in the
     * source, one would run after initJoinPoints and reset its value.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart messageConstructorJp;
    private static org.aspectj.lang.JoinPoint.StaticPart throwableConstructorJp;
    private static org.aspectj.lang.JoinPoint.StaticPart messageThrowableConstructorJp;
    private static org.aspectj.lang.JoinPoint.StaticPart messageTypeConstructorJp;
    private static org.aspectj.lang.JoinPoint.StaticPart messageTypeThrowableConstructorJp;
    private static org.aspectj.lang.JoinPoint.StaticPart errorSuggestionConstructorJp;
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$initbegin;

    /**
     * Join point initializer
     */
    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("TimeoutException.java", TimeoutException.class);
        // Each constructor signature uses modifier string "1", which AspectJ reads as hex, giving
        // Java's public modifier bit; empty strings stand for no parameters.
        defaultConstructorJp = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.TimeoutException", "", "", ""), 19);
        messageConstructorJp = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.TimeoutException", "java.lang.String", "message", ""), 31);
        throwableConstructorJp = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.TimeoutException", "java.lang.Throwable", "t", ""), 43);
        messageThrowableConstructorJp = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.TimeoutException", "java.lang.String:java.lang.Throwable", "message:t", ""), 58);
        // The parameter type must be fully qualified, as branobex.tools.Message, so this
        // signature stays distinct from the String one above.
        messageTypeConstructorJp = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.TimeoutException", "branobex.tools.Message", "message", ""), 70);
        // Types and names are colon-joined in declaration order, matching the Message and
        // Throwable parameters.
        messageTypeThrowableConstructorJp = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.TimeoutException", "branobex.tools.Message:java.lang.Throwable", "message:t", ""), 85);
        errorSuggestionConstructorJp = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.TimeoutException", "java.lang.String:java.lang.String:java.lang.Throwable", "error:suggestion:t", ""), 107);
        // Modifier "8" is the static bit, describing the class initializer rather than a
        // constructor.
        ajc$initbegin = factory.makeSJP("staticinitialization", factory.makeInitializerSig("8", "branobex.connector.TimeoutException"), 0);
    }


}
