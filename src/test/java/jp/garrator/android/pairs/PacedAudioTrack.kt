// The device's audio track for the tests that play a clip (the shot date splash): it plays what it is given at its
// sample rate as the clock goes on, as a device's does. Robolectric's reports every frame written as played at once,
// so a player reaches a clip's end as soon as it has handed it over.
package jp.garrator.android.pairs

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.util.ReflectionHelpers

@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {
    private var playingSince: Long? = null
    private var playedFrames = 0L

    private val sampleRate get() = ReflectionHelpers.getField<AudioTrack>(this, "audioTrack").sampleRate

    @Implementation
    override fun play() {
        super.play()
        if (playingSince == null) playingSince = SystemClock.uptimeMillis()
    }

    @Implementation
    protected fun native_pause() {
        playedFrames = played()
        playingSince = null
    }

    @Implementation
    override fun flush() {
        super.flush()
        playedFrames = 0
        if (playingSince != null) playingSince = SystemClock.uptimeMillis()
    }

    /** The frames played by now: no more than were written. */
    @Implementation
    override fun getPlaybackHeadPosition(): Int = minOf(played(), super.getPlaybackHeadPosition().toLong()).toInt()

    private fun played(): Long =
        playedFrames + (playingSince?.let { (SystemClock.uptimeMillis() - it) * sampleRate / 1000 } ?: 0L)
}
