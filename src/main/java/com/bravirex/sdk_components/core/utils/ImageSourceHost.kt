package com.bravirex.sdk_components.core.utils

internal interface ImageSourceHost {
    val pickLauncher: androidx.activity.result.b_2<String>
}
