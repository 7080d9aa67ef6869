package com.bravirex.sdk_components.featue_common.ui.camera

import androidx.camera.video.Quality

internal fun Quality.getAspectRatio() = when (this) {
    Quality.UHD,
    Quality.FHD,
    Quality.HD,
    -> 1
    Quality.SD,
    Quality.LOWEST,
    -> 0
    else -> throw UnsupportedOperationException()
}
