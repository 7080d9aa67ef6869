/*
 * Decides whether an input or a JSON response has failed, building a VerificationResult that
 * carries only an error and never a value.
 */
package app.verification.input

import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError

import app.response.mapping.InputResultConverter

import org.json.JSONObject

internal class HttpStatusVerifier : InputResultConverter<Any?>() {

    /**
     * Any status other than 200 fails, including a missing status; for example, 201 or 204 also
     * yield OTHER.
     */
    override fun fromInput(input: Input): VerificationResult<Any?> = VerificationResult(
        error = if (input.status?.code != 200) VerificationError(ConnectionDataType.OTHER) else null,
    )

    override fun fromJson(obj: JSONObject): VerificationResult<Any?> {
        // Only checks for errors in the response.
        val error = obj.optJSONObject("error")?.let { VerificationError(ConnectionDataType.fromKey(it.optString("code"))) }
        // A response without an "error" object gives a null error, which means success.
        return VerificationResult(error = error)
    }
}
