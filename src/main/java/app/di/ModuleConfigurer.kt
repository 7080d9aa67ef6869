/*
 * Registers the verification feature's repositories, data sources and storage holders as
 * singletons in Koin's root scope. The object is handed to module() as its declaration block, and
 * configure repeats the same four steps for every bean: build a BeanDefinition whose lambda pulls
 * its constructor arguments from the container with get, wrap it in a SingleInstanceFactory, and
 * store that factory in the module under an index key. Nothing is constructed during registration;
 * each bean is built on its first request and cached afterwards. Because dependencies are looked
 * up only when a bean is built, a bean may be registered before the beans it needs. The two
 * VerificationRepository bindings are told apart only by their type qualifiers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import verification.net.DeviceInfoProvider
import app.core.storage.CacheStore
import app.core.storage.ConfigStore
import app.storage.CaptureStorage
import repository.VerificationRepository
import app.core.verification.VerificationStorage
import app.document.api.AlbumApi
import app.document.api.AlbumRemoteSource
import app.document.api.AlbumRepository
import app.document.repo.DocHintDataSource
import app.document.repo.DocUploadRepository
import translations.TranslationsRepo
import app.email.remote.EmailProcessApi
import app.prefetch2.PrefetchHolder
import app.email.domain.EmailVerificationRepository
import app.email.repo.EmailVerificationDataSource
import app.esign.api.FolderRemoteSource
import app.esign.repo.EsignDataSource
import app.verification.remote.InitializationApi
import app.prefetch.repo.DataPrefetchRepo
import app.selfie.api.SelfieUploadApi
import app.selfie.repo.SelfieRepo
import video.liveness.api.GenreRemoteSource
import video.liveness.repo.LivenessSelfieDataSource
import app.phone.remote.TrackRemoteSource
import phoneverification.repo.ValidationDataSource
import voice.liveness.api.PlaylistRemoteSource
import voice.liveness.repo.LivenessVideoDataSource
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.registry.ScopeRegistry

// Each bean is registered in the expanded form of Koin's inline single { } declaration.
internal object ModuleConfigurer : Function1<Module, Unit> {
    /**
     * Implementing Function1<Module, Unit> lets this object be passed to module() in place of a
     * lambda with a Module receiver, so Koin calls invoke when it builds the module.
     */
    override operator fun invoke(module: Module) {
        configure(module)
    }

    fun configure(module: Module) {
        // Every definition below uses the root scope, so each instance lives as long as the Koin
        // container rather than being tied to a narrower scope.
        val qualifier = ScopeRegistry.rootScopeQualifier
        // Kind.Singleton, paired with SingleInstanceFactory below, means one instance per key for
        // the container's lifetime, shared by every caller.
        val kind = Kind.Singleton

        var beanDef: BeanDefinition<*> = BeanDefinition(qualifier, TranslationsRepo::class, null, {
            // Resolved inside the lambda, so a missing ConfigStore fails only when
            // TranslationsRepo is first requested, not at registration.
            val configStore = get<ConfigStore>(ConfigStore::class, null, null)
            TranslationsRepo(configStore)
        }, kind, emptyList())
        // The key combines the primary type, the qualifier (null here) and the scope qualifier,
        // and get looks beans up by that same key. A second unqualified registration of the same
        // type would therefore collide with this one.
        var key = indexKey(beanDef.primaryType, null, qualifier)
        // The factory runs the definition lambda on the first request and returns the cached
        // instance after that.
        var factory: SingleInstanceFactory<*> = SingleInstanceFactory(beanDef)
        // saveMapping is an internal Koin member, which is why the file suppresses the visibility
        // checks.
        module.saveMapping(key, factory)
        // AppModule builds this module with createdAtStart set to false, so for that module
        // nothing is added here and every bean stays lazy until it is first requested.
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }
        Pair(module, factory)

        // ValidationDataSource needs three dependencies, and resolution fails at first use if any
        // of them is missing from the container.
        beanDef = BeanDefinition(qualifier, ValidationDataSource::class, null, {
            val deviceInfoProvider = get<DeviceInfoProvider>(DeviceInfoProvider::class, null, null)
            val trackRemoteSource = get<TrackRemoteSource>(TrackRemoteSource::class, null, null)
            val cacheStore = get<CacheStore>(CacheStore::class, null, null)
            ValidationDataSource(deviceInfoProvider, trackRemoteSource, cacheStore)
        }, kind, emptyList())
        key = indexKey(beanDef.primaryType, null, qualifier)
        factory = SingleInstanceFactory(beanDef)
        module.saveMapping(key, factory)
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }
        Pair(module, factory)

        beanDef = BeanDefinition(qualifier, DocHintDataSource::class, null, {
            val deviceInfoProvider = get<DeviceInfoProvider>(DeviceInfoProvider::class, null, null)
            val cacheStore = get<CacheStore>(CacheStore::class, null, null)
            DocHintDataSource(deviceInfoProvider, cacheStore)
        }, kind, emptyList())
        key = indexKey(beanDef.primaryType, null, qualifier)
        factory = SingleInstanceFactory(beanDef)
        module.saveMapping(key, factory)
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }
        Pair(module, factory)

        // All four of DocUploadRepository's dependencies must be registered, including
        // AlbumRepository and AlbumApi alongside the remote source.
        beanDef = BeanDefinition(qualifier, DocUploadRepository::class, null, {
            val deviceInfoProvider = get<DeviceInfoProvider>(DeviceInfoProvider::class, null, null)
            val albumRemoteSource = get<AlbumRemoteSource>(AlbumRemoteSource::class, null, null)
            val albumApi = get<AlbumApi>(AlbumApi::class, null, null)
            val albumRepository = get<AlbumRepository>(AlbumRepository::class, null, null)
            DocUploadRepository(deviceInfoProvider, albumRemoteSource, albumApi, albumRepository)
        }, kind, emptyList())
        key = indexKey(beanDef.primaryType, null, qualifier)
        factory = SingleInstanceFactory(beanDef)
        module.saveMapping(key, factory)
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }
        Pair(module, factory)

        // The primary type is the interface, while the lambda builds EmailVerificationDataSource.
        // Because no secondary types are listed, callers must request EmailVerificationRepository;
        // asking for the concrete class will not find this binding.
        beanDef = BeanDefinition<EmailVerificationRepository>(qualifier, EmailVerificationRepository::class, null, {
            val deviceInfoProvider = get<DeviceInfoProvider>(DeviceInfoProvider::class, null, null)
            val remoteSource = get<EmailProcessApi>(EmailProcessApi::class, null, null)
            val cacheStore = get<CacheStore>(CacheStore::class, null, null)
            EmailVerificationDataSource(deviceInfoProvider, remoteSource, cacheStore)
        }, kind, emptyList())
        key = indexKey(beanDef.primaryType, null, qualifier)
        factory = SingleInstanceFactory(beanDef)
        module.saveMapping(key, factory)
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }
        Pair(module, factory)

        beanDef = BeanDefinition(qualifier, EsignDataSource::class, null, {
            // androidContext() throws when EsignDataSource is first built if the Android context
            // was not supplied at Koin start-up.
            val context = androidContext()
            val folderRemoteSource = get<FolderRemoteSource>(FolderRemoteSource::class, null, null)
            val deviceInfoProvider = get<DeviceInfoProvider>(DeviceInfoProvider::class, null, null)
            val prefetchHolder = get<PrefetchHolder>(PrefetchHolder::class, null, null)
            EsignDataSource(context, folderRemoteSource, deviceInfoProvider, prefetchHolder)
        }, kind, emptyList())
        key = indexKey(beanDef.primaryType, null, qualifier)
        factory = SingleInstanceFactory(beanDef)
        module.saveMapping(key, factory)
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }
        Pair(module, factory)

        // Both liveness data sources are bound under VerificationRepository. This type qualifier
        // makes the keys unique, so a caller must pass a qualifier for LivenessSelfieDataSource to
        // receive this instance, and an unqualified request for VerificationRepository matches
        // neither binding.
        var typeQualifier = TypeQualifier(LivenessSelfieDataSource::class)
        beanDef = BeanDefinition<VerificationRepository>(qualifier, VerificationRepository::class, typeQualifier, {
            val deviceInfoProvider = get<DeviceInfoProvider>(DeviceInfoProvider::class, null, null)
            val genreRemoteSource = get<GenreRemoteSource>(GenreRemoteSource::class, null, null)
            LivenessSelfieDataSource(deviceInfoProvider, genreRemoteSource)
        }, kind, emptyList())
        // The qualifier goes into the key as well as the definition, because the lookup uses the
        // key.
        key = indexKey(beanDef.primaryType, typeQualifier, qualifier)
        factory = SingleInstanceFactory(beanDef)
        module.saveMapping(key, factory)
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }
        Pair(module, factory)

        // The variable is reassigned here, giving the video binding a different key from the
        // selfie binding above.
        typeQualifier = TypeQualifier(LivenessVideoDataSource::class)
        beanDef = BeanDefinition<VerificationRepository>(qualifier, VerificationRepository::class, typeQualifier, {
            val deviceInfoProvider = get<DeviceInfoProvider>(DeviceInfoProvider::class, null, null)
            val playlistRemoteSource = get<PlaylistRemoteSource>(PlaylistRemoteSource::class, null, null)
            LivenessVideoDataSource(deviceInfoProvider, playlistRemoteSource)
        }, kind, emptyList())
        key = indexKey(beanDef.primaryType, typeQualifier, qualifier)
        factory = SingleInstanceFactory(beanDef)
        module.saveMapping(key, factory)
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }
        Pair(module, factory)

        // VerificationStorage has no dependencies, so its single shared instance is created
        // directly on first request.
        beanDef = BeanDefinition(qualifier, VerificationStorage::class, null, {
            VerificationStorage()
        }, kind, emptyList())
        key = indexKey(beanDef.primaryType, null, qualifier)
        factory = SingleInstanceFactory(beanDef)
        module.saveMapping(key, factory)
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }
        Pair(module, factory)

        // A Json instance must be resolvable from the container when DataPrefetchRepo is first
        // requested; otherwise that first request fails.
        beanDef = BeanDefinition(qualifier, DataPrefetchRepo::class, null, {
            val api = get<InitializationApi>(InitializationApi::class, null, null)
            val json = get<Json>(Json::class, null, null)
            DataPrefetchRepo(api, json)
        }, kind, emptyList())
        key = indexKey(beanDef.primaryType, null, qualifier)
        factory = SingleInstanceFactory(beanDef)
        module.saveMapping(key, factory)
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }
        Pair(module, factory)

        beanDef = BeanDefinition(qualifier, SelfieRepo::class, null, {
            val deviceInfoProvider = get<DeviceInfoProvider>(DeviceInfoProvider::class, null, null)
            val selfieUploadApi = get<SelfieUploadApi>(SelfieUploadApi::class, null, null)
            SelfieRepo(deviceInfoProvider, selfieUploadApi)
        }, kind, emptyList())
        key = indexKey(beanDef.primaryType, null, qualifier)
        factory = SingleInstanceFactory(beanDef)
        module.saveMapping(key, factory)
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }
        Pair(module, factory)

        // CaptureStorage also takes no arguments, and every caller shares the one cached instance.
        beanDef = BeanDefinition(qualifier, CaptureStorage::class, null, {
            CaptureStorage()
        }, kind, emptyList())
        key = indexKey(beanDef.primaryType, null, qualifier)
        factory = SingleInstanceFactory(beanDef)
        module.saveMapping(key, factory)
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }
        Pair(module, factory)
    }
}
