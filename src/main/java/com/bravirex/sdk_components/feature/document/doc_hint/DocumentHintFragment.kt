/*
 * Shows the hint screen for one document page, from which the user takes a photo, picks a file
 * from the device or skips the document. newInstance builds the navigation destination that
 * carries the page, group and skippable flag, and sends proof-of-residency pages to
 * SelectPorTypeFragment instead. onCreate logs the start event and sets which file types the
 * picker offers. onViewCreated wires the buttons and collects the view model state, which moves
 * the screen between the capture layout, a loading layout, the next step and an error toast.
 * Picked content is processed by onPickedUri on the IO dispatcher, then tracking and navigation to
 * the preview run back on the main thread.
 */
package com.bravirex.sdk_components.feature.document.doc_hint

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.ImageRequest
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapSdkViewIds
import com.bravirex.metamap_sdk.StringResources
import com.bravirex.metamap_sdk.binding.DocumentHintBinding
import com.bravirex.sdk_components.analytics.events.document.DocumentVerificationEvent
import com.bravirex.sdk_components.analytics.events.uploadState.MediaObtainedEvent
import com.bravirex.sdk_components.analytics.events.uploadState.StartedState
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.DrivingLicense
import com.bravirex.sdk_components.common.models.clean.ImageSource
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.Passport
import com.bravirex.sdk_components.common.models.clean.ProofOfResidency
import com.bravirex.sdk_components.core.utils.ConversionResult
import com.bravirex.sdk_components.core.utils.ImageSourceHost
import com.bravirex.sdk_components.core.utils.MimeTypeGetContent
import com.bravirex.sdk_components.core.utils.PreviewResult
import com.bravirex.sdk_components.core.utils.copyContentToCache
import com.bravirex.sdk_components.core.utils.getTempImagePath
import com.bravirex.sdk_components.core.utils.launchImagePicker
import com.bravirex.sdk_components.core.utils.decodeScaledBitmap
import com.bravirex.sdk_components.core.utils.loadImageResource
import com.bravirex.sdk_components.core.utils.setOnThrottledClickListener
import com.bravirex.sdk_components.core.utils.createPreview
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.feature.document.fragment.DocumentHelper
import com.bravirex.sdk_components.feature.document.fragment.DocumentCameraFragment
import com.bravirex.sdk_components.feature.document.fragment.DocumentPreviewFragment
import com.bravirex.sdk_components.feature.document.fragment.SelectPorTypeFragment
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import com.bravirex.sdk_components.widget.MetamapIconButton
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import analytics.logging.track
import document.analytics.DocumentEventMapper
import app.navigation.MetamapDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.FileOutputStream

internal class DocumentHintFragment : BaseVerificationFragment(R.layout.metamap_fragment_document_hint), ImageSourceHost {
    override val screenName: String = "documentHint"
    /**
     * Arguments are read lazily and asserted non-null, so the fragment must be opened through
     * newInstance, which always puts ARG_DOC_PAGE in the bundle.
     */
    private val docPageArg: DocPage<*> by lazy { requireArguments().getParcelable<DocPage<*>>(ARG_DOC_PAGE)!! }
    /**
     * getInt falls back to 0 if the key is missing, though newInstance always sets it.
     */
    private val documentGroupArg: Int by lazy { requireArguments().getInt(ARG_DOCUMENT_GROUP) }
    /**
     * Defaults to false when newInstance is called without the skippable flag.
     */
    private val skippableArg: Boolean by lazy { requireArguments().getBoolean(ARG_SKIPPABLE) }
    private val binding: DocumentHintBinding by ViewBindingDelegate { fragment: Fragment -> DocumentHintBinding.bind(fragment.requireView()) }
    private val viewModel: DocHintViewModel by viewModel()
    private val mimeTypeGetContent: MimeTypeGetContent = MimeTypeGetContent()
    /**
     * Registered while the field is initialised, so it exists before the fragment is created. A
     * null uri, as when the user closes the picker, is ignored. Processing runs on the IO
     * dispatcher in the view lifecycle scope, so it is cancelled if the view is destroyed.
     */
    override val pickLauncher: ActivityResultLauncher<String> = registerForActivityResult(mimeTypeGetContent) { uri ->
        uri?.let {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                onPickedUri(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the fragment is being recreated, so the started event is logged only
        // the first time.
        if (savedInstanceState == null) {
            track(DocumentVerificationEvent(StartedState(), documentGroupArg))
        }
        // Single-file custom documents may pick only PDFs, while every other document accepts
        // images or PDFs. This must be set before pickLauncher is launched.
        when (val document = docPageArg.document) {
            is CustomDoc -> {
                if (document.singleFile) {
                    mimeTypeGetContent.mimeTypes = arrayOf("application/pdf")
                } else {
                    mimeTypeGetContent.mimeTypes = arrayOf("image/*", "application/pdf")
                }
            }
            else -> {
                mimeTypeGetContent.mimeTypes = arrayOf("image/*", "application/pdf")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        observeState()
    }

    override fun applyToolbarStyle(toolbar: MetamapToolbar) {
        super.applyToolbarStyle(toolbar)
        // The toolbar back arrow appears only on the first page.
        toolbar.setBackImageVisible(docPageArg.isFirstPage)
    }

    private fun setupClickListeners() {
        binding.primaryButton.setOnThrottledClickListener {
            track(UserActionEvent(ClickedState(), screenName, "capturePhotoButton"))
            navigator.navigate(DocumentCameraFragment.destination(docPageArg, documentGroupArg))
        }
        binding.skipLink.setOnThrottledClickListener {
            // Custom documents are skipped at once, while other types first ask for confirmation
            // in showSkipDialog.
            if (docPageArg.document is CustomDoc) {
                viewModel.skipDocument(docPageArg.document.id, documentGroupArg)
            } else {
                showSkipDialog()
            }
        }
        // Bound to viewLifecycleOwner, so the callback is removed with the view. On a later page,
        // back opens the exit screen rather than returning to the earlier page. On the first page
        // it defers to the base class callback.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when {
                    !docPageArg.isFirstPage -> navigator.navigate(ExitFragment.createDestination())
                    else -> {
                        backPressedCallback.handleOnBackPressed()
                    }
                }
            }
        })
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // ShowBack uses the loading layout. Next hands control to the navigator. Collection
            // stops when the view is destroyed.
            viewModel.state.collect { state ->
                when (state) {
                    is DocHintViewModel.State.ShowCapture -> showCaptureState()
                    is DocHintViewModel.State.ShowBack -> showLoadingState()
                    is DocHintViewModel.State.Next -> navigator.navigateToNextStep()
                    is DocHintViewModel.State.Error -> {
                        Toast.makeText(requireContext(), getString(StringResources.label_something_went_wrong), Toast.LENGTH_LONG).show()
                        viewModel.clearError()
                    }
                }
            }
        }
    }

    private fun showCaptureState() {
        // Undoes showLoadingState by bringing back the camera button and hiding the upload
        // spinner.
        binding.primaryButton.isVisible = true
        binding.uploadProgress.isGone = true
        binding.primaryButton.text = getString(StringResources.label_take_photo)
        // The gallery listener is attached only when gallery uploads are allowed.
        if (verification.denyUploadsFromMobileGallery) {
            binding.secondaryButton.isVisible = false
        } else {
            binding.secondaryButton.isVisible = true
            binding.secondaryButton.setOnThrottledClickListener {
                track(UserActionEvent(ClickedState(), screenName, "pickFromGalleryButton"))
                launchImagePicker()
            }
        }
        val document = docPageArg.document
        // Region is appended only when it is not blank. A country named "Chile" with region
        // "Santiago" gives "Chile, Santiago", a blank region gives "Chile", and no country gives
        // an empty title.
        binding.countryHintTitle.text = document.country?.let { country ->
            document.region.takeIf { !it.isNullOrBlank() }?.let {
                "${country.name}, ${document.region}"
            } ?: "${country.name}"
        }.orEmpty()
        binding.hintTitle.text = DocumentHelper.getLabel(requireContext(), document)
        // The description view is only ever made visible here, so for other documents it keeps its
        // layout default.
        if (document is CustomDoc && document.description.isNotEmpty()) {
            binding.hintDescription.isVisible = true
            binding.hintDescription.text = document.description
        }
        // The front or back label is set only for multi-page documents.
        if (document.isMultiPage) {
            binding.docSide.text = if (docPageArg.isFirstPage) {
                getString(StringResources.label_front_side)
            } else {
                getString(StringResources.label_back_side)
            }
        }
        // Each known type sets the gallery button text and icon and a hint picture, front or back
        // by page. A type not matched here throws.
        when (document) {
            is Passport -> {
                binding.secondaryButton.text = getString(StringResources.label_attach_file)
                binding.secondaryButton.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.metamap_ic_attachfileicon, 0, 0, 0)
                binding.documentImage.loadImageResource(DrawableIds.metamap_ic_passport)
            }
            is NationalId -> {
                binding.secondaryButton.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.metamap_ic_gallery, 0, 0, 0)
                binding.secondaryButton.text = getString(StringResources.label_gallery)
                binding.documentImage.loadImageResource(
                    if (docPageArg.isFirstPage) {
                        DrawableIds.metamap_ic_national_id_front
                    } else {
                        DrawableIds.metamap_ic_national_id_back
                    }
                )
            }
            is DrivingLicense -> {
                binding.secondaryButton.text = getString(StringResources.label_gallery)
                binding.secondaryButton.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.metamap_ic_gallery, 0, 0, 0)
                binding.documentImage.loadImageResource(
                    if (docPageArg.isFirstPage) {
                        DrawableIds.metamap_ic_driving_license_front
                    } else {
                        DrawableIds.metamap_ic_driving_license_back
                    }
                )
            }
            is CustomDoc -> {
                if (document.singleFile) {
                    // Single-file custom documents are picked as files only, so the camera button
                    // is removed.
                    binding.primaryButton.isGone = true
                }
                binding.secondaryButton.text = getString(StringResources.label_gallery)
                binding.secondaryButton.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.metamap_ic_gallery, 0, 0, 0)
                binding.photoProgress.isVisible = true

                // The spinner stays visible until the remote hint image loads, because only the
                // success target hides it. Index 0 is used for the first page and index 1 for any
                // other, so a back page needs at least two URLs.
                val image = binding.documentImage
                val request = ImageRequest.Builder(image.context)
                    .data(document.hintImageUrls[if (docPageArg.isFirstPage) 0 else 1])
                    .target(
                        onSuccess = { result ->
                            image.setImageDrawable(result)
                            binding.photoProgress.isInvisible = true
                        }
                    ).build()
                image.context.imageLoader.enqueue(request)
            }
            else -> throw IllegalArgumentException("Document type not found")
        }
        // The skip link shows only when the destination was built with skippable set to true.
        binding.skipLink.isVisible = skippableArg
    }

    /**
     * Builds the skip confirmation from a custom layout with its title hidden. Only the confirm
     * button triggers the skip.
     */
    private fun showSkipDialog() {
        val optionsDialog = AlertDialog.Builder(requireContext())
        val dialogView: View = layoutInflater.inflate(R.layout.metamap_alert_dialog, null)
        optionsDialog.setView(dialogView)

        val dialog: AlertDialog = optionsDialog.create()

        dialogView.findViewById<View>(MetamapSdkViewIds.textTitle).isGone = true
        dialogView.findViewById<TextView>(MetamapSdkViewIds.textDescription).text = getString(StringResources.skip_back_alert_description)
        dialogView.findViewById<MetamapIconButton>(MetamapSdkViewIds.btnSkipSubmit).apply {
            text = getString(StringResources.skip_back_alert_button_text)
            isEnabled = true
        }.setOnClickListener {
            // The dialog is closed before the skip request so it does not stay over the screen
            // while the state changes.
            dialog.cancel()
            viewModel.skipDocument(docPageArg.document.id, documentGroupArg)
        }
        dialogView.findViewById<ImageView>(MetamapSdkViewIds.ivClose).setOnClickListener {
            dialog.cancel()
        }
        // A transparent window background lets the inflated layout's own shape show without the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    private fun showLoadingState() {
        // Views that were visible in the capture layout become INVISIBLE so they keep their space,
        // and views already gone stay GONE, so the layout does not shift while uploading.
        binding.primaryButton.visibility = if ((docPageArg.document as? CustomDoc)?.singleFile == true) View.GONE else View.INVISIBLE
        binding.secondaryButton.visibility = if (verification.denyUploadsFromMobileGallery) View.GONE else View.INVISIBLE
        binding.skipLink.visibility = if (skippableArg) View.INVISIBLE else View.GONE
        binding.uploadProgress.isVisible = true
    }

    // Copies the picked file, turns a PDF into a preview image, stores a scaled JPEG and opens the preview.
    private suspend fun onPickedUri(uri: Uri) {
        // If copying to the cache returns null, nothing further happens and no preview is opened.
        copyContentToCache(uri)?.let { file ->
            val pdfResult = requireContext().createPreview(file)
            // When this reports a failed result, the method returns before any file is written or
            // any navigation happens.
            if (showErrorIfFailure(pdfResult)) {
                return
            }
            // For a PDF the rendered preview image is decoded. For an image the copied file itself
            // is used.
            val previewPath = (pdfResult as? PreviewResult.Pdf)?.path ?: file.path
            val bitmapResult = decodeScaledBitmap(previewPath)
            if (showErrorIfFailure(bitmapResult)) return

            val newPath = requireContext().getTempImagePath(docPageArg.document.id)
            // The scaled bitmap is written as a quality-100 JPEG to a temp path keyed by the
            // document id. The cast relies on the failure check above having already returned.
            FileOutputStream(newPath).use { out ->
                (bitmapResult as ConversionResult.Success).bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
            // Tracking, toasts and navigation touch the UI, so they run on the main dispatcher.
            withContext(Dispatchers.Main) {
                val document = docPageArg.document
                // Non-custom and multi-file custom documents send the JPEG as the upload file.
                // Single-file custom documents accept only PDFs and pass the original PDF path
                // instead.
                if (document !is CustomDoc || !document.singleFile) {
                    track(DocumentVerificationEvent(MediaObtainedEvent(ImageSource.GALLERY.value), documentGroupArg, DocumentEventMapper.buildDocumentEvent(docPageArg)))
                    navigator.navigate(DocumentPreviewFragment.newInstance(DocPageStep(docPageArg, documentGroupArg, previewPath, newPath)))
                } else {
                    // The comparison is case-sensitive, so a file named "scan.PDF" has extension
                    // "PDF" and gets the wrong-format toast.
                    if (file.extension == "pdf") {
                        track(DocumentVerificationEvent(MediaObtainedEvent(ImageSource.GALLERY.value), documentGroupArg, DocumentEventMapper.buildDocumentEvent(docPageArg)))
                        navigator.navigate(DocumentPreviewFragment.newInstance(DocPageStep(docPageArg, documentGroupArg, previewPath, file.path)))
                    } else {
                        Toast.makeText(requireContext(), getString(StringResources.error_message_wrong_multi_custom_doc_file_format), Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_DOC_PAGE = "ARG_DOC_PAGE"
        private const val ARG_DOCUMENT_GROUP = "ARG_DOCUMENT_GROUP"
        private const val ARG_SKIPPABLE = "ARG_SKIPPABLE"

        /**
         * Proof-of-residency pages are routed to the type selection screen and never reach this
         * fragment. Every other document gets a destination to this screen with the three
         * arguments that the lazy fields read.
         */
        fun <T : Document> newInstance(docPage: DocPage<T>, documentGroup: Int, skippable: Boolean = false): MetamapDestination {
            return if (docPage.document is ProofOfResidency) {
                // The cast is unchecked at runtime but follows from the is check on the document
                // just above.
                @Suppress("UNCHECKED_CAST")
                SelectPorTypeFragment.newInstance(docPage as DocPage<ProofOfResidency>, documentGroup)
            } else {
                MetamapDestination(
                    MetamapSdkViewIds.to_documentHint,
                    bundleOf(
                        ARG_DOC_PAGE to docPage,
                        ARG_DOCUMENT_GROUP to documentGroup,
                        ARG_SKIPPABLE to skippable,
                    )
                )
            }
        }
    }
}
