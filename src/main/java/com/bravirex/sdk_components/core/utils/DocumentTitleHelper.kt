package com.bravirex.sdk_components.core.utils

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher

/**
 * A screen that can take its photo with the system camera app: it holds the temp file URI the
 * camera app writes to and the launcher of the TakePicture contract.
 */
interface DocumentTitleHelper {
    val tempUri: Uri?
    fun setTempUri(uri: Uri?)
    val takePictureLauncher: ActivityResultLauncher<Uri>
}
