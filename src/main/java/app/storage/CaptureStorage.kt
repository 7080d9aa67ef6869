package app.storage

import com.bravirex.sdk_components.common.models.clean.Document

/**
 * In-memory list of the documents uploaded during this verification.
 */
internal class CaptureStorage {

    private val documents = mutableListOf<Document>()

    fun getDocuments(): MutableList<Document> = documents
}
