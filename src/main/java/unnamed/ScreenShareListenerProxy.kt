/*
 * The screen share's listener as the engine holds it (RtcEngine2's eventSink): SessionEventDispatcher
 * hands it the local screen share's start, stop and error. Written from that caller; the app sets no
 * screen-share listener of its own, so the events end here unless a subclass takes them.
 */
package unnamed

import io.hce.rtcengine.HceError
import io.hce.rtcengine.SessionListener
import io.hce.rtcengine.UserSession

open class ScreenShareListenerProxy {
    open fun onStarted(session: UserSession) = Unit

    open fun onStopped(reason: SessionListener.LeaveReason, description: String?) = Unit

    open fun onError(error: HceError) = Unit
}
