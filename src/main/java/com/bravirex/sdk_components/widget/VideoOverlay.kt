/*
 * Draws a translucent dark circle stroke under its children, sized and placed by lazy center and
 * radius values that are computed once on first draw. The constructor asserts the context, so a
 * null context throws at once.
 */
package com.bravirex.sdk_components.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class VideoOverlay(context: Context?, attrs: AttributeSet?) : View(context!!, attrs) {
    private val strokePaint: Paint
    private val centerXLazy = lazy(OverlayWidthLambda(this))
    private val centerYLazy = lazy(OverlayHeightLambda(this))
    private val radiusLazy = lazy(OverlayRadiusLambda(this))

    val cx: Float
        get() = centerXLazy.value

    val cy: Float
        get() = centerYLazy.value

    val radius: Float
        get() = radiusLazy.value

    override fun dispatchDraw(canvas: Canvas) {
        // The circle is drawn before the children, so any child view is painted over it.
        canvas.drawCircle(cx, cy, radius, strokePaint)

        super.dispatchDraw(canvas)
    }

    init {
        strokePaint = Paint()
        strokePaint.color = Color.argb(160, 35, 41, 57)
        strokePaint.style = Paint.Style.STROKE
        // The very wide stroke reaches 1000 px on each side of the circle's outline.
        strokePaint.strokeWidth = 2000f
    }
}
