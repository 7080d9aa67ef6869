package com.bravirex.metamap_sdk

import android.app.Activity
import android.content.Intent
import com.bravirex.sdk_components.common.models.clean.MetadataProxy
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity

object VerificationLauncher {

    /**
     * Creates an instance of [Intent].
     *
     * @param activity the [Activity] to use
     * @param clientId the client Id
     */
    fun createIntent(
        activity: Activity,
        clientId: String,
        flowId: String?,
        metadata: Metadata?
    ): Intent {
        return Intent(activity, VerificationActivity::class.java).apply {
            putExtra("ARG_CLIENT_ID", clientId)
            flowId?.let { putExtra("ARG_FLOW_ID", it) }
            metadata?.let {
                // Works on a copy because toConfig() removes keys, which leaves the caller's
                // Metadata unchanged.
                val cloneMetadata = Metadata(dataStr = it.dataJson.toString())
                val config = cloneMetadata.toConfig()
                // data holds the JSON without the config keys, so each value is sent once, either
                // in config or in data.
                putExtra(
                    "ARG_METADATA", MetadataProxy(
                        dataStr = cloneMetadata.dataJson.toString(),
                        config = config
                    )
                )
            }
        }
    }

    /**
     * Starts the [VerificationActivity]
     *
     * @param activity the [Activity] to use
     * @param clientId the client Id
     * @param requestCode if >= 0, this code will be returned in
     *         onActivityResult() when the activity exits.
     *
     * @see Activity#startActivityForResult
     */
    fun start(
        activity: Activity,
        clientId: String,
        flowId: String? = null,
        metadata: Metadata? = null,
        requestCode: Int = 2576
    ) {
        // The result comes back to onActivityResult() with requestCode, which is 2576 unless the
        // caller passes another.
        activity.startActivityForResult(createIntent(activity, clientId, flowId, metadata), requestCode)
    }
}
