/*
 * Maps a verification result response into a clean input result, treating a missing group as group
 * 0.
 */
package app.response.mapping

import com.bravirex.sdk_components.common.models.clean.verification.VerificationDataResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationInputResult
import com.bravirex.sdk_components.common.models.socket.response.join_room.VerificationResultResponse
import kotlinx.serialization.json.Json

internal fun VerificationResultResponse.toVerificationResult(json: Json): VerificationInputResult {
    // The error details are parsed twice: once here for the text and once inside
    // toVerificationError. Both values therefore come from the same detail object.
    return VerificationInputResult(
        id = id,
        groupIdx = group ?: 0,
        text = errorResponse?.parseDetails(json)?.text,
        optional = optional,
        verificationDataResult = verificationData?.let { data ->
            VerificationDataResult(inputId = data.inputId)
        },
        verificationResultError = errorResponse?.toVerificationError(json),
    )
}
