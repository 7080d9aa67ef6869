package app.response.mapping

import com.bravirex.sdk_components.common.models.clean.verification.DocToSign
import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.common.models.socket.response.join_room.ElectronicSignatureResponse

internal fun ElectronicSignatureResponse.toESignStep(): ESignVerificationStep? {
    val templates = this.templates ?: return null
    val templateIds = templates.templateIds
    // Pairs each template id with the document list at the same index, so documentLists must be at
    // least as long as templateIds.
    val originals = templateIds.mapIndexed { i, templateId ->
        templateId to templates.documentLists[i].original
    }.toMap()
    return if (originals.isEmpty()) {
        null

    } else {
        ESignVerificationStep(
            templateIds.map {
                // A template without an original keeps its slot with an empty URL instead of being
                // dropped.
                DocToSign(it, originals[it]?.url ?: "")
            }
        )
    }
}
