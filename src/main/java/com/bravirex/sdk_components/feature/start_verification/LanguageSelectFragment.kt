/*
 * Lets the user pick the SDK language from a list and applies it on confirmation. On view creation
 * it seeds a LanguageAdapter with the saved locale code and the configured button color, falling
 * back to the accent color; after that only the adapter tracks the pick. The action button reads
 * the adapter's current selection, records a click event, saves it through LocaleManager,
 * navigates back and recreates the activity.
 */
package com.bravirex.sdk_components.feature.start_verification

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import analytics.logging.track
import app.locale.LocaleManager
import app.prefetch2.PrefetchHolder
import app.navigation.MetamapDestination
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.binding.LanguageSelectionBinding
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import org.koin.android.ext.android.inject

internal class LanguageSelectFragment : BaseVerificationFragment(R.layout.metamap_fragment_select_language) {
    override val screenName: String = "languageSelect"

    private val binding by ViewBindingDelegate { fragment: Fragment ->
        LanguageSelectionBinding.bind(fragment.requireView())
    }

    private val prefetchStore: PrefetchHolder by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // config may be null, in which case only the fallback accent color is used.
        val config = prefetchStore.prefetchedData.config
        val languageAdapter = LanguageAdapter(
            selectedLanguageId = LocaleManager.savedLanguageCode,
            selectedColor = config?.buttonColor ?: ContextCompat.getColor(view.context, R.color.metamap_color_accent)
        )
        binding.languageList.adapter = languageAdapter
        binding.actionButton.setOnClickListener {
            // Read at click time, not at creation, so it reflects the row last tapped.
            val language = languageAdapter.selectedLanguageId
            track(UserActionEvent(ClickedState(), screenName, "startButton"))
            // The language is set before recreate is called, so the activity is rebuilt after the
            // change.
            LocaleManager.setLanguage(requireActivity(), language)
            navigator.navigateBack()
            // Recreate so the new locale is applied to the whole activity
            requireActivity().recreate()
        }
    }

    companion object {
        /**
         * The destination takes no arguments, so its bundle is empty.
         */
        fun navigationAction() = MetamapDestination(
            R.id.to_languageSelect,
            Bundle()
        )
    }
}
