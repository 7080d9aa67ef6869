/*
 * Turns either an Input or a JSON response into a VerificationResult<Any?> whose only content is
 * an optional VerificationError.
 */
package app.verification.mapping

import app.response.mapping.InputResultConverter
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult
import org.json.JSONObject

class VerificationResponseMapper : InputResultConverter<Any?>() {
    override fun fromInput(input: Input): VerificationResult<Any?> {
        // A null inputData gives error OTHER. Any non-null inputData counts as success.
        val error = if (input.inputData == null) VerificationError(ConnectionDataType.OTHER) else null
        return VerificationResult(error = error)
    }

    override fun fromJson(obj: JSONObject): VerificationResult<Any?> {
        // optJSONObject yields null when "error" is absent or not an object, which gives a result
        // with no error. Otherwise its "code" string is resolved through
        // ConnectionDataType.fromKey.
        val errorJsonObject = obj.optJSONObject("error")
        val error =
            errorJsonObject?.let { VerificationError(ConnectionDataType.fromKey(it.optString("code"))) }
        return VerificationResult(error = error)
    }
}
