/*
 * Converts socket error responses into clean input errors and verification result errors, and both
 * read the optional detail object through parseDetails. The input mapping chooses how to set the
 * optional flag based on the error code, while the verification mapping always takes the
 * response's own flag.
 */
package app.response.mapping

import com.bravirex.sdk_components.common.models.clean.input.InputError
import com.bravirex.sdk_components.common.models.clean.input.InputErrorDetail
import com.bravirex.sdk_components.common.models.clean.verification.VerificationResultError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationErrorDetail
import com.bravirex.sdk_components.common.models.socket.response.join_room.ErrorDetailsResponse
import com.bravirex.sdk_components.common.models.socket.response.join_room.ErrorResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Details are decoded only when detail is a JSON object; any other value, or null, gives null. A
 * payload that does not match ErrorDetailsResponse makes the decode throw.
 */
internal fun ErrorResponse.parseDetails(jsonBuilder: Json): ErrorDetailsResponse? =
    detail
        ?.takeIf { it is JsonObject }
        ?.let { jsonBuilder.parseToJsonElement(detail.toString()) }
        ?.let { jsonBuilder.decodeFromJsonElement<ErrorDetailsResponse>(it) }

internal fun ErrorResponse.toInputError(json: Json): InputError {
    val details: ErrorDetailsResponse? = parseDetails(json)
    // A restricted-connection error is optional unless its severity is "critical". A VPN error
    // uses the response flag, which defaults to not optional. Every other code, including a
    // missing one (mapped to ""), is optional.
    return when (code ?: "") {
        "connectionData.restricted" -> InputError(
            code = code ?: "",
            optional = this.severity != "critical",
            inputErrorDetail = details?.let { InputErrorDetail(it.text, it.attemptsLeft) },
        )

        "connectionData.vpnDetected" -> InputError(
            code = code ?: "",
            optional = optional ?: false,
            inputErrorDetail = details?.let { InputErrorDetail(it.text, it.attemptsLeft) },
        )

        else -> InputError(
            code = code ?: "",
            optional = true,
            inputErrorDetail = details?.let { InputErrorDetail(it.text, it.attemptsLeft) },
        )
    }
}

internal fun ErrorResponse.toVerificationError(json: Json): VerificationResultError {
    val details = parseDetails(json)
    return VerificationResultError(
        code = code ?: "",
        optional = optional ?: false,
        verificationErrorDetail = details?.let { VerificationErrorDetail(it.text) },
    )
}
