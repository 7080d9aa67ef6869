/*
 * Drives the voice liveness capture screen: a video recording with audio, on the front lens by
 * default, in which the user reads out digits taken from verification storage. It reacts to the
 * base camera fragment's recordingState flow, collected for the lifetime of the view, so each
 * state change redraws the bottom button or navigates away. The start button requests a recording,
 * and the finish button or the time limit stops it. The finalize event then either opens the
 * upload screen with the file path or shows an error screen. Every finished result and every
 * camera error ends with markReady.
 */
package com.bravirex.sdk_components.feature.voice_liveness

import android.os.Bundle
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.view.PreviewView
import androidx.core.net.toFile
import androidx.lifecycle.lifecycleScope
import androidx.camera.video.VideoRecordEvent
import androidx.camera.video.VideoRecordEvent.Finalize.ERROR_FILE_SIZE_LIMIT_REACHED
import androidx.camera.video.VideoRecordEvent.Finalize.ERROR_NONE
import androidx.camera.video.VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.binding.PreviewDigitsBinding
import com.bravirex.sdk_components.analytics.events.biometric.BiometryUploadEvent
import com.bravirex.sdk_components.analytics.events.uploadState.MediaObtainedEvent
import com.bravirex.sdk_components.analytics.events.uploadState.StartedState
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.common.models.clean.ImageSource
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.core.utils.setOnThrottledClickListener
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.camera.VideoCameraFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenFactory
import com.bravirex.sdk_components.featue_common.ui.liveness.VideoUploadFragment
import com.bravirex.sdk_components.featue_common.ui.permission_denial.PermissionDenialInfoFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import analytics.logging.track
import app.core.verification.VerificationStorage
import app.navigation.MetamapDestination
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

internal class VoiceLivenessFragment : VideoCameraFragment(R.layout.metamap_fragment_voice_liveness) {

    companion object {
        fun createDestination() = MetamapDestination(R.id.to_voice_liveness, Bundle())
    }

    override fun applyToolbarStyle(toolbar: MetamapToolbar) {
        toolbar.setStyle(MetamapToolbar.Style.NONE)
    }

    /**
     * Audio is turned on so the spoken digits are captured along with the video.
     */
    override val audioEnabled: Boolean
        get() = true
    override val recordingTimeLimit: Long
        get() = 15_000L

    /**
     * Backs lensFacing, starting on the front lens and changing only through that setter.
     */
    private var cameraFacing: Int = CameraSelector.LENS_FACING_FRONT

    /**
     * Bound from the fragment's root view, so it can be read only while that view exists.
     */
    private val binding: PreviewDigitsBinding by ViewBindingDelegate { fragment ->
        PreviewDigitsBinding.bind(fragment.requireView())
    }

    private val verificationStorage: VerificationStorage by inject()

    override fun onPermissionDenied(vararg permissions: String) {
        // Only the first permission goes to the denial screen, and first() throws
        // NoSuchElementException if none is passed.
        val permission = permissions.first()
        navigator.navigate(PermissionDenialInfoFragment.createDestination(permission))
    }

    /**
     * A permanent denial leads to the same info screen as an ordinary one.
     */
    override fun onPermissionPermanentlyDenied(permission: String) = onPermissionDenied(permission)

    override fun onPermissionGranted(vararg permissions: String) {
        ensurePermissionsAndBind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and each state update touches a live binding.
        viewLifecycleOwner.lifecycleScope.launch {
            recordingState.collect { handleRecordingState(it) }
        }
    }

    private fun handleRecordingState(state: RecordingState) {
        // Idle and Ready both show the prompt and differ only in whether Start reacts to taps.
        // TimeLimitReached reuses the finish path, so the recording is stopped as if Done had been
        // tapped.
        when (state) {
            is RecordingState.Idle -> showInstructions(enabled = false)
            is RecordingState.Ready -> showInstructions(enabled = true)
            is RecordingState.Recording -> showFinishButton()
            is RecordingState.Recorded -> handleRecordingResult(state.event)
            is RecordingState.Unavailable -> onCameraError()
            is RecordingState.TimeLimitReached -> hideFinishButton()
        }
    }

    private fun setupStartButton(enabled: Boolean) {
        with(binding.tvDone) {
            setText(R.string.label_start)
            if (enabled) {
                setOnThrottledClickListener {
                    track(UserActionEvent(ClickedState(), screenName, "startRecordingButton"))
                    // Recording is requested, and the started event tracked, only inside the
                    // callback given to handleFullDiskSpaceOrElse.
                    handleFullDiskSpaceOrElse {
                        requestRecording("voice_liveness")
                        track(BiometryUploadEvent(StartedState(), BiometryType.VOICE_LIVENESS.value))
                    }
                }
            } else {
                // Clearing the listener keeps the Start label but makes taps do nothing until the
                // state turns Ready.
                setOnClickListener(null)
            }
        }
    }

    private fun showInstructions(enabled: Boolean) {
        setupStartButton(enabled)

        binding.digits.text = verificationStorage.getDigits()
        var title = requireContext().getString(R.string.LivenessVoiceCapturesayDigits)
        // Fill each {placeholder} of the prompt until none is left
        while (title.contains("{", ignoreCase = true)) {
            // Each pass swaps a brace-wrapped placeholder for its inner name: "Say {digits}" gives
            // the key "digits" and becomes "Say digits". escapeReplacement keeps any $ or \ in the
            // key literal.
            val key = title.substringAfter("{").substringBefore('}')
            title = title.replace("\\{(.*?)\\}".toRegex(), Regex.escapeReplacement(key))
        }
        binding.title.text = title
    }

    private fun handleRecordingResult(result: VideoRecordEvent.Finalize) {
        // No error and a reached size limit leave a usable recording, an inactive source is ignored
        when (result.error) {
            ERROR_NONE, ERROR_FILE_SIZE_LIMIT_REACHED -> {
                val type = BiometryType.VOICE_LIVENESS

                track(BiometryUploadEvent(MediaObtainedEvent(ImageSource.NATIVE_CAMERA.value), type.value))

                // The output URI must use the file scheme, because toFile() throws
                // IllegalArgumentException on any other scheme.
                val videoUri = result.outputResults.outputUri
                val videoPath = videoUri.toFile().absolutePath

                navigator.navigate(
                    VideoUploadFragment.newInstance(
                        videoPath = videoPath,
                        videoFrameTime = 0,
                        frontLens = true,
                        biometryType = type
                    )
                )
                // Shows the button again, since hideFinishButton made it invisible when the
                // recording stopped.
                binding.tvDone.visibility = View.VISIBLE
            }

            ERROR_SOURCE_INACTIVE -> {}
            else -> {
                // Unlike the screen built in onCameraError, this error screen has an empty
                // sub-heading.
                val navigation = BaseErrorFragment.toNavigation(
                    ErrorScreenFactory.createTitledErrorInput(
                        title = getString(R.string.mati_hardware_error_heading),
                        subHeading = "",
                        primaryCTALabel = getString(R.string.label_try_again)
                    )
                )
                navigator.navigate(navigation)
            }
        }

        // Reached for every result, including an inactive source and the error cases.
        markReady()
    }

    private fun hideFinishButton() {
        binding.tvDone.visibility = View.INVISIBLE
        // Called both for the Done tap and for TimeLimitReached, so both end the recording the
        // same way.
        stopActiveRecording()
    }

    private fun showFinishButton() {
        // Done starts disabled, and a coroutine in the view scope enables it after the delay. If
        // the view is destroyed first, that coroutine is cancelled.
        binding.tvDone.isEnabled = false
        binding.tvDone.setText(R.string.label_done)
        binding.tvDone.setOnThrottledClickListener {
            track(UserActionEvent(ClickedState(), screenName, "finishRecordingButton"))
            hideFinishButton()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000L) //after 1 second button is clickable
            binding.tvDone.isEnabled = true
        }
    }

    private fun onCameraError() {
        val errorInput = ErrorScreenFactory.createTitledErrorInput(
            title = getString(R.string.mati_hardware_error_heading),
            subHeading = getString(R.string.mati_hardware_error_desc),
            primaryCTALabel = getString(R.string.label_try_again)
        )
        navigator.navigate(BaseErrorFragment.toNavigation(errorInput))
        // Marks ready only after navigating to the error screen, in the same order as
        // handleRecordingResult.
        markReady()
    }

    override val screenName: String
        get() = "voicelivenessCamera"

    /**
     * Reads and writes go through cameraFacing, so a lens set by the base fragment is kept in that
     * field.
     */
    override var lensFacing: Int
        get() = cameraFacing
        set(value) {
            cameraFacing = value
        }

    override val previewView: PreviewView
        get() = binding.previewView
}
