/*
 * Counts down to the receiver, read as an epoch-millis deadline, passing the remaining time as
 * "mm:ss" to onTick about once a second, then calls onFinish if the coroutine is still active.
 */
@file:JvmName("EmailVerificationFragmentKt")

package com.bravirex.sdk_components.feature.email.email_validation

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun Long.trackCoolDown(
    onTick: (time: String) -> Unit,
    onFinish: () -> Unit
) {
    val endDate = this
    var currentMillis = endDate - System.currentTimeMillis()
    // If the deadline has already passed, no tick is sent and onFinish runs at once.
    if (currentMillis > 0) {
        val timeFormat = SimpleDateFormat("mm:ss", Locale.getDefault()).apply {
            // UTC keeps the remaining millis formatted as a plain duration with no local offset,
            // so 90000 ms prints "01:30".
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val timerDate = Date()
        while (true) {
            timerDate.time = currentMillis
            onTick(timeFormat.format(timerDate))
            delay(1000)
            currentMillis = endDate - System.currentTimeMillis()
            if (currentMillis <= 0 || !coroutineContext.isActive) break
        }
    }
    if (coroutineContext.isActive) {
        onFinish()
    }
}
