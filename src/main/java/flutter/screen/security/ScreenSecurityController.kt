/*
 * Holds the current Activity and reads or changes the FLAG_SECURE bit on its window, which Android
 * uses to keep window content out of screenshots and non-secure displays.
 */
package flutter.screen.security

import android.app.Activity
import android.view.WindowManager

class ScreenSecurityController {
  
  private var activity: Activity? = null

  /**
   * Masks the window flags with FLAG_SECURE. It needs a non-null activity, which both public
   * callers check first.
   */
  private fun isSecureFlagSet(): Boolean =
      (activity!!.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0

  
  @Throws(ScreenSecurityException::class)
  fun queryState(): ScreenSecurityMessages.SecureStateReply {
    if(activity == null) throw ScreenSecurityException()
    return ScreenSecurityMessages.SecureStateReply().apply { this.isEnabled = isSecureFlagSet() }
  }

  fun setActivity(activity: Activity?) {
    this.activity = activity
  }

  @Throws(ScreenSecurityException::class)
  fun applySecureFlag(message: ScreenSecurityMessages.SecureStateRequest) {
    val activity = this.activity ?: throw ScreenSecurityException()
    val hasProtection = isSecureFlagSet()
    val shouldProtect = message.isEnabled!!
    // Only touches the window when the wanted state differs, so repeating a request changes
    // nothing.
    when {
      shouldProtect -> {
        if(!hasProtection) activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
      }
      !shouldProtect -> {
        if(hasProtection) activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
      }
    }
  }
  
}
