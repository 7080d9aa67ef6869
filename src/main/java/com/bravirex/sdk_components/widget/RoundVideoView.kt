/*
 * Shows video in a circular window: a full-size TextureView is the only child, and drawing is
 * clipped to a circle path. The center, radius and path are lazy values built by provider classes,
 * which reach the private properties through the companion functions. playVideo puts a new
 * VideoSurfaceListener on the texture, and that listener owns the media player.
 */
package com.bravirex.sdk_components.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.net.Uri
import android.util.AttributeSet
import android.view.TextureView
import android.widget.FrameLayout

class RoundVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val textureView = TextureView(context)
    /**
     * Each lazy value is computed once, on first access, from the view's size at that moment, and
     * it is not recomputed when the view is later resized.
     */
    private val centerXLazy = lazy(RoundVideoCenterXProvider(this))
    private val centerYLazy = lazy(RoundVideoCenterYProvider(this))
    private val radiusLazy = lazy(RoundVideoRadiusProvider(this))
    private val shapePathLazy = lazy(RoundVideoShapeProvider(this))

    private val centerX: Float
        get() = centerXLazy.value

    private val centerY: Float
        get() = centerYLazy.value

    private val radius: Float
        get() = radiusLazy.value

    private val shapePath: Path
        get() = shapePathLazy.value

    override fun dispatchDraw(canvas: Canvas) {
        // The clip is set before the children draw, so the texture shows only inside the circle.
        canvas.clipPath(shapePath)

        super.dispatchDraw(canvas)
    }

    fun playVideo(uri: Uri, looping: Boolean = true, volume: Float = 0.0f) {
        // A video already playing is stopped and released, and the new one takes the surface.
        val current = textureView.surfaceTexture
        // The old listener is told its surface is gone so that it stops and releases its player;
        // the TextureView itself is not involved, so the texture stays alive.
        current?.let { textureView.surfaceTextureListener?.onSurfaceTextureDestroyed(it) }
        textureView.surfaceTextureListener = VideoSurfaceListener(
            volume = volume,
            view = this,
            uri = uri,
            looping = looping
        )
        // With an existing surface the TextureView will not call the new listener again, so it is
        // started here; with no surface yet, the view calls it once the texture becomes available.
        current?.let { textureView.surfaceTextureListener?.onSurfaceTextureAvailable(it, textureView.width, textureView.height) }
    }

    /**
     * Lets the provider classes read the private center and radius, which also triggers their lazy
     * computation.
     */
    companion object {
        fun radiusOf(view: RoundVideoView): Float {
            return view.radius
        }

        fun centerXOf(view: RoundVideoView): Float {
            return view.centerX
        }

        fun centerYOf(view: RoundVideoView): Float {
            return view.centerY
        }
    }

    init {
        // The texture fills the whole frame so that the circular clip, centered on the frame,
        // lands on the video.
        textureView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(textureView)
    }
}
