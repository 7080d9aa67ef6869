/*
 * Upload state that serializes to the plain JSON string "loaded".
 */
package com.bravirex.sdk_components.analytics.events.uploadState

internal class LoadedState : NamedState("loaded")
