// Part of the camera stand-in (stubs/camera, not part of the SDK): reads a pending recording and
// makes recordings and their events through CameraX's own package-private factories, which only
// this package (and Java) can reach.
package androidx.camera.video;

import android.net.Uri;

public final class RecordingEvents {
    private RecordingEvents() {}

    public static Recording recording(PendingRecording pending, long id) {
        return Recording.from(pending, id);
    }

    public static FileOutputOptions options(PendingRecording pending) {
        return (FileOutputOptions) pending.getOutputOptions();
    }

    /** Sends [event] to the recording's listener, on its executor. */
    public static void send(PendingRecording pending, VideoRecordEvent event) {
        pending.getListenerExecutor().execute(() -> pending.getEventListener().accept(event));
    }

    private static RecordingStats stats(PendingRecording pending, long durationNanos, long bytes) {
        int audioState = pending.isAudioEnabled() ? AudioStats.AUDIO_STATE_ACTIVE : AudioStats.AUDIO_STATE_DISABLED;
        return RecordingStats.of(durationNanos, bytes, AudioStats.of(audioState, null, AudioStats.AUDIO_AMPLITUDE_NONE, 0));
    }

    public static VideoRecordEvent start(PendingRecording pending) {
        return VideoRecordEvent.start(pending.getOutputOptions(), stats(pending, 0, 0));
    }

    public static VideoRecordEvent status(PendingRecording pending, long durationNanos) {
        // Status always reports zero bytes, whereas CameraX's status counts the bytes written so
        // far.
        return VideoRecordEvent.status(pending.getOutputOptions(), stats(pending, durationNanos, 0));
    }

    /** Finalize for [uri], with [error] (ERROR_NONE when the clip was recorded) and its [cause]. */
    public static VideoRecordEvent finalize(PendingRecording pending, long durationNanos, long bytes, Uri uri, int error, Throwable cause) {
        RecordingStats stats = stats(pending, durationNanos, bytes);
        return error == VideoRecordEvent.Finalize.ERROR_NONE
            ? VideoRecordEvent.finalize(pending.getOutputOptions(), stats, OutputResults.of(uri))
            : VideoRecordEvent.finalizeWithError(pending.getOutputOptions(), stats, OutputResults.of(uri), error, cause);
    }
}
