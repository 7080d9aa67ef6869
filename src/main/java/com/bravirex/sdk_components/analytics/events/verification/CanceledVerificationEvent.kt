/*
 * Passes the fixed name "canceled" to the NamedState constructor, adding nothing else.
 */
package com.bravirex.sdk_components.analytics.events.verification

import com.bravirex.sdk_components.analytics.events.uploadState.NamedState

internal class CanceledVerificationEvent: NamedState("canceled")
