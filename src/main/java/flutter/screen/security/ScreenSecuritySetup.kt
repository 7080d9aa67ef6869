/*
 * Connects the Flutter screen-security host API to two named message channels that use the
 * standard message codec. Each incoming message is decoded and passed to the api, and the return
 * value is wrapped and encoded as the reply. Passing a null api clears both handlers, which
 * detaches it.
 */
package flutter.screen.security

import flutter.screen.security.ScreenSecurityMessages.ScreenSecurityHostApi
import flutter.screen.security.ScreenSecurityMessages.SecureStateRequest
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

object ScreenSecuritySetup {
  const val SET_SECURE_STATE = "dev.flutter.pigeon.ScreenSecurityHostApi.setSecureState"
  const val IS_ENABLED = "dev.flutter.pigeon.ScreenSecurityHostApi.isEnabled"

  private val codec = StandardMessageCodec.INSTANCE

  /** Registers the calls of [api] on [binaryMessenger], or unregisters them when [api] is null. */
  fun setUp(binaryMessenger: BinaryMessenger, api: ScreenSecurityHostApi?) {
    binaryMessenger.setMessageHandler(SET_SECURE_STATE, if (api == null) null else handler { message ->
      api.setSecureState((message as Map<*, *>?)?.let { SecureStateRequest().apply { isEnabled = it["isEnabled"] as Boolean? } })
      null
    })
    binaryMessenger.setMessageHandler(IS_ENABLED, if (api == null) null else handler {
      // The reply is {"result": {"isEnabled": value}}. This line builds the inner map and handler
      // adds the outer one.
      mapOf("isEnabled" to api.isEnabled().isEnabled)
    })
  }

  // Answers {"result": ...}, or {"error": ...} when the call throws ScreenSecurityException.
  private fun handler(call: (Any?) -> Any?) = BinaryMessenger.BinaryMessageHandler { message, reply ->
    val wrapped = try {
      mapOf("result" to call(codec.decodeMessage(message)))
    } catch (exception: ScreenSecurityException) {
      mapOf("error" to mapOf("message" to exception.toString(), "code" to exception.javaClass.simpleName, "details" to null))
    }
    reply.reply(codec.encodeMessage(wrapped))
  }
}
