/*
 * Holds the phone-denied phone verification state and its country code.
 */
package com.bravirex.sdk_components.analytics.events.phone

import com.bravirex.sdk_components.analytics.events.uploadState.NamedState

/**
 * PhoneVerificationAnalyticsEvent copies countryCode into its payload for this state.
 */
internal class PhoneDeniedState(val countryCode: String) : NamedState("phoneDenied")
