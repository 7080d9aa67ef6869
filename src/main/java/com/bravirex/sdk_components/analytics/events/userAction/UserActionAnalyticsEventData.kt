/*
 * Serializable user action record; userActionType holds already encoded state JSON, so any
 * UploadState form fits.
 */
package com.bravirex.sdk_components.analytics.events.userAction

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class UserActionAnalyticsEventData(
    val userActionType: JsonElement,
    val currentScreen: String,
    val uiElement: String
)
