/*
 * Shows the captured image of a document page and lets the user either accept it or go back to
 * retake it. The page step and a flag for whether frames are shown come from the fragment
 * arguments and are read lazily. Without frames, the overlay is hidden and the image is
 * re-anchored above the title. Accepting sends the user to the upload screen, except on the first
 * page of a Brazilian national ID, which goes to CPF entry first.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.binding.ImageOverlayBinding
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.core.utils.DisplayUtils
import com.bravirex.sdk_components.core.utils.loadImage
import com.bravirex.sdk_components.core.utils.setOnThrottledClickListener
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import analytics.logging.track
import app.navigation.MetamapDestination

internal class DocumentPreviewFragment : BaseVerificationFragment(R.layout.metamap_fragment_document_preview) {

    companion object {
        private const val ARG_DOC_PAGE_STEP = "ARG_DOC_PAGE"
        private const val ARG_SHOW_FRAMES = "ARG_SHOW_FRAMES"

        /**
         * showFrames defaults to false, which selects the frameless layout in setupPreviewImage.
         */
        fun newInstance(
            docPageStep: DocPageStep<*>,
            showFrames: Boolean = false,
        ): MetamapDestination =
            MetamapDestination(
                R.id.to_documentPreview,
                Bundle().apply {
                    putParcelable(ARG_DOC_PAGE_STEP, docPageStep)
                    putBoolean(ARG_SHOW_FRAMES, showFrames)
                },
            )
    }

    override val screenName: String = "documentPreview"

    private val docPageStep: DocPageStep<*> by lazy {
        // The non-null assertion throws if the fragment was created without the bundle built by
        // newInstance.
        requireArguments().getParcelable(ARG_DOC_PAGE_STEP)!!
    }

    private val showFrames: Boolean by lazy {
        requireArguments().getBoolean(ARG_SHOW_FRAMES)
    }

    private val binding: ImageOverlayBinding by ViewBindingDelegate { fragment: Fragment ->
        ImageOverlayBinding.bind(fragment.requireView())
    }

    override fun applyToolbarStyle(toolbar: MetamapToolbar) {
        toolbar.setStyle(MetamapToolbar.Style.NONE)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupPreviewImage()
        setupButtons()
    }

    private fun setupPreviewImage() {
        if (!showFrames) {
            // INVISIBLE keeps the overlay's space in the layout while hiding it, unlike GONE.
            binding.overlay.visibility = View.INVISIBLE
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.container)
            // The image's bottom is attached to the title's top with a 20 dp margin converted to
            // pixels for this display, and then applied to the container.
            constraintSet.connect(
                R.id.ivMain,
                ConstraintSet.BOTTOM,
                R.id.tvTitle,
                ConstraintSet.TOP,
                DisplayUtils.dpToPx(
                    requireContext(),
                    20f,
                ),
            )
            constraintSet.applyTo(binding.container)
            binding.ivMain.scaleType = ImageView.ScaleType.FIT_CENTER
        }
        // The image loads in both modes; only the layout around it differs.
        binding.ivMain.loadImage(docPageStep.previewPath)
    }

    private fun setupButtons() {
        binding.ivUploadCTA.setOnThrottledClickListener {
            track(UserActionEvent(ClickedState(), screenName, "primaryButton"))
            val documentPage = docPageStep.docPage
            // Pages after the first always go straight to upload.
            if (!documentPage.isFirstPage) {
                navigator.navigate(DocumentUploadFragment.create(docPageStep, showFrames))
            } else {
                val document = documentPage.document
                // Brazilian national IDs go through CPF entry before upload
                if (document.country?.code.equals("BR") &&
                    document is NationalId
                ) {
                    navigator.navigate(CpfEntryFragment.createNavigation(docPageStep, showFrames))
                } else {
                    navigator.navigate(DocumentUploadFragment.create(docPageStep, showFrames))
                }
            }
        }
        binding.ivRetryCTA.setOnThrottledClickListener {
            track(UserActionEvent(ClickedState(), screenName, "retakeButton"))
            // Retake returns to the previous screen.
            navigator.navigateBack()
        }
    }
}
