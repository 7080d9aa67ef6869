/*
 * Represents an email state as a NamedState created with the name "emailObtained".
 */
package com.bravirex.sdk_components.analytics.events.email

import com.bravirex.sdk_components.analytics.events.uploadState.NamedState

internal class EmailObtainedEvent : NamedState("emailObtained")
