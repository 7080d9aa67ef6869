/*
 * Manages one fixed subdirectory of the app's internal files directory, which holds temporary
 * images and previews. getDataDir creates it on demand, and cleanDataDir deletes it with
 * everything inside on a background thread.
 */
package com.bravirex.sdk_components.core.utils

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object AppFileManager {

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    fun cleanDataDir(context: Context) {
        // Fire-and-forget on the IO dispatcher: the call returns before deletion finishes, so the
        // directory may still exist right afterwards.
        scope.launch {
            File("${context.filesDir}/metaMapData").run {
                if (exists()) deleteRecursively()
            }
        }
    }

    internal fun getDataDir(context: Context): File {
        // mkdir creates only this one level, which is enough because filesDir itself always
        // exists; it returns quietly when the directory is already there.
        return File("${context.filesDir}/metaMapData").also {
            it.mkdir()
        }
    }
}
