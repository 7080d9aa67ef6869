// Does the Flutter engine's part for the screen-security plug-in, under Robolectric: attaches the
// plug-in to an activity, sends "enable", asks the state, sends "disable" and prints the replies.
// Run: mvn -B test -Dtest=ScreenSecurityExample
package example.flutter

import android.app.Activity
import flutter.screen.security.FlutterScreenSecurityPlugin
import flutter.screen.security.ScreenSecuritySetup
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.InProcessBinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenSecurityExample {
  @Test
  fun run() {
    val codec = StandardMessageCodec.INSTANCE
    val messenger = InProcessBinaryMessenger()
    val plugin = FlutterScreenSecurityPlugin()
    // Engine attach comes first, as with a real engine. The activity is attached after it, so
    // "enable" has a window to act on.
    plugin.onAttachedToEngine(FlutterPluginBinding(messenger))
    // setup() drives the activity through create, start and resume, so it has a window.
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    plugin.onAttachedToActivity(object : ActivityPluginBinding { override val activity: Activity = host })

    // Messages are encoded with the standard codec, as the Dart side sends them. Each reply is
    // decoded before printing.
    fun send(name: String, channel: String, message: Any?) =
        messenger.send(channel, codec.encodeMessage(message)) { println("$name -> ${codec.decodeMessage(it)}") }
    send("enable", ScreenSecuritySetup.SET_SECURE_STATE, mapOf("isEnabled" to true))
    // The state query sends no arguments.
    send("state", ScreenSecuritySetup.IS_ENABLED, null)
    send("disable", ScreenSecuritySetup.SET_SECURE_STATE, mapOf("isEnabled" to false))
  }
}
