package com.bravirex.sdk_components.analytics.events.userAction

import com.bravirex.sdk.analytics.events.AnalyticsPayloadEvent
import com.bravirex.sdk_components.analytics.events.uploadState.AnalyticsEvent
import kotlinx.serialization.serializer

/**
 * Wraps any AnalyticsEvent as a "userAction" event, tagged with the screen and the UI element it
 * happened on.
 */
internal class UserActionEvent(
    private val uploadState: AnalyticsEvent,
    private val currentScreen: String,
    private val uiElement: String,
) : AnalyticsPayloadEvent<UserActionAnalyticsEventData>("userAction", serializer<UserActionAnalyticsEventData>()) {

    override fun createPayload(): UserActionAnalyticsEventData {
        // The nested state is encoded first, so a plain string or a serialized object both fit
        // into userActionType.
        return UserActionAnalyticsEventData(
            uploadState.toJsonElement(), currentScreen, uiElement
        )
    }

}
