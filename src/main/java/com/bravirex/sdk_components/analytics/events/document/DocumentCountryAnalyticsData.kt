/*
 * Serializable country record holding a code, name, dialing code and unsupported flag, nested in
 * document upload analytics payloads.
 */
package com.bravirex.sdk_components.analytics.events.document

import kotlinx.serialization.Serializable

@Serializable
class DocumentCountryAnalyticsData(
    private val code: String,
    private val name: String,
    private val dialingCode: Int,
    private val unSupported: Boolean,
)
