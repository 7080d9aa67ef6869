/*
 * Contract for hosts that expose a content-picking launcher taking a MIME-type string.
 */
package com.bravirex.sdk_components.core.utils

import androidx.activity.result.ActivityResultLauncher

internal interface ImageSourceHost {
    val pickLauncher: ActivityResultLauncher<String>
}
