// Stand-in for the Flutter engine (a host program that can't be had here): the engine's standard
// codec, with only the value types flutter.screen.security sends (null, Boolean, String, Map).
// It is kept out of the SDK's packaged jar.
package io.flutter.plugin.common

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Turns null, Booleans, Strings and Maps of these into the engine's standard message bytes and
 * back. Flutter's codec also takes numbers, lists and typed arrays, and lets subclasses add their
 * own types. Here any other value throws IllegalArgumentException, the write and read methods are
 * private, and the class implements no MessageCodec.
 */
class StandardMessageCodec {
  fun encodeMessage(message: Any?): ByteBuffer? {
    if (message == null) return null
    val stream = ByteArrayOutputStream()
    writeValue(stream, message)
    val bytes = stream.toByteArray()
    return ByteBuffer.allocateDirect(bytes.size).order(ByteOrder.nativeOrder()).put(bytes).apply { flip() }
  }

  fun decodeMessage(message: ByteBuffer?): Any? {
    if (message == null) return null
    message.order(ByteOrder.nativeOrder())
    val value = readValue(message)
    require(!message.hasRemaining()) { "Message corrupted" }
    return value
  }

  private fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    when (value) {
      null -> stream.write(NULL)
      true -> stream.write(TRUE)
      false -> stream.write(FALSE)
      is String -> {
        val bytes = value.toByteArray(Charsets.UTF_8)
        stream.write(STRING)
        writeSize(stream, bytes.size)
        stream.write(bytes)
      }
      is Map<*, *> -> {
        stream.write(MAP)
        writeSize(stream, value.size)
        value.forEach { (k, v) -> writeValue(stream, k); writeValue(stream, v) }
      }
      else -> throw IllegalArgumentException("Unsupported value: $value")
    }
  }

  private fun writeSize(stream: ByteArrayOutputStream, size: Int) {
    when {
      size < 254 -> stream.write(size)
      size <= 0xffff -> stream.write(ByteBuffer.allocate(3).order(ByteOrder.nativeOrder()).put(254.toByte()).putChar(size.toChar()).array())
      else -> stream.write(ByteBuffer.allocate(5).order(ByteOrder.nativeOrder()).put(255.toByte()).putInt(size).array())
    }
  }

  private fun readSize(buffer: ByteBuffer): Int =
      when (val first = buffer.get().toInt() and 0xff) {
        254 -> buffer.getChar().code
        255 -> buffer.getInt()
        else -> first
      }

  private fun readValue(buffer: ByteBuffer): Any? =
      when (val type = buffer.get().toInt()) {
        NULL -> null
        TRUE -> true
        FALSE -> false
        STRING -> ByteArray(readSize(buffer)).also { buffer.get(it) }.toString(Charsets.UTF_8)
        MAP -> HashMap<Any?, Any?>().apply { repeat(readSize(buffer)) { put(readValue(buffer), readValue(buffer)) } }
        else -> throw IllegalArgumentException("Message corrupted: type $type")
      }

  companion object {
    @JvmField val INSTANCE = StandardMessageCodec()
    private const val NULL = 0
    private const val TRUE = 1
    private const val FALSE = 2
    private const val STRING = 7
    private const val MAP = 13
  }
}
