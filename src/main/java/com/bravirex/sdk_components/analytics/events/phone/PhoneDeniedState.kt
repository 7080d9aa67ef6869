package com.bravirex.sdk_components.analytics.events.phone

import com.bravirex.sdk_components.analytics.events.uploadState.NamedState

/**
 * The countryCode is reported alongside the phoneDenied state name.
 */
class PhoneDeniedState(val countryCode: String) : NamedState("phoneDenied")
