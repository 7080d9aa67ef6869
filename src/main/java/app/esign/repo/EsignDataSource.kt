/*
 * Stores each document to sign as a PDF named by its id, in an esign folder under the cache dir,
 * then sends the signature with a read time per document. The read time is the file's
 * last-modified time, which is when downloadDocument wrote it. clear deletes the folder and, with
 * it, those times. The upload goes through processVerification under the prefetched verification
 * id.
 */
package app.esign.repo

import android.content.Context
import app.esign.api.FolderRemoteSource
import app.prefetch2.PrefetchHolder
import app.verification.mapping.VerificationResponseMapper
import com.bravirex.sdk_components.common.models.clean.verification.DocToSign
import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStepType
import com.bravirex.sdk_components.feature_data.esign.data.remote.model.ESignData
import com.bravirex.sdk_components.feature_data.esign.data.remote.model.ESignReadDetails
import com.bravirex.sdk_components.feature_data.esign.data.remote.model.ESignUploadRequestBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import verification.net.DeviceInfoProvider

/**
 * Keeps the documents to sign in a cache folder, and sends the signature with the time each
 * document was read (downloaded).
 */
internal class EsignDataSource(
    context: Context,
    private val eSignApi: FolderRemoteSource,
    private val netManager: DeviceInfoProvider,
    private val prefetchHolder: PrefetchHolder,
) {

    private val folder = File(context.cacheDir, "esign")

    /**
     * Only computes the id and the path; it neither checks for nor creates the file.
     */
    fun resolveDocument(doc: DocToSign): Pair<String, String> = doc.id to File(folder, "${doc.id}.pdf").path

    /**
     * Null when the document could not be fetched or stored.
     */
    suspend fun downloadDocument(doc: DocToSign): String? = try {
        val file = File(resolveDocument(doc).second)
        // The folder is created before the write so that the first download has somewhere to go;
        // mkdirs does nothing when the folder already exists.
        folder.mkdirs()
        file.writeBytes(eSignApi.downloadDocument(doc.url))
        file.path
    } catch (e: Exception) {
        null
    }

    suspend fun sendSignature(fullName: String, documents: Map<String, String>, path: String): VerificationResult<Any?> {
        // A path whose file no longer exists gives a lastModified of 0, so that document is
        // reported as read at the epoch.
        val readDetails = documents.map { (id, documentPath) ->
            ESignReadDetails(id, formatTime(File(documentPath).lastModified()))
        }
        val body = ESignUploadRequestBody(ESignData(fullName, readDetails, formatTime(System.currentTimeMillis())))
        return netManager.processVerification(
            stepType = VerificationStepType.E_SIGN,
            converter = VerificationResponseMapper(),
        ) { eSignApi.uploadSignature(prefetchHolder.prefetchedId, body) }
    }

    fun clear() {
        folder.deleteRecursively()
    }

    /**
     * Formats in UTC with a literal Z; for example, millis 0 gives 1970-01-01T00:00:00.000Z. A new
     * formatter is built on each call.
     */
    private fun formatTime(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(millis))
}
