/*
 * Fetches a translation table from the config store and turns its top-level JSON object into a
 * string map; any result other than a network success gives null.
 */
package translations

import app.core.storage.ConfigStore
import app.network.result.ApiResult
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.jsonObject

internal class TranslationsRepo(
    private val translationsApi: ConfigStore
) {

    suspend fun fetchTranslations(uri: String): HashMap<String, String>? {
        val translationsResult = translationsApi.getTranslations(uri)

        var translations: HashMap<String, String>? = null

        if (translationsResult is ApiResult.NetworkSuccess) {
            val translationsDto = translationsResult.data.jsonObject
            translations = hashMapOf()

            translationsDto.forEach { entry ->
                val key = entry.key
                // jsonPrimitive throws for a nested object or array; content gives strings without
                // quotes.
                val value = entry.value.jsonPrimitive.content
                translations[key] = value
            }
        }

        return translations
    }
}
