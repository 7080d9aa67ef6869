/*
 * Drives VerificationActivity against a local VerificationServer. Each test launches the activity
 * as a host app would, waits for the start screen, then clicks or navigates and checks how the
 * activity ends. The Koin scope sits in the shared ScopeHolder, so @Before drops any leftover
 * scope. @After finishes and destroys a live activity and waits for the scope to go before it
 * stops the server. waitUntil alternates real sleeps with idling the main looper, so work done
 * outside the looper gets time to land. assertFinishedWith checks the result code and the
 * verification and identity ids against the one verification the server recorded.
 */
package com.bravirex.sdk_components.featue_common.ui.verification

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.navigation.Navigation
import app.context.ScopeHolder
import app.response.mapping.ErrorScreenMapper
import com.bravirex.metamap_sdk.Metadata
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.SdkStartUpProvider
import com.bravirex.metamap_sdk.VerificationLauncher
import com.bravirex.metamap_sdk.binding.ContinueVerificationBinding
import com.bravirex.metamap_sdk.binding.ErrorScreenBinding
import com.bravirex.metamap_sdk.binding.VerifiedStatusBinding
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.VerificationServer

@RunWith(RobolectricTestRunner::class)
class VerificationActivityTest {

    private val server = VerificationServer().start()
    private lateinit var controller: ActivityController<VerificationActivity>

    /** A test class that left its activity unfinished leaves its Koin application behind. */
    @Before
    fun dropKoinLeftByOtherTests() {
        ScopeHolder.scope?.close()
        ScopeHolder.scope = null
    }

    /** Ends the verification as a finishing activity does, so the next test starts a new one. */
    @After
    fun finishAndStopServer() {
        // Skipped when the test already destroyed the activity. Calling finish first makes
        // isFinishing true during teardown.
        if (::controller.isInitialized && !controller.get().isDestroyed) {
            controller.get().finish()
            controller.pause().stop().destroy()
            // Waiting here keeps a scope that is still closing from leaking into the next test.
            waitUntil { !ScopeHolder.hasScope() }
        }
        server.stop()
    }

    /** Starts the SDK the way a host app does and waits for the start screen. */
    private fun launchToStartScreen(): ActivityController<VerificationActivity> {
        // A device creates the manifest's providers at process start; Robolectric does so on request.
        Robolectric.setupContentProvider(SdkStartUpProvider::class.java)
        // The host only serves as the context for createIntent.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val metadata = Metadata.MetadataBuilder().put("MetaMapServer", server.baseUrl).build()
        // createIntent builds the launch intent without starting it, so the test can hand it to
        // its own controller.
        val intent = VerificationLauncher.createIntent(host, "client-1", "selfie-photo", metadata)
        // setup drives the activity through create, start and resume.
        controller = Robolectric.buildActivity(VerificationActivity::class.java, intent).setup()
        waitUntil { controller.get().currentDestination() == R.id.startVerificationFragment }
        return controller
    }

    private fun waitUntil(condition: () -> Boolean) {
        // After a 20 second limit the check throws IllegalStateException with the message timed
        // out.
        val end = System.currentTimeMillis() + 20_000
        // A first idle runs work that is already posted before the condition is first checked.
        shadowOf(Looper.getMainLooper()).idle()
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Real time passes here, while idling alone would only run work that is already
            // queued.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * This returns null while the nav controller has no current destination.
     */
    private fun VerificationActivity.currentDestination() =
        Navigation.findNavController(this, R.id.nav_host_fragment).currentDestination?.id

    /**
     * The shown screen is the nav host's primary navigation fragment. Each !! fails the test if it
     * is missing.
     */
    private fun VerificationActivity.currentView(): View =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun VerificationActivity.assertFinishedWith(resultCode: Int) {
        assertTrue(isFinishing)
        // single also asserts that the server saw exactly one verification.
        val verification = server.verifications.single()
        assertEquals(resultCode, shadowOf(this).resultCode)
        assertEquals(verification.id, shadowOf(this).resultIntent.getStringExtra("ARG_VERIFICATION_ID"))
        assertEquals(verification.identity, shadowOf(this).resultIntent.getStringExtra("ARG_IDENTITY_ID"))
    }

    @Test
    fun koinApplicationLivesAsLongAsTheActivity() {
        // This test destroys the activity itself, so @After finds it destroyed and only stops the
        // server.
        val controller = launchToStartScreen()
        assertNotNull(controller.get().findViewById<MetamapToolbar>(R.id.toolbar))
        assertTrue(ScopeHolder.hasScope())

        controller.get().finish()
        controller.pause().stop().destroy()

        // The scope may close after destroy returns, so it is polled rather than asserted at once.
        waitUntil { !ScopeHolder.hasScope() }
    }

    @Test
    fun closeThenCancelEndsWithResultCanceled() {
        val activity = launchToStartScreen().get()

        // The close icon opens the exit screen. Its primary button confirms leaving.
        activity.findViewById<View>(R.id.ivClose).performClick()
        waitUntil { activity.currentDestination() == R.id.exitFragment }
        ContinueVerificationBinding.bind(activity.currentView()).btnActionPrimary.performClick()

        activity.assertFinishedWith(Activity.RESULT_CANCELED)
    }

    @Test
    fun doneOnTheSuccessScreenEndsWithResultOk() {
        val activity = launchToStartScreen().get()

        // The navigator jumps straight to the success screen and skips the flow's steps.
        activity.navigator.navigate(VerificationSuccessFragment.createDestination())
        waitUntil { activity.currentDestination() == R.id.verifiedFragment }
        VerifiedStatusBinding.bind(activity.currentView()).actionButton.performClick()

        activity.assertFinishedWith(Activity.RESULT_OK)
    }

    @Test
    fun errorScreenRetriesByGoingBackAndClosesTheFlowOnACloseError() {
        val activity = launchToStartScreen().get()
        // Opens the error screen the mapper builds for the given connection type and waits until
        // it is shown.
        fun showError(type: ConnectionDataType) {
            activity.navigator.navigate(BaseErrorFragment.toNavigation(ErrorScreenMapper.toErrorScreenInput(type, activity)))
            waitUntil { activity.currentDestination() == R.id.BaseErrorFragment }
        }

        // For a connection error, the action button goes back to the start screen and the activity
        // keeps running.
        showError(ConnectionDataType.NO_INTERNET_CONNECTION)
        ErrorScreenBinding.bind(activity.currentView()).actionButton.performClick()
        waitUntil { activity.currentDestination() == R.id.startVerificationFragment }
        assertFalse(activity.isFinishing)

        // For a server error, the same button ends the flow with RESULT_CANCELED.
        showError(ConnectionDataType.SERVER_ERROR)
        ErrorScreenBinding.bind(activity.currentView()).actionButton.performClick()
        activity.assertFinishedWith(Activity.RESULT_CANCELED)
    }
}
