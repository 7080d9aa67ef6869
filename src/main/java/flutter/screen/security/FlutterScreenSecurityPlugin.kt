/*
 * Bridges Flutter host-API calls for screen security to a ScreenSecurityController. Engine attach
 * registers this object as the message handler and creates the controller. Activity attach and
 * detach hand the current Activity to the controller, including across configuration changes.
 * setSecureState and isEnabled forward straight to the controller, which throws
 * ScreenSecurityException when it holds no Activity. Engine detach clears the registration and the
 * controller.
 */
package flutter.screen.security

import flutter.screen.security.ScreenSecurityMessages.SecureStateReply
import flutter.screen.security.ScreenSecurityMessages.SecureStateRequest
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

class FlutterScreenSecurityPlugin : FlutterPlugin, ScreenSecurityMessages.ScreenSecurityHostApi,
    ActivityAware {

  /**
   * Set only between engine attach and detach, and both host calls assume it is set.
   */
  private var controller: ScreenSecurityController? = null

  @Throws(ScreenSecurityException::class)
  override fun setSecureState(message: SecureStateRequest?) {
    controller!!.applySecureFlag(message!!)
  }

  @Throws(ScreenSecurityException::class)
  override fun isEnabled(): SecureStateReply = controller!!.queryState()

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    controller?.setActivity(binding.activity)
  }

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
    ScreenSecuritySetup.setUp(flutterPluginBinding.binaryMessenger, this)
    controller = ScreenSecurityController()
  }

  override fun onDetachedFromActivity() {
    controller?.setActivity(null)
  }

  override fun onDetachedFromActivityForConfigChanges() {
    // Treated like a full detach, so the controller holds no Activity until the reattach callback
    // supplies one.
    onDetachedFromActivity()
  }

  override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
    ScreenSecuritySetup.setUp(binding.binaryMessenger, null)
    controller = null
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    onAttachedToActivity(binding)
  }
}
