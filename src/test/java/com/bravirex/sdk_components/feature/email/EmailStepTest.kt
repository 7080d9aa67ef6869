/*
 * Runs a flow with no document steps in which only email ownership is required, against a server
 * with no resend cooldown. submit starts the flow, types an address and presses the primary
 * button. The tests then enter the code the server issued, check that a malformed address is
 * refused on the screen, and check the resend timer on the code screen. server.lastCode and
 * server.log expose what the replacement server recorded, keyed by the input id in EMAIL.
 */
package com.bravirex.sdk_components.feature.email

import android.view.View
import android.widget.TextView
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.feature.StepTest
import com.bravirex.sdk_components.feature.email.email_submission.EmailSubmissionFragment
import com.bravirex.sdk_components.feature.email.email_validation.EmailVerificationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
internal class EmailStepTest : StepTest() {
    override val flow = """{"verificationSteps": [], "supportedCountries": ["MX"], "verificationPatterns":
        {"electronic-signature-document-validation": false, "credit-brazilian-serasa-validation": false,
         "biometrics": "none", "phone-ownership-validation": "none", "email-ownership-validation": "required"}}"""
    /**
     * With no cooldown, the timer can reach its resend label quickly.
     */
    override val settings = """{"resendCooldownMs": 0}"""

    private fun submit(email: String) {
        startSteps()
        waitFor<EmailSubmissionFragment>()
        type(R.id.emailEt, email)
        click(R.id.action_primary)
    }

    @Test
    fun theEmailedCodeVerifiesTheAddress() {
        submit("user@example.com")
        waitFor<EmailVerificationFragment>()
        // lastCode gives the code the server issued for this input. The !! fails the test if none
        // was sent.
        enterCode(server.lastCode(EMAIL)!!)
        waitFor<VerificationSuccessFragment>()
    }

    @Test
    fun anInvalidAddressIsRefusedBeforeAnyRequest() {
        // There is no dot after the domain, and the screen refuses this address.
        submit("user@example")
        val error = view<TextView>(R.id.invalid_email_error_tv)
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.error_description_invalid_email), error.text.toString())
        // No logged request names the email input, so the refusal happened before any call.
        assertTrue(server.log.none { "inputs/$EMAIL" in it })
    }

    @Test
    fun theCodeScreenOffersNoResendBeforeTheCooldownIsOver() {
        submit("user@example.com")
        waitFor<EmailVerificationFragment>()
        // While the timer shows, the resend button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, view<View>(R.id.btnActionPrimary).visibility)
        val timer = view<TextView>(R.id.tvResendTimer)
        assertEquals(View.VISIBLE, timer.visibility)
        // The test passes once the timer text starts with the resend label.
        waitUntil { timer.text.startsWith(activity.getString(R.string.label_sms_check_resend)) }
    }

    private companion object {
        /**
         * This input id is used both for lastCode and to match request paths in server.log.
         */
        const val EMAIL = "email-address-with-confirmation-code"
    }
}
