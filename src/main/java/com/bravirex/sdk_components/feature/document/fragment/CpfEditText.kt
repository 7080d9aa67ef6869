package com.bravirex.sdk_components.feature.document.fragment

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Input for a Brazilian CPF. Its state follows the text: Empty while nothing is typed, Valid when
 * the 11 digits pass both check digits, Invalid otherwise. Separators ('.', '-') are ignored.
 */
class CpfEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : androidx.appcompat.widget.AppCompatEditText(context, attrs, defStyleAttr) {

    sealed class State {
        object Valid : State()
        object Empty : State()
        object Invalid : State()
    }

    private val mutableState = MutableStateFlow<State>(State.Empty)
    val state: StateFlow<State> get() = mutableState

    init {
        mutableState.value = stateOf(text?.toString().orEmpty())
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //nothing to do
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //nothing to do
            }

            override fun afterTextChanged(s: Editable?) {
                mutableState.value = stateOf(s?.toString().orEmpty())
            }
        })
    }

    companion object {
        private fun stateOf(text: String): State {
            if (text.isBlank()) return State.Empty
            val digits = text.filter { it != '.' && it != '-' && it != ' ' }
            if (digits.length != 11 || !digits.all { it.isDigit() }) return State.Invalid
            // A CPF made of one repeated digit passes the arithmetic but is never issued.
            if (digits.all { it == digits[0] }) return State.Invalid
            val numbers = digits.map { it - '0' }
            return if (checkDigit(numbers, 9) == numbers[9] && checkDigit(numbers, 10) == numbers[10]) {
                State.Valid
            } else {
                State.Invalid
            }
        }

        // Weights run from count + 1 down to 2 over the first count digits (modulo 11 rule).
        private fun checkDigit(numbers: List<Int>, count: Int): Int {
            val sum = (0 until count).sumOf { numbers[it] * (count + 1 - it) }
            val rest = sum % 11
            return if (rest < 2) 0 else 11 - rest
        }
    }
}
