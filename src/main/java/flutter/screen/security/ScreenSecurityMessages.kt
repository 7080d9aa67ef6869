package flutter.screen.security

/** The messages and host API that a Flutter app uses to set or query FLAG_SECURE. */
object ScreenSecurityMessages {

  class SecureStateRequest {
    /**
     * Null when the message map has no isEnabled entry.
     */
    var isEnabled: Boolean? = null
  }

  class SecureStateReply {
    var isEnabled: Boolean? = null
  }

  interface ScreenSecurityHostApi {
    fun setSecureState(message: SecureStateRequest?)
    fun isEnabled(): SecureStateReply
  }
}
