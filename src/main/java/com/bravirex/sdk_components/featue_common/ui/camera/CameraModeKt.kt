package com.bravirex.sdk_components.featue_common.ui.camera

import c.d.a.y0

internal fun y0.modeToIndex() = when (this) {
    y0.d,
    y0.c_4,
    y0.b,
    -> 1
    y0.a,
    y0.e,
    -> 0
    else -> throw UnsupportedOperationException()
}
