/*
 * Holds the phone-resent phone verification state, which has no extra data.
 */
package com.bravirex.sdk_components.analytics.events.phone

import com.bravirex.sdk_components.analytics.events.uploadState.NamedState

internal class PhoneResentState : NamedState("phoneResent")
