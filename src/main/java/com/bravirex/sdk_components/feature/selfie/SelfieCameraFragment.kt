/*
 * Runs the selfie capture screen: a front-lens camera preview with a face-detection analyzer bound
 * beside it, where the capture button shows only while a face is in frame. A tap goes through the
 * base class's takePhoto, and the captured file comes back in onImageCaptured; a result from the
 * TakePicture activity contract comes back in onCaptureResult instead. Both paths decode a scaled
 * bitmap, rewrite it as a quality-100 JPEG at the "selfie" temp path, log a media-obtained event
 * and open the selfie preview with that path. Decode failures and an unavailable camera lead to
 * error screens, and permission handling leads to a permission info screen.
 */
package com.bravirex.sdk_components.feature.selfie

import android.Manifest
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
import analytics.logging.track
import app.response.mapping.ErrorScreenMapper
import app.navigation.MetamapDestination
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.binding.CameraCaptureBinding
import com.bravirex.sdk_components.analytics.events.biometric.BiometryUploadEvent
import com.bravirex.sdk_components.analytics.events.uploadState.MediaObtainedEvent
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.ImageSource
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.core.utils.ConversionResult
import com.bravirex.sdk_components.core.utils.launchTakePicture
import com.bravirex.sdk_components.core.utils.DocumentTitleHelper
import com.bravirex.sdk_components.core.utils.getTempImagePath
import com.bravirex.sdk_components.core.utils.decodeScaledBitmap
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.camera.PhotoCameraFragment
import com.bravirex.sdk_components.featue_common.ui.camera.facedetection.CameraFaceDetector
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

internal class SelfieCameraFragment : PhotoCameraFragment(R.layout.metamap_frag_take_selfie), DocumentTitleHelper {

    /**
     * Binds over requireView(), so it can only be read while the fragment has a view.
     */
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        CameraCaptureBinding.bind(fragment.requireView())
    }

    private val faceDetector by inject<CameraFaceDetector>()
    override val screenName: String = "selfieCamera"

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created; the Boolean tells whether the camera app wrote an image to
     * the Uri it was given.
     */
    override val takePictureLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
        onCaptureResult(isSuccess)
    }

    /**
     * Changed only through setRotation; the starting value 0 is what isRotationDefault treats as
     * default.
     */
    private var rotation: Int = 0
    /**
     * Starts on the front lens; the overridden getter and setter let the base class read and
     * switch it.
     */
    private var lensFacing: Int = CameraSelector.LENS_FACING_FRONT
    /**
     * Backing field for tempUri; onCaptureResult does nothing while it is null.
     */
    private var latestTmpUri: Uri? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivActionCapture.setOnClickListener(::onCaptureClick)
        binding.rotateCameraButton.setOnClickListener(::onBackClick)
    }

    override val tempUri: Uri?
        get() = latestTmpUri

    override fun setTempUri(uri: Uri?) {
        latestTmpUri = uri
    }

    override fun getLensFacing(): Int = lensFacing
    override fun setLensFacing(value: Int) {
        lensFacing = value
    }

    /**
     * Selfies are taken with the front lens and saved mirrored, as the preview shows them.
     */
    override val isReversedHorizontal: Boolean
        get() = true

    fun getRotation(): Int {
        return rotation
    }

    fun isRotationDefault(): Boolean {
        return getRotation() == 0
    }

    fun setRotation(rotation: Int) {
        this.rotation = rotation
    }

    /**
     * Instead of capturing, shows a titled error screen with a try-again label.
     */
    override fun onCameraUnavailable() {

        val title = getString(R.string.mati_hardware_error_heading)
        val message = getString(R.string.mati_hardware_error_desc)
        val buttonText = getString(R.string.label_try_again)

        navigator.navigate(BaseErrorFragment.toNavigation(ErrorScreenFactory.createTitledErrorInput(
            title = title,
            subHeading = message,
            primaryCTALabel = buttonText
        )))
    }

    override val previewView: PreviewView
        get() {
            return binding.previewView
        }

    // The base starts the camera once the permission is granted; a refusal shows why it is needed.
    override fun showPermissionRationale(vararg permissions: String) =
        requestPermission(Manifest.permission.CAMERA)

    /**
     * Does not ask the system for the permission; it opens a screen explaining the denial of the
     * given permission, and showPermissionRationale routes here with CAMERA.
     */
    override fun requestPermission(permission: String) {
        navigator.navigate(PermissionDenialInfoFragment.createDestination(permission))
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.setStyle(MetamapToolbar.Style.NONE)
    }

    /**
     * The early view check matters because viewLifecycleOwner throws when the fragment has no
     * view; decoding and JPEG writing then run on the IO dispatcher.
     */
    override fun onImageCaptured(file: File) {
        if (view == null) return
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // If the fragment was detached before the coroutine ran, the capture is dropped
            // without any navigation.
            val context = context ?: return@launch

            // Only a ConversionResult.Success carries a bitmap; any other result goes to the
            // generic error screen below.
            val conversionResultSelfie = decodeScaledBitmap(file.absolutePath)
            if (conversionResultSelfie is ConversionResult.Success) {
                val photoPath = context.getTempImagePath("selfie")
                // use closes the stream even if compress throws.
                FileOutputStream(photoPath).use { outputStream ->
                    conversionResultSelfie.bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        outputStream
                    )
                }

                // Switches back to Main for view access and navigation, and re-enables the button
                // that onCaptureClick disabled.
                withContext(Dispatchers.Main) {
                    binding.ivActionCapture.isEnabled = true
                    onPictureReady(photoPath, ImageSource.NATIVE_CAMERA)
                }
            } else {
                withContext(Dispatchers.Main) {
                    // A decode failure is mapped as ConnectionDataType.OTHER into a generic error
                    // screen.
                    navigator.navigate(BaseErrorFragment.toNavigation(ErrorScreenMapper.toErrorScreenInput(ConnectionDataType.OTHER, requireContext())))
                }
            }
        }
    }

    /**
     * Re-enables the capture button on Main and then hands off to launchTakePicture.
     */
    override fun onCaptureError(error: ImageCaptureException) {
        if (view == null) return
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            binding.ivActionCapture.isEnabled = true
        }
        launchTakePicture()
    }

    /**
     * A failure to bind the camera also hands off to launchTakePicture.
     */
    override fun onBindError(error: Exception) {
        launchTakePicture()
    }

    /**
     * Adds a face-detection ImageAnalysis use case on the same selector and this fragment's
     * lifecycle; when cameraProvider is null nothing is bound, but the callback is still set.
     */
    override fun onCameraBound(cameraSelector: CameraSelector) {
        val imageAnalyzer = faceDetector.createImageAnalysis()
        cameraProvider?.bindToLifecycle(
            this, cameraSelector, imageAnalyzer
        )
        // The capture button is shown only while a face is detected; the title takes its place otherwise
        faceDetector.setFaceDetectionBody { hasFace ->
            binding.ivActionCapture.isInvisible = !hasFace
            binding.tvTitle.isInvisible = hasFace
        }
    }

    /**
     * Disabling the button first keeps repeated taps from starting overlapping captures;
     * onImageCaptured on success and onCaptureError turn it back on.
     */
    private fun onCaptureClick(view: View) {
        view.isEnabled = false
        track(UserActionEvent(
            ClickedState(),
            screenName,
            "capturePhotoButton"
        ))
        if (activity != null) {
            takePhoto()
        }
    }

    /**
     * Releases the detector before the base teardown, while the view still exists.
     */
    override fun onDestroyView() {
        faceDetector.release()
        super.onDestroyView()
    }

    /**
     * Goes through the back-press dispatcher so any registered back callbacks handle it before the
     * default behaviour.
     */
    private fun onBackClick(view: View) = requireActivity().onBackPressedDispatcher.onBackPressed()

    /**
     * Runs on the main thread as the activity-result callback, so decoding and writing happen
     * synchronously here; it reads from the "temp" temp-image path, not from tempUri itself.
     */
    private fun onCaptureResult(isSuccess: Boolean) {
        if (isSuccess && tempUri != null) {
            val context = context ?: return
            val conversionResult = decodeScaledBitmap(context.getTempImagePath("temp"))
            if (conversionResult is ConversionResult.Success) {
                val photoPath = context.getTempImagePath("selfie")
                FileOutputStream(photoPath).use { outputStream ->
                    conversionResult.bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        outputStream
                    )
                }
                onPictureReady(photoPath, ImageSource.NATIVE_CAMERA)
            } else {
                navigator.navigate(BaseErrorFragment.toNavigation(ErrorScreenMapper.toErrorScreenInput(ConnectionDataType.OTHER, requireContext())))
            }
        }
    }

    /**
     * Shared end of both capture paths: logs the image source as a SELFIE biometry media-obtained
     * event, then opens the preview with the JPEG path.
     */
    private fun onPictureReady(photoPath: String, mediaSource: ImageSource) {
        track(BiometryUploadEvent(MediaObtainedEvent(mediaSource.value), BiometryType.SELFIE.value))
        navigator.navigate(SelfiePreviewFragment.newInstance(photoPath))
    }

    companion object Factory {
        /**
         * The destination carries an empty Bundle because this screen reads no arguments.
         */
        fun destination(): MetamapDestination {
            return MetamapDestination(R.id.to_selfieCamera, Bundle())
        }
    }
}
