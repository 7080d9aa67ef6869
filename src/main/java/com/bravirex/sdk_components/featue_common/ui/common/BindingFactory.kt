/*
 * Creates the ImagePreviewBinding for a fragment by binding its root view, which requireView
 * demands already exists.
 */
package com.bravirex.sdk_components.featue_common.ui.common

import androidx.fragment.app.Fragment
import com.bravirex.metamap_sdk.binding.ImagePreviewBinding

class BindingFactory: (Fragment) -> ImagePreviewBinding {
    override fun invoke(fragment: Fragment): ImagePreviewBinding {
        return ImagePreviewBinding.bind(fragment.requireView())
    }
}
