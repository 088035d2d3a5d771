package testsupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;

/**
 * A commons-logging Log for tests. Surefire selects it with the system properties
 * org.apache.commons.logging.LogFactory=org.apache.commons.logging.impl.LogFactoryImpl and
 * org.apache.commons.logging.Log=testsupport.RecordingLog, so every Log the code asks for is one
 * of these.
 * <p>
 * Each line written at or above the static level is kept, across all loggers, in one static list
 * as "LEVEL message", followed by " | " and the throwable's toString() when one is given. Tests
 * set the level with setLevel (INFO until then), read the lines with lines() and empty the list
 * with clear(). The level is not reset by clear(), so a test that raises it sets it back.
 */
public class RecordingLog implements Log {

    /** The levels in increasing order of severity. */
    public enum Level { TRACE, DEBUG, INFO, WARN, ERROR, FATAL }

    private static final List<String> LINES = Collections.synchronizedList(new ArrayList<String>());

    private static volatile Level level = Level.INFO;

    /**
     * LogFactoryImpl builds each Log through a constructor taking the logger name. All loggers
     * share the one list, so the name is not kept.
     */
    public RecordingLog(String name) {
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Static control for tests
    //
    //////////////////////////////////////////////////////////////////////

    public static void setLevel(Level newLevel) {
        level = newLevel;
    }

    public static Level getLevel() {
        return level;
    }

    /**
     * A copy of the lines written so far, oldest first.
     */
    public static List<String> lines() {
        synchronized (LINES) {
            return new ArrayList<String>(LINES);
        }
    }

    public static void clear() {
        LINES.clear();
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Log
    //
    //////////////////////////////////////////////////////////////////////

    private static boolean enabled(Level l) {
        return l.compareTo(level) >= 0;
    }

    private static void write(Level l, Object message, Throwable t) {
        if (enabled(l)) {
            String line = l + " " + message;
            if (t != null) {
                line = line + " | " + t;
            }
            LINES.add(line);
        }
    }

    public boolean isTraceEnabled() { return enabled(Level.TRACE); }
    public boolean isDebugEnabled() { return enabled(Level.DEBUG); }
    public boolean isInfoEnabled() { return enabled(Level.INFO); }
    public boolean isWarnEnabled() { return enabled(Level.WARN); }
    public boolean isErrorEnabled() { return enabled(Level.ERROR); }
    public boolean isFatalEnabled() { return enabled(Level.FATAL); }

    public void trace(Object message) { write(Level.TRACE, message, null); }
    public void trace(Object message, Throwable t) { write(Level.TRACE, message, t); }
    public void debug(Object message) { write(Level.DEBUG, message, null); }
    public void debug(Object message, Throwable t) { write(Level.DEBUG, message, t); }
    public void info(Object message) { write(Level.INFO, message, null); }
    public void info(Object message, Throwable t) { write(Level.INFO, message, t); }
    public void warn(Object message) { write(Level.WARN, message, null); }
    public void warn(Object message, Throwable t) { write(Level.WARN, message, t); }
    public void error(Object message) { write(Level.ERROR, message, null); }
    public void error(Object message, Throwable t) { write(Level.ERROR, message, t); }
    public void fatal(Object message) { write(Level.FATAL, message, null); }
    public void fatal(Object message, Throwable t) { write(Level.FATAL, message, t); }
}
