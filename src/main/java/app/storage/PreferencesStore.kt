/*
 * Keeps a per-install UUID and the chosen language in a private SharedPreferences file. The UUID
 * is created and stored on the first read that finds none. The language falls back to the device
 * locale when it matches a supported Language code, else to English.
 */
package app.storage

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import com.bravirex.sdk_components.common.models.clean.Language
import java.util.Locale
import java.util.UUID

class PreferencesStore(
        application: Application,
) {
	
	private val preferences =
			application.getSharedPreferences("mati", Context.MODE_PRIVATE)
	
	private val PREF_UUID_KEY = "UUID_KEY"
	private val language = "language"
	
	/**
	 * Reads storage on every access; the first read with no stored key writes a new random UUID
	 * asynchronously.
	 */
	val uuid: String
		get() =
				if (preferences.contains(PREF_UUID_KEY)) {
					preferences.getString(PREF_UUID_KEY, "UNINITIALIZED") ?: "UNINITIALIZED"
				} else {
					generateUUIDForUse()
				}
	
	/**
	 * The fallback is computed even when a stored value exists, since it is passed as the default
	 * argument.
	 */
	fun getLanguage(): String =
			preferences.getString(language, resolveLanguage()) ?: resolveLanguage()
	
	fun setLanguage(value: String) {
		preferences.edit {
			putString(language, value)
		}
	}
	
	private fun generateUUIDForUse(): String {
		val id: String = UUID.randomUUID().toString()
		preferences.edit().putString(PREF_UUID_KEY, id).apply()
		return id
	}
	
	private fun resolveLanguage(): String {
		val currentLanguage = Locale.getDefault().language
		// For example a device language "de" is kept only if some Language entry has code "de";
		// otherwise English is used.
		return if (Language.values().map { it.code }.contains(currentLanguage))
			currentLanguage
		else
			Language.ENGLISH.code
	}
}
