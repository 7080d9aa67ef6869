/*
 * Turns a two-letter country code into its flag emoji by mapping each letter to a Unicode regional
 * indicator symbol. Any other input is returned unchanged.
 */
package com.bravirex.sdk_components.core.utils

import java.util.Locale

internal fun String.countryCodeToFlag(): String {
    if (length != 2) {
        return this
    }
    // Example: "us" becomes "US"; 'U' maps to 0x1F1E6+20=0x1F1FA and 'S' to 0x1F1F8, and the pair
    // renders as one flag.
    val code = uppercase(Locale.getDefault())
    // Map 'A'..'Z' to the regional indicator symbols
    val first = Character.codePointAt(code, 0) - 0x41 + 0x1F1E6
    val second = Character.codePointAt(code, 1) - 0x41 + 0x1F1E6
    return if (!Character.isLetter(code[0])
        || !Character.isLetter(code[1])
    ) {
        this
    } else {
        String(Character.toChars(first)) +
                String(Character.toChars(second))
    }
}
