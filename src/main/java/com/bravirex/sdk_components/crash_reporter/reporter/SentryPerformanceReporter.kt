package com.bravirex.sdk_components.crash_reporter.reporter

import android.app.Application
import com.bravirex.sdk_components.crash_reporter.sentry.io.sentry.Hub
import com.bravirex.sdk_components.crash_reporter.sentry.io.sentry.android.core.ActivityLifecycleIntegration
import com.bravirex.sdk_components.crash_reporter.sentry.io.sentry.android.core.AndroidOptionsInitializer
import com.bravirex.sdk_components.crash_reporter.sentry.io.sentry.android.core.SentryAndroidOptions

object SentryPerformanceReporter {
    private const val TRACES_SAMPLE_RATE = 0.2

    val androidOptions = SentryAndroidOptions().apply {
        tracesSampleRate = TRACES_SAMPLE_RATE
    }

    fun registerActivityLifecycleIntegration(application: Application) {
        AndroidOptionsInitializer.init(androidOptions, application)
        androidOptions.integrations.filterIsInstance<ActivityLifecycleIntegration>().firstOrNull()?.let { integration ->
            integration.register(Hub(androidOptions), androidOptions)
        }
    }

    fun unregisterActivityLifecycleIntegration() {
        androidOptions.integrations.filterIsInstance<ActivityLifecycleIntegration>().firstOrNull()?.close()
    }
}
