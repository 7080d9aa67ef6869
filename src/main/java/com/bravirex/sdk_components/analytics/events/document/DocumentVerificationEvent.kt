/*
 * Builds the "documentUpload" analytics event: the constructor keeps the upload state, group and
 * optional document details, and toJsonElement flattens them into a
 * DocumentVerificationEventDescription, whose serializer is passed to the AnalyticsEvent base
 * class.
 */
package com.bravirex.sdk_components.analytics.events.document

import com.bravirex.sdk_components.analytics.events.uploadState.UploadState
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer
import analytics.logging.AnalyticsEvent

/**
 * The opt-in is required because calling serializer() on a KClass is marked as internal
 * serialization API.
 */
@OptIn(InternalSerializationApi::class)
internal class DocumentVerificationEvent(
    private val uploadState: UploadState,
    private val group: Int = 0,
    private val documentDetails: DocumentDetails? = null,
) : AnalyticsEvent<DocumentVerificationEventDescription>(
    "documentUpload",
    DocumentVerificationEventDescription::class.serializer(),
) {
    /**
     * When documentDetails is null, every document field stays null but pageId still becomes
     * "back", because only front == true yields "front".
     */
    override fun toJsonElement(): DocumentVerificationEventDescription =
        DocumentVerificationEventDescription(
            uploadState = uploadState.toJsonElement(),
            group = group,
            documentType = documentDetails?.documentType,
            documentName = documentDetails?.documentName,
            pages = documentDetails?.pages,
            region = documentDetails?.region,
            country = documentDetails?.country,
            pageId = if (documentDetails?.front == true) "front" else "back",
            documentSubtype = documentDetails?.documentSubtype,
        )
}
