package com.bravirex.sdk_components.analytics.events.uploadState

import kotlinx.serialization.json.JsonElement

/**
 * Base type for the states that UserActionEvent nests under userActionType.
 */
internal abstract class UploadState {

    /**
     * Represents this data as valid json to be included in other json objects
     */
    abstract fun toJsonElement(): JsonElement

}
