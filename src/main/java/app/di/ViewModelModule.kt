/*
 * Registers the Koin factories for the verification flow's view models and exposes them through
 * ViewModelModule.getModule. Each viewModel block builds its view model from dependencies that
 * get() resolves by type from other modules, so each of those types needs a definition elsewhere
 * when the view model is requested. The selfie upload, web verification and video upload blocks
 * also take values the caller passes with parametersOf. The video upload block uses the passed
 * biometry type to choose between two qualified repository bindings.
 */
package app.di

import app.sdk.core.common.data.network.ApiClient
import repository.VerificationRepository
import video.liveness.repo.LivenessSelfieDataSource
import voice.liveness.repo.LivenessVideoDataSource
import document.viewmodel.DocUploadVm
import document.viewmodel.DocumentConsentViewModel
import app.phone.input.vm.PhoneInputVM
import app.phone.input.vm.SmsCodeInputVM
import e.h.a.f.resendcooldown.ResendCooldownVM
import e.h.a.f.vpndetect.VpnDetectedVM
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.feature.document.doc_hint.DocHintViewModel
import com.bravirex.sdk_components.feature.document.required_doc.RequiredDocumentsViewModel
import com.bravirex.sdk_components.feature.email.email_submission.EmailSubmissionVm
import com.bravirex.sdk_components.feature.email.email_validation.EmailVerificationVm
import com.bravirex.sdk_components.feature.esign.ESignViewModel
import com.bravirex.sdk_components.feature.prefetch.DataPrefetchVm
import com.bravirex.sdk_components.feature.selfie.SelfieUploadViewModel
import com.bravirex.sdk_components.feature.start_verification.StartVerificationViewModel
import com.bravirex.sdk_components.feature.webcontainer.WebVerificationVm
import com.bravirex.sdk_components.featue_common.ui.liveness.VideoUploadVm
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * getModule returns the same Module instance on every call. That instance is built once, when the
 * private top-level property is initialized.
 */
object ViewModelModule {
    fun getModule(): Module = module
}

/**
 * ViewModel Module - ViewModels only
 */
private val module: Module = module {

    // Each positional get() infers its type from the matching constructor parameter. Reordering
    // constructor parameters therefore needs no change here, as long as every type stays
    // resolvable.
    viewModel { _ ->
        DataPrefetchVm(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()

        )
    }

    viewModel { _ ->
        VerificationViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // Phone Input VM for Android SDK
    viewModel { _ ->
        PhoneInputVM(
            get(),
            get()
        )
    }

    // OTP Input VM for Android SDK
    viewModel { _ ->
        SmsCodeInputVM(
            get(),
            get()
        )
    }


    // Blocks without a lambda parameter ignore any parametersOf values.
    viewModel {
        VpnDetectedVM(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        DocHintViewModel(
            get(),
            get()
        )
    }


    viewModel {
        DocUploadVm(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        DocumentConsentViewModel(
            get(),
            get(),
        )
    }

    viewModel {
        EmailSubmissionVm(
            get(),
            get()
        )
    }

    viewModel {
        EmailVerificationVm(
            get(),
            get()
        )
    }

     viewModel {
        ESignViewModel(
            get()
        )
    }

    viewModel {
        StartVerificationViewModel(
            get()
        )
    }

    // The first constructor argument must be passed by the caller through parametersOf. If it is
    // missing, resolution fails when the view model is created.
    viewModel { parameters ->
        SelfieUploadViewModel(
            parameters.get(),
            get(),
            get()
        )
    }

    // The url comes from parametersOf. The web verification host is read from ApiClient once, when
    // this instance is built.
    viewModel { parameters ->
        WebVerificationVm(
            parameters.get(),
            get(),
            get<ApiClient>().let { "${it.scheme}://${it.webVerificationHost}" }
        )
    }

    // The caller must pass the BiometryType plus the value for VideoUploadVm's second argument.
    // The type decides which qualified repository binding is used.
    viewModel { parameters ->
        val biometryType = parameters.get<BiometryType>()
        // The repository implementation is picked by the biometry type
        val repository: VerificationRepository = when (biometryType) {
            // For example, SELFIE_VIDEO resolves the repository bound under the
            // LivenessSelfieDataSource qualifier.
            BiometryType.SELFIE_VIDEO -> {
                val qualifier = named<LivenessSelfieDataSource>()
                get<VerificationRepository>(qualifier = qualifier)
            }

            else -> {
                // Every other BiometryType value lands here, including any values added later, and
                // gets the LivenessVideoDataSource-qualified repository.
                val qualifier = named<LivenessVideoDataSource>()
                get<VerificationRepository>(qualifier = qualifier)
            }
        }

        // The chosen repository is passed in directly rather than through get(), because get()
        // without a qualifier would not choose between the two bindings.
        VideoUploadVm(
            repository,
            parameters.get(),
            get(),
            get()
        )
    }

    viewModel {
        ResendCooldownVM(
            get()
        )
    }

    viewModel {
        RequiredDocumentsViewModel(
            get()
        )
    }
}
