/*
 * Turns a captured document page into the details payload of a document verification analytics
 * event, or into null when the page or its document is absent. Only custom documents supply a name
 * and page list, only proof-of-residency documents supply a subtype taken from their residency
 * type key, and a country record is built only when the document has a country.
 */
package document.analytics

import com.bravirex.sdk_components.analytics.events.document.DocumentCountryAnalyticsData
import com.bravirex.sdk_components.analytics.events.document.DocumentDetails
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.ProofOfResidency

object DocumentEventMapper {

    fun buildDocumentEvent(
        page: DocPage<*>?
    ): DocumentDetails? {
        page ?: return null
        val document = page.document ?: return null

        val (customDocName, customDocPages) = when (document) {
            is CustomDoc -> document.name to document.pages
            else -> null to null
        }

        // unSupported is the negation of isSupported, so a supported country reports false here.
        val documentCountryAnalyticsData = document.country?.let {
            DocumentCountryAnalyticsData(
                code = it.code,
                name = it.name,
                dialingCode = it.dialingCode,
                unSupported = !it.isSupported
            )
        }

        val residencyType = if (document is ProofOfResidency) {
            document.porType?.key
        } else null

        // front mirrors isFirstPage, while documentType and region are copied for every document
        // kind.
        return DocumentDetails(
            front = page.isFirstPage,
            documentType = document.type,
            documentName = customDocName,
            pages = customDocPages,
            documentSubtype = residencyType,
            region = document.region,
            country = documentCountryAnalyticsData
        )
    }
}
