package com.bravirex.sdk_components.featue_common.ui.verification

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import app.context.ScopeHolder
import com.bravirex.metamap_sdk.Metadata
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.VerificationLauncher
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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

    @After
    fun stopServer() = server.stop()

    private fun launch(): ActivityController<VerificationActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val metadata = Metadata.MetadataBuilder().put("MetaMapServer", server.baseUrl).build()
        val intent = VerificationLauncher.createIntent(host, "client-1", "selfie-photo", metadata)
        return Robolectric.buildActivity(VerificationActivity::class.java, intent).setup()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun VerificationActivity.currentDestination() =
        Navigation.findNavController(this, R.id.nav_host_fragment).currentDestination?.id

    private fun VerificationActivity.currentFragment(): Fragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()

    @Test
    fun startsWithToolbarAndNavHostAndReachesTheStartScreen() {
        val activity = launch().get()

        assertNotNull(activity.findViewById<MetamapToolbar>(R.id.toolbar))
        assertTrue(ScopeHolder.hasScope())
        waitUntil { activity.currentDestination() == R.id.startVerificationFragment }
    }
}
