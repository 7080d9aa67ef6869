/*
 * Base for states whose JSON is an object, not a string: toJsonElement encodes the subclass's
 * createPayload result with the serializer given at construction.
 */
package com.bravirex.sdk_components.analytics.events.uploadState

import app.json.JsonConfigurator
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * When some data needs to be sent along with state events
 */
internal abstract class SerializedStateEvent<T>(private val serializer: KSerializer<T>) : UploadState() {

    private val json = Json {
        JsonConfigurator.configure(this)
    }

    override fun toJsonElement(): JsonElement {
        // A fresh payload is built on each call.
        return json.encodeToJsonElement(serializer, createPayload())
    }

    abstract fun createPayload(): T

}
