package com.bravirex.sdk_components.analytics.events.navigation

import sdk.core.analytics.logging.base.AnalyticsEvent
import kotlinx.serialization.serializer

class NavigationAnalyticsEvent(
    private val currentScreen: String,
    private val navigationState: NavigationState
) : AnalyticsEvent<NavigationAnalyticsEventData>(
    type = "res/navigation",
    dataSerializer = serializer<NavigationAnalyticsEventData>()
) {
    /**
     * The enum's label is sent, not its constant name, so renaming a constant does not change the
     * payload.
     */
    override fun createData() = NavigationAnalyticsEventData(currentScreen, navigationState.label)
}
