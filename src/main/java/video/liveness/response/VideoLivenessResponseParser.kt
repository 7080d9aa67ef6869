/*
 * Maps upload responses to a VerificationResult that carries no data, only an optional error.
 */
package video.liveness.response

import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult
import app.response.mapping.InputResultConverter
import org.json.JSONObject

/**
 * Video liveness response converter
 */

internal class VideoLivenessResponseParser : InputResultConverter<Any?>() {

    override fun fromInput(input: Input): VerificationResult<Any?> {
        // Only status code 200 counts as success. Any other code, or a missing status, yields an
        // OTHER error.
        val error = if (input.status?.code == 200) null else VerificationError(ConnectionDataType.OTHER)
        return VerificationResult(error = error)
    }

    override fun fromJson(obj: JSONObject): VerificationResult<Any?> {
        // A body without an "error" object gives a null error. Otherwise the error's "code" string
        // picks the ConnectionDataType.
        val error = obj.optJSONObject("error")?.let {

            VerificationError(ConnectionDataType.fromKey(it.optString("code")))
        }
        return VerificationResult(error = error)
    }
}
