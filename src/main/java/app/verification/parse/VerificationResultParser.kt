/*
 * Builds VerificationResult values that carry only an optional error, either from a JSON object or
 * from an Input.
 */
package app.verification.parse

import app.response.mapping.InputResultConverter
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult
import org.json.JSONObject

class VerificationResultParser : InputResultConverter<Any?>() {

	override fun fromJson(obj: JSONObject): VerificationResult<Any?> =
		VerificationResult(
			error = obj.optJSONObject("error")?.let {
				// The error type comes from the object's "code" string. If there is no "error"
				// object at all, the result has a null error.
				VerificationError(
					ConnectionDataType.fromKey(it.optString("code"))
				)
			}
		)

	/**
	 * Only status code 200 counts as success. Any other code, or a null status, becomes OTHER.
	 */
	override fun fromInput(input: Input): VerificationResult<Any?> =
		VerificationResult(
			error = if (input.status?.code == 200) null else VerificationError(ConnectionDataType.OTHER)
		)
}
