/*
 * Launches a verification from a bare Robolectric host activity and reads back the intent
 * Robolectric recorded instead of starting the target. The metadata mixes two config keys with one
 * user key. The test checks that the proxy's data keeps only the user key, that the config fields
 * carry the other two, and that the caller's metadata is left as it was.
 */
package com.bravirex.metamap_sdk

import android.app.Activity
import com.bravirex.sdk_components.common.models.clean.MetadataProxy
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VerificationLauncherTest {

    @Test
    fun startSendsTheIdsAndSplitsTheMetadataIntoDataAndConfig() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val metadata = Metadata.MetadataBuilder()
            .put("MetaMapServer", "http://localhost:8080")
            .put("fixedLanguage", "es")
            .put("userId", "user-1")
            .build()

        VerificationLauncher.start(host, "client-1", "flow-1", metadata)

        // The launch is read back as a request for a result, together with its request code.
        val started = shadowOf(host).nextStartedActivityForResult
        // The request code is pinned to this value.
        assertEquals(2576, started.requestCode)
        assertEquals(VerificationActivity::class.java.name, started.intent.component!!.className)
        assertEquals("client-1", started.intent.getStringExtra("ARG_CLIENT_ID"))
        assertEquals("flow-1", started.intent.getStringExtra("ARG_FLOW_ID"))
        // The type argument tells getParcelableExtra what to unparcel. The !! fails the test if
        // the extra is absent.
        val proxy = started.intent.getParcelableExtra<MetadataProxy>("ARG_METADATA")!!
        // The config keys leave the data and go into the config; the caller's metadata keeps them.
        assertEquals("""{"userId":"user-1"}""", proxy.dataStr)
        assertEquals("http://localhost:8080", proxy.config.metaMapServerUrl)
        assertEquals("es", proxy.config.fixedLanguage)
        assertTrue(metadata.dataJson.has("MetaMapServer"))
    }
}
