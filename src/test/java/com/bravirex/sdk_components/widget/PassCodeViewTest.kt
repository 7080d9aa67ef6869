/*
 * Checks PassCodeView through the input connection it creates, the way a keyboard would use it.
 * Every committed text or deletion is recorded through the change listener as a pair: the current
 * code, and whether it is finished. The view is built with the SDK theme and no attributes.
 */
package com.bravirex.sdk_components.widget

import android.view.inputmethod.EditorInfo
import androidx.appcompat.view.ContextThemeWrapper
import com.bravirex.metamap_sdk.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PassCodeViewTest {

    /**
     * Each reported change in order, as (code, finished).
     */
    private val changes = mutableListOf<Pair<String, Boolean>>()

    private fun passCodeView() =
        PassCodeView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MetamapTheme), null).apply {
            setOnChangeListener { code, finished -> changes += code to finished }
        }

    @Test
    fun typedSymbolsFillTheBoxesAndTheFullCodeFinishes() {
        val view = passCodeView()
        val input = view.onCreateInputConnection(EditorInfo())

        input.commitText("12", 1)
        // Deleting one character before the cursor removes the last symbol, leaving "1".
        input.deleteSurroundingText(1, 0)
        // Only four boxes: the sixth symbol is dropped.
        input.commitText("3456", 1)

        // Commits are reported one symbol at a time. "12" gives "1" then "12", and "3456" gives
        // "13", "134" and "1345", with finished true once four symbols are in.
        assertEquals(
            listOf("1" to false, "12" to false, "1" to false, "13" to false, "134" to false, "1345" to true),
            changes
        )
        // The child badges hold the final code in order.
        assertEquals(listOf('1', '3', '4', '5'), (0 until view.childCount).map { (view.getChildAt(it) as SymbolBadgeView).symbol })
    }

    @Test
    fun disabledViewIgnoresInputAndResetStartsAnEmptyCode() {
        val view = passCodeView()
        val input = view.onCreateInputConnection(EditorInfo())
        input.commitText("12", 1)

        // While disabled, the "3" leaves the code as it was and reports nothing.
        view.isEnabled = false
        input.commitText("3", 1)
        // Clears the code without reporting a change, so the "9" starts a new code.
        view.setMaxLength()
        view.isEnabled = true
        input.commitText("9", 1)

        assertEquals(listOf("1" to false, "12" to false, "9" to false), changes)
    }
}
