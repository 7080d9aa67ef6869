/*
 * Shows the captured document page and reacts to its upload result. On creation it hands its page
 * step to a view model shared across the activity, then collects that model's UI state while the
 * view exists. On an error it logs a failure event with the current retry count, raises the count,
 * removes itself and opens an error screen. On success it logs a processed event and resets the
 * count. It then either opens the hint screen for the next page of a multi-page document or
 * records the document and moves to the next step. Its arguments must come from the bundle built
 * by create.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import analytics.logging.track
import app.navigation.MetamapDestination
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapSdkViewIds
import com.bravirex.metamap_sdk.StringResources
import com.bravirex.metamap_sdk.binding.DocumentUploadBinding
import com.bravirex.sdk_components.analytics.events.document.DocumentVerificationEvent
import com.bravirex.sdk_components.analytics.events.uploadState.FailedEvent
import com.bravirex.sdk_components.analytics.events.uploadState.ProcessedState
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.core.utils.DisplayUtils
import com.bravirex.sdk_components.core.utils.loadImage
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.feature.document.doc_hint.DocumentHintFragment
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenFactory
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import document.analytics.DocumentEventMapper
import document.viewmodel.DocUploadVm
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class DocumentUploadFragment : BaseVerificationFragment(R.layout.metamap_fragment_document_upload) {
    override val screenName = SCREEN_NAME
    /**
     * The binding is taken from the fragment's view, so it is only usable between onViewCreated
     * and view destruction.
     */
    private val binding by ViewBindingDelegate { fragment -> DocumentUploadBinding.bind(fragment.requireView()) }
    /**
     * The double-bang throws if the fragment was not built through create, because that is the
     * only place the step is put into the arguments.
     */
    private val docPageStep: DocPageStep<*> by lazy {
        requireArguments().getParcelable<DocPageStep<*>>(
            ARG_DOC_PAGE_STEP
        )!!
    }

    /**
     * The flag defaults to false when absent, which hides the overlay and reflows the image.
     */
    private val showFrames: Boolean by lazy { requireArguments().getBoolean(ARG_SHOW_FRAMES) }

    companion object {
        private const val ARG_DOC_PAGE_STEP = "ARG_DOC_PAGE_STEP"
        private const val ARG_SHOW_FRAMES = "ARG_SHOW_FRAMES"
        private const val SCREEN_NAME = "documentUpload"

        /**
         * Returns a navigation request rather than a fragment. Both arguments are stored under
         * private keys that only this class reads back.
         */
        fun create(
            docPageStep: DocPageStep<*>,
            showFrames: Boolean
        ): MetamapDestination = MetamapDestination(
            MetamapSdkViewIds.to_documentUpload,
            Bundle().apply {
                putParcelable(ARG_DOC_PAGE_STEP, docPageStep)
                putBoolean(ARG_SHOW_FRAMES, showFrames)
            }
        )
    }

    /**
     * Kept in the activity-scoped view model, because this screen is popped on every failure and
     * the next attempt is a new fragment.
     */
    private fun getRetryCount() = viewModel.retryCount


    /**
     * The event is tracked before incrementing, so it carries the count of earlier failures.
     * navigateBack runs before navigate, so the error screen replaces this screen instead of
     * stacking on top of it.
     */
    private fun sendUploadEvent(
        errorRequest: MetamapDestination,
        eventCode: String,
        message: String? = null
    ) {
        track(
            DocumentVerificationEvent(
                FailedEvent(
                    errorCode = eventCode,
                    errorMessage = message,
                    retryCount = getRetryCount()
                ),
                docPageStep.group,
                DocumentEventMapper.buildDocumentEvent(docPageStep.docPage)
            )
        )
        incrementRetryCount()
        navigator.navigateBack()
        navigator.navigate(errorRequest)
    }

    private fun incrementRetryCount() {
        // Each failure adds one: the first error reports retryCount 0, the second 1.
        viewModel.retryCount = getRetryCount() + 1
    }

    /**
     * Scoped to the activity, so the retry count and the submitted step outlive this fragment and
     * are shared with the next attempt.
     */
    private val viewModel: DocUploadVm by activityViewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, not onViewCreated, so the step is submitted once per fragment
        // instance rather than each time the view is rebuilt.
        viewModel.submitDocPageStep(this@DocumentUploadFragment.docPageStep)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupImage()
        observeState()
    }

    private fun setupImage() {
        // Without frames the overlay is made INVISIBLE, so it still keeps its layout space. The
        // image bottom is then pinned to the title top with a 20dp margin converted to pixels, and
        // the image is fitted to its bounds.
        if (!showFrames) {
            binding.overlay.visibility = View.INVISIBLE
            ConstraintSet().apply {
                clone(binding.contentLayout)
                connect(
                    MetamapSdkViewIds.ivDocumentUpload,
                    ConstraintSet.BOTTOM,
                    MetamapSdkViewIds.tvTitle,
                    ConstraintSet.TOP,
                    DisplayUtils.dpToPx(requireContext(), 20f)
                )
                applyTo(binding.contentLayout)
            }
            binding.ivDocumentUpload.scaleType = ImageView.ScaleType.FIT_CENTER
        }
        // The preview is loaded whether or not frames are shown.
        binding.ivDocumentUpload.loadImage(
            docPageStep.previewPath
        )
    }

    private fun observeState() {
        // Collection runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed and cannot navigate from a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getUiState().collect { state ->
                when (state) {
                    is DocUploadVm.UploadState.IdleState -> {
                    }

                    is DocUploadVm.UploadState.Error -> {
                        val connectionDataType = state.error.type
                        // The connection type supplies the icon and the string resources for the
                        // error title and description shown on the error screen.
                        val (imageResId, error, errorDescription) = Triple(
                            first = connectionDataType.icon,
                            second = requireContext().getString(connectionDataType.title),
                            third = requireContext().getString(connectionDataType.description)
                        )
                        val errorArg = ErrorScreenFactory.createErrorStringInput(
                            imageResId,
                            error,
                            errorDescription,
                            getString(StringResources.label_try_again)
                        )
                        // send document upload error event
                        sendUploadEvent(
                            BaseErrorFragment.toNavigation(errorArg),
                            eventCode = state.error.type.key,
                        )

                    }

                    is DocUploadVm.UploadState.Success -> {
                        track(
                            DocumentVerificationEvent(
                                ProcessedState(),
                                docPageStep.group,
                                DocumentEventMapper.buildDocumentEvent(docPageStep.docPage)
                            )
                        )

                        // The count is reset on success so failures on a following page start
                        // again from 0.
                        viewModel.retryCount = 0
                        val docPage = docPageStep.docPage
                        // Only the first page of a multi-page document leads to a hint screen. For
                        // page n, the next page is n + 1 with the same document.
                        if (docPage.document.isMultiPage && docPage.isFirstPage) {
                            val nextPage =
                                docPage.copy(page = docPageStep.docPage.page + 1)
                            // show the hint screen for the document's next page
                            val fragmentRequest =
                                DocumentHintFragment.newInstance(
                                    nextPage,
                                    docPageStep.group,
                                    state.docUploadResponse?.isBackPageOptional == true
                                )
                            navigator.navigate(fragmentRequest)

                        } else {
                            // Single-page documents and non-first pages end here: the document is
                            // added to the shared model before leaving the document flow.
                            viewModel.addDocument(doc = docPageStep.docPage.document)
                            navigator.navigateToNextStep()
                        }

                    }
                }
            }
        }
    }

    /**
     * This screen shows a toolbar with no style applied.
     */
    override fun applyToolbarStyle(toolbar: MetamapToolbar) {
        toolbar.setStyle(MetamapToolbar.Style.NONE)
    }
}
