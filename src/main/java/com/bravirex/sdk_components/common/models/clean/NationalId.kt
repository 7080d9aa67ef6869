/*
 * Parcelable national ID document, flagged multi-page, whose optional subtype and metadata are
 * exposed through derived fields and displayName.
 */
package com.bravirex.sdk_components.common.models.clean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Parcelize
data class NationalId(
    override var country: Country? = null,
    override var region: String? = null,
    val documentSubtypeTitle: String? = null,
    val metadata: DocMetadata? = null,
) : Document, Parcelable {
    override val id = "national-id"
    override val type = "nationalId"
    override val isMultiPage = true
    override val fields get() = documentSubtypeTitle?.let { mapOf("documentSubtype" to it) }
    /**
     * Recomputed on each access: metadata is converted to its DTO and encoded as JSON, otherwise
     * null.
     */
    override val displayName get() = metadata?.let { Json.encodeToString(it.toDocMetadataDto()) }
}
