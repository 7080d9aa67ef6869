/*
 * Shows a captured selfie, loaded from a file path in the fragment arguments, and lets the user
 * send it to the upload screen or go back to retake it. Each button records a click event under
 * this screen's name before it navigates.
 */
package com.bravirex.sdk_components.feature.selfie

import android.net.Uri
import android.os.Bundle
import android.view.View
import analytics.logging.track
import app.navigation.MetamapDestination
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapSdkViewIds
import com.bravirex.metamap_sdk.binding.UploadRetryBinding
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import java.io.File

internal class SelfiePreviewFragment : BaseVerificationFragment(R.layout.metamap_fragment_selfie_preview) {
    override val screenName: String = "selfiePreview"

    companion object {
        private const val ARG_PATH = "ARG_PATH"

        /**
         * Stores the path under ARG_PATH, the key that `path` reads back, so this fragment should
         * be opened through this destination.
         */
        fun newInstance(pPath: String) = MetamapDestination(MetamapSdkViewIds.to_selfiePreview, Bundle().apply {
            putString(ARG_PATH, pPath)
        })
    }

    private val binding: UploadRetryBinding by ViewBindingDelegate { fragment -> UploadRetryBinding.bind(fragment.requireView()) }
    /**
     * Read on first use; the `!!` throws if the argument is missing.
     */
    private val path: String by lazy { requireArguments().getString(ARG_PATH)!! }

    override fun applyToolbarStyle(toolbar: MetamapToolbar) = toolbar.setStyle(MetamapToolbar.Style.NONE)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The path is treated as a local file and shown through a file URI.
        binding.mainImage.setImageURI(Uri.fromFile(File(path)))

        binding.uploadImage.setOnClickListener { onUploadClicked(it) }
        binding.retryImage.setOnClickListener { onRetakeClicked(it) }
    }

    private fun onUploadClicked(view: View) {
        track(UserActionEvent(ClickedState(), screenName, "uploadButton"))
        // The same file path goes to the upload screen, whose view model uploads it.
        navigator.navigate(SelfieUploadFragment.newInstance(path))
    }

    private fun onRetakeClicked(view: View) {
        track(UserActionEvent(ClickedState(), screenName, "retakeButton"))
        // Pops this screen and returns to the previous destination without uploading anything.
        navigator.navigateBack()
    }
}
