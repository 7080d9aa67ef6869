/*
 * Keeps in memory the data fetched for one verification: config, prefetched data, flow, inputs,
 * web container configs, countries and SDK config. PrefetchStateSaver copies these fields to and
 * from a SavedStateHandle, and ApiClient reads the config and access token from here.
 */
package app.prefetch2

import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.prefetch.Config
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.common.models.clean.sdk_config.SdkConfig
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.web_config.WebContainerConfig

internal class PrefetchHolder{

    var config: Config? = null

    private var prefetchedDataOrNull: PrefetchedData? = null
    /**
     * Reading before a value is set throws a NullPointerException, so check hasPrefetchedData
     * first.
     */
    var prefetchedData: PrefetchedData
        get() = prefetchedDataOrNull!!
        set(value) {
            prefetchedDataOrNull = value
        }

    var sdkConfig: SdkConfig? = null
        private set

    /**
     * The prefetched data's config wins over the directly set one.
     */
    val activeConfig: Config?
        get() = prefetchedDataOrNull?.config ?: config

    lateinit var verificationFlow: VerificationFlow

    lateinit var initialInputs: List<Input>

    lateinit var webContainerConfigs: List<WebContainerConfig>

    var countries: List<Country>? = null

    val prefetchedId get() = prefetchedData.verificationId

    fun updateSdkConfig(sdkConfig: SdkConfig) {
        this.sdkConfig = sdkConfig
    }

    /**
     * Leaves the flow, inputs, web container configs and countries as they are.
     */
    fun clear() {
        prefetchedDataOrNull = null
        config = null
        sdkConfig = null
    }

    fun hasPrefetchedData(): Boolean {
        return prefetchedDataOrNull != null
    }
}
