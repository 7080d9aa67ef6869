/*
 * Converts connection-data results from either a parsed Input or raw JSON into a
 * VerificationResult. The only thing passed is an error, or null when there is none. Both paths
 * map the error code through ConnectionDataType.fromKey and build RestrictionErrorDetails from an
 * optional flag and an attempt count.
 */
package sdk.internal.components.data.connection.remote.model

import app.response.mapping.InputResultConverter
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.ErrorDetails
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult
import org.json.JSONObject

/**
 * Connection-data (IP country, VPN) result converter: an error keeps whether it is optional and the
 * tries left, which the VPN screen reads.
 */
internal class ConnectionRequest : InputResultConverter<Any?>() {

    override fun fromInput(input: Input): VerificationResult<Any?> = VerificationResult(
        error = input.error?.let {
            VerificationError(
                type = ConnectionDataType.fromKey(it.code),
                details = ErrorDetails.RestrictionErrorDetails(it.optional, it.inputErrorDetail?.attemptsLeft ?: 0)
            )
        }
    )

    override fun fromJson(json: JSONObject): VerificationResult<Any?> = VerificationResult(
        error = json.optJSONObject("error")?.let {
            VerificationError(
                type = ConnectionDataType.fromKey(it.optString("code")),
                details = ErrorDetails.RestrictionErrorDetails(
                    json.optBoolean("optional"),
                    it.optJSONObject("details")?.optInt("attemptsLeft") ?: 0
                )
            )
        }
    )
}
