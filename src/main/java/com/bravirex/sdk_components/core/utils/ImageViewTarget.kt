package com.bravirex.sdk_components.core.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView

/** A coil target that sets the result [Drawable] on an [ImageView]. */
internal class ImageViewTarget(
    private val view: ImageView
) : coil.target.Target {
    override fun onSuccess(result: Drawable) {
        view.setImageDrawable(result)
    }
    /**
     * Placeholder and error drawables are ignored, so the view keeps its current image.
     */
    override fun onStart(placeholder: Drawable?) { }
    override fun onError(error: Drawable?) { }
}
