package com.bravirex.sdk_components.crash_reporter.reporter

import android.app.Application
import com.bravirex.sdk_components.crash_reporter.sentry.io.sentry.Hub
import com.bravirex.sdk_components.crash_reporter.sentry.io.sentry.SentryEvent
import com.bravirex.sdk_components.crash_reporter.sentry.io.sentry.SentryLevel
import com.bravirex.sdk_components.crash_reporter.sentry.io.sentry.android.core.AndroidOptionsInitializer
import com.bravirex.sdk_components.crash_reporter.sentry.io.sentry.exception.ExceptionMechanismException
import com.bravirex.sdk_components.crash_reporter.sentry.io.sentry.protocol.Mechanism
import app.prefetch2.PrefetchHolder
import sdk.common.app.base.version.SdkVersionProvider

internal class SentryCrashReporter(application: Application, prefetchDataHolder: PrefetchHolder) : CrashReporter() {

    private val hub: Hub

    init {
        val androidOptions = SentryPerformanceReporter.androidOptions
        val sdkType = prefetchDataHolder.activeConfig?.sdkType
        AndroidOptionsInitializer.init(androidOptions, application)
        hub = Hub(androidOptions)
        hub.setTag(
            "MetamapSdkVersion",
            SdkVersionProvider.getVersion(),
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

    override fun report(thread: Thread, thrown: Throwable) {
        val mechanism = Mechanism()
        mechanism.isHandled = false
        mechanism.type = "UncaughtExceptionHandler"
        hub.captureEvent(
            SentryEvent(
                ExceptionMechanismException(
                    mechanism,
                    thrown,
                    thread,
                ),
            ).apply {
                level = SentryLevel.FATAL
            },
        )
    }
}
