/*
 * Maps a video Quality to an aspect ratio: UHD, FHD and HD give 16:9, SD and LOWEST give 4:3, and
 * any other value throws.
 */
package com.bravirex.sdk_components.featue_common.ui.camera

import androidx.camera.core.AspectRatio
import androidx.camera.video.Quality

internal fun Quality.getAspectRatio() = when (this) {
    Quality.UHD,
    Quality.FHD,
    Quality.HD,
    -> AspectRatio.RATIO_16_9
    Quality.SD,
    Quality.LOWEST,
    -> AspectRatio.RATIO_4_3
    else -> throw UnsupportedOperationException()
}
