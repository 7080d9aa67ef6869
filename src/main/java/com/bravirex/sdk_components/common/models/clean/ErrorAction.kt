/*
 * Actions that ConnectionDataType pairs with an error; RETRY is that enum's default, and only
 * SERVER_ERROR uses CLOSE.
 */
package com.bravirex.sdk_components.common.models.clean

enum class ErrorAction {
    RETRY,
    CLOSE;
}
