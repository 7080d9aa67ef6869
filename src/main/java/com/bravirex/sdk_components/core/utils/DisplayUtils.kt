package com.bravirex.sdk_components.core.utils

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

internal object DisplayUtils {

    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).roundToInt()
}
