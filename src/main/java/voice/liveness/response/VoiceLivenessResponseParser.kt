/*
 * Maps voice liveness upload responses to a VerificationResult that carries no data. On failure it
 * adds error details text where the JSON body supplies it.
 */
package voice.liveness.response

import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.ErrorDetails
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult
import app.response.mapping.InputResultConverter
import org.json.JSONObject

/**
 * Voice liveness response converter
 */

internal class VoiceLivenessResponseParser : InputResultConverter<Any?>() {

    override fun fromInput(input: Input): VerificationResult<Any?> {
        // Status 200 means no error. Any other or missing status gives an OTHER error with no
        // details.
        val error = if (input.status?.code == 200) null else VerificationError(ConnectionDataType.OTHER)
        return VerificationResult(error = error)
    }

    override fun fromJson(obj: JSONObject): VerificationResult<Any?> {
        // No "error" object means a null error. Otherwise "code" selects the type.
        val error: VerificationError? = obj.optJSONObject("error")?.let {
            VerificationError(
                type = ConnectionDataType.fromKey(it.optString("code")),
                details = it.optJSONObject("details")?.optString("text")?.let {
                    ErrorDetails.VoiceLivenessErrorDetails(it)
                }
            )
        }
        return VerificationResult(error = error)
    }
}
