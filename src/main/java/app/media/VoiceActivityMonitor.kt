/*
 * Takes raw audio buffers from the AudioDataObserver callback and converts them to 16 kHz mono, by
 * copying or by resampling. It passes the result to an optional data consumer. When levelEnabled
 * is set, it also feeds the result to an RMS analyzer and reports a level to voiceCallback at a
 * fixed frame interval. The interval comes from sampleWindow, which lives in the companion object
 * and is therefore shared by every instance.
 */
package app.media

import com.hpcnt.hyperaudio.ErrorCode
import com.hpcnt.hyperaudio.Resampler
import java.nio.ByteBuffer
import java.util.function.Consumer
import org.webrtc.audio.AudioDataObserver
import org.webrtc.audio.AudioRmsLevel
import unnamed.Logger2

class VoiceActivityMonitor(private val voiceCallback: Consumer<Int>) : AudioDataObserver {

    private val resampler: Resampler by lazy { Resampler() }
    private val audioRmsLevel: AudioRmsLevel by lazy { AudioRmsLevel() }
    private var frameCounter: Int = 0

    var levelEnabled = false
    var dataCallback: Consumer<ByteBuffer>? = null

    /**
     * Only positive values are stored; zero or a negative value keeps the current window.
     */
    fun setSampleWindow(w: Int) {
        if (w > 0) {
            sampleWindow = w
        }
    }

    override fun onData(
        data: ByteBuffer,
        bitsPerSample: Int,
        sampleRate: Int,
        channels: Int
    ) {
        if (!levelEnabled && dataCallback == null)
            return

        val out16000: ByteBuffer = if (1 == channels && 16000 == sampleRate) {
            val tmp = ByteBuffer.allocateDirect(data.capacity())
            tmp.put(data)
            tmp.flip()
            tmp
        } else {
            // 10 ms of 16 kHz mono 16-bit audio
            val tmp = ByteBuffer.allocateDirect(320)

            val resampled =
                resampler.doResample(data, tmp, sampleRate, channels, 16000, 1)
            // A failed resample is only logged, and tmp is still handed to the consumer and the
            // analyzer.
            if (resampled != ErrorCode.OK) {
                Logger2.info("Audio Resample failed : $resampled")
            }

            tmp
        }

        dataCallback?.accept(out16000)

        if (levelEnabled) {
            audioRmsLevel.analyze(out16000)
            // report the level once every sampleWindow / 10 frames
            val interval = (sampleWindow / 10).coerceAtLeast(1)
            frameCounter = (frameCounter + 1) % interval
            // With the default window of 50 the divisor is 5, so the counter cycles 1, 2, 3, 4, 0
            // and the level is sent on every fifth frame.
            if (frameCounter % interval == 0) {
                // A higher average gives a lower reported value; for example, an average of 27
                // yields 100.
                val level = 127 - audioRmsLevel.average()
                voiceCallback.accept(level)
            }
        }
    }

    override fun willHandleData(): Boolean {
        return sampleWindow > 0
    }

    companion object {
        private var sampleWindow = 50
    }
}
