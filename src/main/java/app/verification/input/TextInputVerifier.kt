package app.verification.input

import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError

import app.response.mapping.InputResultConverter

import org.json.JSONObject

/** Verifies text inputs. */
internal class TextInputVerifier : InputResultConverter<String>() {

    /**
     * The result only ever carries an error: ConnectionDataType.OTHER when inputData is null, otherwise
     * none.
     */
    override fun fromInput(input: Input): VerificationResult<String> {
        // Only checks that input data is present.
        return VerificationResult(
            error = if (input.inputData == null) VerificationError(ConnectionDataType.OTHER) else null,
        )
    }

    override fun fromJson(obj: JSONObject): VerificationResult<String> {
        // Only checks that there is no error in the response.
        val error = obj.optJSONObject("error")?.let { VerificationError(ConnectionDataType.fromKey(it.optString("code"))) }
        // A response without an "error" object yields a result with neither error nor value.
        return VerificationResult(error = error)
    }
}
