/*
 * Holds one replaceable tracker list and hands each dispatched event to every tracker in list
 * order.
 */
package analytics.logging

internal object EventBus {
    private val trackers = mutableListOf<EventTracker>()

    fun <T> dispatch(event: AnalyticsEvent<T>) {
        trackers.forEach { it.onEvent(event) }
    }

    fun setTrackers(trackers: List<EventTracker>) {
        this.trackers.clear()
        this.trackers.addAll(trackers)
    }
}
