package com.bravirex.sdk_components.featue_common.ui.common

import androidx.activity.OnBackPressedCallback

/**
 * Enabled from creation, so it intercepts back presses as soon as it is added.
 */
class BackPressedCallback: OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // Consumes the back press so it has no effect
    }
}
