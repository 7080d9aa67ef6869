package com.bravirex.sdk_components.analytics.events.userAction

import com.bravirex.sdk_components.analytics.events.uploadState.SerializedStateEvent
import kotlinx.serialization.serializer

/**
 * When the user selects an item between options of a view
 */
internal class UserSelectionEvent(
    private val newItem: String
) : SerializedStateEvent<UserSelectionEventData>(serializer<UserSelectionEventData>()) {

    override fun createPayload(): UserSelectionEventData {

        // The name is fixed here, so only newItem changes from one selection to the next.
        return UserSelectionEventData("selected", newItem)
    }
}
