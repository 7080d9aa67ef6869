/*
 * Outcome of a bitmap conversion: Unscaled (no downsampling needed), Success with the bitmap, or
 * Failed.
 */
package com.bravirex.sdk_components.core.utils

import android.graphics.Bitmap

sealed class ConversionResult {
    object Unscaled : ConversionResult()
    data class Success(val bitmap: Bitmap): ConversionResult()
    object Failed : ConversionResult()
}
