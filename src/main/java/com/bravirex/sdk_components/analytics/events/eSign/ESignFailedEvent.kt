/*
 * Represents an e-sign failure as a NamedState created with the name "failed".
 */
package com.bravirex.sdk_components.analytics.events.eSign

import com.bravirex.sdk_components.analytics.events.uploadState.NamedState

internal class ESignFailedEvent : NamedState("failed")
