/*
 * Listener that discards every info and error message it receives.
 */
package app.log

class LogSink : LogListener {
    override fun onInfo(info: String) = Unit

    override fun onError(error: String) = Unit
}
