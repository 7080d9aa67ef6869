/*
 * Plain, non-serializable input describing one captured document page, which
 * DocumentVerificationEvent copies into its serializable description.
 */
package com.bravirex.sdk_components.analytics.events.document

class DocumentDetails(
    val front: Boolean,
    val documentType: String,
    val documentName: String?,
    val pages: Int?,
    val documentSubtype: String?,
    val region: String?,
    val country: DocumentCountryAnalyticsData?,
)
