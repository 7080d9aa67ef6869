// Part of the camera stand-in (stubs/camera, not part of the SDK): a Robolectric shadow of CameraX's
// Recorder for the video path the SDK takes, prepareRecording(...).start(...) then Recording.stop().
// A started recording sends Start, then Status every second; stopping it writes a plain MP4 clip
// (an "ftyp" box and an "mdat" box of data) to the output file and sends Finalize.
package stubs.camera

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.camera.video.PendingRecording
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.RecordingEvents
import androidx.camera.video.VideoRecordEvent
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException

@Implements(Recorder::class, isInAndroidSdk = false)
class ShadowRecorder {
    private class Active(val recording: Recording, val pending: PendingRecording, val startNanos: Long)

    private var active: Active? = null
    private var lastId = 0L
    private val handler = Handler(Looper.getMainLooper())

    @Implementation
    protected fun start(pendingRecording: PendingRecording): Recording {
        check(active == null) { "A recording is already in progress" }
        val recording = RecordingEvents.recording(pendingRecording, ++lastId)
        val started = Active(recording, pendingRecording, System.nanoTime())
        active = started
        RecordingEvents.send(pendingRecording, RecordingEvents.start(pendingRecording))
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (active !== started) return
                RecordingEvents.send(pendingRecording, RecordingEvents.status(pendingRecording, System.nanoTime() - started.startNanos))
                handler.postDelayed(this, 1000)
            }
        }, 1000)
        return recording
    }

    @Implementation
    protected fun stop(recording: Recording, error: Int, cause: Throwable?) {
        val stopped = active?.takeIf { it.recording === recording } ?: return
        active = null
        val duration = System.nanoTime() - stopped.startNanos
        val file = RecordingEvents.options(stopped.pending).file
        var (finalError, finalCause) = error to cause
        try {
            file.writeBytes(plainMp4(duration))
        } catch (e: IOException) {
            if (finalError == VideoRecordEvent.Finalize.ERROR_NONE) {
                finalError = VideoRecordEvent.Finalize.ERROR_INVALID_OUTPUT_OPTIONS
                finalCause = e
            }
        }
        RecordingEvents.send(
            stopped.pending,
            RecordingEvents.finalize(stopped.pending, duration, file.length(), Uri.fromFile(file), finalError, finalCause),
        )
    }

    /** An "ftyp" box (brand isom) and an "mdat" box holding a byte of data per recorded millisecond. */
    private fun plainMp4(durationNanos: Long): ByteArray {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).run {
            writeInt(24); writeBytes("ftypisom"); writeInt(0x200); writeBytes("isommp41")
            // At least one data byte, so a stop right after start still finalizes with ERROR_NONE,
            // whereas CameraX's Recorder gives ERROR_NO_VALID_DATA when nothing was encoded.
            val data = ByteArray(maxOf(1, (durationNanos / 1_000_000).toInt()))
            writeInt(8 + data.size); writeBytes("mdat"); write(data)
        }
        return bytes.toByteArray()
    }
}
