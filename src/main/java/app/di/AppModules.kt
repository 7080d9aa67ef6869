package app.di

import analytics.logging.EventBus
import app.core.storage.SkipApi
import app.countries.CountriesRepository
import app.core.storage.TranslationsApi
import app.document.api.CustomDocumentUploadApi
import app.document.api.DocumentUploadApi
import app.document.api.ConsentApi
import app.email.remote.EmailProcessApi
import app.esign.api.ESignApi
import app.json.JsonConfigurator
import app.phone.remote.PhoneInputApi
import app.prefetch.PrefetchReporter
import app.prefetch2.PrefetchHolder
import app.prefetch2.PrefetchStateSaver
import app.sdk.core.common.data.network.ApiClient
import app.selfie.api.SelfieUploadApi
import app.socket.SocketManager
import app.storage.PreferencesStore
import app.verification.WebStepsBuilder
import app.verification.remote.InitializationApi
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module
import sdk.internal.components.data.connection.remote.service.ConnectionApi
import verification.net.VerificationProcessor
import video.liveness.api.VideoLivenessUploadApi
import voice.liveness.api.VoiceLivenessUploadApi

/**
 * Session state, network and socket beans of one verification.
 */
object AppModules {
    fun getModule(): Module = appModules
}

private val appModules: Module = module {
    single { PrefetchHolder() }
    single { PrefetchStateSaver() }
    single { PreferencesStore(androidApplication()) }
    single { EventBus }
    single { PrefetchReporter(get(), get(), get()) }
    single { ApiClient(get()) }
    single { get<ApiClient>().client }
    single { Json { JsonConfigurator.configure(this) } }
    single { WebStepsBuilder(get()) }
    single { SocketManager(get(), get(), get()) }
    single { VerificationProcessor(get()) }
    single { InitializationApi(get(), get()) }
    single { PhoneInputApi(get()) }
    single { SelfieUploadApi(get()) }
    single { VideoLivenessUploadApi(get()) }
    single { VoiceLivenessUploadApi(get()) }
    single { SkipApi(get()) }
    single { TranslationsApi(get()) }
    single { EmailProcessApi(get()) }
    single { ESignApi(get()) }
    single { DocumentUploadApi(get()) }
    single { CustomDocumentUploadApi(get()) }
    single { ConsentApi(get()) }
    single { ConnectionApi(get()) }
    single { CountriesRepository(get()) }
}
