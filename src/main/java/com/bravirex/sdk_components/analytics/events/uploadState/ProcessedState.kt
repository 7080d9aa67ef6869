/*
 * Upload state that serializes to the plain JSON string "Processed".
 */
package com.bravirex.sdk_components.analytics.events.uploadState

internal class ProcessedState: NamedState("Processed")
