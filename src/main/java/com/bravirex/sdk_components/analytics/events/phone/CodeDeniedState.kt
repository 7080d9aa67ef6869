/*
 * Holds the code-denied phone verification state and its retry count.
 */
package com.bravirex.sdk_components.analytics.events.phone

import com.bravirex.sdk_components.analytics.events.uploadState.NamedState

/**
 * PhoneVerificationAnalyticsEvent copies codeRetriesCount into its payload only for this state.
 */
internal class CodeDeniedState(val codeRetriesCount: Int) : NamedState("codeDenied")
