/*
 * Passes the fixed name "phoneVerification" to the NamedState constructor, adding nothing else.
 */
package com.bravirex.sdk_components.analytics.events.verification.models

import com.bravirex.sdk_components.analytics.events.uploadState.NamedState

internal class PhoneVerificationEvent: NamedState("phoneVerification")
