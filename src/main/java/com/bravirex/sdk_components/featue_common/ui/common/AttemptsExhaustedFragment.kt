/*
 * Shows a final screen when a verification flow can go no further, choosing the title, button
 * label and image from an ExhaustedType passed in the fragment arguments. createScreen writes the
 * type's name into the bundle and exhaustedType reads it back with valueOf, so both must use the
 * same key and names. The back press is swallowed and the toolbar back icon hidden, which leaves
 * the action button as the only way out; it fails the verification.
 */
package com.bravirex.sdk_components.featue_common.ui.common

import android.os.Bundle
import android.view.View
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapSdkViewIds
import com.bravirex.metamap_sdk.StringResources
import com.bravirex.metamap_sdk.binding.ImagePreviewBinding
import com.bravirex.sdk_components.core.utils.loadImageResource
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import app.navigation.MetamapDestination

internal class AttemptsExhaustedFragment : BaseVerificationFragment(R.layout.metamap_fragment_attempts_exhausted) {

    private val screenType = "error"

    /**
     * Lazy, so the arguments are read once, on first use in bindContent. A missing argument throws
     * at the !!, and an unknown name makes valueOf throw.
     */
    private val exhaustedType by lazy {
        val arg = requireArguments().getString(ARG_VERIFICATION_TYPE)!!
        ExhaustedType.valueOf(arg)
    }
    /**
     * The delegate builds the binding from the fragment's view through BindingFactory, so binding
     * can only be used once the view exists.
     */
    private val bindingDelegate: ViewBindingDelegate<ImagePreviewBinding> =
        ViewBindingDelegate(BindingFactory())

    private val binding: ImagePreviewBinding by bindingDelegate

    companion object {
        private const val ARG_VERIFICATION_TYPE = "ARG_VERIFICATION_TYPE"

        fun createScreen(type: ExhaustedType): MetamapDestination {
            return MetamapDestination(
                MetamapSdkViewIds.to_attemptExhausted,
                Bundle().apply { putString(ARG_VERIFICATION_TYPE, type.name) },
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        bindContent()
    }

    private fun setupListeners() {
        binding.actionButton.setOnClickListener { onCloseClicked(it) }
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again each time the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            BackPressedCallback()
        )
    }

    private fun onCloseClicked(view: View) {
        navigator.failVerification()
    }

    private fun bindContent() {
        // The when covers every enum value, so adding a type requires a new branch here.
        when (exhaustedType) {
            ExhaustedType.INVALID_CONFIGURATION -> {
                binding.actionButton.text = getString(StringResources.label_close)
                binding.titleText.text = getString(StringResources.label_something_went_wrong)
                binding.image.loadImageResource(DrawableIds.metamap_ic_error_other)
            }
            ExhaustedType.EMAIL_VERIFICATION_ATTEMPTS_EXHAUSTED -> {
                binding.actionButton.text = getString(StringResources.label_close)
                binding.titleText.text = getString(StringResources.error_description_too_many_resends)
                binding.image.loadImageResource(DrawableIds.metamap_ic_email_verification_step)
            }
            ExhaustedType.PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED -> {
                binding.actionButton.text = getString(StringResources.label_cancel_button)
                binding.titleText.text = getString(StringResources.label_sms_check_noattemps)
                binding.image.loadImageResource(DrawableIds.metamap_img_phone)
            }
        }
    }

    override fun applyToolbarStyle(toolbar: MetamapToolbar) {
        super.applyToolbarStyle(toolbar)
        toolbar.setBackImageVisible(false)
    }

    override val screenName: String get() = screenType

    enum class ExhaustedType {
        INVALID_CONFIGURATION,
        EMAIL_VERIFICATION_ATTEMPTS_EXHAUSTED,
        PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED,
    }
}
