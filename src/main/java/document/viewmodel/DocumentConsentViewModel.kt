/*
 * Decides whether the stored documents need a consent step and uploads that consent, reporting
 * progress through a StateFlow of ConsentState. needsConsent combines the prefetched consent data
 * with the documents held in CaptureStorage. uploadConsent sends the first prefetched consent
 * entry with the caller's signing time on the provided IO dispatcher. Callers must get true from
 * needsConsent first, because uploadConsent assumes that consent data exists.
 */
package document.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.DefaultDispatcherProvider
import app.DispatcherProvider
import app.context.ScopeProvider
import app.prefetch2.PrefetchHolder
import app.storage.CaptureStorage
import com.bravirex.sdk_components.common.models.clean.DrivingLicense
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import app.document.repo.DocUploadRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.inject

internal class DocumentConsentViewModel(
    private val docUploadRepository: DocUploadRepository,
    private val prefetchDataHolder: PrefetchHolder,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
) : ViewModel(), ScopeProvider {

    /**
     * Resolved lazily, on first access in needsConsent.
     */
    private val documentConsentRuntimeRepo: CaptureStorage by inject()

    private val uiState: MutableStateFlow<ConsentState> =
        MutableStateFlow<ConsentState>(ConsentState.IdleState)

    fun getUiState(): StateFlow<ConsentState> = uiState

    // Consent is needed for a Brazilian driving license or national ID when consent data was prefetched
    fun needsConsent(): Boolean {
        val consentData = prefetchDataHolder.prefetchedData.consentData
        val docs = documentConsentRuntimeRepo.getDocuments()

        // For example, a national ID with country code BR plus one consent entry gives true. The
        // same ID with an empty or null consent list gives false, as does any document without a
        // country.
        return docs.any {
                (it is DrivingLicense || it is NationalId)
                    && it.country?.code == "BR"
            }
            && (consentData != null && consentData.isNotEmpty())
    }

    fun uploadConsent(signedAt: String) {
        // The !! throws when the consent data is null, and first() throws when the list is empty;
        // a true result from needsConsent rules out both.
        val consentData = prefetchDataHolder.prefetchedData.consentData!!.first()

        // Loading is set before the launch, so a second upload still produces a visible change
        // from the last Success or Error.
        uiState.value = ConsentState.LoadingState

        viewModelScope.launch(dispatcher.io()) {
            val response = docUploadRepository.uploadConsent(
                verificationId = prefetchDataHolder.prefetchedId,
                consentData = consentData,
                signedAt = signedAt
            )

            // A non-null error always wins; any data in the response is ignored, and success is
            // reported as the SuccessState object.
            if (response.error != null) {
                val error = response.error
                uiState.value = ConsentState.Error(error)
            } else {
                uiState.value = ConsentState.SuccessState
            }
        }
    }

    sealed class ConsentState {
        object SuccessState : ConsentState()
        data class Error(val error: VerificationError) : ConsentState()
        object LoadingState : ConsentState()
        object IdleState : ConsentState()
    }
}
