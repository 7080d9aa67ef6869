package com.bravirex.sdk_components.core.utils

import android.content.res.ColorStateList
import android.view.View
import com.bravirex.sdk_components.widget.MetamapIconButton

/**
 * Paints an action button in the host's configured colours: [primary] as its background and
 * [secondary] as its text. A null colour keeps the button's own one; other views are left alone.
 */
internal fun View.applyTheme(primary: Int?, secondary: Int?) {
    if (this !is MetamapIconButton) return
    primary?.let { backgroundTintList = ColorStateList.valueOf(it) }
    secondary?.let { setTextColor(it) }
}
