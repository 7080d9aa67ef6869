package example.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bravirex.metamap_sdk.Metadata
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.SdkStartUpProvider
import com.bravirex.metamap_sdk.VerificationLauncher
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.VerificationServer
import java.io.File

/**
 * The program's start: a host app that launches the SDK against the replacement server, under
 * Robolectric. It prints the texts of the SDK's start screen and saves a screenshot of it.
 * Run: mvn -B -q test -Dtest=HostAppExample [-DclientId=...] [-Dflow=path/to/flow.json]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1600dp")
class HostAppExample {

    /** The host app: it starts the SDK when it is created. */
    class HostActivity : Activity()

    @Test
    fun run() {
        /**
         * A blank -Dflow counts as unset, so the server's default flow is used.
         */
        val flow = System.getProperty("flow")?.takeIf { it.isNotBlank() }?.let(::File)
        /**
         * The finally block stops the server even when a step below throws.
         */
        val server = (if (flow != null) VerificationServer(flow) else VerificationServer()).start()
        try {
            // Android creates the SDK's start-up provider at process start; Robolectric does so on request.
            Robolectric.setupContentProvider(SdkStartUpProvider::class.java)
            val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
            // This points the SDK at the replacement server instead of its usual host.
            val metadata = Metadata.MetadataBuilder().put("MetaMapServer", server.baseUrl).build()
            // flowId may be null. clientId falls back to a fixed example value.
            VerificationLauncher.start(host, System.getProperty("clientId") ?: "example-client", System.getProperty("flowId"), metadata)

            // Robolectric records the launched intent instead of starting the activity, so the SDK
            // activity is built here from that intent.
            val intent: Intent = shadowOf(host).nextStartedActivityForResult.intent
            val sdk = Robolectric.buildActivity(VerificationActivity::class.java, intent).setup().get()
            val root = sdk.window.decorView
            // Waits at most 60 s. If the screen never shows, whatever is on screen at that point
            // is printed anyway.
            val deadline = System.currentTimeMillis() + 60_000
            while (System.currentTimeMillis() < deadline && !startScreenShown(sdk)) {
                // Runs the work posted to the main thread. The sleep gives background work time to
                // post more.
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            texts(root).forEach(::println)

            val shot = File("target/example-start-screen.png").absoluteFile
            // The bitmap takes the decor view's laid-out size. The tall qualifier lets the whole
            // start screen fit.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            shot.parentFile.mkdirs()
            shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: $shot")
        } finally {
            server.stop()
        }
    }

    /**
     * Depth-first in child order. Hidden views and all their children are skipped, and blank texts
     * are dropped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** True once the nav host shows the start screen with the flow's steps listed. */
    private fun startScreenShown(sdk: VerificationActivity): Boolean {
        val navHost = sdk.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) ?: return false
        val screen = navHost.childFragmentManager.primaryNavigationFragment as? StartVerificationFragment ?: return false
        // The screen counts as shown only once the step list has at least one child.
        return (screen.view?.findViewById<RecyclerView>(R.id.rvVerificationStep)?.childCount ?: 0) > 0
    }
}
