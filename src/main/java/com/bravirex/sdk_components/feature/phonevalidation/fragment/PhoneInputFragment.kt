/*
 * Drives the phone-number entry screen of the verification flow by turning each PhoneInputVM state
 * into view changes and navigation, and by feeding user edits and clicks back into that view
 * model. Typing reaches the view model through the text watcher, and button clicks reach it
 * through skip and resend. The observer then redraws the screen or navigates to the SMS code,
 * attempts-exhausted, error or next step. On a fresh Idle state, a country is picked from the
 * verification inputs or the repository default before the user types.
 */
package com.bravirex.sdk_components.feature.phonevalidation.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.binding.PhoneInputBinding
import com.bravirex.sdk_components.analytics.events.phone.PhoneVerificationAnalyticsEvent
import com.bravirex.sdk_components.analytics.events.uploadState.SkippedState
import com.bravirex.sdk_components.analytics.events.uploadState.StartedState
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.core.utils.countryCodeToFlag
import com.bravirex.sdk_components.core.utils.setOnThrottledClickListener
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.AttemptsExhaustedFragment
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import analytics.logging.track
import app.countries.CountriesRepository
import app.response.mapping.ErrorScreenMapper
import app.navigation.MetamapDestination
import app.phone.input.vm.PhoneInputVM

internal class PhoneInputFragment : BaseVerificationFragment(R.layout.metamap_fragment_phone_input) {
    override val screenName: String = "phoneInput"
    /**
     * Resolved lazily through the hosting activity, so the state is kept when this fragment's view
     * is recreated. A LiveData observer added in a later onViewCreated gets the latest state
     * again.
     */
    private val viewModel: PhoneInputVM by lazy { requireActivity().viewModel<PhoneInputVM>().value }
    private val countryRepository: CountriesRepository by inject()

    /**
     * Reads the flag that newInstance puts into the arguments bundle; requireArguments throws if
     * the fragment was created without arguments.
     */
    private val isOptional: Boolean by lazy { this.requireArguments().getBoolean(ARG_OPTIONAL) }
    /**
     * Bound to requireView, so it may only be touched while the fragment's view exists, i.e. from
     * onViewCreated onward.
     */
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        PhoneInputBinding.bind(fragment.requireView())
    }

    /**
     * Skip asks the view model to skip and logs a click event and a skipped event. The outcome
     * comes back later as a Skipped or SkipFailed state, not from this call.
     */
    private fun setupSkipButton() {
        binding.underlineTvSkip.setOnThrottledClickListener {
            viewModel.skip()
            track(
                UserActionEvent(
                    ClickedState(),
                    screenName,
                    "skipButton"
                )
            )
            track(PhoneVerificationAnalyticsEvent(SkippedState()))
        }
    }

    private fun updateSkipVisibility() {
        // GONE rather than INVISIBLE, so a non-optional step leaves no empty space for the link;
        // the Loading branch hides it even when optional.
        binding.underlineTvSkip.visibility = if (isOptional) View.VISIBLE else View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved state bundle exists when the fragment is being restored, e.g. after a
        // configuration change, so the started event is not logged again in that case.
        if (savedInstanceState == null) {
            track(PhoneVerificationAnalyticsEvent(StartedState()))
        }
        setupSkipButton()
        // Tied to viewLifecycleOwner so the observer is dropped with the view. Views keep whatever
        // an earlier branch set, so each branch sets the visibility of the views it relies on.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is PhoneInputVM.PhoneInputState.PhoneInput -> {
                    updateSkipVisibility()
                    binding.primaryButton.visibility = View.VISIBLE
                    binding.primaryButton.isEnabled = true
                    // The send button triggers the same view model call as the resend button in
                    // the Resend state.
                    binding.primaryButton.setOnClickListener {
                        track(
                            UserActionEvent(
                                ClickedState(),
                                screenName,
                                "sendButton"
                            )
                        )
                        viewModel.resend()
                    }
                    binding.phoneNumberContainer.setBackgroundResource(R.drawable.metamap_bg_new_secondary_button)
                    binding.phoneInput.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.metamap_secondary_text
                        )
                    )
                    binding.countryCodeText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.metamap_secondary_text
                        )
                    )
                    binding.errorText.visibility = View.INVISIBLE
                    binding.primaryProgress.visibility = View.INVISIBLE
                    binding.resendTimerText.visibility = View.INVISIBLE
                    // The trailing space separates the prefix from the digits field; a dialing
                    // code of 52 shows as "+52 ".
                    binding.countryCodeText.text = "+${state.country.dialingCode} "
                    binding.phoneInput.apply {
                        // setText fires the text watcher, so the same digits are reported back to
                        // the view model. setSelection then puts the cursor after the last digit.
                        setText(state.phoneDigits)
                        setSelection(state.phoneDigits.length)
                    }
                    // Shown as the countryCodeToFlag result, a space and the raw code; the code
                    // "MX" ends in " MX". Tapping it opens the country picker.
                    binding.subtitleText.text = state.country.code.countryCodeToFlag() + " " + state.country.code
                }
                is PhoneInputVM.PhoneInputState.Resend -> {
                    updateSkipVisibility()
                    binding.primaryButton.visibility = View.INVISIBLE
                    binding.primaryProgress.visibility = View.INVISIBLE
                    binding.errorText.visibility = View.INVISIBLE
                    // A non-empty timeRemain means the countdown is still running: the timer label
                    // is shown, with the time appended after a space. An empty value swaps the
                    // label for the resend button.
                    if (state.timeRemain != "") {
                        binding.secondaryButton.visibility = View.INVISIBLE
                        binding.resendTimerText.visibility = View.VISIBLE
                        binding.resendTimerText.text =
                            requireContext().getString(R.string.label_sms_check_resend) + " " + state.timeRemain
                    } else {
                        binding.secondaryButton.visibility = View.VISIBLE
                        binding.secondaryButton.setOnClickListener { viewModel.resend() }
                        binding.resendTimerText.visibility = View.INVISIBLE
                    }
                    binding.phoneNumberContainer.setBackgroundResource(R.drawable.metamap_bg_new_secondary_button)
                    binding.phoneInput.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.metamap_secondary_text
                        )
                    )
                    binding.countryCodeText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.metamap_secondary_text
                        )
                    )
                    binding.countryCodeText.text = "+${state.country.dialingCode} "
                    binding.phoneInput.apply {
                        setText(state.phoneDigits)
                        setSelection(state.phoneDigits.length)
                    }
                    binding.subtitleText.text = state.country.code.countryCodeToFlag() + " " + state.country.code
                }
                is PhoneInputVM.PhoneInputState.Loading -> {
                    // Only the progress indicator stays visible; buttons, timer, error text and
                    // skip link are all hidden while the request runs, and the typed digits are
                    // left untouched.
                    binding.primaryProgress.visibility = View.VISIBLE
                    binding.primaryButton.visibility = View.INVISIBLE
                    binding.secondaryButton.visibility = View.INVISIBLE
                    binding.resendTimerText.visibility = View.INVISIBLE
                    binding.errorText.visibility = View.INVISIBLE
                    binding.underlineTvSkip.visibility = View.GONE
                }
                is PhoneInputVM.PhoneInputState.Error -> {
                    updateSkipVisibility()
                    binding.primaryProgress.visibility = View.INVISIBLE
                    binding.primaryButton.visibility = View.VISIBLE
                    binding.phoneNumberContainer.setBackgroundResource(R.drawable.metamap_bg_red_stroke_rounded_corners)
                    binding.phoneInput.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.metamap_color_red
                        )
                    )
                    binding.countryCodeText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.metamap_color_red
                        )
                    )
                    // The primary button is shown but disabled, so the number cannot be resent
                    // until a later state enables it again.
                    binding.primaryButton.isEnabled = false
                    // On regaining focus, the field's current text is reported to the view model
                    // and the keyboard is shown. This listener stays attached after leaving Error,
                    // because no other branch replaces it.
                    binding.phoneInput.setOnFocusChangeListener { focusedView, hasFocus ->
                        if (hasFocus) {
                            viewModel.onPhoneDigitsChanged((focusedView as TextView).text.toString())
                            ContextCompat
                                .getSystemService(requireContext(), InputMethodManager::class.java)
                                ?.showSoftInput(focusedView, 0)
                        }
                    }
                    binding.errorText.setText(state.errorMessage)
                    binding.errorText.visibility = View.VISIBLE
                }
                is PhoneInputVM.PhoneInputState.SmsSent -> {
                    updateSkipVisibility()
                    // The country is stored in the view model before leaving, and the SMS screen
                    // receives both the phone and the country.
                    viewModel.onCountrySelected(state.country)
                    navigator.navigate(
                        SmsInputFragment.newInstance(
                            state.phone,
                            state.country
                        )
                    )
                }
                is PhoneInputVM.PhoneInputState.Blocked -> {
                    navigator.navigate(
                        AttemptsExhaustedFragment.createScreen(
                            AttemptsExhaustedFragment.ExhaustedType.PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED
                        )
                    )
                }
                // Idle changes nothing but the skip link; the rest of the screen keeps its current
                // look.
                PhoneInputVM.PhoneInputState.Idle -> { updateSkipVisibility() }
                is PhoneInputVM.PhoneInputState.Skipped -> {
                    navigator.navigateToNextStep()
                }
                is PhoneInputVM.PhoneInputState.SkipFailed -> {
                    // The view model is reset before the error screen is opened. When this view
                    // observes again, it replays whatever state reset leaves, not SkipFailed.
                    viewModel.reset()
                    // The error type is mapped to screen content with the current context, so
                    // texts come from this fragment's resources.
                    val errorScreenInput = ErrorScreenMapper.toErrorScreenInput(state.error.type, requireContext())
                    navigator.navigate(BaseErrorFragment.toNavigation(errorScreenInput))
                }
            }
        }

        binding.subtitleText.setOnClickListener {
            navigator.navigate(SelectPhoneCodeFragment.createDestination())
        }

        // The action id is checked against both the Enter key code and IME_ACTION_DONE. On a
        // match, focus moves to focusCatcher and the keyboard is hidden.
        binding.phoneInput.setOnEditorActionListener { textView, actionId, _ ->
            if (listOf(KeyEvent.KEYCODE_ENTER, EditorInfo.IME_ACTION_DONE).contains(actionId)) {
                binding.focusCatcher.requestFocus()
                ContextCompat
                    .getSystemService(requireContext(), InputMethodManager::class.java)
                    ?.hideSoftInputFromWindow(binding.focusCatcher.windowToken, 0)
            }
            // Returning false lets the default editor-action handling also run.
            return@setOnEditorActionListener false
        }

        binding.phoneInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // Every edit pushes the whole field text, not just the change, so the view
                    // model always holds the full string.
                    viewModel.onPhoneDigitsChanged(editable.toString())
                }
            }
        )

        // Auto-select country from inputData when state is idle
        if (viewModel.state.value == null || viewModel.state.value == PhoneInputVM.PhoneInputState.Idle) {
            // Takes the first input whose country code the repository can resolve, else the
            // default country. If both are missing, return ends onViewCreated with no country
            // chosen, which is safe only because this is the last step.
            val country = verificationViewModel.inputs
                .filter { it.inputData?.countryCode != null }
                .mapNotNull { input -> countryRepository.findCountry(input.inputData?.countryCode) }
                .firstOrNull()
                ?: countryRepository.getDefaultCountry()
                ?: return
            // Runs only for a null or Idle state, so a country already set in the shared view
            // model, e.g. from the picker, is not overwritten when the view is recreated.
            viewModel.onCountrySelected(country)
        }
    }

    companion object {
        private const val ARG_OPTIONAL = "ARG_OPTIONAL"

        /**
         * Returns a navigation destination rather than a fragment instance. The bundle carries the
         * optional flag that isOptional reads once the fragment is shown.
         */
        fun newInstance(optional: Boolean) =
            MetamapDestination(
                R.id.to_phoneInputFragment,
                Bundle().apply {
                    putBoolean(ARG_OPTIONAL, optional)
                }
            )
    }
}
