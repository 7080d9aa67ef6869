/*
 * Drives FlutterScreenSecurityPlugin through an in-process messenger, as a Flutter client would.
 * call encodes a message with the standard codec, sends it on a named channel and decodes the
 * reply map. The plugin is attached to the engine when the test object is created. Only the test
 * that needs an activity attaches one.
 */
package flutter.screen.security

import android.app.Activity
import android.view.WindowManager
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.InProcessBinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlutterScreenSecurityPluginTest {
  private val codec = StandardMessageCodec.INSTANCE
  private val messenger = InProcessBinaryMessenger()
  private val plugin = FlutterScreenSecurityPlugin().apply { onAttachedToEngine(FlutterPluginBinding(messenger)) }

  /**
   * The reply is read as soon as send returns, so it must arrive during send; if none has arrived,
   * the cast of null fails.
   */
  private fun call(channel: String, message: Any?): Map<*, *> {
    var reply: Any? = null
    messenger.send(channel, codec.encodeMessage(message)) { reply = codec.decodeMessage(it) }
    return reply as Map<*, *>
  }

  @Test
  fun enableSetsFlagSecureAndStateSaysEnabled() {
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    // The binding overrides only activity, handing the plugin the host built above.
    plugin.onAttachedToActivity(object : ActivityPluginBinding { override val activity: Activity = host })

    call(ScreenSecuritySetup.SET_SECURE_STATE, mapOf("isEnabled" to true))

    // A non-zero result means FLAG_SECURE is set on the window.
    assertNotEquals(0, host.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
    // The state query sends a null message and gets the state back under "result".
    assertEquals(mapOf("result" to mapOf("isEnabled" to true)), call(ScreenSecuritySetup.IS_ENABLED, null))
  }

  @Test
  fun callWithoutActivityGetsErrorReply() {
    // No activity is attached in this test, so the plugin replies with an error map instead of a
    // result.
    val reply = call(ScreenSecuritySetup.SET_SECURE_STATE, mapOf("isEnabled" to true))

    assertEquals("ScreenSecurityException", (reply["error"] as Map<*, *>)["code"])
  }
}
