/*
 * Small helpers shared by the widgets: they read the pass-code length, resolve theme colors, show
 * or hide the soft keyboard, and swap single colors in a PassCodeView style. Each color setter
 * builds new copies of the style data and assigns the whole style back.
 */
package com.bravirex.sdk_components.widget

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager

val PassCodeView.styleCodeLength: Int
    get() = style.passCodeLength

fun Context.resolveThemeColor(attr: Int): Int {
    val result = TypedValue()
    // An attribute the theme does not define falls back to black instead of failing.
    return if (theme.resolveAttribute(attr, result, true)) result.data else Color.BLACK
}

fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses the view's window token, so it works only while the view is attached.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun PassCodeView.setSymbolBorderColor(value: Int) {
    // Assigning the whole style runs the view's style setter, while a copy changes only the named
    // color.
    style = style.copy(symbolStyle = style.symbolStyle.copy(borderColor = value))
}

fun PassCodeView.setSymbolTextColor(value: Int) {
    style = style.copy(symbolStyle = style.symbolStyle.copy(textColor = value))
}
