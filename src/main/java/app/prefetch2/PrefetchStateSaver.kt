/*
 * Mirrors the fields of a PrefetchHolder into a SavedStateHandle and back, so the holder can be
 * refilled after the handle is recreated. restoreState either seeds the handle from the holder or
 * refills the holder from the handle, key by key. saveState and savePrefetchData overwrite the
 * handle with the holder's current values.
 */
package app.prefetch2

import androidx.lifecycle.SavedStateHandle
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.common.models.clean.sdk_config.SdkConfig
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.web_config.WebContainerConfig

internal class PrefetchStateSaver {

    /**
     * For each key, an absent entry means the handle is new, so the holder's value is stored; a
     * present entry is copied back into the holder. Seeding reads prefetchedData and the lateinit
     * fields, so these must be set before the first call or it throws.
     */
    fun restoreState(prefetchDataHolder: PrefetchHolder, savedStateHandle: SavedStateHandle) {
        if (!savedStateHandle.contains("ARG_DATA_PREFETCH")) {
            savedStateHandle.set("ARG_DATA_PREFETCH", prefetchDataHolder.prefetchedData)
        } else {
            // A stored null is skipped here, leaving the holder's current value.
            savedStateHandle.get<PrefetchedData>("ARG_DATA_PREFETCH")?.let { prefetchedData ->
                prefetchDataHolder.prefetchedData = prefetchedData
            }
        }
        if (!savedStateHandle.contains("ARG_VERIFICATION_FLOW")) {
            savedStateHandle.set("ARG_VERIFICATION_FLOW", prefetchDataHolder.verificationFlow)
        } else {
            savedStateHandle.get<VerificationFlow>("ARG_VERIFICATION_FLOW")?.let { verificationFlow ->
                prefetchDataHolder.verificationFlow = verificationFlow
            }
        }
        if (!savedStateHandle.contains("ARG_INPUTS")) {
            savedStateHandle.set("ARG_INPUTS", prefetchDataHolder.initialInputs)
        } else {
            savedStateHandle.get<List<Input>>("ARG_INPUTS")
                ?.let { initialInputs ->
                    prefetchDataHolder.initialInputs = initialInputs
                }
        }
        if (!savedStateHandle.contains("ARG_WEB_CONTAINER_CONFIG")) {
            savedStateHandle.set("ARG_WEB_CONTAINER_CONFIG", prefetchDataHolder.webContainerConfigs)
        } else {
            savedStateHandle.get<List<WebContainerConfig>>("ARG_WEB_CONTAINER_CONFIG")
                ?.let { webContainerConfigs ->
                    prefetchDataHolder.webContainerConfigs = webContainerConfigs
                }
        }
        if (!savedStateHandle.contains("ARG_COUNTRIES")) {
            savedStateHandle.set("ARG_COUNTRIES", prefetchDataHolder.countries)
        } else {
            // Unlike the other keys, a stored null is assigned here, so countries can become null.
            prefetchDataHolder.countries = savedStateHandle.get<List<Country>>("ARG_COUNTRIES")
        }
        if (!savedStateHandle.contains("ARG_SDK_CONFIG")) {
            savedStateHandle.set("ARG_SDK_CONFIG", prefetchDataHolder.sdkConfig)
        } else {
            // Goes through updateSdkConfig because the sdkConfig setter is private.
            savedStateHandle.get<SdkConfig>("ARG_SDK_CONFIG")?.let { sdkConfig ->
                prefetchDataHolder.updateSdkConfig(sdkConfig)
            }
        }
    }

    /**
     * Writes five keys, so ARG_COUNTRIES keeps the value that restoreState stored.
     */
    fun saveState(prefetchDataHolder: PrefetchHolder, savedStateHandle: SavedStateHandle) {
        savedStateHandle.set("ARG_DATA_PREFETCH", prefetchDataHolder.prefetchedData)
        savedStateHandle.set("ARG_VERIFICATION_FLOW", prefetchDataHolder.verificationFlow)
        savedStateHandle.set("ARG_INPUTS", prefetchDataHolder.initialInputs)
        savedStateHandle.set("ARG_WEB_CONTAINER_CONFIG", prefetchDataHolder.webContainerConfigs)
        savedStateHandle.set("ARG_SDK_CONFIG", prefetchDataHolder.sdkConfig)
    }

    /**
     * Updates only the prefetched data entry, which holds the access token that ApiClient reads.
     */
    fun savePrefetchData(prefetchDataHolder: PrefetchHolder, savedStateHandle: SavedStateHandle) {
        savedStateHandle.set("ARG_DATA_PREFETCH", prefetchDataHolder.prefetchedData)
    }

}
