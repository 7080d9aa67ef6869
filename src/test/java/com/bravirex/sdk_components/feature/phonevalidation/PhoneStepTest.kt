/*
 * Runs a flow whose only check is phone ownership by SMS, with a server that allows two attempts
 * and has no resend cooldown. sendNumber types a number, sends it and waits for the SMS code
 * screen. The tests then enter the issued code, resend it, enter wrong codes until the attempts
 * run out, or press send with an empty number. server.lastCode and server.log expose what the
 * server issued and received.
 */
package com.bravirex.sdk_components.feature.phonevalidation

import android.view.View
import android.widget.TextView
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.featue_common.ui.common.AttemptsExhaustedFragment
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.feature.StepTest
import com.bravirex.sdk_components.feature.phonevalidation.fragment.PhoneInputFragment
import com.bravirex.sdk_components.feature.phonevalidation.fragment.SmsInputFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
internal class PhoneStepTest : StepTest() {
    override val flow = """{"verificationSteps": [], "supportedCountries": ["MX"], "verificationPatterns":
        {"electronic-signature-document-validation": false, "credit-brazilian-serasa-validation": false,
         "biometrics": "none", "phone-ownership-validation": "sms", "email-ownership-validation": "none"}}"""
    /**
     * maxAttempts 2 is why two wrong codes end the step. A cooldown of 0 lets the resend button
     * work at once.
     */
    override val settings = """{"maxAttempts": 2, "resendCooldownMs": 0}"""

    private fun sendNumber() {
        startSteps()
        waitFor<PhoneInputFragment>()
        type(R.id.etPhone, "5512345678")
        click(R.id.btnActionPrimary)
        waitFor<SmsInputFragment>()
    }

    @Test
    fun theCodeSentToTheNumberLeadsToTheNextStep() {
        sendNumber()
        enterCode(server.lastCode(PHONE)!!)
        waitFor<VerificationSuccessFragment>()
    }

    @Test
    fun aResentCodeIsWaitedForOnTheCodeScreen() {
        sendNumber()
        // On the code screen, the primary button resends the code.
        click(R.id.btnActionPrimary)
        // Two your code is log lines mean the first send and the resend both went out. The hidden
        // progress means the screen has finished handling the resend.
        waitUntil { server.log.count { "your code is" in it } == 2 && view<View>(R.id.progress).visibility != View.VISIBLE }
        assertTrue(fragment() is SmsInputFragment)

        // lastCode now returns the code from the resend.
        enterCode(server.lastCode(PHONE)!!)
        waitFor<VerificationSuccessFragment>()
    }

    @Test
    fun aWrongCodeShowsItsErrorAndTheAttemptsLimitEndsTheStep() {
        sendNumber()
        // Each digit is shifted up by one, with 9 wrapping to 0, so every digit differs. For
        // example, 4190 becomes 5201.
        val wrong = server.lastCode(PHONE)!!.map { if (it == '9') '0' else it + 1 }.joinToString("")
        enterCode(wrong)
        // The first wrong code shows an error hint and stays on the code screen.
        waitUntil { view<View>(R.id.tvErrorHint).visibility == View.VISIBLE }
        enterCode(wrong)
        // The second wrong code uses up maxAttempts 2, and the step ends on the exhausted screen.
        waitFor<AttemptsExhaustedFragment>()
    }

    @Test
    fun anEmptyNumberIsRefusedBeforeAnyRequest() {
        startSteps()
        waitFor<PhoneInputFragment>()
        click(R.id.btnActionPrimary)
        val error = view<TextView>(R.id.tvError)
        // This is checked right after the click with no wait, because the screen itself refuses
        // the empty number.
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(activity.getString(R.string.error_invalid_phone_number), error.text.toString())
        assertTrue(server.log.none { "inputs/$PHONE" in it })
    }

    private companion object {
        /**
         * This input id is used both for lastCode and to match request paths in server.log.
         */
        const val PHONE = "phone-number-with-confirmation-code"
    }
}
