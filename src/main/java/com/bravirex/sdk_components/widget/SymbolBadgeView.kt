/*
 * Draws a badge of the Style's size: a filled rounded rectangle, a border stroked over it, and one
 * centred character. Paints and size are fixed from Style at construction. Assigning symbol
 * re-measures the glyph and redraws. onLayout insets the bounds by half the stroke so the border
 * stays inside the view, and onDraw draws within those bounds.
 */
package com.bravirex.sdk_components.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import android.view.View
import androidx.core.content.res.ResourcesCompat

@SuppressLint("ViewConstructor")
class SymbolBadgeView(
    context: Context,
    style: Style
) : View(context) {

    data class Style(
        val width: Int,
        val height: Int,
        val backgroundColor: Int,
        val borderColor: Int,
        val borderWidth: Int,
        val borderCornerRadius: Float,

        val textColor: Int,
        val textSize: Int,
        val fontFamily: Int
    )

    /**
     * Measuring before invalidate() makes the next onDraw centre the new glyph by its own height.
     */
    var symbol: Char? = null
        set(value) {
            field = value
            symbolSize = measureSymbol(value)
            invalidate()
        }

    private val bounds = RectF()
    private val width: Int = style.width
    private val height: Int = style.height
    private val textSize: Int = style.textSize
    private val cornerRadius: Float = style.borderCornerRadius

    /**
     * This runs before init assigns textPaint. It works because symbol is still null here, so
     * measureSymbol returns Size(0, 0) without touching the paint.
     */
    private var symbolSize: Size = measureSymbol(symbol)

    private var fillPaint: Paint
    private var strokePaint: Paint
    private val textPaint: Paint

    private fun measureSymbol(symbol: Char?): Size {
        return symbol?.let {
            Rect().let { rect ->
                textPaint.getTextBounds("$symbol", 0, 1, rect)
                Size(rect.width(), rect.height())
            }
        } ?: Size(0, 0)
    }

    init {
        fillPaint = Paint().apply {
            color = style.backgroundColor
            this.style = Paint.Style.FILL
        }

        strokePaint = Paint().apply {
            isAntiAlias = true
            color = style.borderColor
            this.style = Paint.Style.STROKE
            strokeWidth = style.borderWidth.toFloat()
        }

        textPaint = Paint().apply {
            isAntiAlias = true
            color = style.textColor
            textSize = this@SymbolBadgeView.textSize.toFloat()
            textAlign = Paint.Align.CENTER
            typeface = ResourcesCompat.getFont(context, style.fontFamily)
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(
            bounds,
            cornerRadius,
            cornerRadius,
            fillPaint
        )

        canvas.drawRoundRect(
            bounds,
            cornerRadius,
            cornerRadius,
            strokePaint
        )

        // bounds starts half a stroke in, so adding that back reaches the view's centre, and the
        // baseline sits half a glyph below it. For example, height 40, stroke 2 and glyph 14 give
        // 19 + 7 + 1 = 27.
        canvas.drawText(symbol?.toString() ?: "",
            (bounds.width() / 2) + strokePaint.strokeWidth / 2,
            bounds.height() / 2 + symbolSize.height / 2 + strokePaint.strokeWidth / 2,
            textPaint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val halfStrokeWidth = strokePaint.strokeWidth / 2
        // Half the stroke falls outside the path, so width 40 with stroke 2 gives left 1 and right
        // 39.
        bounds.left = halfStrokeWidth
        bounds.top = halfStrokeWidth
        bounds.right = measuredWidth - halfStrokeWidth
        bounds.bottom = measuredHeight - halfStrokeWidth
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // The Style size is only preferred: an exact spec replaces it and an at-most spec caps it.
        val w: Int = resolveSizeAndState(width, widthMeasureSpec, 0)
        val h: Int = resolveSizeAndState(height, heightMeasureSpec, 0)
        setMeasuredDimension(w, h)
    }
}
