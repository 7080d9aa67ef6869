/*
 * Upload state that serializes to the plain JSON string "uploaded".
 */
package com.bravirex.sdk_components.analytics.events.uploadState

internal class UploadedState : NamedState("uploaded")
