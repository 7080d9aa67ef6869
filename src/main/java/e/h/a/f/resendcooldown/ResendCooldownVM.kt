/*
 * Keeps a verification screen's code-attempt count, resend count, next-resend deadline, last email
 * and OTP-success flag in a SavedStateHandle, so the values survive process recreation. Reads fall
 * back to 0, 0L, false or null when a key is absent. A resend resets the code attempts, raises the
 * resend count and moves the deadline forward by the ARG_COOL_DOWN cooldown. isResendAvailable
 * compares the clock against that deadline.
 */
package e.h.a.f.resendcooldown

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class ResendCooldownVM(private val savedState: SavedStateHandle) : ViewModel() {
    /**
     * Required at construction; a missing ARG_COOL_DOWN entry throws here rather than later.
     * The screens put it as an Int.
     */
    private val coolDownMillis: Long =
        savedState.get<Int>(ARG_COOL_DOWN)!!.toLong()

    val codeAttemptCount: Int
        get() = savedState[ARG_CODE_ATTEMPT_COUNT] ?: 0

    /**
     * At or past the limit: the setter caps the count at 5, not at MAX_CODE_ATTEMPTS.
     */
    val isCodeAttemptsExhausted: Boolean
        get() = codeAttemptCount >= MAX_CODE_ATTEMPTS

    /**
     * Holds the earliest time the next resend is allowed. With a 30000 ms cooldown requested at
     * time T it becomes T + 30000, and isResendAvailable stays false until the clock passes that
     * time.
     */
    var lastResend: Long
        get() = savedState[ARG_LAST_RESEND] ?: 0L
        set(value) = savedState.set(ARG_LAST_RESEND, value)

    var lastEmail: String?
        get() = savedState[ARG_LAST_EMAIL]
        private set(email) = savedState.set(ARG_LAST_EMAIL, email)

    val isOtpSuccessShown: Boolean
        get() = savedState[ARG_OTP_SUCCESS_SHOWN] ?: false

    val resendCount: Int
        get() = savedState[ARG_RESEND_COUNT] ?: 0

    /**
     * setResendCount stores only values in 0..MAX_RESENDS, so the count never goes above 5 and
     * this equality check acts as at-or-over.
     */
    val isResendLimitReached: Boolean
        get() = resendCount == MAX_RESENDS

    fun incrementCodeAttempts() = setCodeAttemptCount(codeAttemptCount + 1)
    fun resetCodeAttempts() = setCodeAttemptCount(0)

    fun markCodeAttemptsExhausted() = setCodeAttemptCount(MAX_CODE_ATTEMPTS)

    /**
     * At resendCount 5 the step to 6 is dropped, but the code attempts are still reset and the
     * deadline still moves.
     */
    fun onResendRequested() {
        resetCodeAttempts()
        setResendCount(resendCount + 1)
        updateLastResend()
    }

    fun onEmailResend(email: String) {
        lastEmail = email
        onResendRequested()
    }

    /**
     * With no stored deadline the default of 0 makes a resend available at once.
     */
    val isResendAvailable: Boolean
        get() = System.currentTimeMillis() > lastResend

    fun markResendLimitReached() = setResendCount(MAX_RESENDS)

    private fun updateLastResend() {
        lastResend = System.currentTimeMillis() + coolDownMillis
    }

    fun setOtpSuccessShown(shown: Boolean) = savedState.set(ARG_OTP_SUCCESS_SHOWN, shown)

    // Counts outside the allowed range are ignored
    private fun setResendCount(resendCount: Int) {
        if (resendCount in 0..MAX_RESENDS) {
            savedState.set(ARG_RESEND_COUNT, resendCount)
        }
    }

    private fun setCodeAttemptCount(codeAttemptCount: Int) {
        if (codeAttemptCount in 0..5) {
            savedState.set(ARG_CODE_ATTEMPT_COUNT, codeAttemptCount)
        }
    }

    companion object {
        const val ARG_COOL_DOWN = "ARG_COOL_DOWN"
        const val ARG_CODE_ATTEMPT_COUNT = "ARG_CODE_ATTEMPT_COUNT"
        const val ARG_LAST_RESEND = "ARG_LAST_RESEND"
        const val ARG_LAST_EMAIL = "ARG_LAST_EMAIL"
        const val ARG_OTP_SUCCESS_SHOWN = "ARG_OTP_SUCCESS_SHOWN"
        const val ARG_RESEND_COUNT = "ARG_RESEND_COUNT"
        const val MAX_CODE_ATTEMPTS = 3
        const val MAX_RESENDS = 5
    }
}
