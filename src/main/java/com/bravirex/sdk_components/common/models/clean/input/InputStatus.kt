/*
 * Lists the input states with numeric codes; an Input parcels the status name, not the code.
 */
package com.bravirex.sdk_components.common.models.clean.input

enum class InputStatus(val code: Int) {
    SUCCESS(200),
    IN_PROGRESS(100),
    ERROR(0)
}
