/*
 * Reads the idToken's second dot-separated segment, Base64 URL-safe decodes it as UTF-8 JSON, and
 * deserializes it into IdTokenResponse.
 */
package prefetch.mapper

import android.util.Base64

import com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response.IdTokenResponse
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response.NewAuthorizationTokenResponse

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement

internal fun NewAuthorizationTokenResponse.decodeIdToken(json: Json): IdTokenResponse {
    // A token without a dot makes [1] throw IndexOutOfBoundsException, and a malformed segment
    // makes Base64.decode throw IllegalArgumentException.
    val payload = String(
        Base64.decode(idToken.split(Regex("\\."))[1], Base64.URL_SAFE),
        Charsets.UTF_8
    )
    return json.decodeFromJsonElement(
        json.parseToJsonElement(
            payload
        )
    )
}
