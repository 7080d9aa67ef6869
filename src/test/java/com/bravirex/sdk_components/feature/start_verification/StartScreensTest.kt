/*
 * Launches the SDK's VerificationActivity against a local VerificationServer and checks the
 * screens from loading to the first step. It covers the start screen's step list, the error panel
 * and retry, the language choice, and the document screens. launch builds a host activity, creates
 * the SDK's start-up provider, then builds the activity and keeps its controller.
 * finishAndStopServer uses that controller to finish the activity and waits for ScopeHolder to
 * drop its scope before the next test. All waiting goes through waitUntil, which advances the main
 * looper's clock as well as real time.
 */
package com.bravirex.sdk_components.feature.start_verification

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.context.ScopeHolder
import app.locale.LocaleManager
import com.bravirex.metamap_sdk.Metadata
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.SdkStartUpProvider
import com.bravirex.metamap_sdk.VerificationLauncher
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.feature.document.required_doc.RequiredDocumentsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.ServerSocket
import java.time.Duration
import stubs.server.VerificationServer

@RunWith(RobolectricTestRunner::class)
class StartScreensTest {

    /**
     * Set by launch(flowId) or by the retry test; it stays null when a test points at a port where
     * it started no server.
     */
    private var server: VerificationServer? = null
    /**
     * Kept so teardown and the language test reach the activity the controller currently holds,
     * including one recreated after a language change.
     */
    private var controller: ActivityController<VerificationActivity>? = null

    /** Ends the verification as a finishing activity does, so the next test starts a new one. */
    @After
    fun finishAndStopServer() {
        // Skips teardown for an activity already destroyed. Otherwise it finishes the activity,
        // drives it through pause, stop and destroy, and waits until ScopeHolder reports no scope,
        // so the next launch starts fresh.
        controller?.takeIf { !it.get().isDestroyed }?.let {
            it.get().finish()
            it.pause().stop().destroy()
            waitUntil { !ScopeHolder.hasScope() }
        }
        server?.stop()
    }

    /**
     * The host activity exists only to create the launch intent; the server URL travels in the
     * metadata under "MetaMapServer".
     */
    private fun launch(baseUrl: String, flowId: String): VerificationActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val metadata = Metadata.MetadataBuilder().put("MetaMapServer", baseUrl).build()
        val intent = VerificationLauncher.createIntent(host, "client-1", flowId, metadata)
        // Robolectric creates no manifest provider by itself: this one starts the SDK's Koin.
        Robolectric.setupContentProvider(SdkStartUpProvider::class.java)
        // The controller is saved before get(), so teardown still finds it if a later wait in the
        // test fails.
        return Robolectric.buildActivity(VerificationActivity::class.java, intent).setup().also { controller = it }.get()
    }

    private fun launch(flowId: String): VerificationActivity {
        val started = VerificationServer().start()
        server = started
        return launch(started.baseUrl, flowId)
    }

    /**
     * Fails with "timed out" after 20 seconds of real time. Each round advances the main looper's
     * clock by 50 ms and sleeps 20 ms, so work on other threads, such as server replies, gets real
     * time to finish.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // the clock moves too, as the throttled buttons need
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Null while the nav controller has no current destination.
     */
    private fun VerificationActivity.destination() =
        Navigation.findNavController(this, R.id.nav_host_fragment).currentDestination?.id

    /**
     * Takes the last fragment in the nav host's child manager as the visible screen; the !! fails
     * if the nav host fragment is missing.
     */
    private fun VerificationActivity.screen(): Fragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()

    /**
     * Waits for both the type and a created view, so later findViewById calls on the screen do not
     * fail.
     */
    private inline fun <reified T : Fragment> VerificationActivity.waitFor() =
        waitUntil { screen() is T && screen().view != null }

    private fun VerificationActivity.click(id: Int) {
        // Throttled buttons take a click only a second after the last one (or after start-up).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        screen().requireView().findViewById<View>(id).performClick()
        // Runs whatever the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun VerificationActivity.list(id: Int): RecyclerView =
        screen().requireView().findViewById<RecyclerView>(id).also {
            // The list sits in a window that is never laid out, so it is measured and laid out in
            // a 1000x2000 box to make it create child views for its items.
            it.measure(0, 0)
            it.layout(0, 0, 1000, 2000)
        }

    @Test
    fun loadingScreenOpensTheStartScreenListingTheServersSteps() {
        val activity = launch("selfie-photo")

        waitUntil { activity.destination() == R.id.startVerificationFragment }
        // passport document + selfie
        waitUntil { activity.list(R.id.rvVerificationStep).adapter?.itemCount == 2 }
    }

    @Test
    fun unreachableServerShowsTheErrorPanelWhoseRetryLoadsAgain() {
        // Port 0 makes the system pick a free port, and the socket is closed at once, so nothing
        // listens there during the first load.
        val port = ServerSocket(0).use { it.localPort }
        val activity = launch("http://127.0.0.1:$port", "selfie-photo")
        waitUntil { activity.screen().view?.findViewById<View>(R.id.grpErrorComponent)?.visibility == View.VISIBLE }

        // A server on that same port makes the retry succeed where the first load failed.
        server = VerificationServer(port = port).start()
        activity.click(R.id.btnActionPrimary)

        waitUntil { activity.destination() == R.id.startVerificationFragment }
    }

    @Test
    fun startOpensTheFirstStep() {
        val activity = launch("selfie-photo")
        activity.waitFor<StartVerificationFragment>()

        activity.click(R.id.btnActionPrimary)

        // the passport step of a flow with two countries asks for the country first
        waitUntil { activity.destination() == R.id.selectCountryFragment }
    }

    @Test
    fun chosenLanguageIsSavedAndTheStartScreenShowsIt() {
        val activity = launch("selfie-photo")
        activity.waitFor<StartVerificationFragment>()
        activity.findViewById<View>(R.id.ivLanguage).performClick()
        activity.waitFor<LanguageSelectFragment>()

        val languages = activity.list(R.id.rvLanguages)
        // Picks the row tagged "es"; first() throws if no laid-out child carries that tag.
        val spanish = (0 until languages.childCount).map { languages.getChildAt(it) }.first { it.tag == "es" }
        spanish.performClick()
        activity.click(R.id.btnActionPrimary)

        assertEquals("es", LocaleManager.savedLanguageCode)
        // Continue recreates the activity
        val recreated = controller!!.get()
        recreated.waitFor<StartVerificationFragment>()
        val title = recreated.screen().requireView().findViewById<TextView>(R.id.tvTitle)
        // The title comes out in Spanish only if the saved language was applied to the recreated
        // activity.
        assertEquals("Verifica tu identidad", title.text.toString())
    }

    @Test
    fun flowWithSeveralDocumentStepsShowsRequiredDocumentsThenTheFirstDocument() {
        val activity = launch("all-steps")
        activity.waitFor<StartVerificationFragment>()
        activity.click(R.id.btnActionPrimary)
        activity.waitFor<RequiredDocumentsFragment>()

        activity.click(R.id.btnActionPrimary)

        // the first document step offers three documents, so the document picker opens
        waitUntil { activity.destination() == R.id.selectDocumentFragment }
    }
}
