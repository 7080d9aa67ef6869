package app.countries

import app.prefetch2.PrefetchHolder
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.DrivingLicense
import com.bravirex.sdk_components.common.models.clean.NationalId
import java.util.Locale

/**
 * The countries the server listed for this verification (socket `countries.list`), narrowed to
 * what a flow or an IP restriction allows.
 */
internal class CountriesRepository(private val prefetchHolder: PrefetchHolder) {

    /**
     * Read from the holder on each access, so it follows the latest list. It is empty until one is
     * set.
     */
    private val countries: List<Country>
        get() = prefetchHolder.countries.orEmpty()

    fun findCountry(code: String?): Country? = countries.find { it.code == code }

    /**
     * The device's country, else the first listed one.
     */
    fun getDefaultCountry(): Country? = findCountry(Locale.getDefault().country) ?: countries.firstOrNull()

    /**
     * The listed countries among codes; all of them when the flow names none.
     */
    fun countriesFor(codes: List<String>): List<Country> =
        if (codes.isEmpty()) countries else countries.filter { it.code in codes }

    /**
     * Supported countries among allowedCodes (all when empty), the suggested one first.
     */
    fun filterCountries(list: List<Country>, suggestedCode: String?, allowedCodes: List<String>): List<Country> =
        list.filter { it.isSupported && (allowedCodes.isEmpty() || it.code in allowedCodes) }
            .sortedByDescending { it.code == suggestedCode }

    /**
     * The selected country is sorted first, and countryCodes restricts the list unless empty.
     */
    fun getCountries(selectedCountryCode: String?, countryCodes: List<String>): List<Country> =
        filterCountries(countries, selectedCountryCode, countryCodes)

    /**
     * True when the document is issued by a US state or a Canadian province, so its region must be
     * chosen too.
     */
    fun isDocumentSupported(code: String, document: Document): Boolean =
        (code == "US" || code == "CA") && (document is DrivingLicense || document is NationalId)
}
