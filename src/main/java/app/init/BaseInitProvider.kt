/*
 * A ContentProvider used only as a start-up hook. onCreate hands the Application to the subclass's
 * initialize, and every data operation does nothing, returning null or 0.
 */
package app.init

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * ContentProvider that runs at process start and hands the Application to [initialize].
 */
internal abstract class BaseInitProvider : ContentProvider() {

    abstract fun initialize(application: Application)

    override fun onCreate(): Boolean {
        // context!! throws if the provider has no context. The application context is then cast to
        // Application before initialize runs.
        initialize(context!!.applicationContext as Application)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0
}
