/*
 * Holds the phone-obtained phone verification state and its country code.
 */
package com.bravirex.sdk_components.analytics.events.phone

import com.bravirex.sdk_components.analytics.events.uploadState.NamedState

/**
 * PhoneVerificationAnalyticsEvent also copies this countryCode into its payload.
 */
internal class PhoneObtainedState(val countryCode: String) : NamedState("phoneObtained")
