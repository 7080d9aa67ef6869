package app.network.result

import io.ktor.client.features.ResponseException
import java.net.UnknownHostException

/**
 * Outcome of one REST call: the decoded body, or the kind of failure.
 */
sealed class ApiResult<out T> {
    /**
     * Calls with no useful body use Unit as the data.
     */
    data class NetworkSuccess<out T>(val data: T) : ApiResult<T>()
    data class ApiError(val error: ErrorCode, val message: String? = null) : ApiResult<Nothing>()

    companion object {
        /** The error result of a failed request, by the kind of failure. */
        fun error(t: Throwable): ApiError = when (t) {
            is ResponseException -> ApiError(ErrorCode.fromStatusCode(t.response.status.value), t.message)
            is UnknownHostException -> ApiError(ErrorCode.UNKNOWN_HOST_ERROR)
            else -> ApiError(ErrorCode.OTHER)
        }
    }
}
