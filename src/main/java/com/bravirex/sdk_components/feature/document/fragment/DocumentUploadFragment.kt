package com.bravirex.sdk_components.feature.document.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import analytics.logging.track
import app.context.FragmentRequest
import com.bravirex.metamap_sdk.Layout
import com.bravirex.metamap_sdk.MetamapSdkViewIds
import com.bravirex.metamap_sdk.StringResources
import com.bravirex.metamap_sdk.binding.DocumentUploadBinding
import com.bravirex.sdk_components.analytics.events.document.DocumentVerificationEvent
import com.bravirex.sdk_components.analytics.events.uploadState.FailedEvent
import com.bravirex.sdk_components.analytics.events.uploadState.ProcessedState
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.core.utils.DisplayUtils
import com.bravirex.sdk_components.core.utils.ImageUtils
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.feature.document.doc_hint.DocumentHintFragment
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenFactory
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import document.analytics.DocumentEventMapper
import document.viewmodel.DocUploadViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DocumentUploadFragment : BaseVerificationFragment(Layout.metamap_fragment_document_upload) {
    override val screenName = SCREEN_NAME
    private val binding by ViewBindingDelegate { fragment -> DocumentUploadBinding.bind(fragment.requireView()) }
    private val docPageStep: DocPageStep<*> by lazy {
        // The non-null assertion makes the fragment crash if it was created without the step;
        // create() always puts it in.
        requireArguments().getParcelable<DocPageStep<*>>(
            ARG_DOC_PAGE_STEP
        )!!
    }

    private val showFrames: Boolean by lazy { requireArguments().getBoolean(ARG_SHOW_FRAMES) }

    companion object {
        private const val ARG_DOC_PAGE_STEP = "ARG_DOC_PAGE_STEP"
        private const val ARG_SHOW_FRAMES = "ARG_SHOW_FRAMES"
        private const val ARG_RETRY_COUNT = "ARG_RETRY_COUNT"
        private const val SCREEN_NAME = "documentUpload"

        fun create(
            docPageStep: DocPageStep<*>,
            showFrames: Boolean
        ): FragmentRequest = FragmentRequest(
            fragmentIdRes = MetamapSdkViewIds.to_documentUpload,
            args = Bundle().apply {
                putParcelable(ARG_DOC_PAGE_STEP, docPageStep)
                putBoolean(ARG_SHOW_FRAMES, showFrames)
            }
        )
    }

    /**
     * Defaults to 0 because create() never sets this key.
     */
    private fun getRetryCount() = requireArguments().getInt(ARG_RETRY_COUNT, 0)


    private fun sendUploadEvent(
        errorRequest: FragmentRequest,
        eventCode: String,
        message: String? = null
    ) {
        track(
            DocumentVerificationEvent(
                documentEvent = DocumentEventMapper.buildDocumentEvent(docPageStep.docPage),
                group = docPageStep.group,
                uploadState = FailedEvent(
                    eventCode = eventCode,
                    retryCount = getRetryCount(),
                    eventMessage = message
                )
            )
        )
        // The count is read for the event before it is incremented, so the event carries the
        // number of earlier failures, not counting this one.
        incrementRetryCount()
        // Pops this screen before opening the error screen, so the error screen replaces the
        // upload screen in the back stack instead of sitting on top of it.
        navigator.back()
        navigator.navigateTo(errorRequest)
    }

    private fun incrementRetryCount() {
        // Writes the count back into this fragment's own arguments Bundle, so the value lives only
        // as long as this fragment instance and its saved state. Each failure adds one: the first
        // error reports retryCount 0, the second 1.
        requireArguments().putInt(ARG_RETRY_COUNT, getRetryCount() + 1)
    }

    private val viewModel: DocUploadViewModel by viewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Submitting in onCreate rather than onViewCreated means the view model gets the step once
        // per fragment instance, not again each time the view is recreated.
        viewModel.submitDocPageStep(this@DocumentUploadFragment.docPageStep)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupImage()
        observeState()
    }

    private fun setupImage() {
        // Without frames the overlay is hidden but still takes up layout space. The image is
        // pinned 20dp above the title and scaled to fit, so the whole preview stays visible.
        if (!showFrames) {
            binding.overlay.visibility = View.INVISIBLE
            ConstraintSet().apply {
                f(binding.contentLayout)
                connect(
                    MetamapSdkViewIds.ivDocumentUpload,
                    ConstraintSet.BOTTOM,
                    MetamapSdkViewIds.tvTitle,
                    ConstraintSet.TOP,
                    DisplayUtils.dpToPx(requireContext(), 20f)
                )
                c(binding.contentLayout)
            }
            binding.ivDocumentUpload.scaleType = ImageView.ScaleType.FIT_CENTER
        }
        ImageUtils.loadImage(
            binding.ivDocumentUpload,
            path = docPageStep.previewPath
        )
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view lifecycle scope, so it stops when the view is destroyed
            // and starts again with the new view, along with the navigation it triggers.
            viewModel.uiState.collect { state ->
                when (state) {
                    is DocUploadViewModel.UploadState.LoadingState -> {
                    }

                    is DocUploadViewModel.UploadState.ErrorState -> {
                        // The error code picks the icon, title and description shown on the retry
                        // screen, and the same code is sent as the analytics event code.
                        val connectionDataType = ConnectionDataType.fromErrorCode(state.error.type.code)
                        val (imageResId, error, errorDescription) = Triple(
                            first = connectionDataType.iconRes,
                            second = requireContext().getString(connectionDataType.titleRes),
                            third = requireContext().getString(connectionDataType.descriptionRes)
                        )
                        val errorArg = ErrorScreenFactory.createErrorStringInput(
                            imageResId = imageResId,
                            errorTitle = error,
                            errorMessage = errorDescription,
                            buttonLabel = getString(StringResources.label_try_again)
                        )
                        // send document upload error event
                        sendUploadEvent(
                            BaseErrorFragment.toNavigation(errorArg),
                            eventCode = state.error.type.code,
                        )

                    }

                    is DocUploadViewModel.UploadState.SuccessState -> {
                        track(
                            DocumentVerificationEvent(
                                documentEvent = DocumentEventMapper.buildDocumentEvent(docPageStep.docPage),
                                group = docPageStep.group,
                                uploadState = ProcessedState()
                            )
                        )

                        val docPage = docPageStep.docPage
                        // Only a first page of a two-sided document leads to the hint for the back
                        // side; every other case records the document and moves to the next step.
                        if (docPage.document.hasBackSide() && docPage.isFirstPage()) {
                            // The next page is the same document with the page number raised by
                            // one, for example page 0 becomes page 1.
                            val nextPage =
                                docPage.copy(page = docPageStep.docPage.page + 1)
                            // show the hint screen for the document's next page
                            val fragmentRequest =
                                DocumentHintFragment.create(
                                    nextPage,
                                    docPageStep.group,
                                    state.docUploadResponse?.isBackPageOptional == true
                                )
                            navigator.navigateTo(fragmentRequest)

                        } else {
                            viewModel.addDocument(document = docPageStep.docPage.document)
                            navigator.openNextStep()
                        }

                    }
                }
            }
        }
    }

    override fun applyToolbarStyle(toolbar: MetamapToolbar) {
        toolbar.applyStyle(MetamapToolbar.ToolbarStyle.NONE)
    }
}
