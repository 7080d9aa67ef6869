/*
 * Forwards a caller-chosen type string to NamedState unchanged, unlike the fixed-name siblings.
 */
package com.bravirex.sdk_components.analytics.events.verification.models

import com.bravirex.sdk_components.analytics.events.uploadState.NamedState

internal class CustomVerificationEvent(type: String): NamedState(type)
