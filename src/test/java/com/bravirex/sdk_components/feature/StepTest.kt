package com.bravirex.sdk_components.feature

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import app.context.ScopeHolder
import com.bravirex.metamap_sdk.Metadata
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.SdkStartUpProvider
import com.bravirex.metamap_sdk.VerificationLauncher
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import com.bravirex.sdk_components.widget.PassCodeView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.VerificationServer
import java.io.File
import java.nio.file.Files
import java.time.Duration

/**
 * Runs one flow of the replacement server through VerificationActivity: [flow] is the flow's JSON
 * (its id is set here), [settings] the server's settings.
 */
internal abstract class StepTest {
    abstract val flow: String
    open val settings: String = "{}"

    lateinit var server: VerificationServer
    lateinit var activity: VerificationActivity

    @After
    fun stopServer() {
        if (::server.isInitialized) server.stop()
        // The SDK's Koin application outlives the test's activity; the next test needs a new one.
        ScopeHolder.scope?.close()
        ScopeHolder.scope = null
    }

    /** Starts the server, opens the activity and presses Start, so the flow's first step is shown. */
    fun startSteps() {
        val dir = Files.createTempDirectory("step-test").toFile()
        val file = File(dir, "flow.json")
        file.writeText(
            JSONObject()
                .put("settings", JSONObject(settings))
                .put("flows", JSONArray().put(JSONObject(flow).put("_id", "test")))
                .toString()
        )
        server = VerificationServer(file).start()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val metadata = Metadata.MetadataBuilder().put("MetaMapServer", server.baseUrl).build()
        val intent = VerificationLauncher.createIntent(host, "client-1", "test", metadata)
        // Robolectric creates no manifest provider by itself: this one starts the SDK's Koin.
        Robolectric.setupContentProvider(SdkStartUpProvider::class.java)
        activity = Robolectric.buildActivity(VerificationActivity::class.java, intent).setup().get()
        waitFor<StartVerificationFragment>()
        click(R.id.btnActionPrimary)
    }

    /** Runs the main looper (its clock too) until [condition] holds. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out on ${fragment().javaClass.simpleName}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    fun fragment(): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.last()

    inline fun <reified T : Fragment> waitFor(): T {
        waitUntil { fragment() is T }
        return fragment() as T
    }

    fun <V : View> view(id: Int): V = fragment().requireView().findViewById(id)

    fun click(id: Int) {
        // Throttled buttons take a click only a second after the last one (or after start-up).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        view<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun type(id: Int, text: String) {
        view<android.widget.EditText>(id).setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun enterCode(code: String) {
        view<PassCodeView>(R.id.customViewPassCode.takeIf { fragment().view?.findViewById<View>(it) != null } ?: R.id.pass_code)
            .onCreateInputConnection(EditorInfo()).commitText(code, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
