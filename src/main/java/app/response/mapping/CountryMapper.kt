/*
 * Converts country payloads from the socket response layer into clean Country models, including
 * each country's optional list of document subtypes, by copying fields one to one with no
 * filtering or defaults.
 */
package app.response.mapping

import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.DocumentSubtype
import com.bravirex.sdk_components.common.models.socket.response.countries.CountryResponse
import com.bravirex.sdk_components.common.models.socket.response.countries.DocumentSubtypeResponse

internal fun List<CountryResponse>.toCountries(): List<Country> = map { it.toCountry() }

/**
 * A null subtype list stays null rather than becoming empty, and the unsupported flag is carried
 * over as unSupported.
 */
internal fun CountryResponse.toCountry(): Country = Country(
    code = this.code,
    name = this.name,
    dialingCode = this.dialingCode,
    unSupported = this.unsupported,
    documentSubtypes = this.documentSubtypes?.toDocumentSubtypes(),
)

internal fun DocumentSubtypeResponse.toDocumentSubtype(): DocumentSubtype = DocumentSubtype(
    id = this.id,
    title = this.title,
)

internal fun List<DocumentSubtypeResponse>.toDocumentSubtypes(): List<DocumentSubtype> = map { it.toDocumentSubtype() }
