package app.log

/**
 * Receives the SDK's info and error log messages routed through SdkLogger.
 */
interface LogListener {

    fun onInfo(info: String)

    fun onError(error :String)
}
