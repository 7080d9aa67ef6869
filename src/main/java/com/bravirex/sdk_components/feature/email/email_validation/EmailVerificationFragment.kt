/*
 * Runs the email one-time-code screen. The user types a code into passCode, and once the entry
 * reports it is finished, the code and the email from the arguments go to
 * EmailVerificationVm.verifyEmail. The fragment collects the view model's VerificationState stream
 * and turns each state into a UI change: input is locked while verifying, success moves to the
 * next step, and failures lead to inline errors, error screens or the attempts-exhausted screen.
 * Resend limits, code-attempt counts and cooldown live in ResendCooldownVM, which is seeded from
 * the same argument bundle. updateResendUi reads it to choose between the resend button, a
 * countdown or a limit message.
 */
package com.bravirex.sdk_components.feature.email.email_validation

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapSdkViewIds
import com.bravirex.metamap_sdk.StringResources
import com.bravirex.metamap_sdk.binding.PassCodeEntryBinding
import com.bravirex.sdk_components.analytics.events.email.EmailCodeObtainedEvent
import com.bravirex.sdk_components.analytics.events.email.EmailFailedEvent
import com.bravirex.sdk_components.analytics.events.email.EmailResentEvent
import com.bravirex.sdk_components.analytics.events.email.EmailVerificationAnalyticsEvent
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.core.utils.setOnThrottledClickListener
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.AttemptsExhaustedFragment
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.email.email_validation.EmailVerificationVm.VerificationState
import com.bravirex.sdk_components.widget.hideKeyboard
import com.bravirex.sdk_components.widget.setSymbolBorderColor
import com.bravirex.sdk_components.widget.setSymbolTextColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import analytics.logging.track
import e.h.a.f.resendcooldown.ResendCooldownVM
import app.navigation.MetamapDestination
import app.response.mapping.ErrorScreenMapper

internal class EmailVerificationFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_email_verification) {

    /**
     * Binds to the fragment's root view through requireView, so it only works while the view
     * exists; every use here starts from onViewCreated or from view-lifecycle coroutines.
     */
    private val binding by ViewBindingDelegate({ fragment ->
        PassCodeEntryBinding.bind(fragment.requireView())
    })

    /**
     * Read once on first use. The !! throws if the bundle has no ARG_EMAIL, so the fragment must
     * be opened with the bundle built by newInstance.
     */
    private val email: String by lazy {
        requireArguments().getString(ARG_EMAIL)!!
    }

    private val viewModel: EmailVerificationVm by viewModel()


    /**
     * The fragment arguments become this view model's saved state, which is how
     * ResendCooldownVM.ARG_LAST_RESEND and ARG_RESEND_COUNT from newInstance reach it.
     */
    private val resendViewModel: ResendCooldownVM by stateViewModel(state = {
        requireArguments()
    })

    override val screenName: String
        get() = "EmailVerification"

    /**
     * observeState runs last, so the pass-code listener and the subtitle are in place before the
     * first state is rendered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindPassCodeListener()
        showSubtitle()
        observeState()
    }

    /**
     * color is a color resource id, resolved against the current context and applied to both the
     * text and the border of the code symbols.
     */
    private fun setPassCodeColor(color: Int) {
        val viewColor = ContextCompat.getColor(requireContext(), color)
        binding.passCode.setSymbolTextColor(viewColor)
        binding.passCode.setSymbolBorderColor(viewColor)
    }

    private fun observeState() {
        // The collector belongs to the view lifecycle scope, so it is cancelled when the view is
        // destroyed and started again on a new view; it runs on Main because every branch touches
        // views.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel.getUiState().collect { state ->
                when (state) {
                    is VerificationState.Idle -> refreshState()
                    is VerificationState.Verifying -> disableInput()
                    is VerificationState.VerifySuccess -> openNextScreen()
                    is VerificationState.EmailVerificationError -> handleFailure(state.error.type)
                    is VerificationState.Resending -> showLoading()
                    is VerificationState.ResendSuccess -> resetState()
                    is VerificationState.CodeResendError -> showError(state.error.type)
                }
            }
        }
    }

    /**
     * Resets the verification view model first; OTHER only shows a toast and keeps the user on
     * this screen, while every other type opens the error screen mapped from it.
     */
    private fun showError(type: ConnectionDataType) {
        viewModel.reset()

        if (type == ConnectionDataType.OTHER) {
            Toast.makeText(requireContext(), getString(StringResources.label_something_went_wrong), Toast.LENGTH_SHORT).show()
        } else {
            navigator.navigate(
                BaseErrorFragment.toNavigation(
                    ErrorScreenMapper.toErrorScreenInput(
                        type,
                        requireContext()
                    )
                )
            )
        }

    }

    /**
     * Used while a resend is in flight; unlike disableInput it also calls setMaxLength and hides
     * the keyboard.
     */
    private fun showLoading() {
        with(binding) {
            passCode.setMaxLength()
            passCode.isEnabled = false
            passCode.isClickable = false
            passCode.hideKeyboard()
            resetPassCodeColor()
            error_tv.isInvisible = true
            progress_bar.isVisible = true
            btnActionPrimary.isInvisible = true
        }
    }

    /**
     * Records the resend with the cooldown view model before resetting, so a later updateResendUi
     * reads the new resend count and cooldown.
     */
    private fun resetState() {
        resendViewModel.onResendRequested()
        viewModel.reset()

    }

    /**
     * Example: EMAIL_WRONG_CONFIRMATION_CODE with attempts left turns the code red, shows the
     * error text and keeps input enabled. Once attempts run out, the next step depends on whether
     * resends are also used up.
     */
    private fun handleFailure(type: ConnectionDataType) {
        when (type) {
            ConnectionDataType.EMAIL_WRONG_CONFIRMATION_CODE -> {
                resendViewModel.incrementCodeAttempts()
                handleWrongCode()
            }

            ConnectionDataType.EMAIL_TOO_MANY_RESENDS -> {
                resendViewModel.markResendLimitReached()
                showErrorMessage(type)
            }

            ConnectionDataType.EMAIL_CONFIRMATION_CODE_TOO_MANY_ATTEMPTS -> {
                resendViewModel.markCodeAttemptsExhausted()
                // With both code attempts and resends exhausted, nothing can be done here, so the
                // full exhausted screen replaces this one; otherwise input stays locked while the
                // resend area can still offer a resend.
                if (resendViewModel.isResendLimitReached) {
                    navigator.navigate(AttemptsExhaustedFragment.createScreen(AttemptsExhaustedFragment.ExhaustedType.EMAIL_VERIFICATION_ATTEMPTS_EXHAUSTED))
                } else {
                    showAttemptsExhausted()
                }
            }

            else -> {
                // The reset runs before navigating, so the view model does not stay in the error
                // state if the user comes back.
                viewModel.reset()
                navigator.navigate(
                    BaseErrorFragment.toNavigation(
                        ErrorScreenMapper.toErrorScreenInput(
                            type,
                            requireContext()
                        )
                    )
                )
            }
        }
    }

    /**
     * Shown while a verify request is pending: input is locked, the error and the resend button
     * are hidden, and progress is shown.
     */
    private fun disableInput() {
        binding.passCode.isEnabled = false
        binding.passCode.isClickable = false
        resetPassCodeColor()
        binding.error_tv.isInvisible = true
        binding.progress_bar.isVisible = true
        binding.btnActionPrimary.isInvisible = true
    }

    private fun openNextScreen() {
        navigator.navigateToNextStep()
    }

    private fun resetPassCodeColor() {
        setPassCodeColor(R.color.metamap_view_element)
    }

    private fun enableInput() {
        binding.passCode.setMaxLength()
        // Removes the refreshState click handler that handleWrongCode installs.
        binding.passCode.setOnClickListener(null)
        binding.passCode.isEnabled = true
        binding.passCode.isClickable = true
        resetPassCodeColor()
    }

    private fun bindPassCodeListener() {
        // Any edit clears the error look and the refresh-on-tap handler; only a finished entry is
        // sent for verification and tracked.
        binding.passCode.setOnChangeListener { passCode, finished ->
            binding.error_tv.isInvisible = true
            resetPassCodeColor()
            binding.passCode.setOnClickListener(null)
            if (finished) {
                binding.passCode.hideKeyboard()
                viewModel.verifyEmail(email, passCode)
                track(EmailVerificationAnalyticsEvent(EmailCodeObtainedEvent()))
            }
        }
    }

    private fun showSubtitle() {
        with(binding.subtitle_tv) {
            // The format puts the prefix and the email on separate lines.
            text = java.lang.String.format(
                "%s \n %s",
                getString(StringResources.subtitle_prefix_email_verification),
                email
            )
        }


    }

    /**
     * Sets the red look and the error text, then lets updateResendUi redraw the resend area; since
     * error_tv is already visible, that call keeps this text.
     */
    private fun showErrorMessage(type: ConnectionDataType) {
        setPassCodeColor(R.color.metamap_color_red)
        binding.error_tv.apply {
            isVisible = true
            text = getString(type.description)
        }
        binding.progress_bar.isInvisible = true
        updateResendUi()
    }

    /**
     * Handles Idle. If code attempts are exhausted the screen stays locked, so a reset does not
     * re-open input.
     */
    private fun refreshState() {
        if (resendViewModel.isCodeAttemptsExhausted) {
            showAttemptsExhausted()
        } else {
            enableInput()
            binding.error_tv.isInvisible = true
            binding.progress_bar.isInvisible = true
            updateResendUi()
        }
    }

    private fun updateResendUi() {
        // The timer starts hidden, so only the cooldown branch shows it.
        binding.tvResendTimer.isInvisible = true
        if (resendViewModel.isResendLimitReached) {
            binding.btnActionPrimary.isInvisible = true
            // The limit message is written only when no error is visible. The first time, the
            // green success label is shown and the flag is set. Later passes show the red
            // too-many-resends text.
            if (!binding.error_tv.isVisible) {
                if (resendViewModel.isOtpSuccessShown) {
                    binding.error_tv.setTextColor(ResourcesCompat.getColor(resources, R.color.metamap_color_red, null))
                    binding.error_tv.text =
                        getString(StringResources.error_description_too_many_resends)
                } else {
                    resendViewModel.setOtpSuccessShown(true)
                    binding.error_tv.setTextColor(ResourcesCompat.getColor(resources, R.color.metamap_green_text, null))
                    binding.error_tv.text = getString(StringResources.label_otp_success)
                }
            }
            binding.error_tv.isVisible = true
        } else if (resendViewModel.isResendAvailable) {
            binding.btnActionPrimary.isVisible = true
            // The throttled listener damps repeated taps; the request's progress comes back as
            // Resending and ResendSuccess or CodeResendError.
            binding.btnActionPrimary.setOnThrottledClickListener {
                track(EmailVerificationAnalyticsEvent(EmailResentEvent()))
                viewModel.resendCode(email)
            }
        } else {
            // Resend is still cooling down: show the countdown until it becomes available
            binding.btnActionPrimary.isInvisible = true
            binding.tvResendTimer.isVisible = true
            // Each pass through this branch launches a new countdown coroutine, which runs only
            // while the view is at least started.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                resendViewModel.lastResend.trackCoolDown(
                    { timer ->
                        binding.tvResendTimer.text = String.format(
                            "%s, %s",
                            getString(StringResources.label_sms_check_resend),
                            timer
                        )
                    },
                    {
                        // Every updateResendUi call hides the timer first, so a countdown whose
                        // branch has since been replaced does nothing when it finishes; otherwise
                        // the finished cooldown leads to a redraw that can show the resend button.
                        if (binding.tvResendTimer.isVisible) {
                            updateResendUi()
                        }
                    }
                )
            }
        }
    }

    /**
     * Locks input and shows the too-many-attempts message, then tracks the failure along with the
     * current code-attempt count.
     */
    private fun showAttemptsExhausted() {
        binding.passCode.isEnabled = false
        binding.passCode.isClickable = false
        showErrorMessage(ConnectionDataType.EMAIL_CONFIRMATION_CODE_TOO_MANY_ATTEMPTS)
        track(EmailVerificationAnalyticsEvent(EmailFailedEvent(resendViewModel.codeAttemptCount)))

    }

    private fun handleWrongCode() {
        // Checked after incrementCodeAttempts in handleFailure, so the wrong code just entered
        // already counts.
        if (resendViewModel.isCodeAttemptsExhausted) {
            if (resendViewModel.isResendLimitReached) {
                navigator.navigate(AttemptsExhaustedFragment.createScreen(AttemptsExhaustedFragment.ExhaustedType.EMAIL_VERIFICATION_ATTEMPTS_EXHAUSTED))
            } else {
                showAttemptsExhausted()
            }
        } else {
            // Input stays usable, and a tap on the code runs refreshState, which clears the red
            // error and removes this handler through enableInput.
            binding.passCode.isEnabled = true
            binding.passCode.isClickable = true
            binding.passCode.setOnClickListener { refreshState() }
            showErrorMessage(ConnectionDataType.EMAIL_WRONG_CONFIRMATION_CODE)
        }


    }

    companion object {
        /**
         * Key for the email, read by the lazy email property.
         */
        private const val ARG_EMAIL = "ARG_EMAIL"
        private const val ARG_ATTEMPT_LIMIT = "ARG_ATTEMPT_LIMIT"
        private const val ARG_COOL_DOWN = "ARG_COOL_DOWN"

        /**
         * Builds the navigation target for MetamapSdkViewIds.to_email_verification. Its bundle is
         * both this fragment's arguments and the saved state of resendViewModel.
         */
        fun newInstance(
            email: String,
            attemptLimit: Int,
            lastResend: Long,
            resendCount: Int,
            coolDown: Int
        ): MetamapDestination {
            // Example: lastResend and resendCount passed here go straight into the bundle under
            // ResendCooldownVM's own keys, so the cooldown countdown and resend limit carry on
            // from their current values.
            return MetamapDestination(
                MetamapSdkViewIds.to_email_verification,
                Bundle().apply {
                    putString(ARG_EMAIL, email)
                    putInt(ARG_ATTEMPT_LIMIT, attemptLimit)
                    putInt(ARG_COOL_DOWN, coolDown)
                    // The code screen continues the cooldown and resend count of the address screen.
                    putLong(ResendCooldownVM.ARG_LAST_RESEND, lastResend)
                    putInt(ResendCooldownVM.ARG_RESEND_COUNT, resendCount)
                }
            )
        }


    }

}
