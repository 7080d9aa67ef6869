// Stand-in for the Flutter engine (a host program that can't be had here): only the members that
// flutter.screen.security calls. It carries messages in process between a caller and the
// plug-in's handlers; it is kept out of the SDK's packaged jar.
package io.flutter.plugin.common

import java.nio.ByteBuffer

interface BinaryMessenger {
  fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?)

  fun setMessageHandler(channel: String, handler: BinaryMessageHandler?)

  fun interface BinaryMessageHandler {
    fun onMessage(message: ByteBuffer?, reply: BinaryReply)
  }

  fun interface BinaryReply {
    fun reply(reply: ByteBuffer?)
  }
}
