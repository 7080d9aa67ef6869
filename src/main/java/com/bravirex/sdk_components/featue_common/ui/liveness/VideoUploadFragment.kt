/*
 * Shows one still frame of a recorded video while the view model uploads that video, then
 * navigates according to the upload's outcome. The fragment reads the video path, lens flag, frame
 * time and biometry type from the arguments packed by newInstance, and hands the type and path to
 * VideoUploadVm. A TextureView listener creates a MediaPlayer once the surface exists, fits the
 * video to the view and seeks to the stored frame; start is never called. Meanwhile a view-scoped
 * collector of the view model's state tracks an analytics event and either moves to the next step
 * on Ready or goes back and opens an error screen on Error.
 */
package com.bravirex.sdk_components.featue_common.ui.liveness

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.binding.TextureViewBinding
import com.bravirex.sdk_components.analytics.events.biometric.BiometryUploadEvent
import com.bravirex.sdk_components.analytics.events.uploadState.FailedEvent
import com.bravirex.sdk_components.analytics.events.uploadState.ProcessedState
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.core.utils.fitVideoToView
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import analytics.logging.track
import app.response.mapping.ErrorScreenMapper
import app.navigation.MetamapDestination
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class VideoUploadFragment : BaseVerificationFragment(R.layout.metamap_fragment_video_upload) {
    /**
     * Binds from requireView, so it must only be read while the fragment's view exists, from
     * onViewCreated on.
     */
    private val binding: TextureViewBinding by ViewBindingDelegate { fragment ->
        TextureViewBinding.bind(fragment.requireView())
    }
    /**
     * The non-null assertion throws if a destination was built without a path; the first read
     * happens when the view model is created.
     */
    private val videoPath by lazy { requireArguments().getString(ARG_VIDEO_PATH)!! }
    private val frontLens: Boolean by lazy { requireArguments().getBoolean(ARG_FRONT_LENS) }
    /**
     * Used as a position for MediaPlayer.seekTo, so it is in milliseconds; a missing key reads as
     * 0, the first frame.
     */
    private val frameTime: Int by lazy { requireArguments().getInt(ARG_VIDEO_FRAME_TIME) }
    private val biometryType: BiometryType by lazy {
        // Restores the enum from the name stored by newInstance; an unknown name makes valueOf
        // throw IllegalArgumentException.
        BiometryType.valueOf(requireArguments().getString(ARG_BIOMETRY_TYPE)!!)
    }

    /**
     * Created on first access with these two values as Koin parameters, so reading it also
     * resolves biometryType and videoPath from the arguments.
     */
    private val viewModel: VideoUploadVm by viewModel {
        parametersOf(biometryType, videoPath)
    }

    override val screenName: String get() = "VideoUpload"

    override fun applyToolbarStyle(toolbar: MetamapToolbar) {
        toolbar.setStyle(MetamapToolbar.Style.NONE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener keeps the player and surface in its own fields so the destroy callback can
        // release exactly what the available callback created.
        binding.textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            private var player: MediaPlayer? = null
            private var playerSurface: Surface? = null

            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // A new player is created each time a surface becomes available.
                val mediaPlayer = MediaPlayer().also { player = it }
                mediaPlayer.setSurface(Surface(surface).also { playerSurface = it })
                mediaPlayer.setDataSource(requireContext(), Uri.parse(videoPath))
                mediaPlayer.setOnPreparedListener { player ->
                    binding.textureView.fitVideoToView(player, frontLens)
                    // The seekTo overload with a mode exists from API 26; SEEK_CLOSEST lands on
                    // the exact frame, while the older int overload gives no such guarantee.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        player.seekTo(frameTime.toLong(), MediaPlayer.SEEK_CLOSEST)
                    } else {
                        player.seekTo(frameTime)
                    }

                }
                // prepare is synchronous, so the data source is opened on the main thread before
                // this callback returns.
                mediaPlayer.prepare()
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

            // The player and its surface go with the view. Returning true lets the TextureView
            // release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Both are null if no surface ever became available, in which case nothing is
                // released.
                player?.release()
                playerSurface?.release()
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
        }

        // Collection is bound to the view lifecycle and stops when the view is destroyed; the
        // StateFlow first delivers its current value, so a late collector still gets the final
        // state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { viewState ->
                when (viewState) {
                    is VideoUploadVm.ViewState.Error -> {

                        // The error type drives the analytics key, the extra back step and the
                        // content of the error screen.
                        val errorType = viewState.error.type
                        track(
                            BiometryUploadEvent(
                                FailedEvent(errorType.key, null, 0),
                                biometryType.value
                            )
                        )

                        // The first back step leaves this upload screen.
                        navigator.navigateBack()

                        // These selfie video errors go back one more screen
                        if (listOf(
                                ConnectionDataType.SELFIE_VIDEO_MULTIPLE_FACES,
                                ConnectionDataType.SELFIE_VIDEO_NO_FACE,
                                ConnectionDataType.SELFIE_VIDEO_MASK_DETECTED
                            ).contains(errorType)
                        ) {
                            // For these three types a second back step also leaves the previous
                            // screen, so two screens are popped before the error screen opens;
                            // every other type pops only one.
                            navigator.navigateBack()
                        }
                        val errorInput = ErrorScreenMapper.toErrorScreenInput(errorType, requireContext())
                        navigator.navigate(BaseErrorFragment.toNavigation(errorInput))
                    }
                    // Nothing changes while loading; the sought frame stays on screen.
                    VideoUploadVm.ViewState.Loading -> {
                    }
                    VideoUploadVm.ViewState.Ready -> {
                        track(
                            BiometryUploadEvent(
                                ProcessedState(),
                                biometryType.value
                            )
                        )
                        // A successful upload moves on to the next step.
                        navigator.navigateToNextStep()
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_VIDEO_PATH = "ARG_VIDEO_PATH"
        private const val ARG_FRONT_LENS = "ARG_FRONT_LENS"
        private const val ARG_VIDEO_FRAME_TIME = "ARG_VIDEO_FRAME_TIME"
        private const val ARG_BIOMETRY_TYPE = "ARG_BIOMETRY_TYPE"

        /**
         * Packs the arguments under the keys the lazy properties read back.
         */
        fun newInstance(
            videoPath: String,
            videoFrameTime: Int,
            frontLens: Boolean,
            biometryType: BiometryType
        ): MetamapDestination {
            return MetamapDestination(
                R.id.to_video_upload_fragment,
                Bundle().apply {
                    putString(ARG_VIDEO_PATH, videoPath)
                    putBoolean(ARG_FRONT_LENS, frontLens)
                    putInt(ARG_VIDEO_FRAME_TIME, videoFrameTime)
                    // Stored by name so valueOf can rebuild it on the other side.
                    putString(ARG_BIOMETRY_TYPE, biometryType.name)
                }
            )
        }
    }
}
