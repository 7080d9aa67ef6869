package app.network.result

/**
 * Kind of a failed REST call, as far as the screens tell them apart.
 */
enum class ErrorCode {
    SERVER_ERROR,
    UNKNOWN_HOST_ERROR,
    OTHER;

    companion object {
        /**
         * 500 and above count as a server error, e.g. 503. Everything below is OTHER, e.g. 404.
         */
        fun fromStatusCode(statusCode: Int): ErrorCode =
            if (statusCode >= 500) SERVER_ERROR else OTHER
    }
}
