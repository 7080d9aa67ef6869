package document.viewmodel

import analytics.logging.track
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefetch2.PrefetchHolder
import app.storage.CaptureStorage
import com.bravirex.sdk_components.analytics.events.document.DocumentVerificationEvent
import com.bravirex.sdk_components.analytics.events.uploadState.StartedState
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.feature_data.document.data.remote.model.DocUploadResponse
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import document.analytics.DocumentEventMapper
import app.document.repo.DocUploadRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

internal class DocUploadVm(
    private val docUploadRepository: DocUploadRepository,
    private val prefetchDataHolder: PrefetchHolder,
    private val documentConsentRuntimeRepo: CaptureStorage
) : ViewModel(), KoinComponent {

    private val uiState: MutableStateFlow<UploadState> =
        MutableStateFlow<UploadState>(UploadState.IdleState)

    /**
     * Failed uploads of the current page so far; the view model outlives the upload screen.
     */
    var retryCount = 0

    fun addDocument(doc: Document) {
        documentConsentRuntimeRepo.getDocuments().add(doc)
    }

    fun getUiState(): StateFlow<UploadState> = uiState

    fun submitDocPageStep(docPageStep: DocPageStep<*>) {
        // The started event is tracked before the upload begins, so it is sent even when the
        // upload later fails.
        track(
            DocumentVerificationEvent(
                StartedState(),
                docPageStep.group,
                DocumentEventMapper.buildDocumentEvent(
                    docPageStep.docPage
                )
            )
        )
        // Routing is by the runtime document type; the cast is unchecked, so it relies on the
        // page's document being a CustomDoc here.
        when (docPageStep.docPage.document) {
            is CustomDoc -> {
                uploadCustomDocument(docPageStep as DocPageStep<CustomDoc>)
            }
            else -> {
                uploadDocument(docPageStep)
            }
        }
    }

    private fun uploadCustomDocument(step: DocPageStep<CustomDoc>) {
        // Reset to idle first so a collector holding a previous Success or Error does not act on
        // it again for this upload.
        uiState.value = UploadState.IdleState

        // Runs on the IO dispatcher; the state is written from a background thread, which a
        // MutableStateFlow accepts.
        viewModelScope.launch(Dispatchers.IO) {
            val result = docUploadRepository.uploadCustomDocument(
                docId = prefetchDataHolder.prefetchedId,
                step = step
            )

            // An INPUT_LOCKED error still counts as a successful upload
            result.error?.let { error ->
                if (error.type != ConnectionDataType.INPUT_LOCKED) {
                    // Any error other than INPUT_LOCKED ends the upload as an error, and the
                    // return skips the success update.
                    uiState.value = UploadState.Error(error)
                    return@launch
                }
            }

            // Custom document uploads report success without the response data.
            uiState.value = UploadState.Success()
        }
    }

    /**
     * Same flow as the custom upload, except that success carries the response data, which may be
     * null.
     */
    private fun uploadDocument(step: DocPageStep<*>) {
        uiState.value = UploadState.IdleState

        viewModelScope.launch(Dispatchers.IO) {
            val result = docUploadRepository.uploadDocument(
                docId = prefetchDataHolder.prefetchedId,
                step = step
            )

            // An INPUT_LOCKED error still counts as a successful upload
            result.error?.let { error ->
                if (error.type != ConnectionDataType.INPUT_LOCKED) {
                    uiState.value = UploadState.Error(error)
                    return@launch
                }
            }

            // Also reached when the error was INPUT_LOCKED, in which case the data may be absent.
            uiState.value = UploadState.Success(result.data)
        }
    }

    /**
     * Idle is the start value and is set again before each upload; Success and Error are the only
     * results.
     */
    sealed class UploadState {
        data class Success(val docUploadResponse: DocUploadResponse? = null) : UploadState()
        data class Error(val error: VerificationError) : UploadState()
        object IdleState : UploadState()
    }
}
