/*
 * Draws one SymbolBadgeView per code position and acts as its own text editor: a tap takes focus
 * and calls showKeyboard, and symbols arrive through an InputConnection or hardware keys. A single
 * StringBuilder holds the code. addSymbol and removeSymbol grow or shrink it, redraw every box
 * through showCode and then notify the listener. setMaxLength and a style change also alter the
 * buffer, but they notify no one. showCode casts every child to SymbolBadgeView, so buildSymbols
 * must stay the only code that adds children.
 */
package com.bravirex.sdk_components.widget

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.LinearLayout

/**
 * A row of one-time-code boxes. Typed symbols fill the boxes from the left; the change listener
 * hears every change and is told when the code has all [PassCodeStyle.passCodeLength] symbols.
 */
class PassCodeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    data class PassCodeStyle(
        val passCodeLength: Int,
        val symbolsSpacing: Int,
        val symbolStyle: SymbolBadgeView.Style
    )

    /**
     * Holds at most passCodeLength symbols. Index i is shown in box i, and boxes past the end of
     * the code show null.
     */
    private val code = StringBuilder()
    private var onChangeListener: ((code: String, finished: Boolean) -> Unit)? = null

    /**
     * Setting a style rebuilds the boxes, keeping the symbols entered so far.
     */
    var style: PassCodeStyle = if (attrs != null) {
        // The style comes from XML attributes when the view is inflated and from the default
        // otherwise. This initializer runs before init, so the buildSymbols call in init already
        // sees the style.
        PassCodeStyleProvider.parseStyle(attrs, context)
    } else {
        PassCodeStyleProvider.getDefaultStyle(context)
    }
        set(value) {
            field = value
            buildSymbols()
        }

    init {
        orientation = HORIZONTAL
        isFocusable = true
        isFocusableInTouchMode = true
        isClickable = true
        buildSymbols()
    }

    fun setOnChangeListener(listener: (code: String, finished: Boolean) -> Unit) {
        onChangeListener = listener
    }

    /**
     * Clears the entered code; input stays capped at the style's pass code length.
     */
    fun setMaxLength() {
        code.clear()
        showCode()
    }

    private fun buildSymbols() {
        // A shorter length drops trailing symbols: code "12345" with a new length of 4 becomes
        // "1234", so the buffer never outgrows the boxes.
        if (code.length > style.passCodeLength) code.setLength(style.passCodeLength)
        removeAllViews()
        repeat(style.passCodeLength) { index ->
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // Spacing goes only between boxes, so n boxes get n-1 gaps and no outer margin.
            if (index > 0) params.marginStart = style.symbolsSpacing
            addView(SymbolBadgeView(context, style.symbolStyle), params)
        }
        showCode()
    }

    private fun showCode() {
        for (i in 0 until childCount) {
            (getChildAt(i) as SymbolBadgeView).symbol = code.getOrNull(i)
        }
    }

    private fun addSymbol(symbol: Char) {
        // Once the code is full, further symbols are dropped. finished is true only on the append
        // that reaches the length, for example the fourth symbol of a 4-box code.
        if (!isEnabled || code.length >= style.passCodeLength) return
        code.append(symbol)
        showCode()
        onChangeListener?.invoke(code.toString(), code.length == style.passCodeLength)
    }

    private fun removeSymbol() {
        if (!isEnabled || code.isEmpty()) return
        code.setLength(code.length - 1)
        showCode()
        onChangeListener?.invoke(code.toString(), false)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Acting only on the up event opens the keyboard once per tap gesture.
        if (isEnabled && event.action == MotionEvent.ACTION_UP) {
            requestFocus()
            showKeyboard()
        }
        return super.onTouchEvent(event)
    }

    /**
     * Tells the input method framework to treat this view as a text editor, so that
     * onCreateInputConnection gets used.
     */
    override fun onCheckIsTextEditor(): Boolean = true

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        // The number class asks the keyboard for digits, but commitText still accepts any letter
        // or digit it is given.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        return object : BaseInputConnection(this, false) {
            override fun commitText(text: CharSequence, newCursorPosition: Int): Boolean {
                text.filter { it.isLetterOrDigit() }.forEach { addSymbol(it) }
                return true
            }

            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                // maxOf makes even a zero-length delete remove one symbol. beforeLength 3 removes
                // three symbols, and removeSymbol does nothing once the code is empty.
                repeat(maxOf(beforeLength, 1)) { removeSymbol() }
                return true
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            removeSymbol()
            return true
        }
        // unicodeChar is 0 for keys that produce no character. 0 is neither a letter nor a digit,
        // so such keys fall through to the default handling.
        val symbol = event.unicodeChar.toChar()
        if (symbol.isLetterOrDigit()) {
            addSymbol(symbol)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
