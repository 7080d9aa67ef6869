/*
 * A screen for capturing one page of a document. The page can come from the in-app camera preview,
 * from the system camera, or from an image or PDF picked from storage. Each of the three result
 * callbacks decodes a scaled bitmap and writes it again as a JPEG at a temp path keyed on the
 * document id. It then opens DocumentPreviewFragment with a DocPageStep built from the lazily read
 * docPage and group arguments, or shows an error screen. latestTmpUri, lensFacing and the capture
 * button's enabled state are the mutable state the callbacks share.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.PreviewView
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.DrawableIds
import android.Manifest
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.StringResources
import com.bravirex.metamap_sdk.MetamapSdkViewIds
import com.bravirex.metamap_sdk.binding.DocumentCaptureBinding
import com.bravirex.sdk_components.analytics.events.document.DocumentVerificationEvent
import com.bravirex.sdk_components.analytics.events.uploadState.MediaObtainedEvent
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.DrivingLicense
import com.bravirex.sdk_components.common.models.clean.ImageSource
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.Passport
import com.bravirex.sdk_components.common.models.clean.ProofOfResidency
import com.bravirex.sdk_components.core.utils.ConversionResult
import com.bravirex.sdk_components.core.utils.DocumentTitleHelper
import com.bravirex.sdk_components.core.utils.MimeTypeGetContent
import com.bravirex.sdk_components.core.utils.ImageSourceHost
import com.bravirex.sdk_components.core.utils.PreviewResult
import com.bravirex.sdk_components.core.utils.copyContentToCache
import com.bravirex.sdk_components.core.utils.createPreview
import com.bravirex.sdk_components.core.utils.decodeScaledBitmap
import com.bravirex.sdk_components.core.utils.launchTakePicture
import com.bravirex.sdk_components.core.utils.getTempImagePath
import com.bravirex.sdk_components.core.utils.launchImagePicker
import com.bravirex.sdk_components.core.utils.setOnThrottledClickListener
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.camera.PhotoCameraFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenFactory
import com.bravirex.sdk_components.featue_common.ui.permission_denial.PermissionDenialInfoFragment
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import document.analytics.DocumentEventMapper
import app.response.mapping.ErrorScreenMapper
import analytics.logging.track
import app.navigation.MetamapDestination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * The overridden launchers, tempUri and setTempUri make this fragment an ImageSourceHost, and
 * helpers such as launchImagePicker, launchTakePicture and copyContentToCache are called on it.
 */
internal class DocumentCameraFragment :
    PhotoCameraFragment(R.layout.metamap_fragment_document_camera),
    ImageSourceHost,
    DocumentTitleHelper {

    /**
     * Used as the screen label in every UserActionEvent tracked here.
     */
    override val screenName: String = "documentCamera"

    /**
     * Read on first use, so the arguments must already be attached. The !! throws if the bundle
     * lacks "ARG_DOC_PAGE", a key that destination() always sets.
     */
    private val docPage: DocPage<*> by lazy {
        requireArguments().getParcelable<DocPage<*>>("ARG_DOC_PAGE")!!
    }
    /**
     * getInt yields 0 if the key is absent; destination() always writes it.
     */
    private val group: Int by lazy {
        requireArguments().getInt("ARG_DOC_GROUP")
    }

    /**
     * Bound through requireView, so it only works while the view exists. The async callbacks below
     * check view or context before using it.
     */
    private val binding by ViewBindingDelegate { fragment -> DocumentCaptureBinding.bind(fragment.requireView()) }
    /**
     * onTakePictureResult treats a null value here as "no photo to accept".
     */
    private var latestTmpUri: Uri? = null
    override val tempUri: Uri?
        get() = latestTmpUri
    /**
     * Starts on the back camera. The base class reads and changes it through getLensFacing and
     * setLensFacing.
     */
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    override fun getLensFacing(): Int = lensFacing
    override fun setLensFacing(value: Int) {
        lensFacing = value
    }
    /**
     * Document photos are never mirrored.
     */
    override val isReversedHorizontal: Boolean
        get() = false
    override val previewView: PreviewView
        get() = binding.previewView

    /**
     * Registered during construction because the Activity Result API requires registration before
     * the fragment is created. Results go to onTakePictureResult.
     */
    override val takePictureLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(
            ActivityResultContracts.TakePicture(),
            ::onTakePictureResult
        )

    override val pickLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        MimeTypeGetContent().apply {
            // PDFs are allowed as well as images; onGalleryResult turns a PDF into a rendered
            // preview image before decoding.
            mimeTypes = arrayOf("image/*", "application/pdf")
        },
        ::onGalleryResult
    )

    /**
     * Every click on the capture button tracks an event and starts takePhoto.
     */
    private fun setupCaptureButton() = binding.captureImage.setOnClickListener {
        // Disabling the button blocks a second capture while one is running. Only onCaptureError
        // turns it back on; a successful capture navigates away instead.
        it.isEnabled = false
        track(UserActionEvent(ClickedState(), screenName, "capturePhotoButton"))
        takePhoto()
    }

    private fun setupGalleryButton() {
        // When gallery uploads are denied, the button is hidden and no listener is attached.
        if (verification.denyUploadsFromMobileGallery) {
            binding.openGalleryImage.visibility = View.GONE
        } else {
            binding.openGalleryImage.visibility = View.VISIBLE
            binding.openGalleryImage.setOnThrottledClickListener {
                track(UserActionEvent(ClickedState(), screenName, "pickFromGalleryButton"))
                launchImagePicker()
            }
        }
    }

    private fun setupTitle() {
        val title = when (docPage.document) {
            is DrivingLicense, is NationalId, is CustomDoc -> {
                DocumentHelper.getLabel(
                    requireContext(),
                    docPage.document

                ) + ": " + getString(
                    if (docPage.isFirstPage) {
                        StringResources.label_front_side
                    } else {
                        StringResources.label_back_side
                    }
                ) + "\n"
            }

            else -> {
                DocumentHelper.getLabel(requireContext(), docPage.document)
            }
        }
        // The subtitle is the country name alone when the region is null or blank, and "country,
        // region" otherwise. The !! throws if a region is present without a country.
        val subtitle = if (docPage.document.region.isNullOrBlank()) {
            docPage.document.country?.name ?: ""
        } else {
            docPage.document.country!!.name + ", " + docPage.document.region
        }
        binding.infoText.text = title + "\n" + subtitle
    }

    private fun setUpOverlay() {
        // Any document type other than the five listed throws, so this screen supports only those.
        val documentPreviewImage: Drawable? = when (docPage.document) {
            is DrivingLicense, is NationalId, is CustomDoc -> {
                AppCompatResources.getDrawable(
                    requireContext(),
                    if (docPage.isFirstPage) {
                        DrawableIds.metamap_ic_dl_camera
                    } else {
                        DrawableIds.metamap_ic_dl_camera_back
                    }
                )
            }

            is Passport -> {
                AppCompatResources.getDrawable(
                    requireContext(),
                    DrawableIds.metamap_ic_passport_camera
                )
            }

            is ProofOfResidency -> {
                AppCompatResources.getDrawable(
                    requireContext(),
                    DrawableIds.metamap_ic_por_camera
                )
            }

            else -> throw IllegalArgumentException("Unhandled document")
        }

        // The outline is set immediately and cleared by the coroutine below.
        binding.overlay.documentPreviewImage = documentPreviewImage
        // The document outline hint is shown only briefly
        viewLifecycleOwner.lifecycleScope.launch {
            // 3,000 ms. The coroutine is bound to the view lifecycle, so it is cancelled if the
            // view is destroyed before then.
            delay(3_000)
            binding.overlay.documentPreviewImage = null
        }
    }

    private fun setUp() {
        // Called once per view from onViewCreated, after the binding can resolve.
        setupCaptureButton()
        setupTitle()
        setUpOverlay()
        setupGalleryButton()
    }

    /**
     * Handles the TakePicture contract result. It does nothing when the capture failed, no temp
     * URI is set, or the fragment is detached. On success it decodes the file at the temp path
     * named "temp".
     */
    private fun onTakePictureResult(isSuccess: Boolean) {
        val pictureUri = latestTmpUri
        val ctx = context
        if (isSuccess && pictureUri != null && ctx != null) {
            val tempImagePath = ctx.getTempImagePath("temp")
            when (val bitmap = decodeScaledBitmap(tempImagePath)) {
                is ConversionResult.Success -> {
                    // The JPEG is written at quality 100 to a path keyed on the document id, so a
                    // later capture of the same document writes to the same path.
                    val scaledImagePath = ctx.getTempImagePath(docPage.document.id)
                    FileOutputStream(scaledImagePath).use { stream ->
                        bitmap.bitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            stream
                        )
                    }
                    // Among the three result paths, only this one tracks a MediaObtainedEvent.
                    track(DocumentVerificationEvent(MediaObtainedEvent(ImageSource.NATIVE_CAMERA.value), group, DocumentEventMapper.buildDocumentEvent(docPage)))
                    // Here filePath and previewPath both point to the rescaled JPEG.
                    navigator.navigate(
                        DocumentPreviewFragment.newInstance(
                            docPageStep = DocPageStep(
                                docPage = docPage,
                                group = group,
                                filePath = scaledImagePath,
                                previewPath = scaledImagePath
                            )
                        )
                    )
                }

                else -> {
                    // A failed decode leads to the generic error screen of type OTHER.
                    navigator.navigate(
                        destination = BaseErrorFragment.toNavigation(
                            ErrorScreenMapper.toErrorScreenInput(
                                ConnectionDataType.OTHER, requireContext()
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * A null URI means nothing was picked, and the method returns. Otherwise copying, rendering
     * and decoding run on the IO dispatcher, and the work stops silently if the copy fails or the
     * fragment is detached.
     */
    private fun onGalleryResult(inputUri: Uri?) {
        inputUri ?: return
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val outputFile = this@DocumentCameraFragment.copyContentToCache(inputUri)
                ?: return@launch
            val ctx = context ?: return@launch

            val pdfToImage = ctx.createPreview(outputFile)
            // When this returns true, an error is shown and the rest of the work is skipped.
            if (showErrorIfFailure(pdfToImage)) return@launch
            // A PDF yields the path of its rendered page; any other file is used from its cache
            // copy.
            val imagePath = when (pdfToImage) {
                is PreviewResult.Pdf -> {
                    pdfToImage.path
                }

                else -> {
                    outputFile.path
                }
            }

            // The unscaled source (image or rendered PDF page) becomes filePath, and the rescaled
            // JPEG becomes previewPath.
            val bitmap = decodeScaledBitmap(imagePath)
            // The cast below holds only because showErrorIfFailure returns false just for a
            // ConversionResult.Success.
            if (!showErrorIfFailure(bitmap)) {
                val scaledImagePath = ctx.getTempImagePath(docPage.document.id)
                FileOutputStream(scaledImagePath).use { stream ->
                    (bitmap as ConversionResult.Success).bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        stream
                    )
                }
                // Navigation has to happen on the main thread, so the IO coroutine switches here.
                withContext(Dispatchers.Main) {
                    navigator.navigate(
                        DocumentPreviewFragment.newInstance(
                            docPageStep = DocPageStep(
                                docPage = docPage,
                                group = group,
                                filePath = imagePath,
                                previewPath = scaledImagePath
                            )
                        )
                    )
                }
            }
        }
    }


    /**
     * Stores the URI that onTakePictureResult later requires to be non-null.
     */
    override fun setTempUri(uri: Uri?) {
        latestTmpUri = uri
    }

    /**
     * A failure to bind the camera is handled the same way as having no camera.
     */
    override fun onBindError(error: Exception) = onCameraUnavailable()

    /**
     * Shows a titled hardware error whose primary action is labelled "try again".
     */
    override fun onCameraUnavailable() {
        navigator.navigate(
            BaseErrorFragment.toNavigation(
                ErrorScreenFactory.createTitledErrorInput(
                    title = getString(StringResources.mati_hardware_error_heading),
                    subHeading = getString(StringResources.mati_hardware_error_desc),
                    primaryCTALabel = getString(StringResources.label_try_again)
                )
            )
        )
    }

    /**
     * Without a view there is nothing to re-enable, so the callback does nothing.
     */
    override fun onCaptureError(error: ImageCaptureException) {
        view ?: return
        // Re-enables the capture button on the main thread, then falls back to launchTakePicture.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            binding.captureImage.isEnabled = true
        }
        launchTakePicture()
    }

    /**
     * The in-app capture path. Decoding and writing run on IO, and the callback returns early once
     * the view or context is gone.
     */
    override fun onImageCaptured(file: File) {
        view ?: return
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val ctx = context ?: return@launch
            when (val bitmap = decodeScaledBitmap(file.absolutePath)) {
                is ConversionResult.Success -> {
                    val scaledImagePath = ctx.getTempImagePath(docPage.document.id)
                    FileOutputStream(scaledImagePath).use { stream ->
                        bitmap.bitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            stream
                        )
                    }
                    // Only this path opens the preview with showFrames = true, keeping the
                    // captured file as filePath and the rescaled JPEG as previewPath.
                    withContext(Dispatchers.Main) {
                        navigator.navigate(
                            DocumentPreviewFragment.newInstance(
                                docPageStep = DocPageStep(
                                    docPage = docPage,
                                    group = group,
                                    filePath = file.absolutePath,
                                    previewPath = scaledImagePath
                                ),
                                showFrames = true
                            )
                        )
                    }
                }

                else -> {
                    // A failed decode switches back to the main thread to show the generic OTHER
                    // error screen.
                    withContext(Dispatchers.Main) {
                        navigator.navigate(
                            destination = BaseErrorFragment.toNavigation(
                                ErrorScreenMapper.toErrorScreenInput(
                                    ConnectionDataType.OTHER, requireContext()
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The camera is started by the base class once permission is granted; a refusal shows why
     * the camera is needed.
     */
    override fun showPermissionRationale(vararg permissions: String) =
        requestPermission(Manifest.permission.CAMERA)

    /**
     * Opens the permission-denial info screen instead of a system permission dialog.
     */
    override fun requestPermission(permission: String) =
        navigator.navigate(PermissionDenialInfoFragment.createDestination(permission))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the view, and with it the binding, already exists.
        setUp()
    }

    override fun applyToolbarStyle(toolbar: MetamapToolbar) {
        // The camera screen uses the toolbar with style NONE.
        toolbar.setStyle(MetamapToolbar.Style.NONE)
    }

    companion object {
        /**
         * Builds the navigation target and an argument bundle whose keys match the ones docPage
         * and group read lazily.
         */
        fun destination(
            docPage: DocPage<*>,
            group: Int
        ) = MetamapDestination(
            MetamapSdkViewIds.to_documentCamera,
            Bundle().apply {
                putParcelable("ARG_DOC_PAGE", docPage)
                putInt("ARG_DOC_GROUP", group)
            }
        )
    }
}
