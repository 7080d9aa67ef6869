/*
 * Receiver that the bus calls once for each dispatched event.
 */
package analytics.logging

internal interface EventTracker {
    fun <T> onEvent(event: AnalyticsEvent<T>)
}
