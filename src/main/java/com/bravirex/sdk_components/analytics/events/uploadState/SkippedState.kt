/*
 * Upload state that serializes to the plain JSON string "skipped".
 */
package com.bravirex.sdk_components.analytics.events.uploadState

internal class SkippedState : NamedState("skipped")
