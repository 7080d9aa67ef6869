/*
 * Represents an email state as a NamedState created with the name "emailResent".
 */
package com.bravirex.sdk_components.analytics.events.email

import com.bravirex.sdk_components.analytics.events.uploadState.NamedState

internal class EmailResentEvent : NamedState("emailResent")
