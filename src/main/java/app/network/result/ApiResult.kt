package app.network.result

/**
 * Outcome of one REST call: the decoded body, or the kind of failure.
 */
sealed class ApiResult<out T> {
    data class NetworkSuccess<out T>(val data: T) : ApiResult<T>()
    data class ApiError(val error: ErrorCode, val message: String? = null) : ApiResult<Nothing>()
}
