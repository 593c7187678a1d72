/*
 * Receives local audio levels, logs each one at verbose level and posts a LocalAudioOutputTask to
 * the main thread.
 */
package app.rtc.engine

import java.util.function.Consumer
import unnamed.Logger2

object LocalAudioOutputConsumer : Consumer<Int> {
    override fun accept(localAudio: Int) {
        Logger2.verbose("local audio output : $localAudio")
        HceThreads.runOnMainThread(LocalAudioOutputTask(localAudio))
    }
}
