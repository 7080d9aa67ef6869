// Stand-in for the Flutter engine (a host program that can't be had here): the engine's messenger,
// carrying each message in process from a caller to the handler set for its channel and the
// handler's reply back. No such class is in the real engine; it is kept out of the SDK's jar.
package io.flutter.plugin.common

import java.nio.ByteBuffer

class InProcessBinaryMessenger : BinaryMessenger {
  private val handlers = HashMap<String, BinaryMessenger.BinaryMessageHandler>()

  override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
    val handler = handlers[channel]
    // Like the engine, a channel without a handler answers null.
    if (handler == null) callback?.reply(null) else handler.onMessage(message) { reply -> callback?.reply(reply) }
  }

  override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
    if (handler == null) handlers.remove(channel) else handlers[channel] = handler
  }
}
