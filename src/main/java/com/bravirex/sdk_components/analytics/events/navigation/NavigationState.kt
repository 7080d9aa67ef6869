package com.bravirex.sdk_components.analytics.events.navigation

/**
 * Navigation states with the label strings that appear in the navigation event.
 */
enum class NavigationState(val label: String) {
    OPENED("opened"),
    /**
     * REOPENED is reported with the label "started", not "reopened".
     */
    REOPENED("started")
}
