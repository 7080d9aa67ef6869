/*
 * Plays a recorded selfie video back for review so the user can replay it, go back to record
 * again, or continue to upload. The player exists only while the TextureView's surface does. It is
 * built in the surface-available callback and torn down in the surface-destroyed one, so
 * mediaPlayer and playerSurface are shared between those callbacks and the click handlers. On
 * continue, the current playback position is passed on as the trim start.
 */
package com.bravirex.sdk_components.feature.liveness

import analytics.logging.track
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.core.net.toUri
import app.navigation.MetamapDestination
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapSdkViewIds
import com.bravirex.metamap_sdk.binding.VideoPlaybackBinding
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.core.utils.fitVideoToView
import com.bravirex.sdk_components.core.utils.setOnThrottledClickListener
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.liveness.VideoUploadFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar

internal class VideoLivenessPreviewFragment : BaseVerificationFragment(R.layout.metamap_fragment_liveness_preview) {

    companion object {
        /**
         * Builds the navigation target; videoPath and isFrontLens read these arguments back lazily
         * under the same keys, so the keys must match.
         */
        fun newInstance(path: String, isFrontLens: Boolean) = MetamapDestination(
            MetamapSdkViewIds.to_liveness_preview,
            Bundle().apply {
                putString("ARG_VIDEO_PATH", path)
                putBoolean("ARG_FRONT_LENS", isFrontLens)
            }
        )
    }

    /**
     * Throws if the path argument is missing.
     */
    private val videoPath by lazy { requireArguments().getString("ARG_VIDEO_PATH")!! }

    private val isFrontLens by lazy { requireArguments().getBoolean("ARG_FRONT_LENS") }

    override val screenName: String
        get() = "LivenessPreview"

    private val binding by ViewBindingDelegate { fragment -> VideoPlaybackBinding.bind(fragment.requireView()) }

    /**
     * Both are null except between surface available and surface destroyed, which is why every use
     * goes through a safe call.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var playerSurface: Surface? = null

    private fun setupControls() {
        binding.ivUpload.setOnThrottledClickListener {
            track(UserActionEvent(ClickedState(), screenName, "doneButton"))
            // The position is in milliseconds at the moment of the click, or 0 if the player is
            // already gone. The player is released and nulled before navigating, so a later
            // surface-destroyed callback finds nothing left to release.
            val trimStart = mediaPlayer?.currentPosition ?: 0
            mediaPlayer?.release()
            mediaPlayer = null
            navigator.navigate(VideoUploadFragment.newInstance(videoPath, trimStart, isFrontLens, BiometryType.SELFIE_VIDEO))
        }
        binding.ivPlayCTA.setOnThrottledClickListener {
            track(UserActionEvent(ClickedState(), screenName, "playButton"))
            // The button stays hidden while playing and the completion listener shows it again.
            // Calling start on a completed player replays from the beginning.
            binding.ivPlayCTA.visibility = View.INVISIBLE
            mediaPlayer?.start()
        }
        binding.ivRetryCTA.setOnThrottledClickListener {
            // Retry only pops back. The player is freed by the surface-destroyed callback as this
            // view goes away.
            navigator.navigateBack()
        }
        binding.textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit

            // The player and its surface go with the view (retry, back or recreation). Returning
            // true tells the TextureView to release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                mediaPlayer?.release()
                mediaPlayer = null
                playerSurface?.release()
                playerSurface = null
                return true
            }

            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // The Surface wrapper is kept in a field so it can be released along with the
                // player. The local name shadows the SurfaceTexture parameter.
                val surface = Surface(surface).also { playerSurface = it }
                mediaPlayer = MediaPlayer().apply {
                    setVolume(0F, 0F)
                    setSurface(surface)
                    // The surface and data source must be set before prepare. Because prepare is
                    // synchronous, the prepared listener then sizes the view using isFrontLens and
                    // starts muted playback at once.
                    setDataSource(requireContext(), videoPath.toUri())
                    setOnPreparedListener {
                        binding.textureView.fitVideoToView(it, isFrontLens)
                        it.start()
                    }
                    setOnCompletionListener {
                        // Completion can arrive after the view is destroyed, when touching binding
                        // would fail.
                        if (view == null) return@setOnCompletionListener
                        binding.ivPlayCTA.visibility = View.VISIBLE
                    }
                    prepare()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners are attached for each created view, so a recreated view builds its own
        // player once its surface is ready.
        setupControls()
    }

    override fun applyToolbarStyle(toolbar: MetamapToolbar) {
        toolbar.setStyle(MetamapToolbar.Style.NONE)
    }

}
