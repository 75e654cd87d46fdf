package de.obvitix.mobile.android.base.util.log;

import de.obvitix.mobile.base.utils.datetime.DateUtilities;
import de.obvitix.mobile.base.utils.datetime.Duration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntervalBasedCrashHandler {
    /**
     * The map is static, so throttling per hashStr applies across all callers and crash handlers.
     */
    private final static HashMap<Integer, Date> messagesWithLastSendDate = new HashMap<>();
    private final static Integer MAX_MAP_SIZE = 100;
    private final static Duration MAX_DAYS_TO_KEEP = new Duration(7 * 24, 0, 0);


    /**
     * Logs an error message and an optional exception to the crash handler, ensuring avoidance of spam.
     * A "hash" (integer representation) of the given hash string is stored and used as a key to check if the message has been logged within the specified maximum interval.
     * The logging is then triggered, and the map of stored hashes along with their corresponding last send dates is cleaned up.
     *
     * @param crashHandler The crash handler to be invoked with the error message and exception.
     * @param hashStr The string for which a hash is generated, to check the most recent logging date.
     * @param errorMessage The error message to be logged.
     * @param throwable An optional throwable object. If null, only the error message is logged.
     * @param maxInterval The maximum time interval since the last logging of the same message.
     */
    public static void logExceptionWithMaxSendInterval(ICrashHandler crashHandler, String hashStr, String errorMessage, Throwable throwable, Long maxInterval) {
        // Entries are keyed by hashCode only, so two strings with the same hashCode share one send
        // date and one interval. A null hashStr throws NullPointerException.
        int hash = hashStr.hashCode();
        Date lastSendDate = messagesWithLastSendDate.get(hash);
        // The first call for a key always sends. Later calls send only once the stored date is
        // older than maxInterval, and suppressed calls leave that date unchanged.
        if (lastSendDate == null || DateUtilities.isOlderThan(lastSendDate, maxInterval)) {
            // The date is stored before logging, so it stays recorded even if logException throws.
            messagesWithLastSendDate.put(hash, DateUtilities.getActDateTime());
            crashHandler.logException(errorMessage, throwable);
            cleanupMap();
        }
    }

    /**
     * Logs an error message to the crash handler, ensuring avoidance of spam.
     * A "hash" (integer representation) of the given hash string is stored and used as a key to check if the message has been logged within the specified maximum interval.
     * The logging is then triggered, and the map of stored hashes along with their corresponding last send dates is cleaned up.
     *
     * @param crashHandler The crash handler to be invoked with the error message.
     * @param hashStr The string for which a hash is generated, to check the most recent logging date.
     * @param errorMessage The error message to be logged.
     * @param maxInterval The maximum time interval since the last logging of the same message.
     */
    public static void logMessageWithMaxSendInterval(ICrashHandler crashHandler, String hashStr, String errorMessage, Long maxInterval) {
        logExceptionWithMaxSendInterval(crashHandler, hashStr, errorMessage, null, maxInterval);
    }

    private static void cleanupMap() {
        // Remove old entries
        List<Integer> key2RemoveList = new ArrayList<>();
        // Keys are collected first because removing from the map while iterating its entrySet
        // would throw ConcurrentModificationException.
        for (Map.Entry<Integer, Date> uuIdEntry : messagesWithLastSendDate.entrySet()) {
            if (DateUtilities.isOlderThan(uuIdEntry.getValue(), MAX_DAYS_TO_KEEP.getDuration())) {
                key2RemoveList.add(uuIdEntry.getKey());
            }
        }
        for (Integer key2Remove : key2RemoveList) {
            messagesWithLastSendDate.remove(key2Remove);
        }

        // Limit map to max. 100 entries
        if (messagesWithLastSendDate.size() > MAX_MAP_SIZE) {
            List<Map.Entry<Integer, Date>> toSortList = new ArrayList<>(messagesWithLastSendDate.entrySet());
            // Sorts oldest first, so the front of the list holds the entries to drop.
            Collections.sort(toSortList, (o1, o2) -> o1.getValue().compareTo(o2.getValue()));

            // delete oldest entries
            int elements2Delete = toSortList.size() - MAX_MAP_SIZE;
            List<Map.Entry<Integer, Date>> toDeleteList = toSortList.subList(0, elements2Delete);
            for (Map.Entry<Integer, Date> uuIdDate : toDeleteList) {
                messagesWithLastSendDate.remove(uuIdDate.getKey());
            }
        }
    }

}
