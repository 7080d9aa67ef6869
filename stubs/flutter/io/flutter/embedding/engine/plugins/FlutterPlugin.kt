// Stand-in for the Flutter engine (a host program that can't be had here): only the members that
// flutter.screen.security calls. It carries messages in process between a caller and the
// plug-in's handlers; it is kept out of the SDK's packaged jar.
package io.flutter.embedding.engine.plugins

import io.flutter.plugin.common.BinaryMessenger

interface FlutterPlugin {
  fun onAttachedToEngine(binding: FlutterPluginBinding)

  fun onDetachedFromEngine(binding: FlutterPluginBinding)

  class FlutterPluginBinding(val binaryMessenger: BinaryMessenger)
}
