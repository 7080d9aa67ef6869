/*
 * Lists the string labels that page script sends as message types, which AndroidBridge compares by
 * equality.
 */
package com.bravirex.sdk_components.feature.webcontainer

internal enum class WebMessageType(val label: String) {
    HANDSHAKE("Handshake"),
    CLOSE("Close"),
    ERROR("Error"),
    SUCCESS("Success"),
    FAILURE("Failure"),
    SKIP("Skip"),
    INTERRUPT("Interrupt"),
    ;
}
