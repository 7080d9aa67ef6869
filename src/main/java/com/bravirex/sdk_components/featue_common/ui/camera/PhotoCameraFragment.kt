/*
 * Base fragment that shows a CameraX preview and takes still photos to files. Once the view
 * exists, it waits for the preview to be laid out, records its display and checks camera
 * permission. It then gets the camera provider asynchronously, resolves a lens the device has, and
 * binds preview and capture use cases matched to the window's aspect ratio. Subclasses supply the
 * preview view, the lens state and callbacks for bind, capture and failure events. The display
 * listener, the executor and the bound use cases are all released in onDestroyView.
 */
package com.bravirex.sdk_components.featue_common.ui.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.window.layout.WindowMetricsCalculator
import com.google.common.util.concurrent.ListenableFuture
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.core.utils.hasCameraPermission
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal abstract class PhotoCameraFragment(@LayoutRes contentLayoutId: Int) : BaseVerificationFragment(contentLayoutId), PermissionHandler {

    /**
     * This stays -1 until the block posted in onViewCreated reads the preview's display; the
     * listener reacts only to changes on that display.
     */
    private var displayId: Int = -1
    /**
     * It is created in onViewCreated and shut down in onDestroyView. takePhoto delivers its
     * callbacks on it, so onImageCaptured and onCaptureError run off the main thread.
     */
    protected lateinit var cameraExecutor: ExecutorService
    private var imageCapture: ImageCapture? = null

    protected abstract val previewView: PreviewView
    protected abstract val isReversedHorizontal: Boolean

    private var camera: Camera? = null

    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit
        override fun onDisplayRemoved(displayId: Int) = Unit
        override fun onDisplayChanged(displayId: Int) {
            view?.let { view ->
                if (displayId == this@PhotoCameraFragment.displayId) {
                    Log.d(TAG, "Rotation changed: ${view.display.rotation}")
                    // Only the capture use case gets the new rotation, so saved photos follow the
                    // device orientation; the preview use case keeps the rotation it was built
                    // with.
                    imageCapture?.targetRotation = requireView().display.rotation
                }
            }
        }
    }

    protected var cameraProvider: ProcessCameraProvider? = null

    /**
     * The activity-result API requires registration before the fragment starts, which is why this
     * happens at construction.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
        onPermissionResult(isGranted)
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            startCamera()
        } else {
            // After a denial, the subclass explains the need if the system says a rationale should
            // be shown; otherwise it is asked to request the permission again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
                showPermissionRationale()
            } else {
                requestPermission(Manifest.permission.CAMERA)
            }
        }
    }

    private val displayManager by lazy {
        requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }

    /**
     * Compares the long-to-short side ratio with 4:3 and 16:9 and picks the nearer one, with ties
     * going to 4:3. For example, 1080 x 2400 gives 2.22, which is 0.44 from 16:9 and 0.89 from
     * 4:3, so the result is 16:9.
     */
    private fun computeAspectRatio(width: Int, height: Int): Int {
        val ratio43 = 4.0 / 3.0
        val ratio169 = 16.0 / 9.0
        val previewRatio = max(width, height).toDouble() / min(width, height)
        return if (abs(previewRatio - ratio43) <= abs(previewRatio - ratio169)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }

    @SuppressLint("RestrictedApi")
    private fun bindCamera() {
        // The provider callback can arrive after the fragment is detached, so this returns quietly
        // in that case.
        if (activity == null) return
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(requireActivity()).bounds
        Log.d(TAG, "Screen metrics: ${metrics.width()} x ${metrics.height()}")

        val aspectRatio = computeAspectRatio(metrics.width(), metrics.height())
        Log.d(TAG, "Preview aspect ratio: $aspectRatio")

        val rotation = previewView.display.rotation
        // This throws if no provider has been stored yet, or if onDestroyView has cleared it.
        val cameraProvider = this.cameraProvider
            ?: throw IllegalStateException("Camera initialization failed.")

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(getLensFacing())
            .build()

        // Preview and capture get the same ratio and rotation so that the saved photo matches the
        // framing shown.
        val previewUseCase = Preview.Builder()
            .setTargetAspectRatio(aspectRatio)
            .setTargetRotation(rotation)
            .build()

        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetAspectRatio(aspectRatio)
            .setTargetRotation(rotation)
            .build()

        // Unbinding first lets this method run again, for example after a lens switch, without the
        // earlier use cases staying attached.
        cameraProvider.unbindAll()

        try {
            // Binding to this fragment's lifecycle lets CameraX open and close the camera along
            // with it. A binding failure goes to onBindError instead of propagating.
            camera = cameraProvider.bindToLifecycle(this, cameraSelector, previewUseCase, imageCapture)
            previewUseCase.setSurfaceProvider(previewView.surfaceProvider)
            onCameraBound(cameraSelector)
        } catch (exc: Exception) {
            onBindError(exc)
            Log.e(TAG, "Use case binding failed", exc)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cameraExecutor = Executors.newSingleThreadExecutor()
        displayManager.registerDisplayListener(displayListener, null)
        // Posting waits until the preview is attached, so its display can be read.
        previewView.post {
            displayId = previewView.display.displayId
            ensureCameraPermission()
        }
    }

    override fun ensureCameraPermission() {
        val context = requireContext()
        if (context.hasCameraPermission()) {
            startCamera()
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    protected open fun createOutputFile(): File {
        val mediaDir = AppFileManager.getDataDir(requireContext())
        // Locale.US keeps the digits ASCII on any device locale, and the millisecond field keeps
        // names apart for photos taken in quick succession.
        val timestamp = SimpleDateFormat(FILENAME_FORMAT, Locale.US)
            .format(System.currentTimeMillis()) + ".jpg"
        return File("$mediaDir/$timestamp")
    }

    protected fun switchLensFacing() {
        // Flips between front and back, then goes through the permission check again, which
        // restarts the camera with the new lens.
        setLensFacing(if (getLensFacing() == CameraSelector.LENS_FACING_FRONT) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT)
        ensureCameraPermission()
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({ onCameraProviderReady(cameraProviderFuture) }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun onCameraProviderReady(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        // get() does not block here, because the listener runs only after the future has
        // completed.
        cameraProvider = cameraProviderFuture.get()

        val resolvedLensFacing = cameraProvider?.let { provider ->
            resolveLensFacing(cameraProvider = provider, lensFacing = getLensFacing())
        }

        // A null provider or a -1 from resolveLensFacing means there is no usable camera, so the
        // subclass is told and anything bound is released. Otherwise the resolved lens is saved
        // first, because bindCamera reads it back through getLensFacing.
        if (resolvedLensFacing != null && resolvedLensFacing != -1) {
            setLensFacing(resolvedLensFacing)
            bindCamera()
        } else {
            onCameraUnavailable()
            cameraProvider?.unbindAll()
        }
    }

    protected fun takePhoto() {
        imageCapture?.let { imageCapture ->
            val photoFile = createOutputFile()
            val metadata = ImageCapture.Metadata().apply {
                isReversedHorizontal = this@PhotoCameraFragment.isReversedHorizontal
            }
            val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
                .setMetadata(metadata) // pre-configured if necessary
                .build()

            imageCapture.takePicture(
                outputOptions,
                cameraExecutor,
                object : ImageCapture.OnImageSavedCallback {
                    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                        onImageCaptured(photoFile)
                    }

                    override fun onError(exc: ImageCaptureException) {
                        onCaptureError(exc)
                    }
                },
            )

            // Briefly flash the view white as capture feedback
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // View.foreground needs API 23, so below that there is no flash. The flash starts
                // 100 ms after the capture request and is cleared 50 ms later.
                view?.postDelayed({ showCaptureFlash() }, 100)
            }
        }
    }

    private fun showCaptureFlash() {
        view?.foreground = ColorDrawable(Color.WHITE)
        view?.postDelayed({ clearCaptureFlash() }, 50)
    }

    private fun clearCaptureFlash() {
        view?.foreground = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the provider here means any later bindCamera call throws until startCamera
        // obtains a new one.
        cameraExecutor.shutdown()
        displayManager.unregisterDisplayListener(displayListener)
        cameraProvider?.unbindAll()
        cameraProvider = null
    }

    protected abstract fun setLensFacing(value: Int)
    protected abstract fun getLensFacing(): Int
    protected open fun onCameraBound(cameraSelector: CameraSelector) {}
    protected abstract fun onBindError(error: Exception)
    protected abstract fun onCameraUnavailable()
    protected abstract fun onImageCaptured(imageFile: File)
    protected abstract fun onCaptureError(error: ImageCaptureException)

    companion object {
        private val TAG: String = PhotoCameraFragment::class.java.simpleName
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
    }
}
