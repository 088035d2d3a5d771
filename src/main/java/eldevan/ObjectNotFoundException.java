/*
 * Defines a connector exception for a missing object, and every constructor reports its entry,
 * exit or any failure to a per-class ConnectorTracingAspect. Static initialization runs in textual
 * order: ajc$preClinit fills the join-point descriptors and the aspect is created, then the
 * closing static block calls initLogger with the static-initialization descriptor. Each
 * constructor hands its arguments to ConnectorException, wraps them with this in a runtime
 * JoinPoint, and traces entry then exit. A throw from either trace call is reported through
 * traceConstructorThrow and rethrown unchanged.
 */
package eldevan;

import connector.common.logging.ConnectorTracingAspect;

import eldevan.tools.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Thrown to indicate that the requested object does not exist.
 */
public class ObjectNotFoundException extends ConnectorException {
    /**
     * Constant serialization version, and altering it breaks reading instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Reached only through the localAspectOf accessor, and set a single time by the first static
     * block.
     */
    private static transient ConnectorTracingAspect ajc$perSingletonInstance;
    /**
     * Starts null until ajc$preClinit assigns it, which happens before any constructor can run.
     */
    private static JoinPoint.StaticPart ajc$JP0$Constructor = null;
    private static JoinPoint.StaticPart ajc$JP1$Constructor = null;
    private static JoinPoint.StaticPart ajc$JP2$Constructor = null;
    private static JoinPoint.StaticPart ajc$JP3$Constructor = null;
    private static JoinPoint.StaticPart ajc$JP4$Constructor = null;
    private static JoinPoint.StaticPart ajc$JP5$Constructor = null;
    private static JoinPoint.StaticPart ajc$JP6$Constructor = null;
    /**
     * Consumed only by the closing static block's initLogger call.
     */
    private static JoinPoint.StaticPart ajc$JP7$staticinitialization = null;

    static {
        // Has to precede the aspect creation and the closing static block, since both depend on
        // the descriptors being in place.
        ajc$preClinit();
        // Creates the aspect instance under this class's fully qualified name.
        ajc$perSingletonInstance = ConnectorTracingAspect.ajc$createAspectInstance("eldevan.ObjectNotFoundException");
    }

    /**
     * Relies on the superclass defaults for message and cause, and traces with an empty argument
     * list.
     */
    public ObjectNotFoundException() {
        JoinPoint jp = Factory.makeJP(ajc$JP0$Constructor, this, this);
        try {
            // Entry and exit follow each other directly because nothing else runs in the body, so
            // only these two calls can fail inside the try.
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(jp);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(jp);
        } catch (Throwable t) {
            // Records the throwable before rethrowing it, leaving the exception type and stack
            // trace the caller sees unchanged.
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(jp, t);
            throw t;
        }
    }

    /**
     * Composes the text from the name. For example "users" yields "An object named 'users' was not
     * found.", and null yields "An object named 'null' was not found.".
     */
    public ObjectNotFoundException(final String name) {
        super("An object named '" + name + "' was not found.");
        // The trace gets the name as passed, not the built sentence.
        JoinPoint jp = Factory.makeJP(ajc$JP1$Constructor, this, this, name);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(jp);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(jp);
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(jp, t);
            throw t;
        }
    }

    /**
     * The Message is handed to the superclass untouched.
     */
    public ObjectNotFoundException(Message message) {
        super(message);
        JoinPoint jp = Factory.makeJP(ajc$JP2$Constructor, this, this, message);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(jp);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(jp);
        } catch (Throwable t) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(jp, t);
            throw t;
        }
    }

    /**
     * The catch variable is named thrown to avoid shadowing the parameter t.
     */
    public ObjectNotFoundException(Throwable t) {
        super(t);
        JoinPoint jp = Factory.makeJP(ajc$JP3$Constructor, this, this, t);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(jp);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(jp);
        } catch (Throwable thrown) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(jp, thrown);
            throw thrown;
        }
    }

    /**
     * Text message and cause go directly to the superclass.
     */
    public ObjectNotFoundException(String message, Throwable cause) {
        super(message, cause);
        JoinPoint jp = Factory.makeJP(ajc$JP4$Constructor, this, this, message, cause);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(jp);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(jp);
        } catch (Throwable thrown) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(jp, thrown);
            throw thrown;
        }
    }

    /**
     * Structured Message and cause go directly to the superclass.
     */
    public ObjectNotFoundException(Message message, Throwable cause) {
        super(message, cause);
        JoinPoint jp = Factory.makeJP(ajc$JP5$Constructor, this, this, message, cause);
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(jp);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(jp);
        } catch (Throwable thrown) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(jp, thrown);
            throw thrown;
        }
    }

    /**
     * Passes error, suggestion and cause to the superclass in that order before any tracing.
     */
    public ObjectNotFoundException(String error, String suggestion, Throwable t) {
        super(error, suggestion, t);
        String errorText = error;
        String suggestionText = suggestion;
        Throwable cause = t;
        // The three arguments travel to makeJP as an Object array, in parameter order.
        JoinPoint jp = Factory.makeJP(ajc$JP6$Constructor, this, this, new Object[]{errorText, suggestionText, cause});
        try {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(jp);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(jp);
        } catch (Throwable thrown) {
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(jp, thrown);
            throw thrown;
        }
    }

    /**
     * Builds the descriptors that the constructors and the closing static block use. Each
     * constructor descriptor names its parameter types and names joined by colons, so adding or
     * reordering a constructor's parameters means updating its entry here.
     */
    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("ObjectNotFoundException.java", ObjectNotFoundException.class);
        ajc$JP0$Constructor = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.ObjectNotFoundException", "", "", ""), 27);
        ajc$JP1$Constructor = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.ObjectNotFoundException", "java.lang.String", "name", ""), 36);
        ajc$JP2$Constructor = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.ObjectNotFoundException", "eldevan.tools.Message", "message", ""), 46);
        ajc$JP3$Constructor = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.ObjectNotFoundException", "java.lang.Throwable", "t", ""), 59);
        ajc$JP4$Constructor = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.ObjectNotFoundException", "java.lang.String:java.lang.Throwable", "message:cause", ""), 69);
        ajc$JP5$Constructor = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.ObjectNotFoundException", "eldevan.tools.Message:java.lang.Throwable", "message:cause", ""), 83);
        ajc$JP6$Constructor = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.ObjectNotFoundException", "java.lang.String:java.lang.String:java.lang.Throwable", "error:suggestion:t", ""), 107);
        ajc$JP7$staticinitialization = factory.makeSJP("staticinitialization", factory.makeInitializerSig("8", "eldevan.ObjectNotFoundException"), 0);
    }

    /**
     * Hands back the single aspect instance, which stays null until the first static block assigns
     * it.
     */
    public static ConnectorTracingAspect ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf() {
        return ajc$perSingletonInstance;
    }

    static {
        // Runs last in class initialization, after the aspect and its static-initialization
        // descriptor both exist.
        ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().initLogger(ajc$JP7$staticinitialization);
    }
}
