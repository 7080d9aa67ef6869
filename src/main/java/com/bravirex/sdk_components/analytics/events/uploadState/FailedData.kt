/*
 * Serializable payload for a failed upload: error code, retry count and optional message.
 */
package com.bravirex.sdk_components.analytics.events.uploadState

import kotlinx.serialization.Serializable

@Serializable
internal data class FailedData(val name: String, val errorCode: String, val retryCount: Int, val errorMessage: String?)
