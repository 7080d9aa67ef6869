/*
 * Reuses the upload NamedState base, so the JSON is the string "clicked".
 */
package com.bravirex.sdk_components.analytics.events.userAction

import com.bravirex.sdk_components.analytics.events.uploadState.NamedState

internal class ClickedState : NamedState("clicked")
