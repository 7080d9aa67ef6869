package com.bravirex.sdk_components.feature.selfie

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.PreviewView
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.core.common.analytics.tracking.track
import app.core.common.data.mapping.toErrorScreenData
import app.core.common.navigation.routing.FragmentRequest
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragTakeSelfieBinding
import com.bravirex.sdk_components.analytics.events.biometric.BiometricEvent
import com.bravirex.sdk_components.analytics.events.uploadState.MediaObtainedEvent
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.common.models.clean.MediaSource
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.core.utils.BitmapTransformation
import com.bravirex.sdk_components.core.utils.CameraErrors
import com.bravirex.sdk_components.core.utils.DocumentTitleHelper
import com.bravirex.sdk_components.core.utils.getImagePath
import com.bravirex.sdk_components.core.utils.rotateAndScaleDown
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.camera.PhotoCameraFragment
import com.bravirex.sdk_components.featue_common.ui.camera.facedetection.FaceDetectorModel
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenFactory
import com.bravirex.sdk_components.featue_common.ui.permission_denial.PermissionDenialInfoFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import java.io.File
import java.io.FileOutputStream

/**
 * Selfie capture screen. A photo comes either from the in-app camera preview (onImageSaved) or
 * from the system camera app via takePictureLauncher (onCaptureResult); both paths write a JPEG to
 * the "selfie" image path and open SelfiePreviewFragment.
 */
class SelfieCameraFragment : PhotoCameraFragment(R.layout.metamap_frag_take_selfie), DocumentTitleHelper {

    private val binding by ViewBindingDelegate { fragment: Fragment ->
        MetamapFragTakeSelfieBinding.bind(fragment.requireView())
    }

    private val cameraViewModel by inject<FaceDetectorModel>()
    override val screenName: String = "selfieCamera"

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment is created.
     */
    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
        onCaptureResult(isSuccess)
    }

    override fun getResultLauncher(): ActivityResultLauncher<Uri> = takePictureLauncher

    private var rotation: Int = 0
    /**
     * Target Uri for the system camera. onCaptureResult ignores a successful result while this is
     * null.
     */
    private var latestTmpUri: Uri? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivActionCapture.setOnClickListener(::onCaptureClick)
        // This button runs onBackPressed and does not switch the camera lens.
        binding.rotateCameraButton.setOnClickListener(::onBackClick)
    }

    override fun getImageUri(): Uri? {
        return latestTmpUri
    }

    override fun setImageUri(uri: Uri?) {
        latestTmpUri = uri
    }

    override fun getRotation(): Int {
        return rotation
    }

    override fun isRotationDefault(): Boolean {
        // Any non-zero rotation counts as non-default.
        return getRotation() == 0
    }

    override fun setRotation(rotation: Int) {
        this.rotation = rotation
    }

    override fun showHardwareError() {

        val turnOnTitle = getString(R.string.mati_hardware_error_heading)
        val turnOnMessage = getString(R.string.mati_hardware_error_desc)
        val buttonText = getString(R.string.label_try_again)

        navigation.navigateTo(BaseErrorFragment.destination(ErrorScreenFactory.createErrorStringInput(
            title = turnOnTitle,
            message = turnOnMessage,
            clickButtonText = buttonText
        )))
    }

    override fun getPreviewView(): PreviewView {
        return binding.previewView
    }

    override fun onPermissionGranted(vararg permission: String) {
        startCamera()
    }

    override fun onPermissionDenied(permission: String) {
        navigation.navigateTo(PermissionDenialInfoFragment.destination(permission))
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.setStyle(MetamapToolbar.Style.NONE)
    }

    override fun onImageSaved(file: File) {
        // The capture callback can arrive after the view is destroyed, and viewLifecycleOwner
        // would throw then.
        if (view == null) return
        // Decoding, rotating and compressing the bitmap happen on IO to keep the main thread free.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val context = context ?: return@launch

            // Works on the file CameraX just saved. A failed transformation leads to the generic
            // media error screen, and the capture button stays disabled on that path.
            val conversionResultSelfie = rotateAndScaleDown(file.absolutePath)
            if (conversionResultSelfie is BitmapTransformation.Success) {
                val photoPath = context.getImagePath("selfie")
                // JPEG at quality 100, so the image gets only one lossy encode before preview.
                FileOutputStream(photoPath).use { outputStream ->
                    conversionResultSelfie.bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        outputStream
                    )
                }

                // Views and navigation must be touched on the main thread. The button is
                // re-enabled because onCaptureClick disabled it.
                withContext(Dispatchers.Main) {
                    binding.ivActionCapture.isEnabled = true
                    onPictureReady(photoPath, MediaSource.NATIVE_CAMERA)
                }
            } else {
                withContext(Dispatchers.Main) {
                    navigation.navigateTo(BaseErrorFragment.destination(MediaVerificationError.OTHER.toErrorScreenData(requireContext())))
                }
            }
        }
    }

    override fun onImageCaptureException(exc: ImageCaptureException) {
        if (view == null) return
        // Re-enables the capture button so the user can retry after a failed capture.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            binding.ivActionCapture.isEnabled = true
        }
        CameraErrors.report(this)
    }

    override fun onCameraError(exc: Exception) {
        CameraErrors.report(this)
    }

    override fun bindCamera(cameraSelector: CameraSelector) {
        // Binds only the analysis use case for face detection; this method binds no still-capture
        // use case.
        val imageAnalyzer = cameraViewModel.createImageAnalysis()
        // With a null provider nothing is bound, but the face callback below is still installed.
        cameraProvider?.bindToLifecycle(
            this, cameraSelector, imageAnalyzer
        )
        // The capture button is shown only while a face is detected; the title takes its place otherwise
        cameraViewModel.faceDetectionBody = { hasFace ->
            binding.ivActionCapture.isInvisible = !hasFace
            binding.tvTitle.isInvisible = hasFace
        }
    }

    private fun onCaptureClick(view: View) {
        // Disabled at once to block double taps. The capture callbacks re-enable it, except when
        // the transformation fails.
        view.isEnabled = false
        track(UserActionEvent(
            ClickedState(),
            screenName,
            "capturePhotoButton"
        ))
        // Without a host activity no photo is taken and the button stays disabled.
        if (activity != null) {
            takePhoto()
        }
    }

    override fun onDestroyView() {
        // Releases the detector before the view goes away, because its callback writes to binding
        // views.
        cameraViewModel.release()
        super.onDestroyView()
    }

    private fun onBackClick(view: View) = onBackPressed()

    private fun onCaptureResult(isSuccess: Boolean) {
        // A false result (cancel or failure) does nothing and the user stays on this screen.
        if (isSuccess && getImageUri() != null) {
            val context = context ?: return
            // Reads the "temp" image path rather than latestTmpUri, so the system camera is
            // assumed to have written there.
            val conversionResult = rotateAndScaleDown(context.getImagePath("temp"))
            if (conversionResult is BitmapTransformation.Success) {
                val photoPath = context.getImagePath("selfie")
                // Blocking file I/O here runs on the main thread, unlike the camera path.
                FileOutputStream(photoPath).use { outputStream ->
                    conversionResult.bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        outputStream
                    )
                }
                onPictureReady(photoPath, MediaSource.NATIVE_CAMERA)
            } else {
                navigation.navigateTo(BaseErrorFragment.destination(MediaVerificationError.OTHER.toErrorScreenData(requireContext())))
            }
        }
    }

    private fun onPictureReady(photoPath: String, mediaSource: MediaSource) {
        // The media-obtained event is tracked before navigation, tagged as a selfie biometry.
        track(BiometricEvent(MediaObtainedEvent(mediaSource.value), BiometryType.SELFIE.value))
        navigation.navigateTo(SelfiePreviewFragment.destination(photoPath))
    }

    companion object Factory {
        fun destination(): FragmentRequest {
            // Takes no arguments, so an empty bundle is passed.
            return FragmentRequest(R.id.to_selfieCamera, Bundle())
        }
    }
}
