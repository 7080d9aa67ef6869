/*
 * Serializable payload for a selection: a fixed name and the chosen item.
 */
package com.bravirex.sdk_components.analytics.events.userAction

import kotlinx.serialization.Serializable

@Serializable
internal data class UserSelectionEventData(val name: String, val newItem: String)
