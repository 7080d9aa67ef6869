package com.bravirex.sdk_components.core.utils

import android.content.ComponentName
import android.content.Context

internal object AuthorityProvider {

    /**
     * The authority under which the manifest registers [MetamapFileProvider].
     */
    fun authority(context: Context): String =
        context.packageManager.getProviderInfo(ComponentName(context, MetamapFileProvider::class.java), 0).authority
}
