/*
 * Collects timing and count statistics for one connector run and writes them as a single debug log
 * message. A caller gets an instance from getInstance and passes a log to setConnectorLogObject.
 * It then brackets each phase with start and stop on a TimerCategory and records the phase with
 * the matching push method, which copies that timer's times into a small immutable record. Every
 * other public method of the collector does nothing unless setConnectorLogObject found debug
 * logging enabled and statistics were not disabled at construction. print then turns either the
 * partition-preparation record or all collected aggregation data into text in a fixed section
 * order.
 */
package connector.common.statisticscollector;

import connector.common.Util;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;

/**
 * Holds the state of one run only: the total time in both reports is measured from the moment this
 * instance was built, so each run needs its own instance from getInstance.
 */
public class StatisticsCollector {
	
	// Statistics key name used in logs
	private static final String TOTAL = "Total ";
	private static final String CONN_CLASS = "Connector class";
	private static final String APP_NAME = "Application";
	private static final String TOTAL_PARTITION = "Total Partitions";
	private static final String APP_TYPE = "Application Type";
	private static final String OBJ_TYPE = "Object Type";
	private static final String AGGREGATION_START_TIME = "Aggregation Start Time";
	private static final String AGGREGATION_END_TIME = "Aggregation End Time";
	private static final String TOTAL_TIME = "Total Time";
	private static final String PAGING = "Paging Enabled";
	private static final String TOTAL_PAGES_PROCESSED = "Total Pages processed";
	private static final String FILTER_KEY = "Filter Key";
	private static final String FILTER_VALUE = "Filter Value";
	private static final String TASK = "Task";
	private static final String CUSTOM_PARAMETER_KEY = "Custom Parameter Key";
	private static final String CUSTOM_PARAMETER_VALUE = "Custom Parameter Value";
	private static final String TOTAL_RECORDS = "Total Records";
	private static final String START_TIME = "Start Time";
	private static final String END_TIME = "End Time";
	private static final String TOTAL_NW_TIME = "Total Network Time";
	private static final String PAGE_NUMBER = "Page Number";
	private static final String RECORDS_PER_PAGE = "Records Per Page";
	private static final String RECORD_TYPE = "Record Type";
	private static final String PARTITION_NAME = "Partition Name";
	private static final String PARTITION_SIZE = "Partition Size";
	private static final String PARTITION_OBJECT = "Partition Object";
	private static final String PARTITION_ATTR_VALUE = "Partition Attribute Value";
	private static final String PARTITION_ATTR_KEY = "Partition Attribute Key";
	private static final String AGGREGATION_STATUS = "Aggregation Status";
	private static final String PAGE_STATISTICS = "Page Statistics";
	private static final String ERROR = "Error";
	/**
	 * Together these build the repeated "Key = value , " pairs that make up every line of the log
	 * message.
	 */
	private static final String EQ_SIGN = " = ";
	private static final String COMMA_SIGN = " , ";
	private static final String NEW_LINE = "\n";
	/**
	 * Only exposed as a name here; the collector itself takes the flag from the getInstance
	 * argument.
	 */
	public static final String DISABLE_STATISTICS = "disableStatistics";
	
	/**
	 * Hours, minutes, seconds and milliseconds, each zero-padded to at least two digits, so
	 * milliseconds can print with three digits, for example 01:02:03:456.
	 */
	private static final String TIME_FORMAT_STANDARD = "%02d:%02d:%02d:%02d";

	// Statistics related variables
	private String applicationName;
	private String applicationType;
	private LocalDateTime aggregationStartTime;
	private LocalDateTime aggregationEndTime;
	/**
	 * Stays "Success" unless pushAggregationStatus runs while statistics are on, and is printed at
	 * the end of every aggregation report.
	 */
	private String aggregationStatus = "Success";
	private String errorMessage = null;
	/**
	 * Holds preformatted failure lines that prepareAggregationStats prints one per line, in the
	 * order they were pushed.
	 */
	private List<String> invalidAccounts;
	/**
	 * Maps a record type to its pages in push order; like every collection here it stays null when
	 * statistics are disabled.
	 */
	private Map<String, List<Page>> pageWiseRecordMap = null;
	/**
	 * Running total of records per object type, summed over all pushObjectCountStats calls.
	 */
	private Map<String, Integer> objectCountMap = null;
	private List<ObjectTypeStats> objectTypeList;
	private List<PreAggregation> preAggrList;
	private List<PostAggregation> postAggrList;
	/**
	 * Counts every pushPageStats call across all record types, including calls whose page was not
	 * stored because a timer was missing.
	 */
	private int pageCount = 0;
	private String objectType;
	private String className;
	private Map<String, String> customParameters;
	private Map<String, String> aggregationFilters;
	/**
	 * Only the most recently pushed partition is kept.
	 */
	private Partition partition = null;
	private IteratePartitions iteratePartitions = null;

	/**
	 * Holds at most one timer per category; a record pushed later reads whichever timer is current
	 * for its category.
	 */
	private ConcurrentHashMap<TimerCategory, StatisticsCollector.Timer> timerMap = null;

	private boolean disableStatistics = false;
	private Log log = null;
	/**
	 * Gate checked by every public method; true only when statistics are not disabled and the log
	 * has debug enabled.
	 */
	private boolean isStatisticsOn;

	/**
	 * When disableStatistics is true every collection and aggregationStartTime stay null, which
	 * works only because isStatisticsOn can then never become true, so no method reads them.
	 */
	private StatisticsCollector(String appName, String appType, String className, String objectType, boolean disableStatistics) {
		if (disableStatistics) {
			this.disableStatistics = disableStatistics;
		} else {
			pageWiseRecordMap = new HashMap<>();
			objectCountMap = new HashMap<>();
			objectTypeList = new ArrayList<>();
			preAggrList = new ArrayList<>(); 
			postAggrList = new ArrayList<>();
			customParameters = new HashMap<>();
			invalidAccounts = new ArrayList<>();
			aggregationFilters = new HashMap<>();
			timerMap = new ConcurrentHashMap<>();
			applicationName = appName;
			applicationType = appType;
			this.className = className;
			this.objectType = objectType;
			// Start of the total time in both reports.
			this.aggregationStartTime = LocalDateTime.now();
		}
	}

	// factory method.
	public static StatisticsCollector getInstance(String appName, String appType, String className, String objectType, boolean disableStatistics) {
		// Each call returns a new, independent collector with its own timers and collections.
		return new StatisticsCollector(appName, appType, className, objectType, disableStatistics);
	}

	public void setConnectorLogObject(Log connectorLog) {
		this.log = connectorLog;
		// A null log counts as debug disabled, so statistics stay off and print never reaches the
		// log.
		boolean isDebugEnabled = (connectorLog != null) ? connectorLog.isDebugEnabled() : false;
		// Must be called before any push, start, stop or print call, since each of them does
		// nothing while this flag is false.
		this.isStatisticsOn = (!this.disableStatistics && isDebugEnabled);
	}	

	
	public void pushAggregationStatus(Statistics aggregationStatus, String errorMessage) {
		if (isStatisticsOn) {
			// Stores the enum constant's name, so FAILURE is printed as "FAILURE" in place of the
			// default "Success".
			this.aggregationStatus = aggregationStatus.toString();
			this.errorMessage = errorMessage;
		}
	}
	
	public void pushFailedRecordStats(String failedType, String record, boolean isPageRecord) {
		// A null or empty failure type or record is dropped without notice.
		if (isStatisticsOn && Util.isNotNullOrEmpty(failedType) && Util.isNotNullOrEmpty(record)) {
			if (isPageRecord) {
				// pageCount is the number of pages pushed so far, so a failure recorded after
				// three pushPageStats calls is tagged "Page Number = 3".
				this.invalidAccounts.add(PAGE_NUMBER + EQ_SIGN + this.pageCount + COMMA_SIGN + "Failed Type" + EQ_SIGN + failedType + COMMA_SIGN + "Record" + EQ_SIGN + record);
			} else {
				this.invalidAccounts.add("Failed Type" + EQ_SIGN + failedType + COMMA_SIGN + "Record" + EQ_SIGN + record);
			}
		}
	}

	public void pushCustomParameterStats(String key, String value) {
		if (isStatisticsOn && Util.isNotNullOrEmpty(key) && Util.isNotNullOrEmpty(value)) {
			// A repeated key replaces the earlier value, so only the last value per key is
			// printed.
			this.customParameters.put(key, value);
		}
	}

	public void pushAggregationFilterStats(String key, String filterValue) {
		if (isStatisticsOn && Util.isNotNullOrEmpty(key) && Util.isNotNullOrEmpty(filterValue)) {
			this.aggregationFilters.put(key, filterValue);
		}
	}

	public void pushObjectCountStats(String objectType, int count) {
		// Counts of zero or less are ignored; positive counts add up, so pushing "users" with 10
		// and then with 5 prints "Total users = 15".
		if (isStatisticsOn && Util.isNotNullOrEmpty(objectType) && count > 0) {
			if (this.objectCountMap.get(objectType) != null) {
				int objectCount = this.objectCountMap.get(objectType);
				objectCount = objectCount + count;
				this.objectCountMap.put(objectType, objectCount);
			} else {
				this.objectCountMap.put(objectType, count);
			}
		}
	}
	
	/**
	 * For most categories each start replaces the timer, so the next record in that category gets
	 * a fresh interval.
	 */
	public void start(TimerCategory category) {
		if (isStatisticsOn) {
			switch (category) {
				case PAGE_TIMER: {
					this.timerMap.put(TimerCategory.PAGE_TIMER, new Timer());
					break;
				}
				case PAGE_NETWORK_TIMER:	{
					this.timerMap.put(TimerCategory.PAGE_NETWORK_TIMER, new Timer());
					break;
				}
				case PREPARE_PARTITION_TIMER: {
					this.timerMap.put(TimerCategory.PREPARE_PARTITION_TIMER, new Timer());
					break;
				}
				case PREPARE_PARTITION_NW_TIMER: {
					this.timerMap.put(TimerCategory.PREPARE_PARTITION_NW_TIMER, new Timer());
					break;
				}
				case PRE_AGGREGATION_TIMER: {
					this.timerMap.put(TimerCategory.PRE_AGGREGATION_TIMER, new Timer());
					break;
				}
				case PRE_AGGREGATION_NETWORK_TIMER: {
					this.timerMap.put(TimerCategory.PRE_AGGREGATION_NETWORK_TIMER, new Timer());
					break;
				}
				case POST_AGGREGATION_TIMER: {
					this.timerMap.put(TimerCategory.POST_AGGREGATION_TIMER, new Timer());
					break;
				}
				case POST_AGGREGATION_NW_TIMER: {
					this.timerMap.put(TimerCategory.POST_AGGREGATION_NW_TIMER, new Timer());
					break;
				}
				case OBJECT_TIMER: {
					// Only the first start creates the object timer; later starts keep its start
					// time, so every ObjectTypeStats record shares one start time while each stop
					// moves the end time forward.
					if (!this.timerMap.containsKey(TimerCategory.OBJECT_TIMER)) {
						this.timerMap.put(TimerCategory.OBJECT_TIMER, new Timer());
					}
					break;
				}
				case OBJECT_NETWORK_TIMER: {
					if (!this.timerMap.containsKey(TimerCategory.OBJECT_NETWORK_TIMER)) {
						this.timerMap.put(TimerCategory.OBJECT_NETWORK_TIMER, new Timer());
					}
					break;
				}
				default:
					break;
			}
		}
	}

	/**
	 * Each category must have been started before it is stopped: otherwise the lookup returns null
	 * and the timer.stop() call throws a NullPointerException. Stopping again overwrites the
	 * earlier stop time.
	 */
	public void stop(TimerCategory category) {
		if (isStatisticsOn) {
			Timer timer = null;
			switch (category) {
				case PAGE_TIMER: {
					timer = this.timerMap.get(TimerCategory.PAGE_TIMER);
					timer.stop();
					break;
				}
				case PAGE_NETWORK_TIMER: {
					timer = this.timerMap.get(TimerCategory.PAGE_NETWORK_TIMER);
					timer.stop();
					break;
				}
				case PREPARE_PARTITION_TIMER: {
					timer = this.timerMap.get(TimerCategory.PREPARE_PARTITION_TIMER);
					timer.stop();
					break;
				}
				case PREPARE_PARTITION_NW_TIMER: {
					timer = this.timerMap.get(TimerCategory.PREPARE_PARTITION_NW_TIMER);
					timer.stop();
					break;
				}
				case PRE_AGGREGATION_TIMER: {
					timer = this.timerMap.get(TimerCategory.PRE_AGGREGATION_TIMER);
					timer.stop();
					break;
				}
				case PRE_AGGREGATION_NETWORK_TIMER: {
					timer = this.timerMap.get(TimerCategory.PRE_AGGREGATION_NETWORK_TIMER);
					timer.stop();
					break;
				}
				case POST_AGGREGATION_TIMER: {
					timer = this.timerMap.get(TimerCategory.POST_AGGREGATION_TIMER);
					timer.stop();
					break;
				}
				case POST_AGGREGATION_NW_TIMER: {
					timer = this.timerMap.get(TimerCategory.POST_AGGREGATION_NW_TIMER);
					timer.stop();
					break;
				}
				case OBJECT_TIMER: {
					timer = this.timerMap.get(TimerCategory.OBJECT_TIMER);
					timer.stop();
					break;
				}
				case OBJECT_NETWORK_TIMER: {
					timer = this.timerMap.get(TimerCategory.OBJECT_NETWORK_TIMER);
					timer.stop();
					break;
				}
				default:
					break;
			}
		}
	}

	public void pushPreAggregationStats(String taskName, int totalRecords) {
		if (isStatisticsOn) {
			// The timers' times are copied when the record is built, so both timers must be
			// stopped before this call; otherwise the end times are null and the total times print
			// as empty text.
			Timer preAggrTimer = this.timerMap.get(TimerCategory.PRE_AGGREGATION_TIMER);
			Timer preAggrNWTimer = this.timerMap.get(TimerCategory.PRE_AGGREGATION_NETWORK_TIMER);
			// Without a task name or either timer the record is silently dropped.
			if (Util.isNotNullOrEmpty(taskName) && preAggrTimer != null && preAggrNWTimer != null) {
				PreAggregation preAggrObj = new PreAggregation(taskName, totalRecords, preAggrTimer, preAggrNWTimer);
				this.preAggrList.add(preAggrObj);
			}
		}
	}

	public void pushPostAggregationStats(String taskName, int totalRecords) {
		if (isStatisticsOn) {
			Timer postAggrTimer = this.timerMap.get(TimerCategory.POST_AGGREGATION_TIMER);
			Timer postAggrNWTimer = this.timerMap.get(TimerCategory.POST_AGGREGATION_NW_TIMER);
			// Only the main timer is required; a missing network timer leaves the network times
			// null, and the network time then prints empty.
			if (Util.isNotNullOrEmpty(taskName) && postAggrTimer != null) {
				PostAggregation postAggrObj = new PostAggregation(taskName, totalRecords, postAggrTimer, postAggrNWTimer);
				this.postAggrList.add(postAggrObj);
			}
		}
	}
	
	public void pushIteratePartitionStats(int totalPartitions, int totalRecords) {
		if (isStatisticsOn) {
			Timer prepareTimer = this.timerMap.get(TimerCategory.PREPARE_PARTITION_TIMER);
			Timer prepareNWTimer = this.timerMap.get(TimerCategory.PREPARE_PARTITION_NW_TIMER);
			if (prepareTimer != null && prepareNWTimer != null) {
				// Replaces any earlier result, so only the last preparation is reported.
				this.iteratePartitions = new IteratePartitions(totalPartitions, totalRecords, prepareTimer, prepareNWTimer);
			}
		}
	}

	public void pushPartitionStats(String name, int size, Map<String, Object> attributes, String objectType) {
		if (isStatisticsOn && Util.isNotNullOrEmpty(name)) {
			// Only the name is checked; size, attributes and object type are stored as given.
			this.partition = new Partition(name, size, attributes, objectType);
		}
	}

	public void pushPageStats(String recordType, int totalRecords) {
		// Requires the collector's own object type from construction, not the record type
		// argument; the record type only selects the group the page goes into.
		if (isStatisticsOn && Util.isNotNullOrEmpty(this.objectType)) {
			Timer pageTimer = this.timerMap.get(TimerCategory.PAGE_TIMER);
			Timer pageNWTimer = this.timerMap.get(TimerCategory.PAGE_NETWORK_TIMER);
			List<Page> pageList = null;
			// Counted before the timer check, so pageCount can exceed the number of stored pages.
			this.pageCount++;
			if (pageTimer != null && pageNWTimer != null) {
				// A record type seen for the first time gets a new list; later pages of that type
				// are appended to it.
				if (this.pageWiseRecordMap.get(recordType) != null) {
					pageList = this.pageWiseRecordMap.get(recordType);
				} else {
					pageList = new ArrayList<>();
					this.pageWiseRecordMap.put(recordType, pageList);
				}
				Page page = new Page(this.objectType, totalRecords, pageTimer, pageNWTimer);
				pageList.add(page);
			}
		}
	}

	/**
	 * Uses the object timers, whose shared start time makes each record's total time run from the
	 * first object start to the latest stop.
	 */
	public void pushObjectWiseStats(String objectType, int totalRecords) {
		if (isStatisticsOn && Util.isNotNullOrEmpty(objectType)) {
			Timer objTimer = this.timerMap.get(TimerCategory.OBJECT_TIMER);
			Timer objNWTimer = this.timerMap.get(TimerCategory.OBJECT_NETWORK_TIMER);
			if (objTimer != null && objNWTimer != null) {
				ObjectTypeStats object = new ObjectTypeStats(objectType, totalRecords, objTimer, objNWTimer);
				this.objectTypeList.add(object);
			}
		}
	}

	/**
	 * GET_ITERATOR_PARTITIONS selects the partition-preparation report; every other constant
	 * selects the aggregation report. The log is non-null here because isStatisticsOn requires it.
	 */
	public void print(Statistics statisticsType) {
		if (isStatisticsOn) {
			StringBuilder logMessage = new StringBuilder();
			if (Statistics.GET_ITERATOR_PARTITIONS.equals(statisticsType)) {
				prepareIteratePartitionStats(logMessage);
			} else {
				prepareAggregationStats(logMessage);
			}
			// log on debug
			this.log.debug(logMessage.toString());
		}
	}

	private void prepareIteratePartitionStats(StringBuilder logMessage) {
		// When no partition result was pushed nothing is appended, and print logs an empty
		// message.
		if (this.iteratePartitions != null) {
			logMessage.append(APP_NAME).append(EQ_SIGN).append(this.applicationName).append(COMMA_SIGN);
			logMessage.append(APP_TYPE).append(EQ_SIGN).append(this.applicationType).append(COMMA_SIGN);
			logMessage.append(OBJ_TYPE).append(EQ_SIGN).append(this.objectType).append(COMMA_SIGN);
			logMessage.append(TOTAL_PARTITION).append(EQ_SIGN).append(this.iteratePartitions.totalPartitions).append(COMMA_SIGN);
			logMessage.append(TOTAL_RECORDS).append(EQ_SIGN).append(this.iteratePartitions.totalRecords).append(COMMA_SIGN);
			logMessage.append(START_TIME).append(EQ_SIGN).append(this.iteratePartitions.startTime).append(COMMA_SIGN);
			logMessage.append(END_TIME).append(EQ_SIGN).append(this.iteratePartitions.endTime).append(COMMA_SIGN);
			// Total time runs from the collector's creation to now, not from the preparation
			// timer's start.
			logMessage.append(TOTAL_TIME).append(EQ_SIGN).append(formatTime(this.aggregationStartTime, LocalDateTime.now())).append(COMMA_SIGN);
			logMessage.append(TOTAL_NW_TIME).append(EQ_SIGN).append(formatTime(this.iteratePartitions.nwStartTime, this.iteratePartitions.nwEndTime));
		}
	}

	private void prepareAggregationStats(StringBuilder logMessage) {
		// Overwritten on every call, so printing twice moves the reported end time.
		this.aggregationEndTime = LocalDateTime.now();
		logMessage.append(CONN_CLASS).append(EQ_SIGN).append(this.className).append(COMMA_SIGN);
		logMessage.append(APP_NAME).append(EQ_SIGN).append(this.applicationName).append(COMMA_SIGN);
		logMessage.append(APP_TYPE).append(EQ_SIGN).append(this.applicationType).append(COMMA_SIGN);
		logMessage.append(OBJ_TYPE).append(EQ_SIGN).append(this.objectType).append(COMMA_SIGN);
		logMessage.append(AGGREGATION_START_TIME).append(EQ_SIGN).append(this.aggregationStartTime).append(COMMA_SIGN);
		logMessage.append(AGGREGATION_END_TIME).append(EQ_SIGN).append(this.aggregationEndTime).append(COMMA_SIGN);
		logMessage.append(TOTAL_TIME).append(EQ_SIGN).append(formatTime(this.aggregationStartTime, this.aggregationEndTime)).append(COMMA_SIGN);
		// These are HashMaps, so the order of their entries in the message is not defined.
		if (!Util.isEmpty(this.objectCountMap)) {
			for (Entry<String, Integer> entry : this.objectCountMap.entrySet()) {
				logMessage.append(TOTAL + entry.getKey()).append(EQ_SIGN).append(entry.getValue()).append(COMMA_SIGN);
			}
		}
		if (!Util.isEmpty(this.objectTypeList)) {
			for (ObjectTypeStats ot : this.objectTypeList) {
				logMessage.append(RECORD_TYPE).append(EQ_SIGN).append(ot.objectType).append(COMMA_SIGN);
				logMessage.append(TOTAL_RECORDS).append(EQ_SIGN).append(ot.totalRecords).append(COMMA_SIGN);
				logMessage.append(TOTAL_TIME).append(EQ_SIGN).append(formatTime(ot.objectStart, ot.objectEnd)).append(COMMA_SIGN);
				logMessage.append(TOTAL_NW_TIME).append(EQ_SIGN).append(formatTime(ot.nwStart, ot.nwEnd)).append(COMMA_SIGN);
				logMessage.append(NEW_LINE);
			}
		}
		// The paging lines appear only after at least one pushPageStats call.
		if (pageCount>0) {
			logMessage.append(PAGING).append(EQ_SIGN).append(true).append(COMMA_SIGN);
			logMessage.append(TOTAL_PAGES_PROCESSED).append(EQ_SIGN).append(pageCount).append(COMMA_SIGN);
		}
		logMessage.append(NEW_LINE);
		if (!Util.isEmpty(this.aggregationFilters)) {
			// The header is followed directly by the first key on the same line, with no
			// separator.
			logMessage.append("Filter Attributes");
			for(Iterator<Entry<String, String>> iterator = this.aggregationFilters.entrySet().iterator(); iterator.hasNext();) {
				Entry<String, String> entry = iterator.next();
				logMessage.append(FILTER_KEY).append(EQ_SIGN).append(entry.getKey()).append(COMMA_SIGN);
				logMessage.append(FILTER_VALUE).append(EQ_SIGN).append(entry.getValue()).append(COMMA_SIGN);
				logMessage.append(NEW_LINE);
			}
		}
		if (!Util.isEmpty(this.customParameters)) {
			logMessage.append("Custom Parameter Statistics");
			for(Iterator<Entry<String, String>> iterator = this.customParameters.entrySet().iterator(); iterator.hasNext();) {
				Entry<String, String> entry = iterator.next();
				logMessage.append(CUSTOM_PARAMETER_KEY).append(EQ_SIGN).append(entry.getKey()).append(COMMA_SIGN);
				logMessage.append(CUSTOM_PARAMETER_VALUE).append(EQ_SIGN).append(entry.getValue()).append(COMMA_SIGN);
				logMessage.append(NEW_LINE);
			}
		}

		if (!Util.isEmpty(this.preAggrList)) {
			for (PreAggregation preAggregationLog : this.preAggrList) {
				logMessage.append(TASK).append(EQ_SIGN).append(preAggregationLog.taskName).append(COMMA_SIGN);
				logMessage.append(TOTAL_RECORDS).append(EQ_SIGN).append(preAggregationLog.totalRecords).append(COMMA_SIGN);
				logMessage.append(START_TIME).append(EQ_SIGN).append(preAggregationLog.startTime).append(COMMA_SIGN);
				logMessage.append(END_TIME).append(EQ_SIGN).append(preAggregationLog.endTime).append(COMMA_SIGN);
				logMessage.append(TOTAL_TIME).append(EQ_SIGN).append(formatTime(preAggregationLog.startTime, preAggregationLog.endTime)).append(COMMA_SIGN);
				logMessage.append(TOTAL_NW_TIME).append(EQ_SIGN).append(formatTime(preAggregationLog.startNWTime, preAggregationLog.endNWTime)).append(COMMA_SIGN);
				logMessage.append(NEW_LINE);
			}
		}

		
		if (!Util.isEmpty(this.pageWiseRecordMap)) {
			for (Entry<String, List<Page>> entry : this.pageWiseRecordMap.entrySet()) {
				String recordType = entry.getKey();
				List<Page> pageList = entry.getValue();
				logMessage.append(PAGE_STATISTICS).append(EQ_SIGN).append(recordType).append(NEW_LINE);
				// Numbering restarts at 1 for each record type and counts only stored pages, so it
				// can differ from the page numbers in the failure lines, which come from
				// pageCount.
				int pageNumber = 0;
				for (Page p : pageList) {
					logMessage.append(PAGE_NUMBER).append(EQ_SIGN).append(++pageNumber).append(COMMA_SIGN);
					logMessage.append(START_TIME).append(EQ_SIGN).append(p.pageStart).append(COMMA_SIGN);
					logMessage.append(END_TIME).append(EQ_SIGN).append(p.pageEnd).append(COMMA_SIGN);
					logMessage.append(TOTAL_TIME).append(EQ_SIGN).append(formatTime(p.pageStart, p.pageEnd)).append(COMMA_SIGN);
					logMessage.append(TOTAL_NW_TIME).append(EQ_SIGN).append(formatTime(p.nwStart, p.nwEnd)).append(COMMA_SIGN);
					logMessage.append(RECORDS_PER_PAGE).append(EQ_SIGN).append(p.totalRecord).append(COMMA_SIGN);
					logMessage.append(NEW_LINE);
				}
			}
		}
		if (this.partition != null) {
			logMessage.append(PARTITION_NAME).append(EQ_SIGN).append(this.partition.name).append(COMMA_SIGN);
			logMessage.append(PARTITION_SIZE).append(EQ_SIGN).append(this.partition.size).append(COMMA_SIGN);
			logMessage.append(PARTITION_OBJECT).append(EQ_SIGN).append(this.partition.objectType).append(COMMA_SIGN);
			logMessage.append(NEW_LINE);
			if (!Util.isEmpty(this.partition.attributes)) {
				for(Iterator<Entry<String, Object>> iterator = this.partition.attributes.entrySet().iterator(); iterator.hasNext();) {
					Entry<String, Object> entry = iterator.next();
					logMessage.append(PARTITION_ATTR_KEY).append(EQ_SIGN).append(entry.getKey()).append(COMMA_SIGN);
					logMessage.append(PARTITION_ATTR_VALUE).append(EQ_SIGN).append(entry.getValue()).append(COMMA_SIGN);
					logMessage.append(NEW_LINE);
				}
			}
		}
		// No empty check is needed: the list is non-null whenever statistics are on.
		for (String entry : this.invalidAccounts) {
			logMessage.append(entry + NEW_LINE);
		}
		if (!Util.isEmpty(this.postAggrList)) {
			for (PostAggregation postAggrObj : this.postAggrList) {
				logMessage.append(TASK).append(EQ_SIGN).append(postAggrObj.taskName).append(COMMA_SIGN);
				logMessage.append(TOTAL_RECORDS).append(EQ_SIGN).append(postAggrObj.totalRecords).append(COMMA_SIGN);
				logMessage.append(START_TIME).append(EQ_SIGN).append(postAggrObj.startTime).append(COMMA_SIGN);
				logMessage.append(END_TIME).append(EQ_SIGN).append(postAggrObj.endTime).append(COMMA_SIGN);
				logMessage.append(TOTAL_TIME).append(EQ_SIGN).append(formatTime(postAggrObj.startTime, postAggrObj.endTime)).append(COMMA_SIGN);
				logMessage.append(TOTAL_NW_TIME).append(EQ_SIGN).append(formatTime(postAggrObj.nwStartTime, postAggrObj.nwEndTime)).append(COMMA_SIGN);
				logMessage.append(NEW_LINE);
			}
		}
		// The status is always printed; the error line only when a non-empty message was pushed.
		logMessage.append(AGGREGATION_STATUS).append(EQ_SIGN).append(this.aggregationStatus);
		logMessage.append(NEW_LINE);
		if (Util.isNotNullOrEmpty(this.errorMessage)) {
			logMessage.append(ERROR).append(EQ_SIGN).append(this.errorMessage);
		}
	}
	
	/**
	 * Returns an empty string when either end is null. For example, 3,723,456 ms gives 1 hour, 62
	 * - 60 = 2 minutes, 3723 - 3720 = 3 seconds and 3,723,456 - 3,723,000 = 456 ms, so
	 * "01:02:03:456".
	 */
	private String formatTime(LocalDateTime startTime, LocalDateTime endTime) {
		String formattedTime = "";
		if (startTime != null && endTime != null) {
			Long miliSeconds = Duration.between(startTime, endTime).toMillis();
			formattedTime = String.format(TIME_FORMAT_STANDARD, TimeUnit.MILLISECONDS.toHours(miliSeconds),
					TimeUnit.MILLISECONDS.toMinutes(miliSeconds)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(miliSeconds)),
					TimeUnit.MILLISECONDS.toSeconds(miliSeconds)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(miliSeconds)),
					miliSeconds - TimeUnit.MILLISECONDS.toSeconds(miliSeconds) * 1000);
		}
		return formattedTime;
	}

	
	/**
	 * Records its start time when created and its stop time on stop(); stop stays null until then.
	 * Its constructor is private, so only the collector creates timers.
	 */
	public class Timer {
		protected LocalDateTime start;
		protected LocalDateTime stop;
		private Timer() {
			this.start = getCurrentTime();
		}

		public void stop() {
			this.stop = getCurrentTime();
		}

		private LocalDateTime getCurrentTime() {
			return LocalDateTime.now();
		}
	}

	/**
	 * Each constant is one slot in timerMap. Only OBJECT_TIMER and OBJECT_NETWORK_TIMER keep their
	 * timer across repeated starts.
	 */
	public enum TimerCategory {
		PAGE_TIMER, PAGE_NETWORK_TIMER, PREPARE_PARTITION_TIMER, PREPARE_PARTITION_NW_TIMER,
		PRE_AGGREGATION_TIMER, PRE_AGGREGATION_NETWORK_TIMER, POST_AGGREGATION_TIMER, POST_AGGREGATION_NW_TIMER,
		OBJECT_TIMER, OBJECT_NETWORK_TIMER;
	}

	/**
	 * Used both to pick the report in print and as the status value in pushAggregationStatus.
	 */
	public enum Statistics {
		AGGREGATION, GET_ITERATOR_PARTITIONS, SUCCESS, FAILURE;
	}	

	/**
	 * One page of records. The timers' start and stop times are copied when the page is pushed,
	 * so a timer restarted for the next page does not change it.
	 */
	private static class Page {
		private final String objectType;
		private final int totalRecord;
		private final LocalDateTime pageStart;
		private final LocalDateTime pageEnd;
		private final LocalDateTime nwStart;
		private final LocalDateTime nwEnd;

		private Page(String objectType, int totalRecord, Timer pageTimer, Timer nwTimer) {
			this.objectType = objectType;
			this.totalRecord = totalRecord;
			this.pageStart = pageTimer.start;
			// If the page timer was not stopped before the push, this is null and the page's total
			// time prints as empty text.
			this.pageEnd = pageTimer.stop;
			this.nwStart = nwTimer.start;
			this.nwEnd = nwTimer.stop;
		}
	}

	/**
	 * The records of one object type with the object timers' times.
	 */
	private static class ObjectTypeStats {
		private final String objectType;
		private final int totalRecords;
		private final LocalDateTime objectStart;
		private final LocalDateTime objectEnd;
		private final LocalDateTime nwStart;
		private final LocalDateTime nwEnd;

		private ObjectTypeStats(String objectType, int totalRecords, Timer timer, Timer nwTimer) {
			this.objectType = objectType;
			this.totalRecords = totalRecords;
			this.objectStart = timer.start;
			this.objectEnd = timer.stop;
			this.nwStart = nwTimer.start;
			this.nwEnd = nwTimer.stop;
		}
	}

	/**
	 * One pre-aggregation task with the pre-aggregation timers' times.
	 */
	private static class PreAggregation {
		private final String taskName;
		private final int totalRecords;
		private final LocalDateTime startTime;
		private final LocalDateTime endTime;
		private final LocalDateTime startNWTime;
		private final LocalDateTime endNWTime;

		private PreAggregation(String taskName, int totalRecords, Timer timer, Timer nwTimer) {
			this.taskName = taskName;
			this.totalRecords = totalRecords;
			this.startTime = timer.start;
			this.endTime = timer.stop;
			this.startNWTime = nwTimer.start;
			this.endNWTime = nwTimer.stop;
		}
	}

	/**
	 * One post-aggregation task. The network timer may be missing, and then its times are null.
	 */
	private static class PostAggregation {
		private final String taskName;
		private final int totalRecords;
		private final LocalDateTime startTime;
		private final LocalDateTime endTime;
		private final LocalDateTime nwStartTime;
		private final LocalDateTime nwEndTime;

		private PostAggregation(String taskName, int totalRecords, Timer timer, Timer nwTimer) {
			this.taskName = taskName;
			this.totalRecords = totalRecords;
			this.startTime = timer.start;
			this.endTime = timer.stop;
			this.nwStartTime = (nwTimer != null) ? nwTimer.start : null;
			this.nwEndTime = (nwTimer != null) ? nwTimer.stop : null;
		}
	}

	/**
	 * The result of preparing the partitions, with the partition timers' times.
	 */
	private static class IteratePartitions {
		private final int totalPartitions;
		private final int totalRecords;
		private final LocalDateTime startTime;
		private final LocalDateTime endTime;
		private final LocalDateTime nwStartTime;
		private final LocalDateTime nwEndTime;

		private IteratePartitions(int totalPartitions, int totalRecords, Timer timer, Timer nwTimer) {
			this.totalPartitions = totalPartitions;
			this.totalRecords = totalRecords;
			this.startTime = timer.start;
			this.endTime = timer.stop;
			this.nwStartTime = nwTimer.start;
			this.nwEndTime = nwTimer.stop;
		}
	}

	/**
	 * The partition being aggregated.
	 */
	private static class Partition {
		private final String name;
		private final int size;
		private final Map<String, Object> attributes;
		private final String objectType;

		private Partition(String name, int size, Map<String, Object> attributes, String objectType) {
			this.name = name;
			this.size = size;
			// The caller's map object is kept as is, so changes made to it after the push show up
			// in the printed attributes.
			this.attributes = attributes;
			this.objectType = objectType;
		}
	}
}
