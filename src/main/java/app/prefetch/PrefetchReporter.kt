/*
 * Gathers the prefetched config, verification session id, country code and three locale readings,
 * then installs a single tracker built from these values as the bus's only receiver.
 */
package app.prefetch

import analytics.logging.EventBus
import app.locale.LocaleManager
import app.prefetch2.PrefetchHolder
import app.storage.PreferencesStore
import java.util.Locale

internal class PrefetchReporter(
    private val sharedPreferenceManager: PreferencesStore,
    private val prefetchDataHolder: PrefetchHolder,
    private val analytics: EventBus,
) {

    fun reportPrefetchConfig() {
        val prefetchConfig = prefetchDataHolder.activeConfig
        val verificationSessionId = prefetchDataHolder.verificationFlow.id
        val countryCode = prefetchDataHolder.prefetchedData.countryCode
        val savedLocale = sharedPreferenceManager.getLanguage()
        // Only the language part of the default locale is kept, so en_US gives "en".
        val deviceLocale = Locale.getDefault().language
        val appLocale = LocaleManager.savedLanguageCode
        // The bus's tracker list is cleared first, so any earlier tracker stops getting events
        // until setTrackers runs again.
        analytics.setTrackers(
            listOf(
                WebVerificationViewModel(
                    prefetchConfig = prefetchConfig,
                    verificationSessionId = verificationSessionId,
                    verificationCountryCode = countryCode,
                    deviceLocale = deviceLocale,
                    appLocale = appLocale,
                    savedLocale = savedLocale,
                ),
            ),
        )
    }
}
