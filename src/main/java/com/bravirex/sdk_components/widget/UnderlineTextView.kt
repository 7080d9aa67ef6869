/*
 * Keeps its whole text underlined. Every text change goes through a TextWatcher, and the watcher
 * sets the text again as an underlined SpannableString. A flag stops that second set from starting
 * the same work over again.
 */
package com.bravirex.sdk_components.widget

import android.content.Context
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.util.AttributeSet

class UnderlineTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Checked only when text is applied; setting it to false leaves any underline already applied
     * in place.
     */
    var underline = true
    /**
     * True while applyUnderline is setting the text, because that set fires the watcher again.
     */
    private var updating = false

    private fun applyUnderline() {
        if (updating || !underline) return
        updating = true
        val spannable = SpannableString(text)
        // The span covers the full length, from 0 to the end, so an empty text gets a zero-length
        // span.
        spannable.setSpan(UnderlineSpan(), 0, spannable.length, 0)
        text = spannable
        updating = false
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //nothing to do
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //nothing to do
            }

            override fun afterTextChanged(s: Editable?) {
                // Skips the change made by applyUnderline itself, which would otherwise recurse.
                if (updating) return

                applyUnderline()
            }
        })

        // Text set during the superclass constructor came before the watcher existed, so it is
        // underlined here.
        applyUnderline()
    }
}
