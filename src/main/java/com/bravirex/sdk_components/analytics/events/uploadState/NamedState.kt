/*
 * Base for states that carry no extra data; the JSON form is just the state string, for example
 * "skipped".
 */
package com.bravirex.sdk_components.analytics.events.uploadState

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

internal abstract class NamedState(private val state: String) : UploadState() {

    override fun toJsonElement(): JsonElement {
        return JsonPrimitive(state)
    }

}
