/*
 * Starts the SDK when the app starts: it records the SDK version, registers Sentry's activity
 * integration and hooks a listener into activity lifecycle callbacks. Each time a verification is
 * created, the listener builds a Koin application from the combined module list and stores it in
 * ScopeHolder, unless one is already there. When the verification is destroyed, the listener
 * clears the holder at once, then closes the HTTP client, unloads the modules and closes Koin on
 * the IO scope. initialize must run before any verification starts, because androidContext reads
 * the lateinit application.
 */
package com.bravirex.metamap_sdk

import android.app.Application
import com.bravirex.sdk_components.crash_reporter.reporter.SentryPerformanceReporter
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationLifecycleCallbacks
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication
import app.context.ScopeHolder
import app.context.ScopeProvider
import com.bravirex.sdk_components.core.version.SdkVersionProvider
import app.init.BaseInitProvider
import app.di.AppModule
import app.di.AppModules
import shared.sdk.core.modules.ExtraModules
import app.di.ViewModelModule

internal class SdkStartUpProvider : BaseInitProvider(), ScopeProvider {

    /**
     * The same list serves every Koin application built here, and it is also what gets unloaded at
     * teardown.
     */
    private val modules = AppModules.getModule() + ExtraModules.getModule() + ViewModelModule.getModule() + AppModule.getModule()

    private val scope = CoroutineScope(Dispatchers.IO)

    private lateinit var application: Application

    // Creates a dedicated Koin application for the verification flow and releases it when the flow finishes.
    private val listener = object : VerificationLifecycleCallbacks() {
        override fun onVerificationCreated() {
            if (!ScopeHolder.hasScope()) {
                ScopeHolder.scope = koinApplication {
                    androidLogger(Level.ERROR)
                    androidContext(application)
                    modules(modules)
                }
            }
        }

        override fun onVerificationDestroyed() {
            if (ScopeHolder.hasScope()) {
                val koinApp = ScopeHolder.scope
                // A held but null scope returns here, which also skips the Sentry unregister
                // below.
                val koin = koinApp?.koin ?: return
                // ScopeHolder.scope is cleared at once, so a verification started next gets its own
                // application and a second finish finds none; the old one closes on the IO dispatcher.
                ScopeHolder.scope = null
                scope.launch {
                    // The client is resolved before unloadModules, because get can only find
                    // definitions that are still loaded.
                    koin.get<HttpClient>().close()
                    koin.unloadModules(modules)
                    koinApp.close()
                }
            }
            // This runs on every destroy, even when no Koin application existed.
            SentryPerformanceReporter.unregisterActivityLifecycleIntegration()
        }
    }

    override fun initialize(application: Application) {
        SdkVersionProvider.set("3.21.6")
        this.application = application
        with(application) {
            // Unregistering first means a repeated initialize still leaves only one registration
            // of the listener.
            unregisterActivityLifecycleCallbacks(listener)
            registerActivityLifecycleCallbacks(listener)
            SentryPerformanceReporter.registerActivityLifecycleIntegration(this)
        }
    }
}
