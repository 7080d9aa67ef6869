package com.bravirex.sdk_components.feature.phonevalidation.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import analytics.logging.track
import app.navigation.MetamapDestination
import app.phone.input.vm.SmsCodeInputVM
import app.phone.input.vm.SmsCodeInputVM.SmsInputState
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.StringResources
import com.bravirex.metamap_sdk.binding.PassCodeBinding
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.core.utils.setOnThrottledClickListener
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.AttemptsExhaustedFragment
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.widget.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * SMS code entry of the phone step: the code sent by PhoneInputFragment is typed into the pass-code
 * view and checked once complete; the button sends a new code to the same number.
 */
internal class SmsInputFragment : BaseVerificationFragment(R.layout.metamap_fragment_sms_input) {
    override val screenName: String = "smsInput"

    private val viewModel: SmsCodeInputVM by viewModel()
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        PassCodeBinding.bind(fragment.requireView())
    }

    private val phone: String by lazy { requireArguments().getString(ARG_PHONE)!! }

    @Suppress("DEPRECATION")
    private val country: Country by lazy { requireArguments().getParcelable<Country>(ARG_COUNTRY)!! }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.subtitleText.text = "${getString(StringResources.label_sms_check_sent)} +${country.dialingCode} $phone"
        binding.resendTimerText.isInvisible = true
        binding.passCodeView.setOnChangeListener { code, finished ->
            binding.errorHintText.isInvisible = true
            if (finished) {
                binding.passCodeView.hideKeyboard()
                viewModel.verify(code, phone, country)
            }
        }
        binding.actionButton.setOnThrottledClickListener {
            track(UserActionEvent(ClickedState(), screenName, "resendButton"))
            viewModel.sendSms(country, phone)
        }
        viewModel.getStateMediator().observe(viewLifecycleOwner) { state ->
            when (state) {
                is SmsInputState.Loading -> showInput(enabled = false)
                is SmsInputState.Error -> {
                    showInput(enabled = true)
                    binding.errorHintText.setText(state.errorId)
                    binding.errorHintText.isInvisible = false
                }
                is SmsInputState.Verified, is SmsInputState.InputLocked -> navigator.navigateToNextStep()
                is SmsInputState.MaxAttemptsReached -> navigator.navigate(
                    AttemptsExhaustedFragment.createScreen(
                        AttemptsExhaustedFragment.ExhaustedType.PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED
                    )
                )
                else -> {
                    showInput(enabled = true)
                    binding.errorHintText.isInvisible = true
                }
            }
        }
    }

    private fun showInput(enabled: Boolean) {
        if (enabled) binding.passCodeView.setMaxLength()
        binding.passCodeView.isEnabled = enabled
        binding.progressBar.isInvisible = enabled
        binding.actionButton.isInvisible = !enabled
    }

    companion object {
        private const val ARG_PHONE = "ARG_PHONE"
        private const val ARG_COUNTRY = "ARG_COUNTRY"

        fun newInstance(phone: String, country: Country) = MetamapDestination(
            R.id.to_smsInputFragment,
            Bundle().apply {
                putString(ARG_PHONE, phone)
                putParcelable(ARG_COUNTRY, country)
            }
        )
    }
}
