/*
 * Checks that woven classes log entry, return value and thrown exception at trace level, and that
 * values registered in LogContext appear masked in every log line until the context is released.
 * RecordingLog keeps its level and lines in static state, and the registered values survive across
 * LogContext instances, so every test resets all three afterwards.
 */
package connector.common.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Constructor;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import eldevan.FilteredIterator;
import testsupport.RecordingLog;

/**
 * Method tracing of the woven classes, and the masking of the values registered in LogContext,
 * released the way ConnectorProxy does it.
 */
class TracingTest {

    @BeforeEach
    void traceOn() {
        RecordingLog.clear();
        // Tracing lines are written only at TRACE, so the level must be raised before any traced
        // call.
        RecordingLog.setLevel(RecordingLog.Level.TRACE);
    }

    @AfterEach
    void traceOff() throws Exception {
        RecordingLog.setLevel(RecordingLog.Level.INFO);
        RecordingLog.clear();
        // Without the release, a value registered by one test would go on masking lines in the
        // tests that run after it.
        release();
    }

    /**
     * What ConnectorProxy.removeLogContext does, by reflection.
     */
    static void release() throws Exception {
        // LogContext's no-argument constructor is not public, hence setAccessible.
        Constructor<LogContext> constructor = LogContext.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        // release is called on a new instance and still ends the masking, as the second test
        // shows, so the registered values are not held per instance.
        LogContext.class.getMethod("release").invoke(constructor.newInstance());
    }

    @Test
    void tracedCallsWriteEntryAndExit() {
        // atoi traces its parameter name, argument and return value, while the FilteredIterator
        // constructor traces the exception it throws for a null iterator.
        eldevan.Util.atoi("12");
        assertThrows(IllegalArgumentException.class, () -> new FilteredIterator(null, null));

        assertEquals(List.of(
                "TRACE Entering Util.atoi(a=12)",
                "TRACE Exiting Util.atoi = 12",
                "TRACE Entering new FilteredIterator(it=null, f=null)",
                "TRACE Throwing from new FilteredIterator: java.lang.IllegalArgumentException: An iterator is required"),
                RecordingLog.lines());

        RecordingLog.clear();
        // At DEBUG, the same traced call writes nothing.
        RecordingLog.setLevel(RecordingLog.Level.DEBUG);
        eldevan.Util.atoi("12");
        assertEquals(List.of(), RecordingLog.lines());
    }

    @Test
    void registeredValuesAreMaskedUntilReleased() throws Exception {
        // Once registered, the value is replaced by eight asterisks in traced arguments, in return
        // values and in ordinary logger messages.
        LogContext.addSensitiveValue("s3cret");
        eldevan.Util.otos("pw=s3cret");
        ConnectorLogger.getLogger(TracingTest.class).info(() -> "login with s3cret");

        assertEquals(List.of(
                "TRACE Entering Util.otos(o=pw=********)",
                "TRACE Exiting Util.otos = pw=********",
                "INFO login with ********"), RecordingLog.lines());

        release();
        RecordingLog.clear();
        // After the release, the text is logged unmasked, and a warning with a throwable adds " |
        // " and the exception's toString.
        new ConnectorLogger(TracingTest.class).warn(() -> "login with s3cret", new IllegalStateException("x"));
        assertEquals(List.of("WARN login with s3cret | java.lang.IllegalStateException: x"), RecordingLog.lines());
    }
}
