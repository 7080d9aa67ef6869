/*
 * Adds the number of code retries to a "failed" NamedState; the email verification event reads
 * this count.
 */
package com.bravirex.sdk_components.analytics.events.email

import com.bravirex.sdk_components.analytics.events.uploadState.NamedState

internal class EmailFailedEvent(
    val codeRetriesCount: Int,
) : NamedState("failed")
