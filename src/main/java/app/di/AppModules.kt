/*
 * Declares one Koin module in which every bean is a single, so each type below has one shared
 * instance: the prefetch holder, the Ktor client, the Json setup, the socket provider and the REST
 * sources built on them. Each get() is resolved by type when its bean is first requested.
 * Declaration order therefore does not matter, but every requested type must be declared in a
 * loaded module.
 */
package app.di

import analytics.logging.EventBus
import app.core.storage.CacheStore
import app.countries.CountriesRepository
import app.core.storage.ConfigStore
import app.document.api.AlbumApi
import app.document.api.AlbumRemoteSource
import app.document.api.AlbumRepository
import app.email.remote.EmailProcessApi
import app.esign.api.FolderRemoteSource
import app.json.JsonConfigurator
import app.phone.remote.TrackRemoteSource
import app.prefetch.PrefetchReporter
import app.prefetch2.PrefetchHolder
import app.prefetch2.PrefetchStateSaver
import app.sdk.core.common.data.network.ApiClient
import app.selfie.api.SelfieUploadApi
import app.socket.NetworkStateProvider
import app.storage.PreferencesStore
import app.verification.WebStepsBuilder
import app.verification.remote.InitializationApi
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module
import sdk.internal.components.data.connection.remote.service.DocumentDataSource
import verification.net.DeviceInfoProvider
import video.liveness.api.GenreRemoteSource
import voice.liveness.api.PlaylistRemoteSource

/**
 * Session state, network and socket beans of one verification.
 */
object AppModules {
    /**
     * Returns the same module object on every call, since appModules is a top-level val built
     * once.
     */
    fun getModule(): Module = appModules
}

private val appModules: Module = module {
    single { PrefetchHolder() }
    single { PrefetchStateSaver() }
    single { PreferencesStore(androidApplication()) }
    single { EventBus }
    single { PrefetchReporter(get(), get(), get()) }
    single { ApiClient(get()) }
    // Exposes the client that ApiClient holds as its own bean. Every source below that asks for an
    // HttpClient gets that one client, not a new one.
    single { get<ApiClient>().client }
    // Json is built with JsonConfigurator's settings and is injected by the event tracker, among
    // others.
    single { Json { JsonConfigurator.configure(this) } }
    single { WebStepsBuilder(get()) }
    single { NetworkStateProvider(get(), get(), get()) }
    single { DeviceInfoProvider(get()) }
    single { InitializationApi(get(), get()) }
    single { TrackRemoteSource(get()) }
    single { SelfieUploadApi(get()) }
    single { GenreRemoteSource(get()) }
    single { PlaylistRemoteSource(get()) }
    single { CacheStore(get()) }
    single { ConfigStore(get()) }
    single { EmailProcessApi(get()) }
    single { FolderRemoteSource(get()) }
    single { AlbumRemoteSource(get()) }
    single { AlbumApi(get()) }
    single { AlbumRepository(get()) }
    single { DocumentDataSource(get()) }
    single { CountriesRepository(get()) }
}
