/*
 * Builds the "navigation" analytics event by passing the current screen and the state's label into
 * NavigationAnalyticsEventData, using that class's generated serializer.
 */
package com.bravirex.sdk_components.analytics.events.navigation

import analytics.logging.AnalyticsEvent
import kotlinx.serialization.serializer

internal class NavigationAnalyticsEvent(
    private val currentScreen: String,
    private val navigationState: NavigationState
) : AnalyticsEvent<NavigationAnalyticsEventData>(
    "navigation",
    serializer<NavigationAnalyticsEventData>()
) {
    /**
     * Uses the state's label rather than its enum name.
     */
    override fun toJsonElement() = NavigationAnalyticsEventData(currentScreen, navigationState.label)
}
