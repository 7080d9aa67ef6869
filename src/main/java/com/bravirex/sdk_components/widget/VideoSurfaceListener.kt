/*
 * Runs one MediaPlayer for the life of a TextureView surface. When the surface becomes available
 * it creates the player, puts it on a Surface wrapping the texture, loads the URI and starts
 * playback once the player is prepared. When the surface is destroyed it stops and releases both
 * the player and the Surface. The round video view creates one listener per video.
 */
package com.bravirex.sdk_components.widget

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface
import android.view.TextureView

internal class VideoSurfaceListener(private val volume: Float, private val view: RoundVideoView, private val uri: Uri, private val looping: Boolean) : TextureView.SurfaceTextureListener {
    /**
     * Both are null until a surface arrives and again after it is destroyed, so destroy can run
     * safely more than once.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var playerSurface: Surface? = null

    private fun startPlayback(looping: Boolean, player: MediaPlayer) {
        player.isLooping = looping
        player.start()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        val player = MediaPlayer()
        // The same volume goes to both channels; with the view's default of 0 the video plays
        // muted.
        player.setVolume(volume, volume)
        // The wrapping Surface is kept so that destroy can release it.
        player.setSurface(Surface(surface).also { playerSurface = it })
        try {
            player.setDataSource(view.context, uri)
            // Set before prepare so the callback is in place when preparation finishes, and
            // looping is applied just before start.
            player.setOnPreparedListener { startPlayback(looping, it) }
            // prepare blocks until the source is loaded, and any failure while loading lands in
            // the catch below.
            player.prepare()
        } catch (e: Exception) {
            // A missing or unreadable source shows no video instead of crashing.
            player.release()
            return
        }

        // Stored only after a successful prepare, so destroy never stops a player that failed to
        // load.
        mediaPlayer = player
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        //nothing to do
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        playerSurface?.release()
        playerSurface = null
        // Returning true tells the TextureView it may release the SurfaceTexture.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        //nothing to do
    }
}
