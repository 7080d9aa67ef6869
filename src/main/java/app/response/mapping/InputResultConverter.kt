/*
 * Base for converters that turn either a clean Input or a raw JSONObject into a verification
 * result of the same type T.
 */
package app.response.mapping

import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult
import org.json.JSONObject

abstract class InputResultConverter<T> {
    internal abstract fun fromInput(input: Input): VerificationResult<T>
    internal abstract fun fromJson(json: JSONObject): VerificationResult<T>
}
