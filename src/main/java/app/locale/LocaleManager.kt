/*
 * Stores the chosen language code in preferences and applies it as the locale of a context's
 * resources. attachContext must run first, because it creates the preference store that language,
 * savedLanguageCode and saveLanguage read, and they throw before that.
 */
package app.locale

import android.app.Application
import android.content.Context
import app.storage.PreferencesStore
import com.bravirex.sdk_components.common.models.clean.Language
import java.util.Locale

internal object LocaleManager {

    private lateinit var sharedPreferenceManager: PreferencesStore
    /**
     * Falls back to ENGLISH when the saved code maps to no Language.
     */
    val language: Language
        get() = Language.fromCode(savedLanguageCode) ?: Language.ENGLISH
    val savedLanguageCode: String
        get() = sharedPreferenceManager.getLanguage()

    fun saveLanguage(language: String) {
        sharedPreferenceManager.setLanguage(language)
    }

    fun attachContext(context: Context): Context {
        sharedPreferenceManager = PreferencesStore(context.applicationContext as Application)
        return applyLocale(context, savedLanguageCode)
    }

    fun setLanguage(context: Context, language: String): Context {
        saveLanguage(language)
        return applyLocale(context, language)
    }

    /**
     * Changes the given context's resources in place and returns that same context.
     */
    private fun applyLocale(context: Context, language: String): Context {
        val resources = context.resources
        val locale = Locale(language)
        val config = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
        return context
    }
}
