/*
 * Turns the verification flow's step ids into document models, kept in the nested grouping the
 * response uses, and builds custom documents by decoding their config entries. Built-in ids map to
 * fixed document types. Ids starting with "custom-" are looked up in the flow's custom document
 * config and converted through toCustomDoc.
 */
package app.response.mapping

import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.DrivingLicense
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.Passport
import com.bravirex.sdk_components.common.models.clean.ProofOfResidency
import com.bravirex.sdk_components.common.models.socket.response.join_room.CustomDocumentResponse
import com.bravirex.sdk_components.common.models.socket.response.join_room.VerificationFlowResponse
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * The hint image list always starts with the front image URL, followed by the back image URL when
 * a back image exists, so it holds one or two entries.
 */
internal fun CustomDocumentResponse.toCustomDoc(): CustomDoc = CustomDoc(
    id = this.id,
    name = this.name,
    description = this.description,
    skippable = this.skippable,
    hintImageUrls = mutableListOf<String>(
        this.hintImages.front.publicUrl,
    ).also { urls ->
        if (this.hintImages.back != null) urls.add(this.hintImages.back.publicUrl)
    },
    pages = this.pages,
    singleFile = this.singleFile
)

@OptIn(ExperimentalSerializationApi::class)
@Throws(IllegalArgumentException::class)
internal fun VerificationFlowResponse.toDocumentGroups(json: Json): List<List<Document>> {
    // A missing step list gives no groups, and each inner list keeps the order of its ids.
    return this.verificationSteps.orEmpty().map {
        it.map {
            when (it) {
                "national-id" -> NationalId()
                "passport" -> Passport()
                "driving-license" -> DrivingLicense()
                "proof-of-residency" -> ProofOfResidency()
                else -> {
                    // Any id that is neither built in nor a custom id with a config present
                    // throws, which aborts the whole mapping rather than skipping that step.
                    if (it.startsWith("custom-") && customDocumentConfig != null) {
                        // The config entry is turned into text and parsed back, so the given Json
                        // instance can decode it as a CustomDocumentResponse.
                        val element = json.parseToJsonElement(customDocumentConfig[it].toString())
                        json.decodeFromJsonElement<CustomDocumentResponse>(element).toCustomDoc()
                    } else {
                        throw IllegalArgumentException("Unhandled document id")
                    }
                }
            }
        }
    }
}
