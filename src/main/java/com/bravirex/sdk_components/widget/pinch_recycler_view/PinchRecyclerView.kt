/*
 * A RecyclerView that can be pinch-zoomed between 1x and 3x and dragged while zoomed, by scaling
 * and translating the canvas around child drawing rather than changing layout. The scale listener
 * multiplies scaleFactor and recomputes the pan limits from the size recorded in onMeasure.
 * onTouchEvent adds drag deltas to the pan, clamped between those limits and 0.
 */
package com.bravirex.sdk_components.widget.pinch_recycler_view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.MotionEvent.INVALID_POINTER_ID
import android.view.ScaleGestureDetector
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PinchRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    companion object {

    }

    private var activePointerId = INVALID_POINTER_ID
    private var viewWidth = 0f
    private var viewHeight = 0f
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var translateX = 0f
    private var translateY = 0f
    /**
     * This is the most negative pan that keeps the scaled content covering the view: width 1000 at
     * scale 2 gives -1000.
     */
    private var minTranslateX = 0f
    private var minTranslateY = 0f
    private var scaleFactor = 1f


    @delegate:SuppressLint("ClickableViewAccessibility")
    private val scaleDetector by lazy { ScaleGestureDetector(context, PinchScaleListener()) }


    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        // At 1x no pan is allowed, so any leftover offset is discarded.
        if (scaleFactor == 1f) {
            translateX = 0f
            translateY = 0f
        }
        // Translating before scaling keeps the pan in screen pixels rather than scaled ones.
        canvas.translate(translateX, translateY)
        canvas.scale(scaleFactor, scaleFactor)
        super.dispatchDraw(canvas)
        canvas.restore()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.translate(translateX, translateY)
        canvas.scale(scaleFactor, scaleFactor)
        canvas.restore()
    }

    /**
     * An IllegalArgumentException from the default interception is printed and treated as not
     * intercepting.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = try {
        super.onInterceptTouchEvent(ev)
    } catch (exception: IllegalArgumentException) {
        exception.printStackTrace()
        false
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Spec sizes are stored before measuring, and the scale listener bases the pan limits on
        // them.
        viewWidth = View.MeasureSpec.getSize(widthSpec).toFloat()
        viewHeight = View.MeasureSpec.getSize(heightSpec).toFloat()
        super.onMeasure(widthSpec, heightSpec)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // RecyclerView's own handling still runs, but its result is ignored and every event is
        // reported as consumed.
        super.onTouchEvent(ev)
        val action = ev.action
        var x: Float
        var y: Float

        // The detector sees every event, so a pinch also passes through the drag branches below.
        scaleDetector.onTouchEvent(ev)

        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                x = ev.x
                y = ev.y
                lastTouchX = x

                lastTouchY = y
                activePointerId = ev.getPointerId(0)
            }

            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
                x = ev.getX(pointerIndex)
                y = ev.getY(pointerIndex)
                val dx = x - lastTouchX
                val dy = y - lastTouchY
                translateX += dx
                translateY += dy
                // Clamps the pan to [minTranslateX, 0]: with a minimum of -1000, -1200 becomes
                // -1000 and +50 becomes 0.
                if (translateX > 0f) {
                    translateX = 0f
                } else if (translateX < minTranslateX) {
                    translateX = minTranslateX
                }
                if (translateY > 0f) {
                    translateY = 0f
                } else if (translateY < minTranslateY) {
                    translateY = minTranslateY
                }
                lastTouchX = x
                lastTouchY = y
                invalidate()
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex = action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
                val pointerId = ev.getPointerId(pointerIndex)
                // If the tracked finger lifts, tracking moves to the other pointer and its
                // position resets the last touch, so the next move doesn't jump.
                if (pointerId == activePointerId) {

                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    lastTouchX = ev.getX(newPointerIndex)
                    lastTouchY = ev.getY(newPointerIndex)
                    activePointerId = ev.getPointerId(newPointerIndex)
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> activePointerId = INVALID_POINTER_ID
        }
        return true
    }

    private inner class PinchScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector) = true.also {
            scaleFactor *= detector.scaleFactor
            // Keeps the zoom in [1, 3]: 2.5 × 1.4 = 3.5 becomes 3.
            scaleFactor = 1f.coerceAtLeast(scaleFactor.coerceAtMost(3f))
            // The limits follow each scale change; at 1x both become 0, so no pan is possible.
            minTranslateX = viewWidth - viewWidth * scaleFactor
            minTranslateY = viewHeight - viewHeight * scaleFactor
            invalidate()
        }
    }
}
