/*
 * Reports crashes to Sentry through a Hub of its own, built on the options object shared with
 * SentryPerformanceReporter. Construction sets the DSN and lifecycle integration on those options,
 * tags every event with the SDK version, SDK type and merchant id, and registers the options'
 * integrations on this hub. After that, report captures each crash as an unhandled, fatal event.
 */
package com.bravirex.sdk_components.crash_reporter.reporter

import android.app.Application
import io.sentry.Hub
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.exception.ExceptionMechanismException
import io.sentry.protocol.Mechanism
import app.prefetch2.PrefetchHolder
import com.bravirex.sdk_components.core.version.SdkVersionProvider

internal class SentryCrashReporter(application: Application, prefetchDataHolder: PrefetchHolder) : CrashReporter() {

    private val hub: Hub

    init {
        val androidOptions = SentryPerformanceReporter.androidOptions
        val sdkType = prefetchDataHolder.activeConfig?.sdkType
        SentryPerformanceReporter.initOptions(androidOptions, application)
        hub = Hub(androidOptions)
        hub.setTag(
            "MetamapSdkVersion",
            SdkVersionProvider.getSdkVersion(),
        )
        hub.setTag(
            "MetamapSdkType",
            "android${if (sdkType != null) "_$sdkType" else ""}",
        )
        hub.setTag(
            "Merchant",
            prefetchDataHolder.prefetchedData.merchant.id,
        )
        androidOptions.integrations.forEach { integration ->
            integration.register(hub, androidOptions)
        }
    }

    override fun report(thread: Thread, throwable: Throwable) {
        val mechanism = Mechanism()
        // Marking the mechanism as not handled makes Sentry treat the event as a crash rather than
        // a caught error.
        mechanism.isHandled = false
        mechanism.type = "UncaughtExceptionHandler"
        hub.captureEvent(
            SentryEvent(
                ExceptionMechanismException(
                    mechanism,
                    throwable,
                    thread,
                ),
            ).apply {
                level = SentryLevel.FATAL
            },
        )
    }
}
