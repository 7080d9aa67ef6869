/*
 * Holds the payload fields of the "navigation" analytics event, serialized with
 * kotlinx.serialization.
 */
package com.bravirex.sdk_components.analytics.events.navigation

import kotlinx.serialization.Serializable

@Serializable
class NavigationAnalyticsEventData(
    val currentScreen: String,
    val navigationState: String,
)
