/*
 * Checks the one-line debug report that StatisticsCollector.print builds from timers and pushed
 * counts, pages, partitions, filters, failed records and aggregation status. A collector is
 * created for an application, application type, connector and object type, is given a
 * commons-logging Log, and is then fed start/stop timer pairs and push calls before print runs.
 * The report is written only when the collector is enabled and debug logging is on.
 */
package connector.common.statisticscollector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.LogFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import connector.common.statisticscollector.StatisticsCollector.Statistics;
import connector.common.statisticscollector.StatisticsCollector.TimerCategory;
import testsupport.RecordingLog;

/**
 * The statistics report StatisticsCollector.print writes at debug level.
 */
class StatisticsCollectorTest {

    @BeforeEach
    void debugOn() {
        RecordingLog.clear();
        // The report is written at debug level, so the recorded level must allow DEBUG lines.
        RecordingLog.setLevel(RecordingLog.Level.DEBUG);
    }

    @AfterEach
    void debugOff() {
        // Restoring INFO and clearing the lines keeps this test's state out of the tests that
        // follow.
        RecordingLog.setLevel(RecordingLog.Level.INFO);
        RecordingLog.clear();
    }

    /**
     * A collector with a page, object counts, a partition, a filter and a failed record pushed.
     */
    static StatisticsCollector collector(boolean disabled) {
        // The last argument switches statistics off, and the first four values reappear in the
        // report header.
        StatisticsCollector stats = StatisticsCollector.getInstance("HR", "Test", "TestConnector", "account", disabled);
        // The report goes to this Log, which is where RecordingLog captures it.
        stats.setConnectorLogObject(LogFactory.getLog(StatisticsCollectorTest.class));
        stats.start(TimerCategory.PAGE_TIMER);
        // The network timer is started after the page timer and stopped before it, so it stays
        // nested inside the page.
        stats.start(TimerCategory.PAGE_NETWORK_TIMER);
        stats.stop(TimerCategory.PAGE_NETWORK_TIMER);
        stats.stop(TimerCategory.PAGE_TIMER);
        stats.pushPageStats("account", 10);
        stats.pushObjectCountStats("account", 10);
        // Counts for the same object type are added together: 10 + 5 gives "Total account = 15".
        stats.pushObjectCountStats("account", 5);
        // The partition's attribute map is reported as key/value pairs next to the partition's
        // name, size and object type.
        stats.pushPartitionStats("p1", 15, Map.of("range", "a-m"), "account");
        stats.pushAggregationFilterStats("status", "active");
        stats.pushFailedRecordStats("parse", "row 7", false);
        // Both the FAILURE status and its error text appear in the report.
        stats.pushAggregationStatus(Statistics.FAILURE, "boom");
        return stats;
    }

    @Test
    void printReportsPushedCountsPagesAndPartitions() {
        StatisticsCollector stats = collector(false);
        stats.print(Statistics.AGGREGATION);

        List<String> lines = RecordingLog.lines();
        // The whole report is a single log line, so each fragment is searched for in it instead of
        // being matched in order.
        assertEquals(1, lines.size());
        String report = lines.get(0);
        for (String part : List.of("DEBUG Connector class = TestConnector , Application = HR , Application Type = Test , Object Type = account",
                "Total account = 15", "Paging Enabled = true , Total Pages processed = 1", "Page Statistics = account",
                "Page Number = 1", "Records Per Page = 10", "Partition Name = p1 , Partition Size = 15 , Partition Object = account",
                "Partition Attribute Key = range , Partition Attribute Value = a-m", "Filter Key = status , Filter Value = active",
                "Failed Type = parse , Record = row 7", "Aggregation Status = FAILURE", "Error = boom")) {
            assertTrue(report.contains(part), part + " missing in " + report);
        }

        RecordingLog.clear();
        // The partition timers nest in the same way as the page timers.
        stats.start(TimerCategory.PREPARE_PARTITION_TIMER);
        stats.start(TimerCategory.PREPARE_PARTITION_NW_TIMER);
        stats.stop(TimerCategory.PREPARE_PARTITION_NW_TIMER);
        stats.stop(TimerCategory.PREPARE_PARTITION_TIMER);
        stats.pushIteratePartitionStats(3, 30);
        // Printing another Statistics kind reports the partition totals pushed just before it: 3
        // partitions holding 30 records.
        stats.print(Statistics.GET_ITERATOR_PARTITIONS);
        String partitions = RecordingLog.lines().get(0);
        assertTrue(partitions.contains("Total Partitions = 3 , Total Records = 30"), partitions);
    }

    @Test
    void nothingIsReportedWhenStatisticsAreOff() {
        // A disabled collector writes nothing, even at DEBUG.
        collector(true).print(Statistics.AGGREGATION);
        assertEquals(List.of(), RecordingLog.lines());

        // At INFO, an enabled collector writes nothing either, because the report is written only
        // at debug level.
        RecordingLog.setLevel(RecordingLog.Level.INFO);
        collector(false).print(Statistics.AGGREGATION);
        assertEquals(List.of(), RecordingLog.lines());
    }
}
