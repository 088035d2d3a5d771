package connector.common.logging;

import java.util.function.Supplier;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A commons-logging Log that builds its messages lazily and masks sensitive values. The message
 * supplier runs only when the level is enabled, and any value registered in LogContext on the
 * current thread is replaced by a mask before the message is written.
 */
public class ConnectorLogger {

    private final Log log;

    /**
     * A logger named after the class.
     */
    public ConnectorLogger(Class<?> cls) {
        this.log = LogFactory.getLog(cls);
    }

    private ConnectorLogger(String name) {
        this.log = LogFactory.getLog(name);
    }

    public static ConnectorLogger getLogger(Class<?> cls) {
        return new ConnectorLogger(cls);
    }

    public static ConnectorLogger getLogger(String name) {
        return new ConnectorLogger(name);
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Logging
    //
    //////////////////////////////////////////////////////////////////////

    public void debug(Supplier<String> message) {
        if (log.isDebugEnabled()) {
            log.debug(text(message));
        }
    }

    public void debug(Supplier<String> message, Throwable t) {
        if (log.isDebugEnabled()) {
            log.debug(text(message), t);
        }
    }

    public void info(Supplier<String> message) {
        if (log.isInfoEnabled()) {
            log.info(text(message));
        }
    }

    public void info(Supplier<String> message, Throwable t) {
        if (log.isInfoEnabled()) {
            log.info(text(message), t);
        }
    }

    public void warn(Supplier<String> message) {
        if (log.isWarnEnabled()) {
            log.warn(text(message));
        }
    }

    public void warn(Supplier<String> message, Throwable t) {
        if (log.isWarnEnabled()) {
            log.warn(text(message), t);
        }
    }

    public void error(Supplier<String> message) {
        if (log.isErrorEnabled()) {
            log.error(text(message));
        }
    }

    public void error(Supplier<String> message, Throwable t) {
        if (log.isErrorEnabled()) {
            log.error(text(message), t);
        }
    }

    private static String text(Supplier<String> message) {
        return LogContext.mask(message.get());
    }
}
