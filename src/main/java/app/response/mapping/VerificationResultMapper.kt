package app.response.mapping

import com.bravirex.sdk_components.common.models.clean.verification.VerificationData
import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult2
import com.bravirex.sdk_components.common.models.socket.response.join_room.VerificationResultResponse
import kotlinx.serialization.json.Json

internal fun VerificationResultResponse.toVerificationResult(json: Json): VerificationResult2 {
    return VerificationResult2(
        inputId = id,
        group = group ?: 0,
        message = errorResponse?.parseDetails(json)?.text,
        optional = optional,
        data = verificationData?.let { data ->
            VerificationData(inputId = data.inputId)
        },
        error = errorResponse?.toVerificationError(json),
    )
}
