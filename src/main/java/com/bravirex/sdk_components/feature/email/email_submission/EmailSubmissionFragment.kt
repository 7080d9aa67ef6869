/*
 * Drives the email entry screen of a verification flow: the user types an address, then submits or
 * skips it, and the screen moves on to code entry, the next step or an error screen.
 * EmailSubmissionVm's state flow picks which view mode is drawn. ResendCooldownVM supplies the
 * last submitted email, the resend count and whether the resend limit or a cooldown applies. Each
 * redraw of the input mode goes through updatePrimaryAction, which rewires the primary and resend
 * buttons and, during a cooldown, keeps one countdown job in resendJob.
 */
package com.bravirex.sdk_components.feature.email.email_submission

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapSdkViewIds
import com.bravirex.metamap_sdk.StringResources
import com.bravirex.metamap_sdk.binding.EmailVerificationBinding
import com.bravirex.sdk_components.analytics.events.email.EmailObtainedEvent
import com.bravirex.sdk_components.analytics.events.email.EmailVerificationAnalyticsEvent
import com.bravirex.sdk_components.analytics.events.uploadState.StartedState
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.core.utils.setOnThrottledClickListener
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.email.email_submission.EmailSubmissionVm.SubmissionState
import com.bravirex.sdk_components.feature.email.email_validation.EmailVerificationFragment
import com.bravirex.sdk_components.feature.email.email_validation.trackCoolDown
import com.bravirex.sdk_components.widget.hideKeyboard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import analytics.logging.track
import app.response.mapping.ErrorScreenMapper
import e.h.a.f.resendcooldown.ResendCooldownVM
import app.navigation.MetamapDestination

internal class EmailSubmissionFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_email_submission) {

    /**
     * Read once from the arguments set by newInstance; a missing key yields false or 0 from the
     * Bundle getters.
     */
    private val isOptional: Boolean by lazy { requireArguments().getBoolean(ARG_IS_OPTIONAL) }
    private val attemptLimit: Int by lazy { requireArguments().getInt(ARG_ATTEMPT_LIMIT) }
    private val coolDown: Int by lazy { requireArguments().getInt(ARG_COOL_DOWN) }

    /**
     * Binds from requireView(), so it may be read only while the fragment has a view.
     */
    private val binding: EmailVerificationBinding by ViewBindingDelegate { fragment: Fragment ->
        EmailVerificationBinding.bind(fragment.requireView())
    }

    private val viewModel: EmailSubmissionVm by viewModel()
    /**
     * Created with the fragment's argument bundle as its saved-state source; its lastEmail,
     * lastResend, resendCount and limit flags steer each branch of updatePrimaryAction.
     */
    private val resendViewModel: ResendCooldownVM by stateViewModel(state = { requireArguments() })

    /**
     * Countdown coroutine started in the cooldown branch of updatePrimaryAction, and cancelled
     * when the limit is reached or a resend becomes available.
     */
    private var resendJob: Job? = null

    companion object Factory {
        private const val ARG_IS_OPTIONAL = "ARG_IS_OPTIONAL"
        private const val ARG_ATTEMPT_LIMIT = "ARG_ATTEMPT_LIMIT"
        private const val ARG_COOL_DOWN = "ARG_COOL_DOWN"

        /**
         * Returns a navigation destination rather than the fragment; the three values travel in
         * the argument bundle and are read back by the lazy properties above.
         */
        fun newInstance(isOptional: Boolean, attemptLimit: Int, coolDown: Int): MetamapDestination {
            val args = Bundle().apply {
                putBoolean(ARG_IS_OPTIONAL, isOptional)
                putInt(ARG_ATTEMPT_LIMIT, attemptLimit)
                putInt(ARG_COOL_DOWN, coolDown)
            }
            return MetamapDestination(MetamapSdkViewIds.to_email_submission, args)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation, so a view restored from saved state does not log the start event
        // twice.
        if (savedInstanceState == null) {
            track(EmailVerificationAnalyticsEvent(StartedState()))
        }
        setupListeners()
        observeState()
    }

    /**
     * Also used as the screen label in the user-action events tracked here.
     */
    override val screenName: String = "emailInput"

    private fun observeState() {
        // Tied to the view lifecycle, so collection ends with the view; a recreated view collects
        // the current state anew, which is why the navigating states are reset first.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel.state.collect { state ->
                when (state) {
                    is SubmissionState.Idle -> showInputState()
                    is SubmissionState.Loading -> showLoading()
                    is SubmissionState.InvalidEmail -> showError(getString(ConnectionDataType.INVALID_EMAIL.description))
                    is SubmissionState.Success -> onEmailSubmitted(state.email)
                    is SubmissionState.Error -> handleFailure(state.error.type)
                    is SubmissionState.Skipped -> {
                        // Reset like Success, so a recreated view does not move on a second time.
                        viewModel.reset()
                        navigator.navigateToNextStep()
                    }
                }
            }
        }
    }

    /**
     * onEmailResend runs before the arguments below are read, so lastResend and resendCount are
     * taken after this email has been passed to the resend view model.
     */
    private fun onEmailSubmitted(email: String) {
        resendViewModel.onEmailResend(email)
        viewModel.reset()
        navigator.navigate(EmailVerificationFragment.newInstance(email, attemptLimit, resendViewModel.lastResend, resendViewModel.resendCount, coolDown))
    }

    private fun setupListeners() {
        binding.skipTv.setOnThrottledClickListener {
            viewModel.skip()
            track(UserActionEvent(ClickedState(), screenName, "skipButton"))
        }
        binding.emailEt.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // When the state is already Idle the buttons are redrawn here so they follow
                    // the edited text, since updatePrimaryAction compares the field with
                    // lastEmail; reset() then runs on every edit, whatever the state.
                    if (viewModel.state.value is SubmissionState.Idle) showInputState()
                    viewModel.reset()
                }
            },
        )
        binding.emailEt.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                v.hideKeyboard()
                // Fires whichever click listener updatePrimaryAction last installed, so Done
                // follows the same branch as a tap.
                binding.actionPrimary.performClick()
                true
            } else {
                false
            }
        }
    }

    private fun showError(msg: String) {
        // Runs first because it hides the error label or fills it with the resend-limit text; the
        // message set afterwards wins.
        showInputState()
        binding.invalidEmailErrorTv.text = msg
        binding.invalidEmailErrorTv.visibility = View.VISIBLE
    }

    private fun showInputState() {
        binding.progressBar.visibility = View.INVISIBLE
        // GONE for mandatory flows, so the skip link takes no space.
        binding.skipTv.visibility = if (isOptional) View.VISIBLE else View.GONE
        updatePrimaryAction()
        // Must follow updatePrimaryAction, which hides the error label; once the limit is reached
        // the field is locked and the limit message stays visible.
        if (resendViewModel.isResendLimitReached) {
            binding.invalidEmailErrorTv.text = getString(ConnectionDataType.EMAIL_TOO_MANY_RESENDS.description)
            binding.invalidEmailErrorTv.visibility = View.VISIBLE
            binding.emailEt.isEnabled = false
        } else {
            binding.invalidEmailErrorTv.visibility = View.INVISIBLE
            binding.emailEt.isEnabled = true
        }
    }

    /**
     * Hides every action and disables the field, so nothing can be submitted again while the
     * loading state lasts.
     */
    private fun showLoading() {
        binding.invalidEmailErrorTv.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the optional skip link's space, so the layout does not
        // shift during loading.
        binding.skipTv.visibility = if (isOptional) View.INVISIBLE else View.GONE
        binding.actionPrimary.visibility = View.INVISIBLE
        binding.resendBtn.visibility = View.INVISIBLE
        binding.emailEt.isEnabled = false
    }

    private fun handleFailure(data: ConnectionDataType) {
        when (data) {
            ConnectionDataType.INPUT_LOCKED -> {
                // A locked input cannot be retried, so the flow moves on instead of showing an
                // error; the reset keeps a recreated view from moving on again.
                viewModel.reset()
                navigator.navigateToNextStep()
            }
            // Validation and resend-limit failures stay on this screen as inline messages; every
            // other type leaves for the mapped error screen.
            ConnectionDataType.INVALID_EMAIL -> showError(getString(data.description))
            ConnectionDataType.EMAIL_TOO_MANY_RESENDS -> showError(getString(data.description))
            else -> {
                // Reset before leaving for the same reason as in the Success and Skipped branches.
                viewModel.reset()
                navigator.navigate(BaseErrorFragment.toNavigation(ErrorScreenMapper.toErrorScreenInput(data, requireContext())))
            }
        }
    }

    /**
     * Checks three modes in order: resend limit reached, resend available, then cooldown running.
     * Each one sets the primary button's label and click handler and the visibility of the resend
     * button and timer.
     */
    private fun updatePrimaryAction() {
        binding.actionPrimary.visibility = View.VISIBLE
        binding.invalidEmailErrorTv.visibility = View.INVISIBLE
        binding.tvResendTimer.visibility = View.INVISIBLE

        val lastEmail = resendViewModel.lastEmail
        val emailChanged = lastEmail != binding.emailEt.text.toString().trim()

        // At the limit the primary button only opens code entry for lastEmail; the !! relies on an
        // email having been recorded whenever the limit is reached.
        if (resendViewModel.isResendLimitReached) {
            resendJob?.cancel()
            resendJob = null
            binding.resendBtn.visibility = View.INVISIBLE
            binding.actionPrimary.text = getString(StringResources.label_enter_code)
            binding.actionPrimary.setOnThrottledClickListener {
                track(EmailVerificationAnalyticsEvent(EmailObtainedEvent()))
                track(
                    UserActionEvent(ClickedState(), screenName, "sendButton"),
                )
                navigator.navigate(EmailVerificationFragment.newInstance(lastEmail!!, attemptLimit, resendViewModel.lastResend, resendViewModel.resendCount, coolDown))
            }
            return
        }
        when {
            // No cooldown running: any leftover countdown is stopped, and the resend button
            // appears only when a previous email exists and the trimmed field still matches it.
            resendViewModel.isResendAvailable -> {
                resendJob?.cancel()
                resendJob = null

                if (lastEmail == null || emailChanged) {
                    binding.resendBtn.visibility = View.INVISIBLE
                } else {
                    binding.resendBtn.visibility = View.VISIBLE
                    binding.resendBtn.setOnThrottledClickListener { viewModel.validateAndSubmit(lastEmail) }
                }
                // This comparison uses the untrimmed text: the label offers code entry when the
                // field equals lastEmail exactly, and otherwise offers to submit.
                binding.actionPrimary.text = if (lastEmail == binding.emailEt.text.toString()) {
                    getString(StringResources.label_enter_code)
                } else {
                    getString(StringResources.primary_action_title_email_submission_fragment)
                }

                binding.actionPrimary.setOnThrottledClickListener {
                    // With lastEmail null, the field text is always passed to validateAndSubmit.
                    if (lastEmail != null && lastEmail == binding.emailEt.text.toString()) {
                        navigator.navigate(
                            EmailVerificationFragment.newInstance(lastEmail, attemptLimit, resendViewModel.lastResend, resendViewModel.resendCount, coolDown),
                        )
                    } else {
                        viewModel.validateAndSubmit(binding.emailEt.text.toString())
                    }
                }
                return
            }

            // Cooldown still running: show the timer and keep a single countdown job alive.
            else -> {
                binding.resendBtn.visibility = View.INVISIBLE
                binding.tvResendTimer.visibility = View.VISIBLE
                binding.actionPrimary.text = if (emailChanged) {
                    getString(StringResources.primary_action_title_email_submission_fragment)
                } else {
                    getString(StringResources.label_enter_code)
                }

                // During the cooldown a different email cannot be sent; a tap only shows the
                // resend-locked message.
                if (emailChanged) {
                    binding.actionPrimary.setOnThrottledClickListener {
                        binding.invalidEmailErrorTv.visibility = View.VISIBLE
                        binding.invalidEmailErrorTv.text =
                            getString(StringResources.email_error_resend_locked)
                    }
                } else {
                    // Reached only when lastEmail equals the trimmed field text, so lastEmail is
                    // non-null here.
                    binding.actionPrimary.setOnThrottledClickListener {
                        navigator.navigate(
                            EmailVerificationFragment.newInstance(lastEmail!!, attemptLimit, resendViewModel.lastResend, resendViewModel.resendCount, coolDown),
                        )
                    }
                }

                // updatePrimaryAction runs on every Idle redraw and text edit, so a countdown that
                // is already running is kept instead of starting another.
                if (resendJob?.isActive == true) return

                // launchWhenStarted pauses the body while the view lifecycle is below STARTED, so
                // the timer text is not written to a stopped view.
                resendJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    resendViewModel.lastResend.trackCoolDown(
                        onTick = { time ->
                            binding
                                .tvResendTimer
                                .text = String.format(
                                "%s, %s",
                                getString(StringResources.label_sms_check_resend),
                                time,
                            )
                        },
                        onFinish = {
                            if (binding.actionPrimary.visibility == View.VISIBLE) {
                                // Skipped during loading, when showLoading has hidden the primary
                                // button. This call runs inside the still-active countdown job, so
                                // if the cooldown branch is taken again, the guard above returns
                                // instead of launching a second job.
                                updatePrimaryAction()
                            }
                        },
                    )
                }
            }
        }
    }
}
