/*
 * Upload state that serializes to the plain JSON string "started".
 */
package com.bravirex.sdk_components.analytics.events.uploadState

internal class StartedState : NamedState("started")
