/*
 * Runs a video liveness capture screen on top of VideoCameraFragment, which gets its preview view,
 * starting lens, recording limit and muted audio through the overrides here. Once the view exists,
 * a coroutine collects the base class's recordingState flow, and StateCollector turns each state
 * into a change to the start/stop button, the pulsing indicator, the hint text or an error screen.
 * A start tap calls requestRecording inside handleFullDiskSpaceOrElse. A finalized recording goes
 * to handleVideoResult, which navigates to the preview screen or to an error screen and then calls
 * markReady.
 */
package com.bravirex.sdk_components.feature.liveness

import android.os.Bundle
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.video.VideoRecordEvent
import androidx.camera.video.VideoRecordEvent.Finalize.ERROR_FILE_SIZE_LIMIT_REACHED
import androidx.camera.video.VideoRecordEvent.Finalize.ERROR_NONE
import androidx.camera.video.VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE
import androidx.camera.view.PreviewView
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.binding.CameraLivenessBinding
import com.bravirex.sdk_components.analytics.events.biometric.BiometryUploadEvent
import com.bravirex.sdk_components.analytics.events.uploadState.MediaObtainedEvent
import com.bravirex.sdk_components.analytics.events.uploadState.StartedState
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.common.models.clean.ImageSource
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.core.utils.pulse
import com.bravirex.sdk_components.core.utils.loadImageResource
import com.bravirex.sdk_components.core.utils.setOnThrottledClickListener
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.camera.VideoCameraFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenFactory
import com.bravirex.sdk_components.featue_common.ui.permission_denial.PermissionDenialInfoFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import analytics.logging.track
import app.navigation.MetamapDestination

internal class VideoLivenessFragment :
    VideoCameraFragment(R.layout.metamap_fragment_liveness) {

    /**
     * Binds from requireView(), so the binding can only be read while the fragment has a view.
     */
    private val binding: CameraLivenessBinding by ViewBindingDelegate { fragment ->
        CameraLivenessBinding.bind(fragment.requireView())
    }

    override val previewView: PreviewView get() = binding.previewView

    /**
     * lensFacing is backed by currentLensFacing, which starts on the front lens, so the base
     * class reads and switches the lens through this field.
     */
    override var lensFacing: Int
        get() = currentLensFacing
        set(value) {
            currentLensFacing = value
        }

    /**
     * Starts on the front lens, and switchCamera changes it through the lensFacing setter;
     * handleVideoResult reads it later to tell the preview whether the front lens recorded.
     */
    private var currentLensFacing: Int = CameraSelector.LENS_FACING_FRONT


    override val recordingTimeLimit: Long
        get() = 15_000L

    override val audioEnabled = false

    override val screenName: String
        get() = "livenessCamera"

    override fun onPermissionDenied(vararg permissions: String) {
        // Only the first permission in the array is passed to the info screen.
        navigator.navigate(PermissionDenialInfoFragment.createDestination(permissions.first()))
    }

    /**
     * A permanent denial takes the same path as an ordinary one.
     */
    override fun onPermissionPermanentlyDenied(permission: String) = onPermissionDenied(permission)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Builds an android.resource URI from the package name and the raw resource id, so the
        // hint video plays from the app's own resources.
        binding.rvvLivenessHint.playVideo(
            "android.resource://${requireContext().packageName}/${R.raw.ic_liveness}".toUri()
        )

        // The collector runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and never touches a destroyed binding.
        viewLifecycleOwner.lifecycleScope.launch { recordingState.collect(StateCollector()) }

        // If any verification step is an eSign step, the eSign hint is shown in place of the
        // nose-circles hint; exactly one of the two is visible.
        val hasESignVerification =
            verification.verificationSteps.any { it is ESignVerificationStep }

        binding.tvEsign.isVisible = hasESignVerification
        binding.make2CirclesWithNoseTxt.isVisible = !hasESignVerification


        binding.rotateCameraIcon.setOnClickListener(::onRotateCameraClick)
    }

    private fun onRotateCameraClick(view: View) {
        switchCamera()
    }

    private inner class StateCollector : FlowCollector<RecordingState> {
        override suspend fun emit(value: RecordingState) {
            // Each of the six states maps to exactly one UI action; TimeLimitReached reuses the
            // same stop path as a manual stop tap.
            when (value) {
                is RecordingState.Idle -> applyStartState(enabled = false)
                is RecordingState.Ready -> applyStartState(enabled = true)

                is RecordingState.Recording -> showRecordingState()

                is RecordingState.Recorded -> handleVideoResult(value.event)

                is RecordingState.Unavailable -> showHardwareError()
                is RecordingState.TimeLimitReached -> stopRecordingUi()
            }
        }
    }

    /**
     * Idle and Ready both show the start state and differ only in whether the button accepts taps.
     */
    private fun applyStartState(enabled: Boolean) {
        hideRecordingIndicator()
        binding.livenessHintText.setText(R.string.label_start)
        setStartButtonState(enabled)
    }

    private fun setStartButtonState(enabled: Boolean) {
        val imageView = binding.actionPrimaryIcon
        imageView.isEnabled = enabled
        imageView.visibility = View.VISIBLE
        imageView.loadImageResource(R.drawable.metamap_ic_start_liveness)
        if (enabled) {
            // Every tap is tracked first, but requestRecording and the started event only run in
            // the block passed to handleFullDiskSpaceOrElse.
            imageView.setOnThrottledClickListener {
                track(UserActionEvent(ClickedState(), screenName, "startRecordingButton"))
                handleFullDiskSpaceOrElse {
                    requestRecording("video_liveness")
                    track(BiometryUploadEvent(StartedState(), BiometryType.SELFIE_VIDEO.value))
                }
            }
        } else {
            // Clearing the listener means a disabled button in the Idle state ignores taps, even
            // if a listener was set earlier.
            imageView.setOnClickListener(null)
        }
    }

    private fun showRecordingState() {

        val imageView = binding.actionPrimaryIcon
        // The stop button starts disabled and is enabled one second later, so a recording cannot
        // be stopped the instant it starts.
        imageView.isEnabled = false
        imageView.loadImageResource(R.drawable.metamap_ic_stop_liveness)

        imageView.setOnThrottledClickListener {
            track(UserActionEvent(ClickedState(), screenName, "stopRecordingButton"))
            stopRecordingUi()
        }

        // Tied to the view lifecycle scope, so the delayed enable is dropped if the view goes away
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)
            imageView.isEnabled = true
        }

        showRecordingIndicator()
        binding.livenessHintText.setText(R.string.label_stop)
    }

    private fun stopRecordingUi() {
        // Disabling the button before stopping blocks a second stop tap while the recording
        // finalizes; a later Ready state enables it again through setStartButtonState.
        binding.actionPrimaryIcon.isEnabled = false
        stopActiveRecording()
    }

    private fun showRecordingIndicator() {
        val imageView = binding.recordingIndicator
        imageView.visibility = View.VISIBLE
        // The pulse runs until hideRecordingIndicator clears the view's animation.
        imageView.pulse(500L)
    }

    private fun hideRecordingIndicator() {
        binding.recordingIndicator.clearAnimation()
        // INVISIBLE rather than GONE keeps the indicator's space in the layout, so nearby views do
        // not shift between states.
        binding.recordingIndicator.visibility = View.INVISIBLE
    }

    /**
     * Used for the Unavailable state; it shows a heading, a description and a try-again label.
     */
    private fun showHardwareError() {
        val title = getString(R.string.mati_hardware_error_heading)
        val message = getString(R.string.mati_hardware_error_desc)
        val buttonText = getString(R.string.label_try_again)
        navigator.navigate(BaseErrorFragment.toNavigation(ErrorScreenFactory.createTitledErrorInput(title = title, subHeading = message, primaryCTALabel = buttonText)))
    }

    private fun handleVideoResult(event: VideoRecordEvent.Finalize) {
        // No error and a reached file size limit both count as success, so a file finalized at the
        // limit still goes to preview; every other code takes the error branch.
        val errorOccurred = event.error != ERROR_NONE && event.error != ERROR_FILE_SIZE_LIMIT_REACHED

        if (errorOccurred) {
            // An inactive source is ignored; any other error shows the hardware error screen
            if (event.error != ERROR_SOURCE_INACTIVE) {
                // This error screen has an empty subheading, unlike showHardwareError, and it is
                // launched on the main dispatcher.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    val title = getString(R.string.mati_hardware_error_heading)
                    val buttonText = getString(R.string.label_try_again)
                    navigator.navigate(BaseErrorFragment.toNavigation(ErrorScreenFactory.createTitledErrorInput(title = title, subHeading = "", primaryCTALabel = buttonText)))
                }
            }
        } else {
            track(BiometryUploadEvent(MediaObtainedEvent(ImageSource.NATIVE_CAMERA.value), BiometryType.SELFIE_VIDEO.value))
            // toFile() accepts only file-scheme URIs, so the output URI must point to a local
            // file.
            val videoPath = event.outputResults.outputUri.toFile().absolutePath
            // The second argument is true only when the front lens recorded the video.
            navigator.navigate(VideoLivenessPreviewFragment.newInstance(videoPath, lensFacing == CameraSelector.LENS_FACING_FRONT))
        }
        // Runs on every branch, including an ignored inactive-source error, so the base class is
        // marked ready whatever the outcome.
        markReady()
    }

    override fun onPermissionGranted(vararg permissions: String) {
        // Once permission is granted, any active recording is stopped.
        stopActiveRecording()
    }

    override fun applyToolbarStyle(toolbar: MetamapToolbar) {
        // The toolbar style is NONE on this screen.
        toolbar.style = MetamapToolbar.Style.NONE
    }

    companion object {
        /**
         * The destination carries an empty Bundle, so this screen takes no arguments.
         */
        fun createRequest(): MetamapDestination {
            return MetamapDestination(R.id.to_liveness, Bundle())
        }

    }

}
