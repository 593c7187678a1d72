/*
 * The group talk's hold on the call engine's life, as its engine handlers call it (their factory names it
 * GroupTalkEngine): initialize starts the call stack's engine (app.rtc.engine.RtcEngine2) with the room's token and
 * answers on the main thread, onSuccess once the engine is up, onError with the engine's error; release disposes the
 * engine (its brokers, capturer and media).
 */
package unnamed

import android.content.Context
import app.rtc.engine.RtcEngine2
import io.hce.rtcengine.HceError

class HceInitializer(private val context: Context) {
    fun initialize(token: String, onSuccess: () -> Unit, onError: (HceError) -> Unit) =
        RtcEngine2.initialize(context, token, object : CallCallback {
            override fun onSuccess() = onSuccess()

            override fun onError(error: HceError) = onError(error)
        })

    fun release() = RtcEngine2.releaseRoom()
}

typealias GroupTalkEngine = HceInitializer
