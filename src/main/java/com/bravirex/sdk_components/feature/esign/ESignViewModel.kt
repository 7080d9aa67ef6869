/*
 * Drives an e-sign flow over the documents of one verification step. setStep must be called first,
 * because every document lookup and pageCount read the lateinit step. A download for an index runs
 * on the main dispatcher and publishes Loading, then Success or Failure, through downloadState,
 * and finished paths are kept per index. Each signed document's resolved path is gathered in
 * resultPaths, either by signAndAdvance, which moves currentIndexState forward, or by
 * submitSignature, which sends the name with all gathered paths and reports the outcome on
 * pdfState and to analytics.
 */
package com.bravirex.sdk_components.feature.esign

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.logging.track
import com.bravirex.sdk_components.analytics.events.eSign.ESignVerificationAnalyticsEvent
import com.bravirex.sdk_components.analytics.events.uploadState.FailedEvent
import com.bravirex.sdk_components.analytics.events.uploadState.UploadedState
import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import app.esign.repo.EsignDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class ESignViewModel(private val eSignRepo: EsignDataSource) : ViewModel() {

    private lateinit var verificationStep: ESignVerificationStep

    /**
     * Keyed by the id that resolveDocument returns, so a repeated id overwrites its earlier path;
     * the whole map is passed on every send.
     */
    private val resultPaths = mutableMapOf<String, String>()
    private val downloadedPaths: MutableMap<Int, String> = mutableMapOf()
    internal val downloadState = MutableStateFlow<ESignState>(ESignState.Idle)
    internal val pdfState = MutableStateFlow<ESignState>(ESignState.Idle)
    internal val currentIndexState = MutableStateFlow(0)

    override fun onCleared() {
        eSignRepo.clear()
        super.onCleared()
    }

    internal fun submitSignature(name: String, index: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            // The path is recorded before the send, so this document stays in resultPaths even if
            // the send then fails.
            val (id, path) = eSignRepo.resolveDocument(verificationStep.docsToSign[index])
            resultPaths[id] = path
            pdfState.value = ESignState.Loading
            val error = eSignRepo.sendSignature(
                name,
                resultPaths,
                path
            ).error
            // A failure is tracked with error.type.key and the document count, while a success is
            // tracked as uploaded and leaves pdfState at Empty.
            if (error != null) {
                track(
                    ESignVerificationAnalyticsEvent(
                        FailedEvent(
                            error.type.key,
                            null,
                            pageCount
                        ),
                        pageCount
                    )
                )
                pdfState.value = ESignState.Error(error)
            } else {
                track(
                    ESignVerificationAnalyticsEvent(
                        UploadedState(),
                        pageCount
                    )
                )
                pdfState.value = ESignState.Empty
            }
        }
    }

    internal fun signAndAdvance(index: Int) {
        // Resets the previous download result so the next document starts from Idle; the index is
        // not checked, so advancing from index 2 of three documents sets 3.
        downloadState.value = ESignState.Idle
        val (id, path) = eSignRepo.resolveDocument(verificationStep.docsToSign[index])
        resultPaths[id] = path
        currentIndexState.value = index + 1
        track(
            ESignVerificationAnalyticsEvent(
                UploadedState(),
                pageCount
            )
        )
    }

    internal fun setStep(eSignVerificationStep: ESignVerificationStep) {
        verificationStep = eSignVerificationStep
    }

    internal fun startDownload(index: Int) {
        // The document is read before the launch, so an out-of-range index throws at the call and
        // not inside the coroutine.
        val selectedDoc = verificationStep.docsToSign[index]
        viewModelScope.launch(Dispatchers.Main) {
            downloadState.value = ESignState.Loading
            val path = eSignRepo.downloadDocument(selectedDoc)
            if (path == null) {
                downloadState.value = ESignState.Failure
            } else {
                downloadedPaths[index] = path
                downloadState.value = ESignState.Success(pdfPath = path)
            }
        }
    }

    /**
     * With three documents lastIndex is 2, so only index 2 returns true.
     */
    internal fun isLastPage(index: Int): Boolean = verificationStep.docsToSign.lastIndex == index

    /**
     * Paths are stored by document index. Returns null until that document's download has
     * finished.
     */
    internal fun getDocumentPath(index: Int) = downloadedPaths[index]

    /**
     * lazy computes the size once, so a later setStep with a different step leaves this value
     * unchanged.
     */
    internal val pageCount: Int by lazy { verificationStep.docsToSign.size }

    /**
     * Idle is the starting value of both flows; Empty marks a finished send, and Success carries
     * the downloaded file path.
     */
    internal sealed class ESignState {
        object Idle : ESignState()
        object Loading : ESignState()
        object Empty : ESignState()
        object Failure : ESignState()
        data class Success(val pdfPath: String) : ESignState()
        data class Error(val error: VerificationError) : ESignState()
    }
}
