/*
 * Contract for a seekable playback position read in microseconds, with readiness checks and
 * release.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface PlaybackClock {
    void runWhenReady(@NonNull final Runnable runnable);

    boolean isReady();

    void seekTo(final long startTime);

    long getPositionUs();

    void release();
}
