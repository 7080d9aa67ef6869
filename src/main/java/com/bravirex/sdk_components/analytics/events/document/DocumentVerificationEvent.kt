package com.bravirex.sdk_components.analytics.events.document

import com.bravirex.sdk_components.analytics.events.uploadState.UploadState
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer
import sdk.analytics.logging.events.base.AnalyticsEvent

/**
 * Sends as documentUpload, using the description serializer obtained through the internal
 * serialization API opt-in.
 */
@OptIn(InternalSerializationApi::class)
class DocumentVerificationEvent(
    private val uploadState: UploadState,
    private val pageIndex: Int = 0,
    private val details: DocumentDetails? = null,
) : AnalyticsEvent<DocumentVerificationEventDescription>(
    "documentUpload",
    DocumentVerificationEventDescription::class.serializer(),
) {
    /**
     * pageId is "back" whenever details is null or front is false, so a missing-details event is
     * still labelled back. group carries the page index, defaulting to 0.
     */
    override fun toJsonElement(): DocumentVerificationEventDescription =
        DocumentVerificationEventDescription(
            uploadState = uploadState.toJsonElement(),
            group = pageIndex,
            documentType = details?.documentType,
            documentName = details?.documentName,
            pages = details?.pages,
            region = details?.region,
            country = details?.country,
            pageId = if (details?.front == true) "front" else "back",
            documentSubtype = details?.documentSubtype,
        )
}
