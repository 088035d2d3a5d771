package connector.common.logging;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.lang.reflect.MethodSignature;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Method tracing for the woven classes. Each traced class creates one instance in its static
 * initializer with ajc$createAspectInstance, hands it the class's static-initialization join
 * point through initLogger, and then reports the entry, exit and throw of every traced method and
 * constructor.
 * <p>
 * Everything is written at trace level on the commons-logging Log of the traced class, so
 * nothing is built while trace logging is off. A line names the join point's signature with its
 * arguments, return value or throwable, for example "Entering Util.atoi(a=12)" and
 * "Exiting Util.atoi = 12". The return value of a method annotated {@link SensitiveTraceReturn}
 * is written masked, and so is every value registered in {@link LogContext} on the current
 * thread.
 */
public class ConnectorTracingAspect {

    private Log log;

    /**
     * Per join point, whether its method is annotated SensitiveTraceReturn.
     */
    private final Map<JoinPoint.StaticPart, Boolean> sensitiveReturns = new ConcurrentHashMap<JoinPoint.StaticPart, Boolean>();

    private ConnectorTracingAspect(String className) {
        this.log = LogFactory.getLog(className);
    }

    /**
     * Create the aspect instance of the traced class with the given name.
     */
    public static ConnectorTracingAspect ajc$createAspectInstance(String className) {
        return new ConnectorTracingAspect(className);
    }

    /**
     * Take the Log of the class the static-initialization join point belongs to.
     */
    public void initLogger(JoinPoint.StaticPart staticPart) {
        this.log = LogFactory.getLog(staticPart.getSignature().getDeclaringType());
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Methods
    //
    //////////////////////////////////////////////////////////////////////

    public void traceMethodEntry(JoinPoint jp) {
        if (log.isTraceEnabled()) {
            write("Entering " + name(jp) + "(" + arguments(jp) + ")");
        }
    }

    /**
     * The value is left out for a void method.
     */
    public void traceMethodExit(JoinPoint jp, Object returnValue) {
        if (log.isTraceEnabled()) {
            Signature sig = jp.getSignature();
            String line = "Exiting " + name(jp);
            if (!(sig instanceof MethodSignature) || ((MethodSignature) sig).getReturnType() != Void.TYPE) {
                line = line + " = " + (isSensitiveReturn(jp) ? LogContext.MASK : format(returnValue));
            }
            write(line);
        }
    }

    public void traceMethodThrow(JoinPoint jp, Throwable t) {
        if (log.isTraceEnabled()) {
            write("Throwing from " + name(jp) + ": " + t);
        }
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Constructors
    //
    //////////////////////////////////////////////////////////////////////

    public void traceConstructorEntry(JoinPoint jp) {
        if (log.isTraceEnabled()) {
            write("Entering new " + name(jp) + "(" + arguments(jp) + ")");
        }
    }

    public void traceConstructorExit(JoinPoint jp) {
        if (log.isTraceEnabled()) {
            write("Exiting new " + name(jp));
        }
    }

    public void traceConstructorThrow(JoinPoint jp, Throwable t) {
        if (log.isTraceEnabled()) {
            write("Throwing from new " + name(jp) + ": " + t);
        }
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Helpers
    //
    //////////////////////////////////////////////////////////////////////

    private void write(String line) {
        log.trace(LogContext.mask(line));
    }

    /**
     * "Type.method" for a method, "Type" for a constructor, with the simple type name.
     */
    private static String name(JoinPoint jp) {
        Signature sig = jp.getSignature();
        String type = sig.getDeclaringTypeName();
        type = type.substring(type.lastIndexOf('.') + 1);
        return (sig instanceof MethodSignature) ? type + "." + sig.getName() : type;
    }

    /**
     * "name=value, ..." from the signature's parameter names and the join point's arguments.
     */
    private static String arguments(JoinPoint jp) {
        Object[] args = jp.getArgs();
        String[] names = (jp.getSignature() instanceof CodeSignature)
                ? ((CodeSignature) jp.getSignature()).getParameterNames() : null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            if (names != null && i < names.length) {
                sb.append(names[i]).append('=');
            }
            sb.append(format(args[i]));
        }
        return sb.toString();
    }

    private static String format(Object value) {
        return (value instanceof Object[]) ? Arrays.deepToString((Object[]) value) : String.valueOf(value);
    }

    private boolean isSensitiveReturn(JoinPoint jp) {
        return sensitiveReturns.computeIfAbsent(jp.getStaticPart(), sp -> {
            Method method = (sp.getSignature() instanceof MethodSignature)
                    ? ((MethodSignature) sp.getSignature()).getMethod() : null;
            return method != null && method.isAnnotationPresent(SensitiveTraceReturn.class);
        });
    }
}
