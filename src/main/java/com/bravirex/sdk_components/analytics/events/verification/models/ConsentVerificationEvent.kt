/*
 * Passes the fixed name "consentVerification" to the NamedState constructor, adding nothing else.
 */
package com.bravirex.sdk_components.analytics.events.verification.models

import com.bravirex.sdk_components.analytics.events.uploadState.NamedState

internal class ConsentVerificationEvent: NamedState("consentVerification")
