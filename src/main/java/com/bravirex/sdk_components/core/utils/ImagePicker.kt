/*
 * Helpers for fragments that act as image sources. They launch the gallery picker or the camera,
 * and copy a picked content Uri into the shared data directory so later code can work with a plain
 * File.
 */
package com.bravirex.sdk_components.core.utils

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun <T> T.copyContentToCache(uri: Uri): File? where T : Fragment, T : ImageSourceHost {
    // Runs on the IO dispatcher and returns null when the stream cannot be opened or any Exception
    // occurs.
    return withContext(Dispatchers.IO) {
        try {
            val ctx = requireContext()
            ctx.contentResolver.openInputStream(uri)?.use { source ->
                val mime = ctx.contentResolver.getType(uri)
                val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime)
                val dataDir = AppFileManager.getDataDir(ctx)
                // A millisecond timestamp prefix keeps successive copies from overwriting each
                // other; the extension comes from the content's MIME type.
                val file = File(
                    "${dataDir.path}/${System.currentTimeMillis()}_temp_image.${extension}"
                )
                // readBytes loads the whole image into memory before writing it.
                file.writeBytes(source.readBytes())
                file
            }
        } catch (ex: Exception) {
            null
        }
    }
}

internal fun <T> T.launchImagePicker() where T : Fragment, T : ImageSourceHost = pickLauncher.launch(
    "image/*"
)

internal fun <T> T.launchTakePicture() where T : Fragment, T : DocumentTitleHelper {
    // Does nothing while the fragment has no context. The default temp name is reused, so each
    // capture overwrites the same temp.jpg, and the Uri is stored through setTempUri before the
    // camera is launched.
    context?.let {
        val uri = it.getUriForTempFile()
        setTempUri(uri)
        takePictureLauncher.launch(uri)
    }
}
