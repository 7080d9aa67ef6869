/*
 * Builds the signature step that lists, in template order, each template id with its original
 * document's URL.
 */
package app.response.mapping

import com.bravirex.sdk_components.common.models.clean.verification.DocToSign
import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.common.models.socket.response.join_room.ElectronicSignatureResponse

internal fun ElectronicSignatureResponse.toESignStep(): ESignVerificationStep? {
    val templates = this.electronicSignatureTemplatesResponse ?: return null
    val templateIds = templates.order
    // Pairs each template id with the document of the same id in the list.
    val originals = templateIds.associateWith { templateId ->
        templates.documents.firstOrNull { it.id == templateId }?.originalDocument
    }
    // The keys are the distinct template ids, so the result is null only for an empty order list.
    // A template with no matching document or original still gets an entry, with an empty URL.
    return if (originals.isEmpty()) {
        null

    } else {
        ESignVerificationStep(
            templateIds.map {
                DocToSign(it, originals[it]?.publicUrl ?: "")
            }
        )
    }
}
