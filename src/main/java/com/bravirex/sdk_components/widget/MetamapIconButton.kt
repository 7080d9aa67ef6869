/*
 * Tints and resizes a button's compound drawables from XML attributes, and keeps the text and its
 * left and/or right drawables centred as a group by widening the horizontal padding. The init
 * block reads the styled attributes, restyles the drawables and records the caller's padding as
 * the base padding. Every change that can alter the text width, the drawables or the padding calls
 * updatePadding: size changes, both drawable setters, setPadding and setText. updatePadding
 * measures the longest text line and applies the centring padding through super.setPadding, so the
 * base values stay untouched. Until the view has a width, updatePadding returns without doing
 * anything.
 */
package com.bravirex.sdk_components.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.graphics.drawable.DrawableCompat
import com.bravirex.metamap_sdk.R
import java.util.ArrayList
import java.util.Locale
import java.util.StringTokenizer
import kotlin.math.max

internal class MetamapIconButton(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * A tint of 0 means no tint is applied, and a drawableSize of -1 means the attribute was
     * absent.
     */
    private var drawableTint = 0
    private var drawableSize = 0
    private var basePaddingLeft = 0
    private var basePaddingRight = 0
    private var textBounds: Rect? = null

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.MetamapIconButton).run {
                drawableTint =
                    getColor(R.styleable.MetamapIconButton_drawableTint, 0)
                drawableSize =
                    getDimensionPixelSize(R.styleable.MetamapIconButton_drawableSize, -1)
                val default = this@MetamapIconButton.resources.getDimension(R.dimen._4sdp)
                compoundDrawablePadding = getDimension(
                    R.styleable.MetamapIconButton_android_drawablePadding,
                    default
                ).toInt()
                applyCompoundDrawableStyle()
                recycle()
            }
        }
        // These are read again here because Kotlin runs these fields' initializers after the
        // superclass constructor. That resets to zero any base padding stored by setPadding calls
        // made while the superclass was constructing.
        basePaddingLeft = paddingLeft
        basePaddingRight = paddingRight
    }

    private fun tintDrawable(drawable: Drawable): Drawable {
        val wrappedDrawable = DrawableCompat.wrap(drawable).mutate()
        DrawableCompat.setTint(wrappedDrawable, drawableTint)
        return wrappedDrawable
    }

    private fun setDrawableBounds(drawable: Drawable): Drawable {
        drawable.bounds.set(0, 0, drawableSize, drawableSize)
        return drawable
    }

    private fun applyCompoundDrawableStyle() {
        // A drawableSize of 0 still enters this branch but keeps the intrinsic bounds, because
        // only positive sizes use explicit bounds.
        if (drawableTint != 0 || drawableSize != -1) {
            val drawables = compoundDrawables

            if (drawables.size != 4) return

            // intrinsic bounds should be used when drawableSize is not set
            val setDrawableWithBounds = drawableSize > 0
            val d = arrayOfNulls<Drawable>(4)

            // Slots with no drawable stay null in d, so those sides stay empty.
            for (i in 0 until 4) {
                var drawable = drawables[i]
                if (drawable != null) {
                    if (drawableTint != 0) drawable = tintDrawable(drawable)
                    if (setDrawableWithBounds) drawable = setDrawableBounds(drawable)
                    d[i] = drawable
                }
            }

            // Both setters are overridden in this class and recompute the padding once the
            // drawables are replaced.
            if (setDrawableWithBounds)
                setCompoundDrawables(d[0], d[1], d[2], d[3])
            else
                setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], d[2], d[3])
        }
    }

    private fun updatePadding(width: Int) {
        if (width == 0) return

        // Compound top and bottom drawables are ignored
        val drawables = compoundDrawables
        if (drawables.size != 4) return
        val leftDrawable = drawables[0]
        val rightDrawable = drawables[2]

        if (leftDrawable == null && rightDrawable == null) return

        // Text and drawables are centered: each side gets
        // centeringPadding = (buttonWidth - textWidth - drawable and padding widths) / 2,
        // but never less than the padding that was set on the button.

        val textWidth = getTextWidth()
        // At least 1 px, so a zero drawable padding still counts some gap between the drawable and
        // the text.
        val padding = max(compoundDrawablePadding, 1)
        val leftDrawableWidth = leftDrawable?.bounds?.width() ?: 0
        val rightDrawableWidth = rightDrawable?.bounds?.width() ?: 0

        // For example, a width of 300, a 24 px left drawable, a padding of 8 and text 100 px wide
        // give (300 - 24 - 16 - 100) / 2 = 80 on each side. A negative result, when the content is
        // wider than the button, is replaced by the base padding through max below.
        val centeringPadding = when {
            leftDrawable != null && rightDrawable != null -> {
                (width - leftDrawableWidth - rightDrawableWidth - textWidth - padding * 4) / 2
            }

            leftDrawable != null -> {
                (width - leftDrawableWidth - padding * 2 - textWidth) / 2
            }

            else -> {
                (width - rightDrawableWidth - padding * 2 - textWidth) / 2
            }
        }

        // This calls super so that the override below neither replaces the base padding with the
        // computed values nor re-enters updatePadding.
        super.setPadding(
            max(basePaddingLeft, centeringPadding),
            paddingTop,
            max(centeringPadding, basePaddingRight),
            paddingBottom
        )
    }

    private fun getLongestLineInParagraph(): String {
        val paragraph = text.toString()
        if (paragraph.isEmpty()) return ""
        val lines = ArrayList<String>()
        val delimiter = "\n"

        // Delimiters are not returned and consecutive newlines yield no empty tokens, so blank
        // lines are skipped.
        val st = StringTokenizer(paragraph, delimiter, false)
        while (st.hasMoreTokens()) {
            val token = st.nextToken()
            lines.add(token)
        }
        // The line is uppercased with the default locale when all-caps is on, so the measured
        // string matches the displayed text.
        if (lines.size == 1) return if (isAllCaps)
            lines[0].uppercase(Locale.getDefault())
        else lines[0]

        var maxIndex = 0

        // The strict comparison keeps the first of several equally long lines. Length here counts
        // characters, not rendered width.
        for (i in 0 until lines.size - 1) {
            if (lines[i + 1].length > lines[maxIndex].length)
                maxIndex = i + 1
        }

        return if (isAllCaps) lines[maxIndex].uppercase(Locale.getDefault())
        else lines[maxIndex]
    }

    private fun getTextWidth(): Int {
        // The Rect is created on first use and reused for later measurements.
        if (textBounds == null) textBounds = Rect()
        val longestLineInParagraph = getLongestLineInParagraph()
        paint.getTextBounds(
            longestLineInParagraph,
            0,
            longestLineInParagraph.length,
            textBounds
        )
        return textBounds!!.width()
    }

    override fun isAllCaps(): Boolean {
        // All-caps is detected by the transformation method's class name; having no transformation
        // method means the text is not all-caps.
        val method: TransformationMethod = transformationMethod ?: return false
        return method::class.java.simpleName == "AllCapsTransformationMethod"
    }

    override fun onSizeChanged(width: Int, height: Int, oldwidth: Int, oldheight: Int) {
        super.onSizeChanged(width, height, oldwidth, oldheight)
        updatePadding(width)
    }

    override fun setCompoundDrawables(
        left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?
    ) {
        super.setCompoundDrawables(left, top, right, bottom)
        // measuredWidth is 0 before the first measure, in which case updatePadding returns at once
        // and onSizeChanged applies the padding later.
        updatePadding(measuredWidth)
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(
        left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?
    ) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
        updatePadding(measuredWidth)
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        // The caller's values become the new minimum padding before the centring is applied again.
        basePaddingLeft = left
        basePaddingRight = right
        updatePadding(measuredWidth)
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        super.setText(text, type)
        updatePadding(measuredWidth)
    }

    companion object
}
