/*
 * Installs a default uncaught-exception handler that logs the crash, passes it to the subclass's
 * report, waits one second, then hands it to the earlier default handler, or exits with status 2
 * if there was none.
 */
package com.bravirex.sdk_components.crash_reporter.reporter

import app.log.SdkLogger
import kotlin.system.exitProcess

abstract class CrashReporter {

    abstract fun report(thread: Thread, throwable: Throwable)

    /**
     * This is captured at construction, so unregistering restores the handler that existed then,
     * not one set later.
     */
    private val oldHandler = Thread.getDefaultUncaughtExceptionHandler()

    private val newHandler = Thread.UncaughtExceptionHandler { thread, throwable ->
        try {
            SdkLogger.logError(throwable.localizedMessage ?: throwable.toString())
            report(thread, throwable)
            Thread.sleep(1000)
        } catch (e: Exception) {
            // Failures while reporting are ignored so the previous handler still gets the crash.
        }

        oldHandler?.uncaughtException(thread, throwable) ?: exitProcess(2)
    }

    fun registerUncaughtExceptionHandler() {
        Thread.setDefaultUncaughtExceptionHandler(newHandler)
    }

    fun unregisterUncaughtExceptionHandler() {
        Thread.setDefaultUncaughtExceptionHandler(oldHandler)
    }
}
