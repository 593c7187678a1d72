/*
 * Where a call session takes the local microphone's samples (JoinTask hands its consumer to the
 * VoiceActivityMonitor when the join options ask for audio samples). It keeps the latest block.
 */
package unnamed

import java.nio.ByteBuffer
import java.util.function.Consumer

class ByteBufferSink {
    @Volatile
    var latest: ByteBuffer? = null
        private set

    val consumer: Consumer<ByteBuffer> = Consumer { samples ->
        latest = ByteBuffer.allocate(samples.remaining()).put(samples.duplicate()).flip() as ByteBuffer
    }
}
