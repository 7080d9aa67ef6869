/*
 * Forwards info and error messages to a listener that discards them.
 */
package app.log

internal object SdkLogger {

    private var listener: LogListener = LogSink()

    fun logError(error: String) {
        listener.onError(error)
    }

    fun logInfo(info: String) {
        listener.onInfo(info)
    }
}
