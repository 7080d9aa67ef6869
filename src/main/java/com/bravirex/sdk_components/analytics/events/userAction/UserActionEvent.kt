/*
 * Analytics event named "userAction" that pairs a state with the screen and UI element involved.
 */
package com.bravirex.sdk_components.analytics.events.userAction

import analytics.logging.AnalyticsEvent
import com.bravirex.sdk_components.analytics.events.uploadState.UploadState
import kotlinx.serialization.serializer

internal class UserActionEvent(
    private val uploadState: UploadState,
    private val currentScreen: String,
    private val uiElement: String,
) : AnalyticsEvent<UserActionAnalyticsEventData>("userAction", serializer<UserActionAnalyticsEventData>()) {

    /**
     * Despite the name, this returns the data object; the state's own JSON, string or object, goes
     * into userActionType.
     */
    override fun toJsonElement(): UserActionAnalyticsEventData {
        return UserActionAnalyticsEventData(
            uploadState.toJsonElement(), currentScreen, uiElement
        )
    }

}
