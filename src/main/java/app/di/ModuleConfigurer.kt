@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import verification.net.VerificationProcessor
import app.core.storage.SkipApi
import app.core.storage.TranslationsApi
import app.storage.CaptureStorage
import repository.VerificationRepository
import app.core.verification.VerificationStorage
import app.document.api.CustomDocumentUploadApi
import app.document.api.DocumentUploadApi
import app.document.api.ConsentApi
import app.document.repo.DocHintDataSource
import app.document.repo.DocUploadRepository
import translations.TranslationsRepo
import app.email.remote.EmailProcessApi
import app.prefetch2.PrefetchHolder
import app.email.domain.EmailVerificationRepository
import app.email.repo.EmailVerificationDataSource
import app.esign.api.ESignApi
import app.esign.repo.EsignDataSource
import app.verification.remote.InitializationApi
import app.prefetch.repo.DataPrefetchRepo
import app.selfie.api.SelfieUploadApi
import app.selfie.repo.SelfieRepo
import video.liveness.api.VideoLivenessUploadApi
import video.liveness.repo.VideoLivenessRepository
import app.phone.remote.PhoneInputApi
import phoneverification.repo.ValidationDataSource
import voice.liveness.api.VoiceLivenessUploadApi
import voice.liveness.repo.VoiceLivenessRepository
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
    override operator fun invoke(module: Module) {
        configure(module)
    }

    /**
     * All beans go into the root scope as singletons, and each is keyed by primary type, optional
     * qualifier and scope qualifier.
     */
    fun configure(module: Module) {
        // The root scope qualifier both marks the definition's scope and forms part of every index
        // key built below.
        val qualifier = ScopeRegistry.rootScopeQualifier
        val kind = Kind.Singleton

        var beanDef: BeanDefinition<*> = BeanDefinition(qualifier, TranslationsRepo::class, null, {
            // Resolved inside the lambda, so a missing TranslationsApi fails only when
            // TranslationsRepo is first requested, not at registration.
            val translationsApi = get<TranslationsApi>(TranslationsApi::class, null, null)
            TranslationsRepo(translationsApi)
        }, kind, emptyList())
        // The key must match the type later requested from get; a bean saved under another type
        // would not be found by that lookup.
        var key = indexKey(beanDef.primaryType, null, qualifier)
        var factory: SingleInstanceFactory<*> = SingleInstanceFactory(beanDef)
        // Saving a second factory under an equal key replaces or conflicts with the first, so each
        // type and qualifier pair may appear only once.
        module.saveMapping(key, factory)
        // Never true for this module, since module(false, ...) leaves createdAtStart off; the
        // branch keeps the expanded single { } form intact.
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }
        // The pair is discarded; it mirrors the value the inline declaration returns and has no
        // effect here.
        Pair(module, factory)

        beanDef = BeanDefinition(qualifier, ValidationDataSource::class, null, {
            val verificationProcessor = get<VerificationProcessor>(VerificationProcessor::class, null, null)
            val phoneInputApi = get<PhoneInputApi>(PhoneInputApi::class, null, null)
            val skipApi = get<SkipApi>(SkipApi::class, null, null)
            ValidationDataSource(verificationProcessor, phoneInputApi, skipApi)
        }, kind, emptyList())
        key = indexKey(beanDef.primaryType, null, qualifier)
        factory = SingleInstanceFactory(beanDef)
        module.saveMapping(key, factory)
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }
        Pair(module, factory)

        beanDef = BeanDefinition(qualifier, DocHintDataSource::class, null, {
            val verificationProcessor = get<VerificationProcessor>(VerificationProcessor::class, null, null)
            val skipApi = get<SkipApi>(SkipApi::class, null, null)
            DocHintDataSource(verificationProcessor, skipApi)
        }, kind, emptyList())
        key = indexKey(beanDef.primaryType, null, qualifier)
        factory = SingleInstanceFactory(beanDef)
        module.saveMapping(key, factory)
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }
        Pair(module, factory)

        beanDef = BeanDefinition(qualifier, DocUploadRepository::class, null, {
            val verificationProcessor = get<VerificationProcessor>(VerificationProcessor::class, null, null)
            val documentUploadApi = get<DocumentUploadApi>(DocumentUploadApi::class, null, null)
            val customDocumentUploadApi = get<CustomDocumentUploadApi>(CustomDocumentUploadApi::class, null, null)
            val consentApi = get<ConsentApi>(ConsentApi::class, null, null)
            DocUploadRepository(verificationProcessor, documentUploadApi, customDocumentUploadApi, consentApi)
        }, kind, emptyList())
        key = indexKey(beanDef.primaryType, null, qualifier)
        factory = SingleInstanceFactory(beanDef)
        module.saveMapping(key, factory)
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }
        Pair(module, factory)

        // Registered under the interface type, so callers must ask for
        // EmailVerificationRepository; a lookup of EmailVerificationDataSource finds nothing here.
        beanDef = BeanDefinition<EmailVerificationRepository>(qualifier, EmailVerificationRepository::class, null, {
            val verificationProcessor = get<VerificationProcessor>(VerificationProcessor::class, null, null)
            val remoteSource = get<EmailProcessApi>(EmailProcessApi::class, null, null)
            val skipApi = get<SkipApi>(SkipApi::class, null, null)
            EmailVerificationDataSource(verificationProcessor, remoteSource, skipApi)
        }, kind, emptyList())
        key = indexKey(beanDef.primaryType, null, qualifier)
        factory = SingleInstanceFactory(beanDef)
        module.saveMapping(key, factory)
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }
        Pair(module, factory)

        beanDef = BeanDefinition(qualifier, EsignDataSource::class, null, {
            // Needs androidContext to have been set when Koin starts, or creating this bean
            // throws.
            val context = androidContext()
            val eSignApi = get<ESignApi>(ESignApi::class, null, null)
            val verificationProcessor = get<VerificationProcessor>(VerificationProcessor::class, null, null)
            val prefetchHolder = get<PrefetchHolder>(PrefetchHolder::class, null, null)
            EsignDataSource(context, eSignApi, verificationProcessor, prefetchHolder)
        }, kind, emptyList())
        key = indexKey(beanDef.primaryType, null, qualifier)
        factory = SingleInstanceFactory(beanDef)
        module.saveMapping(key, factory)
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }
        Pair(module, factory)

        // Two beans share the VerificationRepository type, so each needs its own type qualifier to
        // get a distinct key.
        var typeQualifier = TypeQualifier(VideoLivenessRepository::class)
        // Callers must pass the matching qualifier; an unqualified lookup of
        // VerificationRepository finds neither of these two.
        beanDef = BeanDefinition<VerificationRepository>(qualifier, VerificationRepository::class, typeQualifier, {
            val verificationProcessor = get<VerificationProcessor>(VerificationProcessor::class, null, null)
            val videoLivenessUploadApi = get<VideoLivenessUploadApi>(VideoLivenessUploadApi::class, null, null)
            VideoLivenessRepository(verificationProcessor, videoLivenessUploadApi)
        }, kind, emptyList())
        // The qualifier must go into the key too; with null here both liveness beans would map to
        // the same key.
        key = indexKey(beanDef.primaryType, typeQualifier, qualifier)
        factory = SingleInstanceFactory(beanDef)
        module.saveMapping(key, factory)
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }
        Pair(module, factory)

        // Reassigned for the voice bean; the video definition above already holds its own
        // qualifier instance.
        typeQualifier = TypeQualifier(VoiceLivenessRepository::class)
        beanDef = BeanDefinition<VerificationRepository>(qualifier, VerificationRepository::class, typeQualifier, {
            val verificationProcessor = get<VerificationProcessor>(VerificationProcessor::class, null, null)
            val voiceLivenessUploadApi = get<VoiceLivenessUploadApi>(VoiceLivenessUploadApi::class, null, null)
            VoiceLivenessRepository(verificationProcessor, voiceLivenessUploadApi)
        }, kind, emptyList())
        key = indexKey(beanDef.primaryType, typeQualifier, qualifier)
        factory = SingleInstanceFactory(beanDef)
        module.saveMapping(key, factory)
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }
        Pair(module, factory)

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

        beanDef = BeanDefinition(qualifier, DataPrefetchRepo::class, null, {
            val api = get<InitializationApi>(InitializationApi::class, null, null)
            // Json is not defined here, so another loaded module must provide it before
            // DataPrefetchRepo is first resolved.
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
            val verificationProcessor = get<VerificationProcessor>(VerificationProcessor::class, null, null)
            val selfieUploadApi = get<SelfieUploadApi>(SelfieUploadApi::class, null, null)
            SelfieRepo(verificationProcessor, selfieUploadApi)
        }, kind, emptyList())
        key = indexKey(beanDef.primaryType, null, qualifier)
        factory = SingleInstanceFactory(beanDef)
        module.saveMapping(key, factory)
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }
        Pair(module, factory)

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
