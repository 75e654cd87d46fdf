/*
 * Throttles crash events per tag: a send runs only when the tag has no stored time or its time is
 * older than the given interval. Send times live in one companion-level map shared by all subclass
 * instances. Each accepted send then prunes that map, first dropping entries older than seven
 * days, then the oldest beyond 100.
 */
package de.obvitix.mobile.android.base.util.log

import de.obvitix.mobile.base.utils.datetime.DateUtilities
import java.util.Date
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.ExperimentalTime

abstract class AbstractCrashHandler<T: IMaxSendIntervalLogTag>: ICrashHandler {
	companion object {
		private const val MAX_MAP_SIZE = 100
		private val messagesWithLastSendDate: HashMap<IMaxSendIntervalLogTag, Date> = HashMap()

		@OptIn(ExperimentalTime::class)
		private val MAX_DAYS_TO_KEEP: Duration = 7.days
	}

	@OptIn(ExperimentalTime::class)
	fun withMaxSendInterval(tag: T, intervalInMillis: Long, sendEventMethod: Runnable) {
		// Converts the millisecond count to a Duration and wraps the Runnable as a receiver
		// lambda.
		withMaxSendInterval(tag, intervalInMillis.milliseconds) {
			sendEventMethod.run()
		}
	}

	// Runs sendEventMethod only if the tag was not sent within the given interval
	@OptIn(ExperimentalTime::class)
	fun withMaxSendInterval(tag: T, interval: Duration, sendEventMethod: AbstractCrashHandler<T>.() -> Unit) {
		messagesWithLastSendDate[tag]?.let {
            if (!DateUtilities.isOlderThan(it, interval.inWholeMilliseconds)) {
				return
			}
		}

		// The time is stored before the callback runs, so a throwing sendEventMethod still counts
		// as sent but skips cleanupMap.
		messagesWithLastSendDate[tag] = DateUtilities.getActDateTime()
		sendEventMethod.invoke(this)

		cleanupMap()
	}


	// Drops outdated entries and keeps only the newest MAX_MAP_SIZE entries
	@OptIn(ExperimentalTime::class)
	private fun cleanupMap() {
		// Keys are collected first because removing from the HashMap while iterating its entries
		// would throw ConcurrentModificationException.
		val markedToRemove = mutableListOf<IMaxSendIntervalLogTag>()
		for ((key, value) in messagesWithLastSendDate.entries) {
			if (DateUtilities.isOlderThan(value, MAX_DAYS_TO_KEEP.inWholeMilliseconds)) {
				markedToRemove.add(key)
			}
		}

		for (tag in markedToRemove) {
			messagesWithLastSendDate.remove(tag)
		}

		// For example, with 103 entries the three with the earliest dates are removed.
		if (messagesWithLastSendDate.size > MAX_MAP_SIZE) {
			val oldestEntries = messagesWithLastSendDate.entries
					.sortedBy { it.value }
					.subList(0, messagesWithLastSendDate.size - MAX_MAP_SIZE)

			for (entry in oldestEntries) {
				messagesWithLastSendDate.remove(entry.key)
			}
		}
	}
}
