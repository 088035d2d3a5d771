/*
 * Defines a connector exception for a name collision, and every constructor reports its start and
 * finish, or any throw, to a ConnectorTracingAspect instance held once per class. Java runs the
 * static blocks in textual order. The first builds the static join-point descriptors and creates
 * the aspect instance, and the last passes the static-initialization descriptor to initLogger.
 * Each constructor delegates to ConnectorException first, then builds a runtime JoinPoint from its
 * descriptor, this and its arguments, and calls traceConstructorEntry followed by
 * traceConstructorExit. All fields are static, so instances carry no state beyond what the
 * superclass keeps.
 */
package eldevan;

import connector.common.logging.ConnectorTracingAspect;

import eldevan.tools.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Thrown to indicate that an object with the same name already exists.
 */
public class ObjectAlreadyExistsException extends ConnectorException {
    /**
     * Fixed serialization version, so changing it stops earlier serialized instances of this class
     * from deserializing.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Shared by every constructor through the localAspectOf accessor, and assigned only in the
     * first static block.
     */
    private static transient ConnectorTracingAspect ajc$perSingletonInstance;
    /**
     * Each constructor descriptor starts null and is filled by ajc$preClinit during class
     * initialization, which completes before outside code can call any constructor.
     */
    private static JoinPoint.StaticPart ajc$JP0$Constructor = null;
    private static JoinPoint.StaticPart ajc$JP1$Constructor = null;
    private static JoinPoint.StaticPart ajc$JP2$Constructor = null;
    private static JoinPoint.StaticPart ajc$JP3$Constructor = null;
    private static JoinPoint.StaticPart ajc$JP4$Constructor = null;
    private static JoinPoint.StaticPart ajc$JP5$Constructor = null;
    private static JoinPoint.StaticPart ajc$JP6$Constructor = null;
    /**
     * Read only by the trailing static block, as the argument to initLogger.
     */
    private static JoinPoint.StaticPart ajc$JP7$staticinitialization = null;

    static {
        // Must run before the trailing static block reads ajc$JP7$staticinitialization, and before
        // any constructor hands a descriptor to Factory.makeJP.
        ajc$preClinit();
        // The aspect instance is keyed by this class's fully qualified name.
        ajc$perSingletonInstance = ConnectorTracingAspect.ajc$createAspectInstance("eldevan.ObjectAlreadyExistsException");
    }

    /**
     * Leaves the message and cause to the superclass's no-argument constructor, and the trace
     * records no arguments.
     */
    public ObjectAlreadyExistsException() {
        JoinPoint jp = Factory.makeJP(ajc$JP0$Constructor, this, this);
        try {
            // Entry and exit are traced back to back because the body does no work after the
            // implicit super call, so a failure here can only come from the tracing calls.
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(jp);
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(jp);
        } catch (Throwable t) {
            // Reports the failure and then rethrows the same object, so the caller sees the
            // original throwable rather than a wrapper.
            ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(jp, t);
            throw t;
        }
    }

    /**
     * Builds the message from the name. For example "admins" becomes "An object named 'admins'
     * already exists.", and a null name becomes "An object named 'null' already exists." because
     * string concatenation renders null as "null".
     */
    public ObjectAlreadyExistsException(final String name) {
        super("An object named '" + name + "' already exists.");
        // The trace receives the raw name argument, not the composed message.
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
     * How the Message becomes text is left to ConnectorException.
     */
    public ObjectAlreadyExistsException(Message message) {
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
     * The catch variable is named thrown because t is already the constructor parameter.
     */
    public ObjectAlreadyExistsException(Throwable t) {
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
     * Plain text message with a cause, both passed straight to the superclass.
     */
    public ObjectAlreadyExistsException(String message, Throwable cause) {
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
     * Structured Message with a cause, both passed straight to the superclass.
     */
    public ObjectAlreadyExistsException(Message message, Throwable cause) {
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
     * Error text, a suggestion and a cause all go to the three-argument superclass constructor
     * before tracing starts.
     */
    public ObjectAlreadyExistsException(String error, String suggestion, Throwable t) {
        super(error, suggestion, t);
        String errorText = error;
        String suggestionText = suggestion;
        Throwable cause = t;
        // With three arguments, the values are passed to makeJP packed in an Object array, in the
        // same order as the constructor parameters.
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
     * Creates one constructor-execution descriptor per constructor and one static-initialization
     * descriptor. Each descriptor lists the constructor's parameter types and names, joined by
     * colons in declaration order, and these must match the arguments each constructor passes to
     * makeJP.
     */
    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("ObjectAlreadyExistsException.java", ObjectAlreadyExistsException.class);
        ajc$JP0$Constructor = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.ObjectAlreadyExistsException", "", "", ""), 27);
        ajc$JP1$Constructor = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.ObjectAlreadyExistsException", "java.lang.String", "name", ""), 37);
        ajc$JP2$Constructor = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.ObjectAlreadyExistsException", "eldevan.tools.Message", "message", ""), 47);
        ajc$JP3$Constructor = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.ObjectAlreadyExistsException", "java.lang.Throwable", "t", ""), 60);
        ajc$JP4$Constructor = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.ObjectAlreadyExistsException", "java.lang.String:java.lang.Throwable", "message:cause", ""), 70);
        ajc$JP5$Constructor = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.ObjectAlreadyExistsException", "eldevan.tools.Message:java.lang.Throwable", "message:cause", ""), 84);
        ajc$JP6$Constructor = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "eldevan.ObjectAlreadyExistsException", "java.lang.String:java.lang.String:java.lang.Throwable", "error:suggestion:t", ""), 108);
        ajc$JP7$staticinitialization = factory.makeSJP("staticinitialization", factory.makeInitializerSig("8", "eldevan.ObjectAlreadyExistsException"), 0);
    }

    /**
     * Returns the instance from the first static block, and would return null if reached before
     * that block finished.
     */
    public static ConnectorTracingAspect ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf() {
        return ajc$perSingletonInstance;
    }

    static {
        // Placed after the first static block so that both the aspect instance and
        // ajc$JP7$staticinitialization are already set when initLogger runs.
        ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().initLogger(ajc$JP7$staticinitialization);
    }
}
