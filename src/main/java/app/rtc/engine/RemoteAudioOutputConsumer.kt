/*
 * Receives remote audio levels, logs each one at verbose level and posts a RemoteAudioOutputTask
 * to the main thread.
 */
package app.rtc.engine

import java.util.function.Consumer
import unnamed.Logger2

object RemoteAudioOutputConsumer : Consumer<Int> {
    override fun accept(remoteAudio: Int) {
        Logger2.verbose("remote audio output : $remoteAudio")
        HceThreads.runOnMainThread(RemoteAudioOutputTask(remoteAudio))
    }
}
