/*
 * Small View and Context extensions. They cover a pulsing fade, scaling a TextureView to a video's
 * aspect ratio, runtime permission checks, email validation, and a click listener that ignores
 * rapid repeat taps.
 */
package com.bravirex.sdk_components.core.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Build
import android.os.SystemClock
import android.util.Patterns
import android.view.TextureView
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.content.ContextCompat

internal fun View.pulse(duration: Long){
    // Fades from 0 to 1 and back without end after a 20 ms start offset, until the animation is
    // cleared.
    AlphaAnimation(0f, 1f).apply {
        this.duration = duration
        this.startOffset = 20
        this.repeatMode = Animation.REVERSE
        this.repeatCount = Animation.INFINITE
    }.also { startAnimation(it) }
}

internal fun TextureView.fitVideoToView(mp: MediaPlayer, flip: Boolean) {
    val flipX = if(flip) -1f else 1f
    val videoProportion = mp.videoWidth.toFloat() / mp.videoHeight.toFloat()
    val viewProportion = width.toFloat() / height.toFloat()

    // Check if the aspect ratio of video is bigger than that of the view.
    val scaleX = videoProportion / viewProportion
    // Example: a 16:9 video (1.78) in a 9:16 view (0.5625) gives scaleX 3.16, which widens the
    // view. Otherwise the inverse ratio is applied to Y. flip negates X to mirror the picture.
    if (scaleX >= 1.0f) {
        this.scaleX = flipX * scaleX
    } else {
        this.scaleX = flipX * 1.0f
        this.scaleY = 1.0f / scaleX
    }
}

internal fun Context.hasRecordAudioPermission(): Boolean = ContextCompat.checkSelfPermission(
    this,
    Manifest.permission.RECORD_AUDIO
) == PackageManager.PERMISSION_GRANTED

/**
 * Below API 23, permissions are granted at install time, so the check is skipped and true is
 * returned.
 */
internal fun Context.hasCameraPermission() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED
} else true

/**
 * Empty strings are rejected before the regex runs.
 */
internal fun String.isValidEmail(): Boolean = isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

internal fun View.setOnThrottledClickListener(duration: Long = 1000L, listener: (view: View) -> Unit) {
    // Each call keeps its own lastClickTime, so every listener has its own window. A click
    // arriving within duration ms of the last accepted click is dropped, and elapsedRealtime keeps
    // wall-clock changes from affecting this.
    var lastClickTime = 0L
    this.setOnClickListener {
        if (SystemClock.elapsedRealtime() - lastClickTime > duration) {
            lastClickTime = SystemClock.elapsedRealtime()
            listener(it)
        }
    }
}
