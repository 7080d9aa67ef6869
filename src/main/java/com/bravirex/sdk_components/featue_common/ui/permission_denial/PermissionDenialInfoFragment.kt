package com.bravirex.sdk_components.featue_common.ui.permission_denial

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import analytics.logging.track
import app.navigation.MetamapDestination
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.MetamapSdkViewIds
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.StringResources
import com.bravirex.metamap_sdk.binding.PrimaryActionBinding
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.core.utils.setOnThrottledClickListener
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment

/**
 * Shown when the camera or microphone permission was refused: it says which one and opens the
 * app's settings. Once the permission is granted there, back returns to the step that asked.
 */
internal class PermissionDenialInfoFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_permission_denial_info) {

    override val screenName: String = "permissionDenialInfo"

    private val binding by ViewBindingDelegate { fragment -> PrimaryActionBinding.bind(fragment.requireView()) }

    private val permission: String by lazy { requireArguments().getString(ARG_PERMISSION)!! }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any permission other than the microphone is shown as the camera.
        val isMicrophone = permission == Manifest.permission.RECORD_AUDIO
        binding.mainIcon.setImageResource(
            if (isMicrophone) DrawableIds.metamap_ic_microphone_access_denied else DrawableIds.metamap_ic_no_camera_permission
        )
        binding.titleText.setText(
            if (isMicrophone) StringResources.title_microphone_permission_denied else StringResources.title_camera_permission_denied
        )
        binding.subtitleText.setText(
            if (isMicrophone) StringResources.subtitle_microphone_permission_denied else StringResources.subtitle_camera_permission_denied
        )
        binding.primaryActionButton.setOnThrottledClickListener {
            track(UserActionEvent(ClickedState(), screenName, "goToSettingsButton"))
            startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", requireContext().packageName, null))
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the settings with the permission granted returns to the asking step.
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            navigator.navigateBack()
        }
    }

    companion object {
        private const val ARG_PERMISSION = "ARG_PERMISSION"

        fun createDestination(permission: String) = MetamapDestination(
            MetamapSdkViewIds.to_permissionDenialInfoFragment,
            bundleOf(ARG_PERMISSION to permission)
        )
    }
}
