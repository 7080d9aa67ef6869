/*
 * Holds one SentryAndroidOptions instance, with a traces sample rate of 0.2, which this object and
 * SentryCrashReporter both use. Both call initOptions. It sets the DSN from manifest meta-data and
 * adds an ActivityLifecycleIntegration only when none is present, so repeated calls do not stack
 * integrations. The register and unregister methods start or close the first such lifecycle
 * integration.
 */
package com.bravirex.sdk_components.crash_reporter.reporter

import android.app.Application
import android.content.pm.PackageManager
import io.sentry.Hub
import io.sentry.android.core.ActivityFramesTracker
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.BuildInfoProvider
import io.sentry.android.core.LoadClass
import io.sentry.android.core.SentryAndroidOptions

object SentryPerformanceReporter {
    /**
     * A rate of 0.2 samples about one transaction in five for tracing.
     */
    private const val TRACES_SAMPLE_RATE = 0.2

    val androidOptions = SentryAndroidOptions().apply {
        tracesSampleRate = TRACES_SAMPLE_RATE
    }

    fun registerActivityLifecycleIntegration(application: Application) {
        initOptions(androidOptions, application)
        // Each registration creates a new Hub over the shared options, separate from the hub the
        // crash reporter builds.
        androidOptions.integrations.filterIsInstance<ActivityLifecycleIntegration>().firstOrNull()?.let { integration ->
            integration.register(Hub(androidOptions), androidOptions)
        }
    }

    fun unregisterActivityLifecycleIntegration() {
        androidOptions.integrations.filterIsInstance<ActivityLifecycleIntegration>().firstOrNull()?.close()
    }

    /**
     * Reads the DSN from the manifest meta-data "io.sentry.dsn" and adds the activity lifecycle
     * integration once.
     */
    internal fun initOptions(options: SentryAndroidOptions, application: Application) {
        val metaData = application.packageManager
            .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA).metaData
        options.dsn = metaData?.getString("io.sentry.dsn")
        if (options.integrations.none { it is ActivityLifecycleIntegration }) {
            options.addIntegration(
                ActivityLifecycleIntegration(
                    application,
                    BuildInfoProvider(AndroidLogger()),
                    ActivityFramesTracker(LoadClass(), options),
                ),
            )
        }
    }
}
