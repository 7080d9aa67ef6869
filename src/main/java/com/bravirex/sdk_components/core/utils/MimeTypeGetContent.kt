package com.bravirex.sdk_components.core.utils

import android.content.Context
import android.content.Intent

internal class MimeTypeGetContent : androidx.activity.result.d.b_2() {
    /**
     * Read when the intent is built, so set it before launching.
     */
    internal var mimeTypes = arrayOf<String>()
    override fun a(context: Context, input: String): Intent =
        super.a(context, input).apply { putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes) }
}
