/*
 * Defines a connector exception, a subclass of ConnectorException, whose constructors report
 * themselves to a ConnectorTracingAspect instance kept for this class. Each constructor first
 * passes its arguments to the matching superclass constructor. It then wraps the object and those
 * arguments in an AspectJ join point built from a prebuilt static part, and calls the aspect's
 * entry and exit hooks, or its throw hook if either fails. The static block fills the static parts
 * and creates the aspect, and Java runs it before any constructor.
 */
package branobex.connector;

import connector.common.logging.ConnectorTracingAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SchemaNotDefinedException extends ConnectorException {

    private static final long serialVersionUID = 1L;

    /**
     * Default constructor
     */
    public  SchemaNotDefinedException() {
        // The superclass constructor runs before any join point exists, so an exception thrown
        // inside it never reaches the tracing hooks.
        super();
        // The object is passed as both this and target, as fits a constructor-execution join
        // point.
        JoinPoint point = Factory.makeJP(defaultConstructorJp, this, this);
        // The constructor declares no checked exceptions, so the rethrow below compiles only
        // because Java treats it as precise: the calls in this block may throw unchecked
        // exceptions only.
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
        } catch (Throwable e) {
            // Reached when entry or exit throws: the throw hook sees the exception, then the
            // caller receives it and never gets the new object. If the hook itself throws, its
            // exception replaces e.
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, e);
            throw e;
        }
    }


    /**
     * First extra constructor
     */
    public  SchemaNotDefinedException(final java.lang.String message) {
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
    public  SchemaNotDefinedException(final java.lang.Throwable t) {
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
    public  SchemaNotDefinedException(final java.lang.String message, final java.lang.Throwable t) {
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
     * Error-suggestion extra constructor
     */
    public  SchemaNotDefinedException(final java.lang.String error, final java.lang.String suggestion, final java.lang.Throwable t) {
        super(error, suggestion, t);
        // Three arguments go in an Object array, since AspectJ's Factory.makeJP takes separate
        // arguments only up to two.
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
        // Every constructor fetches the aspect through this getter; the field is null only until
        // the static block assigns it.
        return tracingAspectInstance;
    }


    /**
     * Setup: join points first, then the aspect instance and its logger
     */
    static {
        // Must come first: the last line of this block reads ajc$initbegin, which initJoinPoints
        // assigns, and constructors read the other static parts it fills.
        initJoinPoints();
        tracingAspectInstance = ConnectorTracingAspect.ajc$createAspectInstance("branobex.connector.SchemaNotDefinedException");
        ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().initLogger(SchemaNotDefinedException.ajc$initbegin);
    }




    /**
     * Join point stuff
     */
    private static org.aspectj.lang.JoinPoint.StaticPart defaultConstructorJp;
    /**
     * Keep these fields without initializers: they are declared after the static block, so an
     * initializer here would run after initJoinPoints and overwrite what it stored.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart messageConstructorJp;
    private static org.aspectj.lang.JoinPoint.StaticPart throwableConstructorJp;
    private static org.aspectj.lang.JoinPoint.StaticPart messageThrowableConstructorJp;
    private static org.aspectj.lang.JoinPoint.StaticPart errorSuggestionConstructorJp;
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$initbegin;

    /**
     * Join point initializer
     */
    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SchemaNotDefinedException.java", SchemaNotDefinedException.class);
        // AspectJ parses the modifier string "1" as a hex mask, Java's public bit; empty strings
        // mean no parameter types, names or declared exceptions.
        defaultConstructorJp = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.SchemaNotDefinedException", "", "", ""), 35);
        messageConstructorJp = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.SchemaNotDefinedException", "java.lang.String", "message", ""), 45);
        throwableConstructorJp = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.SchemaNotDefinedException", "java.lang.Throwable", "t", ""), 58);
        // Parameter types and names are colon-separated, in the constructor's parameter order.
        messageThrowableConstructorJp = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.SchemaNotDefinedException", "java.lang.String:java.lang.Throwable", "message:t", ""), 69);
        errorSuggestionConstructorJp = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "branobex.connector.SchemaNotDefinedException", "java.lang.String:java.lang.String:java.lang.Throwable", "error:suggestion:t", ""), 92);
        // Mask "8" is the static bit; this static part describes the class's static initialization
        // and is only handed to initLogger.
        ajc$initbegin = factory.makeSJP("staticinitialization", factory.makeInitializerSig("8", "branobex.connector.SchemaNotDefinedException"), 0);
    }


}
