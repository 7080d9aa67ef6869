/*
 * Draws a document-capture frame over its children: a rounded shadow stroke around a centred
 * frame, a corner graphic stretched over the frame, and an optional preview image centred inside
 * it. Every geometry value is a lazy property derived from width and height. Each one is computed
 * once on first use and then stays fixed, so none may be read before the view has been laid out.
 * The documentPreviewImage setter, onLayout and dispatchDraw all read these values only after
 * layout. In dispatchDraw the overlay graphics are drawn first and child views last, so children
 * appear on top.
 */
package com.bravirex.sdk_components.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bravirex.metamap_sdk.R
import kotlin.math.roundToInt

internal class DocumentCameraOverlay(
    context: Context?,
    attributeSet: AttributeSet?
) : View(context!!, attributeSet) {

    /**
     * The frame's width is divided by this to get its height; heightRatio plays the same role for
     * the preview image.
     */
    private val widthRatio = 1.4166666f
    private val maxValue = 999f

    private val margin: Int by lazy {
        resources.getDimension(R.dimen._8sdp).roundToInt()
    }

    private val rectWidth: Int by lazy {
        ((width - margin * 4) / maxValue * maxValue).toInt()
    }

    private val cornerRadius: Float by lazy {
        resources.getDimension(R.dimen._8sdp)
    }

    /**
     * Height follows the ratio, e.g. a rectWidth of 1016 / 1.4166666 gives 717. If that would not
     * fit inside the view height, the height is taken from the view height minus a margin-based
     * amount instead, and the width stays as it was.
     */
    private val rectHeight: Int by lazy {
        val rectHeight = rectWidth / widthRatio
        if (rectHeight >= height) {
            val correctWidth = margin * 2 * widthRatio
            ((height - correctWidth) / maxValue * maxValue).toInt()
        } else {
            rectHeight.toInt()
        }
    }

    private val marginTop: Float by lazy {
        (height - rectHeight) / 2f
    }

    /**
     * Inset by two margins on each side, so its width equals rectWidth; it is centred vertically
     * through marginTop.
     */
    private val rect: RectF by lazy {
        RectF(
            margin * 2f,
            marginTop,
            width - margin * 2f,
            marginTop + rectHeight
        )
    }

    private val heightRatio = 1.7352941f

    /**
     * Four margins narrower than the frame, which matches the margin * 4 to width - margin * 4
     * bounds used for the image. For example, 1016 - 64 = 952 px wide gives about 549 px high.
     */
    private val documentPreviewImageWidth: Int by lazy {
        rectWidth - margin * 4
    }

    private val documentPreviewImageHeight: Float by lazy {
        documentPreviewImageWidth / heightRatio
    }

    // Centers the preview image vertically inside the frame
    private val documentPreviewImageMarginTop: Int by lazy {
        (marginTop + (rectHeight - documentPreviewImageHeight) / 2f).roundToInt()
    }

    private val greenCornerVector: VectorDrawableCompat? by lazy {
        VectorDrawableCompat.create(resources, R.drawable.ic_green_corner, null)?.apply {
            val rectLeft = (width - rectWidth) / 2f
            val rectRight = rectLeft + rectWidth

            setBounds(rectLeft.toInt(), marginTop.toInt(), rectRight.toInt(), (marginTop + rectHeight).toInt())
        }
    }

    var documentPreviewImage: Drawable? = null
        set(value) {
            field = value
            // The bounds depend on lazy sizes that would freeze at zero if read before layout, so
            // an unsized view leaves the bounds to onLayout.
            if (width != 0) {
                field?.setBounds(
                    margin * 4,
                    documentPreviewImageMarginTop,
                    width - margin * 4,
                    documentPreviewImageMarginTop + documentPreviewImageHeight.roundToInt()
                )
                invalidate()
            }
        }

    private val paint: Paint by lazy { OverlayShadowPaintProvider() }

    /**
     * The shadow stroke is centred on its path, so the path is the frame grown by half the stroke
     * width: the whole stroke then lies outside the frame.
     */
    private val shadowRect: RectF by lazy {
        RectF(rect).apply { inset(-paint.strokeWidth / 2, -paint.strokeWidth / 2) }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        documentPreviewImage?.setBounds(
            margin * 4,
            documentPreviewImageMarginTop,
            width - margin * 4,
            documentPreviewImageMarginTop + documentPreviewImageHeight.roundToInt()
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The corner radius grows by half the stroke width along with the rectangle, so the
        // stroke's inner edge follows the frame's rounded corners.
        canvas.drawRoundRect(
            shadowRect,
            cornerRadius + paint.strokeWidth / 2,
            cornerRadius + paint.strokeWidth / 2,
            paint
        )
        greenCornerVector?.draw(canvas)
        documentPreviewImage?.draw(canvas)
        super.dispatchDraw(canvas)
    }

}
