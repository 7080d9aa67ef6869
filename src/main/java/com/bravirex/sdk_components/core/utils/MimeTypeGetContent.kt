/*
 * GetContent contract that also passes a list of accepted MIME types: the input string stays the
 * primary type, and mimeTypes is added as EXTRA_MIME_TYPES.
 */
package com.bravirex.sdk_components.core.utils

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts

internal class MimeTypeGetContent : ActivityResultContracts.GetContent() {
    /**
     * Read each time an intent is built, so it must be set before launch; defaults to empty.
     */
    internal var mimeTypes = arrayOf<String>()
    override fun createIntent(context: Context, input: String): Intent =
        super.createIntent(context, input).apply { putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes) }
}
