package app.verification.input

import com.bravirex.sdk_components.common.models.clean.ErrorType
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError

import app.response.mapping.InputVerifier

import org.json.JSONObject

/** Verifies text inputs. */
internal class TextInputVerifier : InputVerifier<String>() {

    /**
     * The result only ever carries an error: ErrorType.OTHER when inputData is null, otherwise
     * none.
     */
    override fun fromInput(input: Input): VerificationResult<String> {
        // Only checks that input data is present.
        return VerificationResult(
            error = if (input.inputData == null) VerificationError(ErrorType.OTHER) else null,
        )
    }

    override fun fromJson(obj: JSONObject): VerificationResult<String> {
        // Only checks that there is no error in the response.
        val error = obj.optJSONObject("error")?.let { VerificationError(ErrorType.fromKey(it.optString("code"))) }
        // A response without an "error" object yields a result with neither error nor value.
        return VerificationResult(error = error)
    }
}
