/*
 * Top-level shortcut that hands an event straight to the shared bus.
 */
package analytics.logging

internal fun <T> track(event: AnalyticsEvent<T>) {
    EventBus.dispatch(event)
}
