package com.bravirex.sdk_components.featue_common.ui.camera

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.os.StatFs
import android.os.storage.StorageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.await
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.lifecycle.lifecycleScope
import app.log.SdkLogger
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.core.utils.hasRecordAudioPermission
import com.bravirex.sdk_components.core.utils.hasCameraPermission
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenFactory
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base fragment for video capture screens.
 *
 * - Requests camera (and, if enabled, audio) permissions and binds the CameraX preview and video capture use cases
 * - Records to a file and reports when the recording time limit is reached
 * - Checks the available disk space before running an action
 *
 * Subclasses provide:
 * - `previewView`
 * - `lensFacing`
 * - `recordingTimeLimit`
 * - `audioEnabled`
 */
internal abstract class VideoCameraFragment(layoutId: Int) : BaseVerificationFragment(layoutId), StopRequestable {
    /** Tracks the currently active recording session, null if not recording */
    private var activeRecording: Recording? = null

    /** Latest event emitted by the recording process, used to determine recording state */
    private var recordEvent: VideoRecordEvent? = null

    /** Video capture use case bound to the recorder */
    private lateinit var videoCapture: VideoCapture<Recorder>

    /** The recording limit timer */
    private var timerJob: Job? = null

    /** The CameraProvider used to bind the preview and video capture use cases */
    var cameraProvider: ProcessCameraProvider? = null

    /** Represents different states of video capturing, permission checks, and camera availability */
    sealed class RecordingState {
        object Unavailable : RecordingState()
        object Idle : RecordingState()
        object Ready : RecordingState()
        object Recording : RecordingState()
        object TimeLimitReached : RecordingState()
        data class Recorded(val event: VideoRecordEvent.Finalize) : RecordingState()
    }

    protected abstract val previewView: PreviewView
    protected abstract var lensFacing: Int
    protected abstract val recordingTimeLimit: Long
    protected abstract val audioEnabled: Boolean
    private var cameraProviderDeferred: Deferred<Unit>? = null

    /**
     * The main executor is resolved lazily because requireContext() fails before the fragment is
     * attached.
     */
    private val executorLazy = lazy { ContextCompat.getMainExecutor(requireContext()) }
    private val mainExecutor get() = executorLazy.value

    /** Mutable state flow holding the current recording state. */
    private val mutableRecordingState = MutableStateFlow<RecordingState>(RecordingState.Idle)

    /** Observable StateFlow for other classes/components to react to recording state changes. */
    protected val recordingState: StateFlow<RecordingState> = mutableRecordingState

    /**
     * Launcher for handling runtime permission requests through the Activity Result API.
     * Will invoke `onPermissionResult` with the grant resultsMap once user responds.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        ::onPermissionResult
    )

    private val recordEventListener = Consumer<VideoRecordEvent> { recordEvent ->
        onRecordEvent(recordEvent)
    }

    /**
     * Callback executed after user responds to permission prompt.
     * If all permissions are granted, binds camera use cases.
     * If denied:
     *  - Reports the first permission that can no longer be requested as permanently denied
     *  - Otherwise reports all denied permissions
     *
     * @param resultsMap Mapping of permission -> grant result.
     */
    private fun onPermissionResult(resultsMap: Map<String, Boolean>) {
        val deniedPermissions = resultsMap.filterValues { !it }.keys.toList()
        if (deniedPermissions.isEmpty()) {
            if (requireContext().hasCameraPermission() && !audioEnabled || requireContext().hasRecordAudioPermission()) {
                bindCaptureUsecase()
            }
        } else {
            // The first denied permission for which no rationale should be shown is reported alone
            // as permanently denied. The other denials are then not reported.
            for (permission in deniedPermissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
                    onPermissionPermanentlyDenied(permission)
                    return
                }
            }
            onPermissionDenied(*deniedPermissions.toTypedArray())
        }
    }

    /**
     * Status events arrive repeatedly during recording and are not stored, so `recordEvent` always
     * holds the last lifecycle event such as Start or Finalize. That value decides whether a
     * recording is active.
     */
    private fun onRecordEvent(recordEvent: VideoRecordEvent) {
        if (recordEvent !is VideoRecordEvent.Status) {
            this.recordEvent = recordEvent
        }
        // Finalize is emitted whether recording ended by stop or by error. The timer is cancelled
        // so TimeLimitReached cannot fire after the result.
        if (recordEvent is VideoRecordEvent.Finalize) {
            mutableRecordingState.value = RecordingState.Recorded(recordEvent)
            cancelTimer()
        }
    }

    @SuppressLint("MissingPermission")
    private fun startRecording(savePath: String) {
        // The file is `<recordingDir>/<savePath>.mp4`, so the same name overwrites an earlier
        // recording at that path.
        val recordingPath = "${AppFileManager.getDataDir(requireContext())}/$savePath.mp4"
        val fileOptions = FileOutputOptions.Builder(File(recordingPath)).build()
        activeRecording = videoCapture.output.prepareRecording(
            requireActivity(),
            fileOptions
        ).apply {
            // Audio is only attached when `audioEnabled` is set. The RECORD_AUDIO permission is
            // only requested in that case.
            if (audioEnabled) withAudioEnabled()
        }.start(mainExecutor, recordEventListener)
        // The timer starts right after `start` returns, not when the Start event arrives.
        setUpTimer()
        mutableRecordingState.value = RecordingState.Recording
        SdkLogger.logInfo("Recording started")
    }

    private fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * Requests the missing camera (and, if enabled, audio) permissions.
     * If nothing is missing, calls bindCaptureUsecase().
     *
     * @see onPermissionResult
     */
    override fun ensurePermissionsAndBind() {
        // Only permissions not yet held are requested. With none missing, binding happens at once
        // without a prompt.
        val permissions = buildList {
            if (requireContext().hasCameraPermission().not()) add(Manifest.permission.CAMERA)
            if (audioEnabled && requireContext().hasRecordAudioPermission().not()) add(Manifest.permission.RECORD_AUDIO)
        }
        if (permissions.isEmpty()) {
            bindCaptureUsecase()
        } else {
            permissionLauncher.launch(permissions.toTypedArray())
        }
    }

    private fun bindCaptureUsecase() {
        viewLifecycleOwner.lifecycleScope.launch {
            cameraProvider = ProcessCameraProvider.getInstance(requireContext()).await()

            // A null or -1 result from LensFacingResolver means no usable lens. The state then
            // goes Unavailable and back to Idle, and no use case stays bound.
            val resolvedLensFacing = cameraProvider?.let { provider ->
                resolveLensFacing(provider, lensFacing)
            }
            if (resolvedLensFacing == null || resolvedLensFacing == -1) {
                mutableRecordingState.value = RecordingState.Unavailable
                cameraProvider?.unbindAll()
                mutableRecordingState.value = RecordingState.Idle
                return@launch
            }

            val cameraSelector = CameraSelector.Builder().requireLensFacing(resolvedLensFacing).build()

            // The camera is first bound with no use cases, only to read which qualities it
            // supports. The first supported entry in SD, HD, FHD, UHD order is taken, falling back
            // to Quality.LOWEST, so recording uses the smallest standard size the device has.
            val lowestQuality = try {
                cameraProvider?.unbindAll()
                val camera = cameraProvider?.bindToLifecycle(
                    requireActivity(),
                    cameraSelector
                ) ?: throw IllegalStateException("Camera provider must not be null")
                val supportedQualities = QualitySelector.getSupportedQualities(camera.cameraInfo)
                listOf(
                    Quality.SD,
                    Quality.HD,
                    Quality.FHD,
                    Quality.UHD
                ).firstOrNull { supportedQualities.contains(it) } ?: Quality.LOWEST
            } catch (e: Exception) {
                // The screen shows the camera error; binding is tried again on the next resume.
                SdkLogger.logError("Use case binding failed: ${e.message}")
                mutableRecordingState.value = RecordingState.Unavailable
                return@launch
            }
            val qualitySelector = QualitySelector.from(lowestQuality)

            // The preview uses the aspect ratio of the chosen quality, so the preview frame
            // matches the recorded frame.
            val preview = Preview.Builder()
                .setTargetAspectRatio(lowestQuality.getAspectRatio())
                .build().also {
                    it.setSurfaceProvider(previewView.surfaceProvider)
                }

            val recorder = Recorder.Builder().setQualitySelector(qualitySelector).build()
            videoCapture = VideoCapture.withOutput(recorder)

            // All use cases are unbound before the real bind, so the probe bind above and any
            // earlier binding do not stay attached. Video capture and preview are bound to the
            // parent fragment's lifecycle, not this activity.
            try {
                cameraProvider?.unbindAll()
                cameraProvider?.bindToLifecycle(
                    /* lifecycleOwner = */ requireParentFragment(),
                    /* cameraSelector = */ cameraSelector,
                    /* ...useCases = */ videoCapture,
                    preview
                ) ?: throw IllegalStateException("Camera provider must not be null")
                // Ready is only set after both use cases are bound, so recording is not offered
                // before videoCapture is set.
                mutableRecordingState.value = RecordingState.Ready
            } catch (e: Exception) {
                SdkLogger.logError("Use case binding failed: ${e.message}")
                mutableRecordingState.value = RecordingState.Unavailable
            }
        }
    }

    //region Utilities
    /**
     * Requests a recording with the specified [fileName]. Starts recording if not already active.
     */
    protected fun requestRecording(fileName: String) {
        // A new recording only starts before any recording has begun or after the last one has
        // finalized. Calls made while a recording is in progress are ignored.
        if (recordEvent == null || recordEvent is VideoRecordEvent.Finalize) run {
            startRecording(fileName)
        }
    }

    /**
     * Stops the active recording if one is in progress.
     */
    protected fun stopActiveRecording() {
        // Stop only applies while an event other than Finalize is the latest one. After stop, the
        // Finalize event is still delivered to the listener and sets the Recorded state.
        activeRecording
            ?.takeIf { recordEvent != null && recordEvent !is VideoRecordEvent.Finalize }
            ?.let {
                it.stop()
                activeRecording = null
        }
    }

    /**
     * The default limit is 157286400 bytes, which is 150 * 1024 * 1024, or 150 MiB. The check runs
     * on Dispatchers.Default and `block` runs back on the view lifecycle scope, so it is skipped
     * if the view is destroyed first.
     */
    protected fun handleFullDiskSpaceOrElse(limitInBytes: Long = 157286400L, block: () -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            val hasEnoughSpace = withContext(Dispatchers.Default) {
                val context = requireContext()
                val cacheDir = context.cacheDir

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val storageManager = ContextCompat.getSystemService(
                        context.applicationContext,
                        StorageManager::class.java
                    )!!
                    // From API 26 (O), space is measured on the volume holding the cache dir. The
                    // allocatable figure can count cached data the system is able to clear, so it
                    // may exceed what StatFs reports.
                    val appSpecificInternalDirUuid = storageManager.getUuidForPath(cacheDir)
                    val availableBytes = storageManager.getAllocatableBytes(appSpecificInternalDirUuid)

                    // When allocatable space is under the limit, allocateBytes is asked to free
                    // cached data up to the limit. If it throws IOException, the space is treated
                    // as insufficient.
                    if (availableBytes < limitInBytes) {
                        return@withContext try {
                            storageManager.allocateBytes(appSpecificInternalDirUuid, limitInBytes)
                            true
                        } catch (e: IOException) {
                            false
                        }
                    } else {
                        return@withContext true
                    }
                }

                // Below API 26 this uses only the free bytes StatFs reports for the cache dir's
                // file system, with nothing freed.
                StatFs(cacheDir.path).run {
                    availableBytes >= limitInBytes
                }
            }

            if (hasEnoughSpace) {
                block()
            } else {
                navigator.navigate(
                    BaseErrorFragment.toNavigation(
                        ErrorScreenFactory.createErrorInput(
                            R.drawable.metamap_ic_disk_space,
                            getString(R.string.label_out_of_space_error_title),
                            getString(R.string.label_out_of_space_error_description),
                            getString(R.string.label_try_again)
                        )
                    )
                )
            }
        }
    }
    //endregion

    override fun onResume() {
        super.onResume()
        // The state is reset and camera binding is redone on every resume, since the camera can be
        // taken over while the fragment is paused.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            cameraProviderDeferred?.await()
            cameraProviderDeferred = null

            mutableRecordingState.value = RecordingState.Idle
            ensurePermissionsAndBind()

        }
    }

    /**
     * Starts a countdown timer based on `recordingTimeLimit`. Updates recording state after timeout.
     */
    private fun setUpTimer() {
        timerJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(recordingTimeLimit)
            mutableRecordingState.value = RecordingState.TimeLimitReached
        }
    }

    /**
     * Unbinds all camera use cases and releases the camera provider when the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The use cases are unbound here because they are bound to the parent fragment's
        // lifecycle, which can outlive this view.
        cameraProvider?.unbindAll()
        cameraProvider = null
    }

    /**
     * Switches camera lensFacing, resets the recording state and binds the camera again.
     */
    protected fun switchCamera() {
        // Any value other than LENS_FACING_FRONT switches to front, so back or an unknown value
        // both become front.
        lensFacing = if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
            CameraSelector.LENS_FACING_BACK
        } else {
            CameraSelector.LENS_FACING_FRONT
        }
        mutableRecordingState.value = RecordingState.Idle
        ensurePermissionsAndBind()
    }

    /**
     * Marks the camera as ready for recording.
     */
    protected fun markReady() {
        mutableRecordingState.value = RecordingState.Ready
    }

    companion object
}
